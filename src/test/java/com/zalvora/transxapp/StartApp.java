package com.zalvora.transxapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its manifest in Robolectric with the
 * replacement servers, prints the text on the first screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity page = Phone.launch();
        Phone.settle();
        System.out.println("== " + page.getClass().getName());
        for (String text : Phone.texts(page.getWindow().getDecorView()))
            System.out.println(text);
        Phone.screenshot(page, "target/start.png");
        System.out.println("== screenshot: target/start.png");
    }
}
