/*
 * A RelativeLayout that lays one of several state panels (loading, empty, error or custom) over
 * its ordinary children and hides those children while a panel shows. Every public show call goes
 * through showState. showState stores the state string, hides the other panels, lazily inflates or
 * re-shows the chosen one, and flips the visibility of the children held in extraViews. The
 * addView override tells panels apart from ordinary children by their view tags. While a panel
 * shows, its background colour from XML attributes replaces the view background, and hiding it
 * restores the background captured at the end of initAttributes.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.content.res.TypedArray;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadingView extends RelativeLayout {

    LayoutInflater layoutInflater;
    View inflatedView;
    /**
     * Captured once at the end of initAttributes and put back by each hide call whose panel has
     * its own colour, so a background set later through setBackground is replaced the next time
     * such a panel hides.
     */
    Drawable defaultBackground;
    private int errorTextColor; //刷新Error的文字颜色
    private int backgroundColor;//刷新背景颜色
    /**
     * Reused slot for panel params: each panel gets a new full-size, centred instance before it is
     * added, so no two panels share one params object.
     */
    RelativeLayout.LayoutParams layoutParams;

    RelativeLayout loadingLayout;
    ProgressWheel progressWheel;

    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptyContent;
    /**
     * Never null after construction, because initAttributes inflates it hidden;
     * inflateCustomLayout then replaces it with a fresh inflation each time the custom state shows
     * with a non-zero layout id.
     */
    View customView;
    /**
     * Found by R.id.btnCustom in the current custom layout. It is null until inflateCustomLayout
     * first runs, and also when the layout has no such view; in both cases the listener passed to
     * showState is dropped.
     */
    View customButton;
    RelativeLayout errorLayout;
    LinearLayout errorView;
    ImageView errorImage;
    TextView errorTitle;
    TextView errorContent;

    int loadingImageWidth;
    int loadingImageHeight;
    int loadingBackgroundColor;
    String loadingText;

    int emptyAccentColor;
    int progressBarColor;         //刷新Progress的颜色
    boolean showProgressBar;      //是否显示Progress

    int emptyImageWidth;
    int emptyImageHeight;
    int emptyTitleSize;
    int emptyContentSize;
    int emptyTitleColor;
    int emptyContentColor;
    int emptyBackgroundColor;

    int errorImageWidth;
    int errorImageHeight;
    int errorTitleSize;
    int errorContentSize;
    int errorTitleColor;
    int errorContentColor;
    int loadingTextColor;
    int errorBackgroundColor;   //刷新错误颜色

    /**
     * These strings are what state holds, and the switch in showState matches the same literals,
     * so changing one here needs its case label changed too.
     */
    final String contentState = "type_content";
    final String loadingState = "type_loading";
    final String emptyState = "type_empty";
    final String errorState = "type_error";
    final String customState = "type_custom";
    int customLayoutId = 0;
    int errorLayoutId = 0;

    /**
     * Every child added without one of the four panel tags, including children declared inside
     * this layout in XML. They are hidden when a panel shows and made visible again by
     * showContent.
     */
    List<View> extraViews = new ArrayList<View>();

    /**
     * Starts as the content state, which matches a layout with no panel visible; only showState
     * changes it.
     */
    private String state = "type_content";

    public LoadingView(Context context) {
        super(context);

        initAttributes(null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs);
    }

    private void hideCustom() {
        if (customView != null) {
            customView.setVisibility(GONE);
        }
    }

    private void hideEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);

            // The background is restored only when this panel has its own colour, since only then
            // did showing it replace the background. When the panel was never inflated, the whole
            // call does nothing.
            if (emptyBackgroundColor != 0)
                setBackgroundDrawable(defaultBackground);
        }
    }

    private void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(GONE);

            if (errorBackgroundColor != 0)
                setBackgroundDrawable(defaultBackground);
        }
    }

    private void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(GONE);

            if (loadingBackgroundColor != 0)
                setBackgroundDrawable(defaultBackground);
        }
    }

    /**
     * Runs from every constructor. Defaults such as 158 and 308 are raw pixels, not
     * density-scaled values.
     */
    private void initAttributes(AttributeSet attrs) {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Serves as the fallback colour for every title, content and loading text colour attribute
        // left unset.
        errorTextColor = getResources().getColor(R.color.uiloading_error_text); //刷新error的文字颜色
        backgroundColor = getResources().getColor(R.color.background_color_s);//刷新布局父类的背景颜色

        // Values are read by index into R.styleable.LoadingView, and the array must be recycled
        // once every value has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, android.datingcore.basiccore.R.styleable.LoadingView);
        loadingImageWidth = a.getDimensionPixelSize(18, 158);
        loadingImageHeight = a.getDimensionPixelSize(17, 158);
        loadingBackgroundColor = a.getColor(16, 0);
        loadingText = a.getString(21);

        // The accent and progress bar colours fall back to the same theme colour.
        emptyAccentColor = a.getColor(22, getResources().getColor(R.color.theme_color_vice));
        progressBarColor = a.getColor(19, getResources().getColor(R.color.theme_color_vice));
        showProgressBar = a.getBoolean(20, true);

        emptyImageWidth = a.getDimensionPixelSize(5, 308);
        emptyImageHeight = a.getDimensionPixelSize(4, 308);
        emptyTitleSize = a.getDimensionPixelSize(7, 14);
        emptyContentSize = a.getDimensionPixelSize(3, 14);
        emptyTitleColor = a.getColor(6, errorTextColor);
        emptyContentColor = a.getColor(2, errorTextColor);
        emptyBackgroundColor = a.getColor(1, 0);

        errorImageWidth = a.getDimensionPixelSize(13, 308);
        errorImageHeight = a.getDimensionPixelSize(12, 308);
        errorTitleSize = a.getDimensionPixelSize(15, 22);
        errorContentSize = a.getDimensionPixelSize(11, 20);
        errorTitleColor = a.getColor(14, errorTextColor);
        errorContentColor = a.getColor(10, errorTextColor);
        loadingTextColor = a.getColor(9, errorTextColor);

        errorBackgroundColor = a.getColor(8, 0);

        //change layout for customization
        customLayoutId = a.getResourceId(0, R.layout.uiloading_empty_view);
        if (customView == null) {
            customView = layoutInflater.inflate(customLayoutId, null);
            // The tag must be set before addView, because the addView override reads it to keep
            // panels out of extraViews.
            customView.setTag("ProgressActivity.TAG_CUSTOM");
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(customView, layoutParams);
        }
        // Hidden here so the view starts in the content state with only its own children visible.
        customView.setVisibility(GONE);
        // Recycled only after the last indexed read above; reading from the array after this is
        // not allowed.
        a.recycle();

        defaultBackground = getBackground();
    }

    /**
     * Views whose id is in ids are left as they are, and every other extra view is shown or
     * hidden. The public methods all pass an empty list, so every extra view is toggled. Example:
     * with ids holding one child's id and show false, every other extra child becomes GONE while
     * that child keeps its current visibility.
     */
    private void setViewsVisibility(boolean show, List<Integer> ids) {
        for (View v : extraViews) {
            if (!ids.contains(v.getId()))
                v.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * ViewGroup's other addView overloads route into this one, so panels and XML children both
     * arrive here. A child is tracked as content unless its tag equals one of the four panel tags;
     * a panel tagged after being added would be toggled like content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() == null || (!child.getTag().equals("ProgressActivity.TAG_LOADING") &&
                !child.getTag().equals("ProgressActivity.TAG_EMPTY") &&
                !child.getTag().equals("ProgressActivity.TAG_ERROR") &&
                !child.getTag().equals("ProgressActivity.TAG_CUSTOM")))
            extraViews.add(child);
    }

    /**
     * Returns the string last passed to showState, which is "type_content" until the first show
     * call.
     */
    public String getState() {
        return state;
    }

    /**
     * With a non-zero id, each call removes the old custom view and inflates a new one, so state
     * held in the old view is lost and customButton is looked up again. With id 0 the existing
     * view is only made visible. initAttributes falls back to a real layout, so the id is 0 only
     * after showCustomLayout is given 0.
     */
    private void inflateCustomLayout() {
        if (customLayoutId != 0) {
            if (customView != null) {
                removeView(customView);
            }
            customView = layoutInflater.inflate(customLayoutId, null);
            customButton = customView.findViewById(R.id.btnCustom);
            customView.setTag("ProgressActivity.TAG_CUSTOM");
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(customView, layoutParams);
        }
        customView.setVisibility(VISIBLE);
    }

    /**
     * The first call inflates uiloading_empty_view and keeps its image and text views for
     * showState to fill; later calls only make it visible. In both cases a non-zero empty colour
     * replaces this view's background.
     */
    private void showEmptyLayout() {
        if (emptyLayout == null) {
            inflatedView = layoutInflater.inflate(R.layout.uiloading_empty_view, null);

            emptyLayout = inflatedView.findViewById(R.id.emptyStateRelativeLayout);
            emptyLayout.setTag("ProgressActivity.TAG_EMPTY");

            emptyImage = inflatedView.findViewById(R.id.ivEmptyImage);
            emptyTitle = inflatedView.findViewById(R.id.tvEmptyTitle);
            emptyContent = inflatedView.findViewById(R.id.tvEmptyContent);

            emptyTitle.setTextColor(emptyTitleColor);
            emptyContent.setTextColor(emptyContentColor);

            if (emptyBackgroundColor != 0)
                setBackgroundColor(emptyBackgroundColor);

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(emptyLayout, layoutParams);
        } else {
            emptyLayout.setVisibility(VISIBLE);

            if (emptyBackgroundColor != 0)
                setBackgroundColor(emptyBackgroundColor);
        }
    }

    /**
     * Follows the same lazy pattern as showEmptyLayout. A non-zero errorLayoutId selects another
     * layout, which must still hold views with every id looked up below, because their text
     * colours are set straight away.
     */
    private void showError() {
        if (errorLayout == null) {
            if (errorLayoutId != 0) {
                inflatedView = layoutInflater.inflate(errorLayoutId, null);
            }else{
                inflatedView = layoutInflater.inflate(R.layout.uiloading_error_view, null);
            }

            errorLayout = inflatedView.findViewById(R.id.errorStateRelativeLayout);
            errorLayout.setTag("ProgressActivity.TAG_ERROR");

            errorView = inflatedView.findViewById(R.id.llErrorView);
            errorImage = inflatedView.findViewById(R.id.ivErrorImage);
            errorTitle = inflatedView.findViewById(R.id.tvErrorTitle);
            errorContent = inflatedView.findViewById(R.id.tvErrorContent);

            errorTitle.setTextColor(errorTitleColor);
            errorContent.setTextColor(errorContentColor);

            if (errorBackgroundColor != 0)
                setBackgroundColor(errorBackgroundColor);

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(errorLayout, layoutParams);
        } else {
            errorLayout.setVisibility(VISIBLE);

            if (errorBackgroundColor != 0)
                setBackgroundColor(errorBackgroundColor);
        }
    }

    private void showLoadingLayout() {
        if (loadingLayout == null) {
            inflatedView = layoutInflater.inflate(R.layout.uiloading_loading_view, null);

            loadingLayout = inflatedView.findViewById(R.id.loadingStateRelativeLayout);
            loadingLayout.setTag("ProgressActivity.TAG_LOADING");

            progressWheel = (ProgressWheel) inflatedView.findViewById(R.id.pwLoading);

            // The bar colour is applied only when the wheel is shown; otherwise the loading panel
            // appears without a wheel.
            if (showProgressBar) {
                progressWheel.setBarColor(progressBarColor);
                progressWheel.setVisibility(VISIBLE);
            } else {
                progressWheel.setVisibility(GONE);
            }


            if (loadingBackgroundColor != 0)
                setBackgroundColor(loadingBackgroundColor);

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(loadingLayout, layoutParams);
        } else {
            loadingLayout.setVisibility(VISIBLE);

            if (loadingBackgroundColor != 0)
                setBackgroundColor(loadingBackgroundColor);
        }
    }

    /**
     * Other panels are hidden before the chosen one shows, so any background restore from a hide
     * runs first and the shown panel's own colour wins. Example: with loading colour L and error
     * colour E, moving from loading to error restores the default background and then sets E. A
     * status matching no case is still stored but changes nothing on screen.
     */
    private void showState(final String status, final Drawable drawable, final String title, final String content,
                           final String buttonText, OnClickListener onClickListener, List<Integer> idsToBeVisible) {

        state = status;

        switch (status) {
            case "type_custom":
                hideEmpty();
                hideError();
                hideLoadingLayout();
                inflateCustomLayout();
                if (customButton != null) {
                    customButton.setOnClickListener(onClickListener);
                }
                setViewsVisibility(false, idsToBeVisible);
                break;

            case "type_content":
                hideEmpty();
                hideLoadingLayout();
                hideError();
                hideCustom();
                setViewsVisibility(true, idsToBeVisible);
                break;

            case "type_loading":
                hideEmpty();
                hideError();
                hideCustom();
                showLoadingLayout();
                setViewsVisibility(false, idsToBeVisible);
                break;

            case "type_empty":
                hideError();
                hideLoadingLayout();
                hideCustom();
                showEmptyLayout();

                // A null drawable or an empty title or content hides that piece, so values from an
                // earlier empty state never stay on screen.
                if (drawable != null) {
                    emptyImage.setImageDrawable(drawable);
                    emptyImage.setVisibility(VISIBLE);
                } else {
                    emptyImage.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(title)) {
                    emptyTitle.setText(title);
                    emptyTitle.setVisibility(VISIBLE);
                } else {
                    emptyTitle.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(content)) {
                    emptyContent.setText(content);
                    emptyContent.setVisibility(VISIBLE);
                } else {
                    emptyContent.setVisibility(GONE);
                }

                setViewsVisibility(false, idsToBeVisible);
                break;

            case "type_error":
                hideEmpty();
                hideLoadingLayout();
                hideCustom();
                showError();
                // These values are set without null checks, so a null drawable clears the image
                // and null text clears the label. A tap anywhere on errorView calls the listener.
                errorImage.setImageDrawable(drawable);
                errorTitle.setText(title);
                errorContent.setText(content);
                errorView.setOnClickListener(onClickListener);
                setViewsVisibility(false, idsToBeVisible);
                break;
        }
    }
    /**
     * public API
     **/

    public LoadingView setCustomLayoutId(int customLayoutId) {
        if (customLayoutId != 0) {
            this.customLayoutId = customLayoutId;
        }
        return this;
    }

    public void showContent() {
        showState(contentState, null, null, null, null, null, Collections.<Integer>emptyList());
    }

    public void showContentView() { showContent(); }

    public void hideLoading() { showContent(); }

    public void showLoading() { showLoadingView(); }

    /** The empty state is the custom layout, set with setEmptyView. */
    public void showEmpty() { showCustomView(); }

    public void setEmptyView(int layoutId) { setCustomLayoutId(layoutId); }

    public void setCustomLayout(int layoutId) { setCustomLayoutId(layoutId); }

    public void showCustomView() {
        showState(customState, null, null, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Unlike setCustomLayoutId, this stores the id without the zero check; given 0, the custom
     * view already inflated is shown unchanged.
     */
    public void showCustomLayout(final int customLayoutId, final OnClickListener onClickListener) {
        this.customLayoutId = customLayoutId;
        showState(customState, null, null, null, null, onClickListener, Collections.<Integer>emptyList());
    }

    public void showLoadingView() {
        showState(loadingState, null, null, null, null, null, Collections.<Integer>emptyList());
    }

    public void showCustom(final OnClickListener onClickListener) {
        showState(customState, null, null, null, null, onClickListener, Collections.<Integer>emptyList());
    }

    /**
     * The same request_failed string fills both the title and the content line.
     */
    public void showNetworkError(final OnClickListener onClickListener) {
        showState(errorState, getResources().getDrawable(R.drawable.loading_failed), getResources().getString(R.string.request_failed),
                getResources().getString(R.string.request_failed), null, onClickListener, Collections.<Integer>emptyList());
    }
}
