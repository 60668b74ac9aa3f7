/*
 * Shows a confirmation dialog when the delete control of a moment is tapped. The dialog's deleting
 * button gets a DeleteConfirmListener that holds this object, and reads the activity and moment
 * back from these fields.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.view.View;

import com.zalvora.transxapp.R;

class DeleteClickListener implements View.OnClickListener {

    final MomentDetailActivity activity;
    final MomentEntity moment;

    DeleteClickListener(MomentDetailActivity activity, MomentEntity moment) {
        this.activity = activity;
        this.moment = moment;
    }

    @Override
    public void onClick(View view) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity.mContext, 3);
        dialog.setMessageTextRes(R.string.remove_moment_context);
        // The deleting action sits on the cancel-side button, which is labelled delete; the
        // confirm-side button, labelled cancel, gets no listener here.
        dialog.setConfirmTextRes(R.string.cancel);
        dialog.setCancelTextRes(R.string.delete);
        dialog.setCancelListener(new DeleteConfirmListener(this));
        dialog.setTitleTextRes(R.string.delete_symbol).show();
    }
}
