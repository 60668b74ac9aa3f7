/*
 * Turns a HorizontalScrollView into a slide-out side menu. onMeasure sizes a menu pane and a
 * content pane inside the first child. onLayout then scrolls to menuOffset so that only the
 * content shows. The open, close and toggle methods smooth-scroll between 0, where the menu shows,
 * and menuOffset, while opened tracks which end was last requested. Touches and key events are
 * neither handled nor intercepted, so the view moves only when these methods are called.
 */
package com.zalvora.transxapp.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.datingcore.basiccore.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.common.DensityUtils;

public class LeftMenu extends HorizontalScrollView {


    /**
     * Set by the first layout that reports a change; after that onMeasure stops resizing the two
     * panes.
     */
    private boolean laidOut;

    private View.OnClickListener closeListener;
    private int screenWidth;
    /**
     * Width of the strip of content that stays visible when the menu is open. With a 1080 px
     * screen and 150 px, the menu pane is 930 px wide.
     */
    private int menuWidth;

    private int halfOffset;
    private int menuOffset;

    private boolean opened;

    public LeftMenu(Context context) {
        this(context, null);
    }

    public LeftMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read once here, so the panes follow the screen width and not the width this view is
        // measured at.
        screenWidth = DensityUtils.getScreenWidth(context);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LeftMenu, defStyle, 0);

        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = typedArray.getIndex(i);
            // Only index 0 of the LeftMenu styleable is read. If the XML does not set it, the loop
            // never reaches it and menuWidth stays 0, so menuOffset equals screenWidth.
            switch (attr) {
                case 0:
                    menuWidth = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * Does nothing when already closed. Otherwise it scrolls back to menuOffset and calls the
     * close listener with a null View, so listeners must not use that argument.
     */
    public void closeMenu() {
        if (opened) {
            smoothScrollTo(menuOffset, 0);
            opened = false;
            if (closeListener != null) closeListener.onClick(null);
        }
    }

    /**
     * Scrolls closed whatever the current state and never calls the close listener.
     */
    public void closeMenuSilently() {
        smoothScrollTo(menuOffset, 0);
        opened = false;
    }

    public boolean isOpen() {
        return opened;
    }

    public void openMenu() {
        if (opened) return;
        smoothScrollTo(0, 0);
        opened = true;
    }

    public void toggleMenu() {
        if (opened) closeMenu();
        else openMenu();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Any layout change, such as a resize, snaps the menu closed without animation and without
        // telling the listener.
        if (changed) {
            this.scrollTo(menuOffset, 0);
            opened = false;
            laidOut = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects child 0 to be a LinearLayout holding two ViewGroups, menu first and then
        // content; any other structure throws ClassCastException. The widths are set before
        // super.onMeasure so that this same pass uses them.
        if (!laidOut) {
            LinearLayout container = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) container.getChildAt(0);
            ViewGroup content = (ViewGroup) container.getChildAt(1);

            menuOffset = screenWidth - menuWidth;
            halfOffset = menuOffset / 2;

            menu.getLayoutParams().width = menuOffset;
            content.getLayoutParams().width = screenWidth;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returning false here and in onTouchEvent means drags never scroll the view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Returns without calling super, so key events never reach the child views.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public void setOnClickCloserListener(OnClickListener listener) {
        this.closeListener = listener;
    }
}
