/*
 * Shows a dialog that steps the current user through pages asking for profile fields that are
 * still unset, with the page for the requested field moved to the front. onCreateView inflates the
 * layout, finds the views, turns off swiping and calls setupPages. setupPages builds three
 * parallel lists (page fragments, title string ids, icon ids), hands them to a TabPagerAdapter and
 * wires the buttons. Pages change only in code: the skip, next and save buttons and onDismiss move
 * forward one page, or on the last page start a user-info sync, close the dialog and notify the
 * finish listener. currentPosition is the shared 1-based index of the shown page, and onResume
 * sizes the window to 80% of the screen width.
 */
package android.datingcore.basiccore.ui.dg;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.fr.ImproveInfoFrament;
import android.datingcore.basiccore.view.OneSidedViewPager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.transxapp.R;

import app.moments.TabPagerAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import listeners.DismissCallback;

public class ImproveInfoDialog extends DialogFragment implements DismissCallback {
    private OneSidedViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private ImageView titleIcon;
    private TextView titleText;
    private TextView titleDescriptionText;
    private TextView skipButton;
    private TextView saveButton;
    private TextView nextButton;
    private ImageView closeButton;
    /**
     * fragments, titleIds and iconIds are kept in step, so index i of each describes pager page i;
     * every insert or append in setupPages touches all three at the same index.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private List<Integer> titleIds = new ArrayList<Integer>();
    private List<Integer> iconIds = new ArrayList<>();
    /**
     * Page type the caller wants shown first; setupPages compares it against the same codes it
     * passes to ImproveInfoFrament.setType.
     */
    private int targetType;
    private View.OnClickListener finishListener;
    /**
     * 1-based: it equals the selected page index plus one. So currentPosition < page count means a
     * next page exists, and setCurrentItem(currentPosition) moves to it. For example, with 3 pages
     * on index 1, currentPosition is 2, and 2 < 3 moves to index 2.
     */
    int currentPosition = 1;

    /**
     * The target type is only stored here and is read later, when setupPages runs from
     * onCreateView.
     */
    public ImproveInfoDialog(int targetType) {
        this.targetType = targetType;
    }

