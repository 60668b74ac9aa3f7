/*
 * Startup screen that keeps SplashActivity's behaviour, re-declares its close-event handler with
 * @Subscribe so EventBus delivers CloseActivityEvent to it, and returns theme_color_vice as the
 * agreement colour resource.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.ui.ac.SplashActivity;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;

import com.zalvora.transxapp.R;

import event.CloseActivityEvent;

public class StartActivity extends SplashActivity {
    @Override
    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent mCloseActivityEvent) {
        super.onCloseActivityEvent(mCloseActivityEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getAgreementColor() {
        return R.color.theme_color_vice;
    }
}
