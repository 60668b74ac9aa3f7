/*
 * Builds a bottom-anchored action sheet entirely in code: a full-window overlay view with a
 * vertical container on top of it that holds an optional header, item rows with icons, thin
 * dividers and a cancel button. The constructor calls init, which reads theme attributes into an
 * ActionSheetStyle and creates the root views. setItems then fills the container, so setters that
 * affect layout (cancel text, iOS style) must be called before it. present shows the dialog and
 * installs the root view. Taps on rows, the cancel button or the overlay run dismissWithAnimation,
 * which plays a 300 ms slide and fade and calls dismiss after the same delay. Item taps reach the
 * listener 300 ms later with a zero-based index decoded from the view id, and the shared dismissed
 * flag stops a second show or a second dismissal.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.view.ThemeImageView;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.DensityUtils;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {
    /**
     * Labels from setItems; entry i becomes the row with view id 100 + i + 1.
     */
    private List<String> items;
    private Context context;

    private OnItemClickListener listener;
    private boolean itemClickable = true;
    /**
     * When true, the last row takes the bottom background with no divider after it, no cancel
     * button is added, and the header row with its close icon is shown.
     */
    private boolean hasTitle;
    private boolean tipCentered;
    private String cancelText = "";
    /**
     * When false, taps on the overlay (id 10) are ignored in onClick.
     */
    private boolean cancelableOnTouchOutside;

    private View overlayView;
    private LinearLayout itemContainer;
    private View contentRoot;
    /**
     * True while the sheet is hidden or animating out. It starts true so the first present call
     * goes through, and dismissWithAnimation sets it back right away so repeated taps do nothing.
     */
    private boolean dismissed = true;
    private ActionSheetStyle style;

    private String subtitleText = "";
    private String tipText = "";
    /**
     * In iOS style, true makes item 0 become the inflated header instead of a row, and makes
     * onClick ignore id 101.
     */
    private boolean showTip = true;
    /**
     * Color resource id for row text; -1 keeps the color from the row layout.
     */
    private int itemTextColorRes = -1;
    /**
     * Index of the row that gets Typeface.SANS_SERIF; -1 means none.
     */
    private int boldItemIndex = -1;
    /**
     * When true, rows hide their icon, drop the text's left margin and center the text.
     */
    private boolean centerItemText;

    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // init has to run first because it creates style and contentRoot, which setItems,
        // setIosStyle and present all use.
        init();

        getWindow().setGravity(Gravity.BOTTOM);
        // A fully transparent window background, so only the sheet's own drawables and overlay are
        // visible.
        Drawable background = new ColorDrawable();
        background.setAlpha(0);
        getWindow().setBackgroundDrawable(background);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Fades from opaque to invisible over 300 ms. fillAfter keeps the overlay hidden until dismiss
     * runs on the same 300 ms delay.
     */
    private Animation createFadeAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Moves from its own position down by 1.0 times its own height, so the container ends fully
     * below its starting place.
     */
    private Animation createSlideDownAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Inflates the header layout and sets it up from hasTitle, subtitleText, showTip, tipText and
     * tipCentered. It then appends the header and a divider to itemContainer, so it must run
     * before any rows are added.
     */
    private void addTitleHeader() {
        View head = View.inflate(context, R.layout.it_dialog_asd_head, null);
        LinearLayout llTitle = (LinearLayout) head.findViewById(R.id.llTitle);
        TextView tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        TextView tvSubtitle = (TextView) head.findViewById(R.id.tvSubtitle);
        TextView tvTip = (TextView) head.findViewById(R.id.tvPhotoActionTip);
        ThemeImageView tivClose = (ThemeImageView) head.findViewById(R.id.tivClose);
        RelativeLayout rlTitle = (RelativeLayout) head.findViewById(R.id.rlTitle);

        // With a title, the container's gravity changes from BOTTOM to CENTER, the title row is
        // shown, and 15 dp padding goes above and below. Without a title, there is 10 dp of
        // padding on top, half of that below, and the title row is gone.
        if (hasTitle) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.CENTER;
            this.itemContainer.setLayoutParams(lp);
            tvTitle.setTextColor(ContextCompat.getColor(App.getApp(),R.color.background_color_s));
            tvSubtitle.setTextColor(ContextCompat.getColor(App.getApp(),R.color.background_color_s));
            int titlePadding = DensityUtils.dpToPx(15);
            llTitle.setPadding(0, titlePadding, 0, titlePadding);
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(App.getApp(),R.color.background_color_s));
            tvSubtitle.setTextColor(ContextCompat.getColor(App.getApp(),R.color.background_color_s));
            int titleTopPadding = DensityUtils.dpToPx(10);
            llTitle.setPadding(0, titleTopPadding, 0, titleTopPadding/2);
            rlTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtitleText)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(subtitleText);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        // An empty tipText leaves the tip view with its layout text and visibility. Only showTip
        // false hides it.
        if (showTip) {
            if (!TextUtils.isEmpty(tipText)) {
                // Centered tips get 36 dp of padding on each side, 30 dp on top and 10 dp below.
                if (tipCentered) {
                    int tipSidePadding = DensityUtils.dpToPx(36);
                    int tipTopPadding = DensityUtils.dpToPx(30);
                    int tipBottomPadding = DensityUtils.dpToPx(10);
                    tvTip.setPadding(tipSidePadding, tipTopPadding, tipSidePadding, tipBottomPadding);
                    tvTip.setGravity(Gravity.CENTER);
                }
                tvTip.setText(tipText);
            }
        } else {
            tvTip.setVisibility(View.GONE);
        }

        tivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        itemContainer.addView(head);
        addDivider();
    }

    /**
     * Appends one view per item to itemContainer, then the cancel button and the container's
     * styling. In iOS style, item 0 becomes the header (when showTip is true) or a spanned title
     * text, and it is not a clickable row. Every other item becomes an inflated row.
     */
    private void buildItems() {
        // itemHeight is used as vertical padding (15 dp), not as a fixed height.
        int itemHeight = dpToPx(15, context);
        int paddingLeft = dpToPx(20, context);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Here the header takes the place of item 0, so that label is never displayed.
                if (ActionSheetStyle.isIosStyle(style) && i == 0 && showTip) {
                    addTitleHeader();
                } else if (ActionSheetStyle.isIosStyle(style) && i == 0) {
                    // Title item
                    TextView titleView = new TextView(context);
                    LinearLayout.LayoutParams titleLp = createItemParams();
                    titleLp.topMargin = ActionSheetStyle.getTitleTopMargin(style);
                    titleView.setLineSpacing(dpToPx(4, context), 1f);
                    titleView.setTextColor(ActionSheetStyle.getTitleTextColor(style));
                    titleView.setTextSize(14);
                    titleView.setBackground(ActionSheetStyle.getTitleBackground(style));
                    String title = items.get(i);
                    if (!TextUtils.isEmpty(title)) {
                        SpannableString spanTitle = new SpannableString(title);
                        spanTitle.setSpan(new TextAppearanceSpan(context, R.style.TitleText), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleView.setText(spanTitle);
                    }
                    titleView.setPadding(paddingLeft, itemHeight, paddingLeft, itemHeight);
                    itemContainer.addView(titleView, titleLp);

                    addDivider();
                } else {
                    // choice item
                    ItemHolder itemHolder = new ItemHolder(context);
                    // The id encodes the item index: item 2 gets 100 + 2 + 1 = 103, and onClick
                    // recovers 103 - 100 - 1 = 2. Ids 100 and 10 stay free for the cancel button
                    // and the overlay.
                    itemHolder.itemView.setId(100 + i + 1);
                    itemHolder.itemView.setOnClickListener(this);
                    // With a title there is no cancel button after the last row, so that row takes
                    // the bottom background.
                    if (hasTitle && i == items.size() - 1) {
                        itemHolder.itemView.setBackgroundDrawable(ActionSheetStyle.getBottomBackground(style));
                    } else {
                        // The whole list is passed as an array because the background depends on
                        // the item count as well as the index.
                        itemHolder.itemView.setBackgroundDrawable(getItemBackground(items.toArray(new String[items.size()]), i));
                    }
                    String itemName = items.get(i);
                    if (centerItemText) {
                        LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) itemHolder.textView.getLayoutParams();
                        textLp.leftMargin = 0;
                        itemHolder.textView.setLayoutParams(textLp);
                        itemHolder.iconView.setVisibility(View.GONE);
                        itemHolder.textView.setGravity(Gravity.CENTER);
                    } else {
                        itemHolder.iconView.setVisibility(View.VISIBLE);
                    }
                    if (itemTextColorRes != -1) {
                        itemHolder.textView.setTextColor(ContextCompat.getColor(App.getApp(), itemTextColorRes));
                    }
                    if (boldItemIndex != -1 && i == boldItemIndex) {
                        itemHolder.textView.setTypeface(Typeface.SANS_SERIF);
                    }
                    itemHolder.textView.setText(itemName);

                    // the icon is looked up by the item name without its bracketed suffix
                    if (itemName.contains("(")) {
                        // A label that begins with "(" leaves str[0] empty, and the full label is
                        // kept for the lookup.
                        String[] str = itemName.split("\\(");
                        if (!TextUtils.isEmpty(str[0])) {
                            itemName = str[0].trim();
                        }
                    }
                    // For example, "Take Photo (camera)" becomes "Take Photo", then "take_photo",
                    // and looks up drawable menu_take_photo. getIdentifier returns 0 when no
                    // drawable has that name.
                    String name = itemName.replaceAll(" ", "_").toLowerCase();
                    int resId = getDrawableId(String.format("menu_%s", name));

                    itemHolder.iconView.setImageResource(resId);

                    itemContainer.addView(itemHolder.itemView);
                    // With a title, the last row gets no divider because nothing follows it.
                    if (!hasTitle || i != items.size() - 1) {
                        addDivider();
                    }
                }
            }
        }

        // The cancel button is added only without a title. Its id 100 tells onClick to just close
        // the sheet, and its text size is in raw pixels because the style stores pixels.
        if (!hasTitle) {
            Button button = new Button(context);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActionSheetStyle.getButtonTextSize(style));
            button.setAllCaps(false);
            button.setId(100);
            button.setBackgroundDrawable(ActionSheetStyle.getBottomBackground(style));
            button.setText(cancelText);
            button.setTextColor(ActionSheetStyle.getButtonTextColor(style));
            button.setOnClickListener(this);
            button.setPadding(paddingLeft, itemHeight, paddingLeft, itemHeight);
            LinearLayout.LayoutParams buttonLp = createItemParams();
            buttonLp.topMargin = ActionSheetStyle.getButtonTopMargin(style);
            itemContainer.addView(button, buttonLp);
        }

        // The container background and equal padding on all four sides come from the style, which
        // createStyle may have overridden from the theme.
        itemContainer.setBackgroundDrawable(ActionSheetStyle.getContainerBackground(style));
        itemContainer.setPadding(ActionSheetStyle.getContentPadding(style), ActionSheetStyle.getContentPadding(style), ActionSheetStyle.getContentPadding(style), ActionSheetStyle.getContentPadding(style));
    }

    /**
     * Creates a window-filling frame with the overlay (id 10) that catches taps outside the sheet,
     * and the vertical item container pinned to the bottom.
     */
    private View createContentRoot() {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.BOTTOM;
        frameLayout.setLayoutParams(frameLayoutParams);

        overlayView = new View(context);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView.setId(10);
        overlayView.setOnClickListener(this);


        itemContainer = new LinearLayout(context);
        FrameLayout.LayoutParams frameLayoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams1.gravity = Gravity.BOTTOM;
        itemContainer.setLayoutParams(frameLayoutParams1);
        itemContainer.setOrientation(LinearLayout.VERTICAL);

        // The overlay is added first so the container draws above it and takes taps on itself.
        // Only taps outside the container reach the overlay.
        frameLayout.addView(overlayView);
        frameLayout.addView(itemContainer);

        return frameLayout;
    }

    /**
     * Converts with the display density and truncates toward zero. For example, 15 dp at density
     * 2.0 gives 30 px, and 0.5 dp at density 1.0 gives 0.5, which becomes 0.
     */
    private int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Appends a 0.5 dp, full-width line in the backgroundcolor_vice color.
     */
    private void addDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(App.getApp(),R.color.backgroundcolor_vice));
        LinearLayout.LayoutParams lp = createItemParams();
        lp.height = dpToPx(0.5f, context);
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        itemContainer.addView(divider, lp);
    }

    /**
     * Picks a row background by the item count and the row index. Index 0 gets the top drawable
     * (top-no-title outside iOS style), and later rows get a middle drawable. With more than two
     * items, each later row gets a freshly loaded middle drawable. With exactly two, the second
     * row uses the style's stored one. Null comes back only for an empty array, which setItems
     * never passes.
     */
    private Drawable getItemBackground(String[] items, int index) {
        if (ActionSheetStyle.isIosStyle(style)) {
            if (items.length == 1) {
                return ActionSheetStyle.getTopBackground(style);
            } else if (items.length == 2) {
                if (index == 0) {
                    return ActionSheetStyle.getTopBackground(style);
                } else if (index == 1) {
                    return ActionSheetStyle.getMiddleBackground(style);
                }
            } else if (items.length > 2) {
                if (index == 0) {
                    return ActionSheetStyle.getTopBackground(style);
                } else {
                    return style.loadMiddleBackground();
                }
            }
        } else {
            if (items.length == 1) {
                return ActionSheetStyle.getTopNoTitleBackground(style);
            } else if (items.length == 2) {
                if (index == 0) {
                    return ActionSheetStyle.getTopNoTitleBackground(style);
                } else if (index == 1) {
                    return ActionSheetStyle.getMiddleBackground(style);
                }
            } else if (items.length > 2) {
                if (index == 0) {
                    return ActionSheetStyle.getTopNoTitleBackground(style);
                } else {
                    return style.loadMiddleBackground();
                }
            }
        }
        return null;
    }

    /**
     * Resolves a drawable by name in the app's package and returns 0 when there is none.
     */
    private int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Both animations last 300 ms, matching the delay before dismiss in dismissWithAnimation.
     */
    private void playDismissAnimation() {
        itemContainer.startAnimation(createSlideDownAnimation());
        overlayView.startAnimation(createFadeAnimation());
    }

    /**
     * Starts from the ActionSheetStyle defaults and overrides them with values from the
     * ActionSheet styleable, resolved through the theme attribute actionSheetStyle. The numbers
     * passed to the TypedArray getters are indices into that styleable.
     */
    private ActionSheetStyle createStyle() {
        ActionSheetStyle style = new ActionSheetStyle(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(null, android.datingcore.basiccore.R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
        Drawable d;
        d = a.getDrawable(0);
        // Drawables replace a default only when the theme supplies one.
        if (d != null) {
            ActionSheetStyle.setContainerBackground(style, d);
        }
        d = a.getDrawable(1);
        if (d != null) {
            ActionSheetStyle.setBottomBackground(style, d);
        }
        d = a.getDrawable(11);
        if (d != null) {
            ActionSheetStyle.setTopBackground(style, d);
        }
        d = a.getDrawable(7);
        if (d != null) {
            ActionSheetStyle.setMiddleBackground(style, d);
        }
        d = a.getDrawable(6);
        if (d != null) {
            ActionSheetStyle.setItemBackground(style, d);
        }
        d = a.getDrawable(8);
        if (d != null) {
            ActionSheetStyle.setSingleBackground(style, d);
        }
        d = a.getDrawable(14);
        if (d != null) {
            ActionSheetStyle.setTitleBackground(style, d);
        }
        int c;
        // Colors and sizes fall back to the current style value, except the button text color,
        // which falls back to theme_color.
        c = a.getColor(3, context.getResources().getColor(R.color.theme_color));
        ActionSheetStyle.setButtonTextColor(style, c);
        c = a.getColor(10, ActionSheetStyle.getItemTextColor(style));
        ActionSheetStyle.setItemTextColor(style, c);
        c = a.getColor(15, ActionSheetStyle.getTitleTextColor(style));
        ActionSheetStyle.setTitleTextColor(style, c);
        c = a.getColor(4, ActionSheetStyle.getDividerColor(style));
        ActionSheetStyle.setDividerColor(style, c);
        float v;
        // getDimension returns pixels as a float, and the cast to int truncates the fraction.
        v = a.getDimension(12, ActionSheetStyle.getContentPadding(style));
        ActionSheetStyle.setContentPadding(style, (int) v);
        v = a.getDimension(9, ActionSheetStyle.getTitleTopMargin(style));
        ActionSheetStyle.setTitleTopMargin(style, (int) v);
        v = a.getDimension(2, ActionSheetStyle.getButtonTopMargin(style));
        ActionSheetStyle.setButtonTopMargin(style, (int) v);
        int dimensionPixelSize = a.getDimensionPixelSize(13, (int) ActionSheetStyle.getButtonTextSize(style));
        ActionSheetStyle.setButtonTextSize(style, dimensionPixelSize);

        boolean b;
        b = a.getBoolean(5, ActionSheetStyle.isIosStyle(style));
        ActionSheetStyle.setIosStyle(style, b);
        // recycle must come after the last read, because the TypedArray cannot be used once it is
        // returned.
        a.recycle();
        return style;
    }

    /**
     * A null or empty argument is ignored, so no rows and no cancel button get built. Each
     * accepted call appends new rows to the container.
     */
    public ActionSheetDialog setItems(String... items) {
        if (items != null && items.length != 0) {
            this.items = Arrays.asList(items);
            buildItems();
        }
        return this;
    }

    public LinearLayout.LayoutParams createItemParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing when the sheet is already dismissed. The flag is set at once so that taps
     * during the animation are dropped, and dismiss is posted 300 ms later, when the slide and
     * fade end. new Handler() binds to the calling thread's looper, so this runs on the UI thread.
     */
    public void dismissWithAnimation() {
        if (dismissed) {
            return;
        }
        playDismissAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dismiss();
            }
        }, 300);

        dismissed = true;
    }

    /**
     * Hides the soft keyboard for the focused view, then builds the style and the root views. The
     * cast means the dialog's context has to be an Activity.
     */
    public void init() {
        final InputMethodManager inputManager = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            View w = ((Activity) this.context).getCurrentFocus();
            if (w != null) {
                inputManager.hideSoftInputFromWindow(w.getWindowToken(), 0);
            }
        }

        // style must exist before setItems or setIosStyle read or change it.
        style = createStyle();
        contentRoot = createContentRoot();
    }

    /**
     * The guards are checked in order: overlay taps when not cancelable, then id 101 in iOS style
     * with a tip, then any tap once dismissed. The last one stops a second tap during the
     * animation from firing the listener twice.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == 10 && !cancelableOnTouchOutside) {
            return;
        }
        if (ActionSheetStyle.isIosStyle(style) && showTip && v.getId() == 101) {
            return;
        }
        if (dismissed) {
            return;
        }
        dismissWithAnimation();

        // Ids 100 (cancel) and 10 (overlay) only close the sheet.
        if (v.getId() == 100 || v.getId() == 10) {
            // cancel;
        } else {
            if (listener != null) {
                // For example, id 101 gives index 0. The listener runs after the 300 ms delay, so
                // it sees the dialog already dismissed.
                final int index = v.getId() - 100 - 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onItemClick(index);
                    }
                }, 300);
            }
            itemClickable = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press closes the sheet with animation and is consumed, so the dialog's
        // default cancel does not run. Repeats from a held key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dismissWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public ActionSheetDialog setCancelText(String str) {
        cancelText = str;
        return this;
    }

    public ActionSheetDialog setCancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public ActionSheetDialog setOnItemClickListener(OnItemClickListener l) {
        listener = l;
        return this;
    }

    /**
     * Only affects rows built after this call, so call it before setItems.
     */
    public ActionSheetDialog setIosStyle(boolean bool) {
        ActionSheetStyle.setIosStyle(style, bool);
        return this;
    }

    /**
     * Does nothing while the sheet is showing. Clearing the animations removes the fillAfter state
     * left by the previous dismissal, which would otherwise keep the container slid down and the
     * overlay invisible. The content view is set after show.
     */
    public void present() {
        if (!dismissed) {
            return;
        }
        itemContainer.clearAnimation();
        overlayView.clearAnimation();
        this.show();
        this.getWindow().setContentView(contentRoot);
        dismissed = false;
    }

    /**
     * Inflates one row layout with no parent and keeps its text view (tvContext) and icon view
     * (ivIcon).
     */
    private static class ItemHolder {
        public View itemView;
        public TextView textView;
        public ThemeImageView iconView;

        public ItemHolder(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.it_dialog_asd, null);
            textView = (TextView) itemView.findViewById(R.id.tvContext);
            iconView = (ThemeImageView) itemView.findViewById(R.id.ivIcon);
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the index into the array given to setItems.
         */
        void onItemClick(int position);
    }

    /**
     * Holds the drawables, colors and pixel sizes used to build the sheet. The constructor fills
     * in resource defaults, createStyle overrides them from the theme, and the dialog reads them
     * through the static accessors.
     */
    private class ActionSheetStyle {
        private Drawable containerBackground;
        private Drawable topBackground;
        private Drawable middleBackground;
        private Drawable itemBackground;
        private Drawable bottomBackground;
        private Drawable topNoTitleBackground;
        private Drawable singleBackground;
        private Drawable titleBackground;

        private int buttonTextColor;
        private int itemTextColor;
        private int titleTextColor;
        private int dividerColor;
        private int contentPadding;
        private int titleTopMargin;
        private int buttonTopMargin;
        private float buttonTextSize;

        /**
         * Boxed Boolean, unboxed wherever it is tested. Its default is true.
         */
        private Boolean iosStyle;

        private Context context;

        public ActionSheetStyle(Context context) {
            this.context = context;
            containerBackground = ContextCompat.getDrawable(context, R.drawable.transparent_bg);
            bottomBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_bottom);
            topBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_top);
            topNoTitleBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_top_notitle);
            middleBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_middle);
            itemBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_bottom);
            singleBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_single);
            titleBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_title);

            buttonTextColor = Color.parseColor("#1e1e1e");
            itemTextColor = Color.parseColor("#1e1e1e");
            titleTextColor = ContextCompat.getColor(context, R.color.text_color);
            dividerColor = ContextCompat.getColor(context, R.color.line_color);
            // All sizes are stored in pixels, converted with the outer dialog's dpToPx. For
            // example, buttonTextSize is 15 dp converted to pixels.
            contentPadding = ActionSheetDialog.this.dpToPx(10, this.context);
            titleTopMargin = ActionSheetDialog.this.dpToPx(0, this.context);
            buttonTopMargin = ActionSheetDialog.this.dpToPx(0, this.context);
            buttonTextSize = ActionSheetDialog.this.dpToPx(15, this.context);

            iosStyle = true;
        }

        /**
         * Reloads dg_asd_middle and stores it in middleBackground, so afterwards the field holds
         * the resource drawable rather than any drawable taken from the theme.
         */
        public Drawable loadMiddleBackground() {
            middleBackground = ContextCompat.getDrawable(context, R.drawable.dg_asd_middle);
            return middleBackground;
        }

        static void setItemBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.itemBackground = drawable;
        }

        static int getTitleTopMargin(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.titleTopMargin;
        }

        static void setTitleTopMargin(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.titleTopMargin = i;
        }

        static int getItemTextColor(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.itemTextColor;
        }

        static void setItemTextColor(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.itemTextColor = i;
        }

        static Drawable getTopBackground(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.topBackground;
        }

        static void setTopBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.topBackground = drawable;
        }

        static Drawable getTopNoTitleBackground(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.topNoTitleBackground;
        }

        static Drawable getMiddleBackground(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.middleBackground;
        }

        static void setMiddleBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.middleBackground = drawable;
        }

        static int getContentPadding(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.contentPadding;
        }

        static void setContentPadding(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.contentPadding = i;
        }

        static void setSingleBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.singleBackground = drawable;
        }

        static float getButtonTextSize(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.buttonTextSize;
        }

        static Drawable getTitleBackground(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.titleBackground;
        }

        static void setTitleBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.titleBackground = drawable;
        }

        static int getTitleTextColor(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.titleTextColor;
        }

        static void setTitleTextColor(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.titleTextColor = i;
        }

        static Drawable getContainerBackground(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.containerBackground;
        }

        static void setContainerBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.containerBackground = drawable;
        }

        static Drawable getBottomBackground(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.bottomBackground;
        }

        static void setBottomBackground(ActionSheetStyle actionSheetStyle, Drawable drawable) {
            actionSheetStyle.bottomBackground = drawable;
        }

        static int getButtonTopMargin(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.buttonTopMargin;
        }

        static void setButtonTopMargin(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.buttonTopMargin = i;
        }

        static int getButtonTextColor(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.buttonTextColor;
        }

        static void setButtonTextColor(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.buttonTextColor = i;
        }

        static int getDividerColor(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.dividerColor;
        }

        static void setDividerColor(ActionSheetStyle actionSheetStyle, int i) {
            actionSheetStyle.dividerColor = i;
        }

        static Boolean isIosStyle(ActionSheetStyle actionSheetStyle) {
            return actionSheetStyle.iosStyle;
        }

        static void setIosStyle(ActionSheetStyle actionSheetStyle, Boolean bool) {
            actionSheetStyle.iosStyle = bool;
        }

        static void setButtonTextSize(ActionSheetStyle actionSheetStyle, float f) {
            actionSheetStyle.buttonTextSize = f;
        }

    }
}
