package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.datingcore.basiccore.ui.ac.ContactMemberActivity;
import android.datingcore.basiccore.ui.ac.FeedbackActivity;
import android.datingcore.basiccore.ui.ac.MyMomentNoticeActivity;
import android.datingcore.basiccore.ui.ac.SettingActivity;
import android.view.ViewGroup;

import android.datingcore.basiccore.entity.UserBasicEntity;

import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.HomeActivity;
import com.zalvora.transxapp.ui.ac.SearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTest {

    static UserBasicEntity user(String nick, int gender, int age) {
        JSONObject f = new JSONObject();
        f.put("email", nick.toLowerCase() + "@example.com");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", gender);
        f.put("age", age);
        f.put("lookfor", 31);
        f.put("minage", 18);
        f.put("maxage", 66);
        return Phone.registerUser(f);
    }

    /** Starts the app with a stored session: the splash goes on to Main. */
    static Activity main(UserBasicEntity me) {
        Phone.signIn(me);
        Activity splash = Phone.launch();
        Activity main = Phone.next(splash);
        Phone.waitFor(() -> Phone.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.hookup)));
        return main;
    }

    static void tab(Activity main, int index) {
        Phone.tap(((ViewGroup) main.findViewById(R.id.ctlTabBottom)).getChildAt(index));
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Main's tabs and each tab's own toolbar buttons. */
    @Test
    public void mainTabsAndButtons() {
        Activity main = main(user("Alma", 2, 30));
        assertTrue(main instanceof HomeActivity);
        assertTrue(Phone.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("Discover", "Moments", "Messages", "Profile")));

        Phone.tap(((ViewGroup) main.findViewById(R.id.tabTitle)).getChildAt(1));
        Phone.tap(main, R.id.rlLeftFilter);
        assertEquals(SearchActivity.class.getName(), started(main));
        tab(main, 1);
        Phone.tap(main, R.id.rlNotice);
        assertEquals(MyMomentNoticeActivity.class.getName(), started(main));
        tab(main, 2);
        Phone.tap(main, R.id.rlContact);
        assertEquals(ContactMemberActivity.class.getName(), started(main));
        tab(main, 3);
        Phone.tap(main, R.id.rlSetting);
        assertEquals(SettingActivity.class.getName(), started(main));
        Phone.tap(main, R.id.rlFeedback);
        assertEquals(FeedbackActivity.class.getName(), started(main));
    }
}
