package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zalvora.transxapp.app.TransXApp;
import com.zalvora.transxapp.ui.ac.JoinActivity;
import com.zalvora.transxapp.ui.ac.StartActivity;

import android.datingcore.basiccore.ui.ac.RegisterNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOffersLoginAndSignUp() {
        Activity splash = Phone.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof TransXApp);
        assertTrue(splash instanceof StartActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnSignup).getVisibility());

        Phone.tap(splash, R.id.btnLogin);
        assertEquals(JoinActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(splash, R.id.btnSignup);
        assertEquals(RegisterNicknameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
