/*
 * Reuses the inherited password-reset screen, overriding only its toolbar setup.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.ui.ac.ResetPasswordActivity;

public class ResetPdActivity extends ResetPasswordActivity {

    @Override
    protected void initToolbar(){
        showTitle(2);
        setToolBgAlpha(0);
    }
}
