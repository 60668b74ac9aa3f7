/*
 * Runs the deletion when the dialog's delete button is pressed, passing the held moment's code to
 * the activity through its static bridge.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.ui.dg.SweetAlertDialog;

class DeleteConfirmListener implements SweetAlertDialog.ButtonClickListener {

    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
        MomentDetailActivity.invokeDeleteMoment(clickListener.activity, clickListener.moment.getMtcode());
    }
}
