/*
 * Holds the adapter, moment and list position of one row and, on click, opens a confirmation
 * dialog whose delete button asks the adapter to remove that moment.
 */
package app.moments;

import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.view.View;

import com.zalvora.transxapp.R;

class DeleteClickListener implements View.OnClickListener{
    final MomentAdapter adapter;
    final MomentEntity moment;
    final int position;

    DeleteClickListener(MomentAdapter adapter, MomentEntity moment, int position){
        this.adapter = adapter;
        this.moment = moment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SweetAlertDialog pDialog = new SweetAlertDialog(adapter.context, 3);
        pDialog.setMessageTextRes(R.string.remove_moment_context);
        pDialog.setConfirmTextRes(R.string.cancel);
        // The delete label sits in the dialog's cancel slot, so the cancel listener set below is
        // the one that deletes.
        pDialog.setCancelTextRes(R.string.delete);
        pDialog.setCancelListener(new ConfirmDeleteListener(this));
        pDialog.setTitleTextRes(R.string.delete_symbol).show();
    }
}
