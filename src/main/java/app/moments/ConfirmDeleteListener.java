/*
 * Forwards a dialog button press to the adapter's delete request, using the moment code and list
 * position held by the DeleteClickListener that created it.
 */
package app.moments;

import android.datingcore.basiccore.ui.dg.SweetAlertDialog;

class ConfirmDeleteListener implements SweetAlertDialog.ButtonClickListener {
    final DeleteClickListener listener;

    ConfirmDeleteListener(final DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(SweetAlertDialog dialog) {
        MomentAdapter.requestDeleteMoment(listener.adapter, listener.moment.getMtcode(), listener.position);
    }
}