    // The page matching targetType is put first; other unfilled fields are appended.
    private void setupPages() {
        // With cancelling off, the back key and outside touches do not close the dialog, so it
        // closes only through the buttons or onDismiss.
        setCancelable(false);
        fragments = new ArrayList<BaseFragment>();
        // Each block adds a page when the user's field is 0 (unset) or when it is the target; the
        // target goes to index 0 and others are appended in check order. Example: targetType 1002
        // with want unset and height set gives [want], then height is inserted at 0, giving
        // [height, want, ...].
        if (App.getCurrentUser().getWant() == 0 || targetType == 1019) {
            if (targetType == 1019) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1019)
                        .setClick(this));
                titleIds.add(0, R.string.i_want_to);
                iconIds.add(0, R.drawable.dg_show_i_want);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1019)
                        .setClick(this));
                titleIds.add(R.string.i_want_to);
                iconIds.add(R.drawable.dg_show_i_want);
            }
        }

        // Boolean resource switch: when false, the safe-sex page is left out even if targetType is
        // 1029. The same holds for the HIV-test switch below.
        if (getResources().getBoolean(R.bool.feature_add_safe_sex)) {
            if (App.getCurrentUser().getSafesex() == 0 || targetType == 1029) {
                if (targetType == 1029) {
                    fragments.add(0, ImproveInfoFrament.getInstance()
                            .setType(1029)
                            .setClick(this));
                    titleIds.add(0, R.string.safesex);
                    iconIds.add(0, R.drawable.dg_show_safesex);
                } else {
                    fragments.add(ImproveInfoFrament.getInstance().setType(1029)
                            .setClick(this));
                    titleIds.add(R.string.safesex);
                    iconIds.add(R.drawable.dg_show_safesex);
                }
            }
        }

        if (getResources().getBoolean(R.bool.feature_add_hiv_test)) {
            if (App.getCurrentUser().getHivtest() == 0 || targetType == 1030) {
                if (targetType == 1030) {
                    fragments.add(0, ImproveInfoFrament.getInstance()
                            .setType(1030)
                            .setClick(this));
                    titleIds.add(0, R.string.hivtest);
                    iconIds.add(0, R.drawable.dg_show_hivtest);
                } else {
                    fragments.add(ImproveInfoFrament.getInstance()
                            .setType(1030)
                            .setClick(this));
                    titleIds.add(R.string.hivtest);
                    iconIds.add(R.drawable.dg_show_hivtest);
                }
            }
        }

        if (App.getCurrentUser().getHeight() == 0 || targetType == 1002) {
            if (targetType == 1002) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1002)
                        .setClick(this));
                titleIds.add(0, R.string.height);
                iconIds.add(0, R.drawable.dg_show_height);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1002)
                        .setClick(this));
                titleIds.add(R.string.height);
                iconIds.add(R.drawable.dg_show_height);
            }

        }
        if (App.getCurrentUser().getSexual() == 0 || targetType == 1015) {
            if (targetType == 1015) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1015)
                        .setClick(this));
                titleIds.add(0, R.string.sexual_orientation);
                iconIds.add(0, R.drawable.dg_show_sexualorientation);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1015)
                        .setClick(this));
                titleIds.add(R.string.sexual_orientation);
                iconIds.add(R.drawable.dg_show_sexualorientation);
            }

        }
        if (App.getCurrentUser().getSmoker() == 0 || targetType == 1016) {
            if (targetType == 1016) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1016)
                        .setClick(this));
                titleIds.add(0, R.string.smoking);
                iconIds.add(0, R.drawable.dg_show_smoking);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1016)
                        .setClick(this));
                titleIds.add(R.string.smoking);
                iconIds.add(R.drawable.dg_show_smoking);
            }

        }
        if (App.getCurrentUser().getEthnicity() == 0 || targetType == 1017) {
            if (targetType == 1017) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1017)
                        .setClick(this));
                titleIds.add(0, R.string.ethnicity);
                iconIds.add(0, R.drawable.dg_show_ethnicity);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1017)
                        .setClick(this));
                titleIds.add(R.string.ethnicity);
                iconIds.add(R.drawable.dg_show_ethnicity);
            }
        }
        if (App.getCurrentUser().getDrinking() == 0 || targetType == 1020) {
            if (targetType == 1020) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1020)
                        .setClick(this));
                titleIds.add(0, R.string.drinking);
                iconIds.add(0, R.drawable.dg_show_drinking);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1020)
                        .setClick(this));
                titleIds.add(R.string.drinking);
                iconIds.add(R.drawable.dg_show_drinking);
            }
        }
        if (App.getCurrentUser().getBodytype() == 0 || targetType == 1021) {
            if (targetType == 1021) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1021)
                        .setClick(this));
                titleIds.add(0, R.string.bodytype);
                iconIds.add(0, R.drawable.dg_show_bodytype);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1021)
                        .setClick(this));
                titleIds.add(R.string.bodytype);
                iconIds.add(R.drawable.dg_show_bodytype);
            }
        }
        if (App.getCurrentUser().getMarital() == 0 || targetType == 1022) {
            if (targetType == 1022) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1022)
                        .setClick(this));
                titleIds.add(0, R.string.marital);
                iconIds.add(0, R.drawable.dg_show_marital);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1022)
                        .setClick(this));
                titleIds.add(R.string.marital);
                iconIds.add(R.drawable.dg_show_marital);
            }
        }
        if (App.getCurrentUser().getEyecolor() == 0 || targetType == 1026) {
            if (targetType == 1026) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1026)
                        .setClick(this));
                titleIds.add(0, R.string.eyecolor);
                iconIds.add(0, R.drawable.dg_show_eyecolor);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1026)
                        .setClick(this));
                titleIds.add(R.string.eyecolor);
                iconIds.add(R.drawable.dg_show_eyecolor);
            }
        }
        if (App.getCurrentUser().getHaircolor() == 0 || targetType == 1027) {
            if (targetType == 1027) {
                fragments.add(0, ImproveInfoFrament.getInstance()
                        .setType(1027)
                        .setClick(this));
                titleIds.add(0, R.string.haircolor);
                iconIds.add(0, R.drawable.dg_show_haircolor);
            } else {
                fragments.add(ImproveInfoFrament.getInstance()
                        .setType(1027)
                        .setClick(this));
                titleIds.add(R.string.haircolor);
                iconIds.add(R.drawable.dg_show_haircolor);
            }
        }
        // The text checked is newaboutme when it is non-empty, otherwise aboutme. The page is
        // added only if that text is empty or targetType is 7; e.g. newaboutme "" and aboutme "hi"
        // yields "hi", so the page is skipped unless it is the target.
        if (TextUtils.isEmpty(TextUtils.isEmpty(App.getCurrentUser().getNewaboutme())
                ? App.getCurrentUser().getAboutme()
                : App.getCurrentUser().getNewaboutme()) || targetType
                == 7) {
            if (targetType == 7) {
                // This page is not given the dialog through setClick; it is finished through the
                // save button, which calls its saveText.
                fragments.add(0, ImproveInfoFrament.getInstance().setType(7));
                titleIds.add(0, R.string.aboutme);
                iconIds.add(0, R.drawable.dg_show_aboutme);
            } else {
                fragments.add(ImproveInfoFrament.getInstance().setType(7));
                titleIds.add(R.string.aboutme);
                iconIds.add(R.drawable.dg_show_aboutme);
            }
        }
        // The adapter is built only after all three lists are filled, because it receives titleIds
        // and fragments as they stand.
        pagerAdapter = new TabPagerAdapter(getContext(), getChildFragmentManager(),
                titleIds, fragments);
        viewPager.setAdapter(pagerAdapter);
        refreshButtons();
        // Fires on every setCurrentItem change, updating the header and button state for the new
        // page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //刷新title
                titleText.setText(titleIds.get(position));
                titleIcon.setBackground(ContextCompat.getDrawable(getContext(),iconIds.get(position)));
                // Converts the 0-based pager position back to the 1-based counter that the button
                // handlers and onDismiss test.
                currentPosition = position + 1;
                refreshButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Skip takes the same route as next: the current page is left without saving, and the
        // dialog advances or finishes.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });
        // The layout may lack the close icon, so it is null-checked. Closing dismisses at once,
        // with no sync and no finish-listener call.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about-me page is recognised by comparing the shown title with the about-me
                // string, not by page type. If saveText returns false, the dialog stays on that
                // page.
                if (titleText.getText().toString().equals(getContext().getResources().getString(R.string.aboutme))){
                    // currentPosition - 1 is the list index of the page now shown.
                    ImproveInfoFrament fragment = (ImproveInfoFrament) fragments.get(currentPosition - 1);
                    boolean result = fragment.saveText();
                    if (!result) {
                        return;
                    }
                }
                // Same advance-or-finish step as onDismiss, reached only after any about-me save
                // has succeeded.
                if (currentPosition < pagerAdapter.getCount()) {
                    viewPager.setCurrentItem(currentPosition);
                } else {
                    ServiceLauncher.startSyncUserInfo(0);
                    dismiss();
                    if (finishListener != null) {
                        finishListener.onClick(null);
                    }
                }
            }
        });
        // Sets the header for the first page directly. This needs at least one page: with empty
        // lists, get(0) throws IndexOutOfBoundsException.
        titleText.setText(titleIds.get(0));
        titleIcon.setBackground(ContextCompat.getDrawable(getContext(),iconIds.get(0)));
        viewPager.setCurrentItem(0);
        // Runs again now that the title text is set, since refreshButtons decides by the shown
        // title.
        refreshButtons();
    }

    /**
     * Returns this so it can be chained after the constructor. The listener is called with a null
     * View only when the last page is passed, after the sync is started.
     */
    public ImproveInfoDialog setFinishListener(View.OnClickListener listener) {
        this.finishListener = listener;
        return this;
    }

    /**
     * Save is visible only while the about-me title is shown; next is hidden in both branches. On
     * other pages the user moves on through skip or through onDismiss.
     */
    private void refreshButtons() {
        if (titleText.getText().toString().equals(getContext().getResources().getString(R.string.aboutme))){
            saveButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        // Despite its name, this closes the dialog only after the last page; otherwise it shows
        // the next page. With 2 pages on the first, currentPosition 1 < 2 moves to index 1. On the
        // second, 2 is not < 2, so it syncs, dismisses and notifies.
        if (currentPosition < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(currentPosition);
        } else {
            // Starts the user-info sync before the dialog closes, so values chosen on the pages
            // are sent once at the end.
            ServiceLauncher.startSyncUserInfo(0);
            dismiss();
            if (finishListener != null) {
                finishListener.onClick(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar and applies the StarsDialog theme; it must run in onCreate,
        // before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.StarsDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set in onResume instead.
        View view = inflater.inflate(R.layout.dg_improve_info, null);
        viewPager = view.findViewById(R.id.ospList);
        titleText = view.findViewById(R.id.tvTitle);
        titleIcon = view.findViewById(R.id.ivTitleIcon);
        titleDescriptionText = view.findViewById(R.id.tvTitleDe);
        saveButton = view.findViewById(R.id.tvSave);
        nextButton = view.findViewById(R.id.tvNext);
        skipButton = view.findViewById(R.id.tvSkip);
        closeButton = view.findViewById(R.id.ivClose);

        // With swiping off, pages change only through setCurrentItem in the handlers, which keeps
        // currentPosition matching the shown page.
        viewPager.setAllowedSwipeDirection(OneSidedViewPager.SwipeDirection.none);
        // Must follow the findViewById calls, because setupPages sets the adapter and listeners on
        // these views.
        setupPages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // First gives full width and content height, then the width is overridden to 80% of the
        // display. For example, 1080 pixels wide gives (int) 864.0 = 864.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        // Replaces the theme's window background with the bg_null drawable, so only the inflated
        // layout draws the dialog's look.
        window.setBackgroundDrawableResource(R.drawable.bg_null);
    }
}
