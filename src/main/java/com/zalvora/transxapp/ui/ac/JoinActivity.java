/*
 * Reuses the inherited login screen for joining. It shows the back button, hides the other toolbar
 * slot, sets CloseThis, calls showTitle(2) and setToolBgAlpha(0), and supplies the two fixed
 * colours for the close and show icons.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.ui.ac.LoginActivity;
import android.view.View;

import com.zalvora.transxapp.R;

public class JoinActivity extends LoginActivity {

    @Override
    public void initToolBar() {
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        CloseThis = true;
        showTitle(2);
        setToolBgAlpha(0);
    }

    @Override
    public int getIconCloseFixedColor() {
        return R.color.theme_color;
    }

    @Override
    public int getIconShowFixedColor() {
        return R.color.btn_font_color_down;
    }
}
