/*
 * A BaseDataDialog that hands back its collectedData bundle from collectData; its protected
 * constructor passes null and two zeros to the base constructor.
 */
package android.datingcore.basiccore.ui.dg;

import android.datingcore.basiccore.app.BaseDataDialog;
import android.os.Bundle;

public class AgeItemDataDialog extends BaseDataDialog {
    private Bundle collectedData;

    @Override
    public Bundle collectData() {
        return collectedData;
    }

    protected AgeItemDataDialog() {
        super(null, 0, 0);
    }
}
