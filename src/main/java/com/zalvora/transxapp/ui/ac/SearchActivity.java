/*
 * Lets the user edit search filters in a left menu beside a BrowseFragment: age range, location,
 * sort order, a verified-only switch and five looking-for options. initFilter copies the current
 * user's stored values and UserPrefs into the widgets and attaches the listeners. Each edit writes
 * at once to the user object or UserPrefs and sets mNeedSaveFilter. When the menu's closer is
 * clicked with that flag set, the looking-for flags are folded into a bit mask, the user is saved
 * and synced, and a LoadDataEvent is posted. Distance sorting and the verified switch need a gold
 * user; other users get the VIP dialog instead.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.LocationChooseDataDialog;
import android.datingcore.basiccore.ui.fr.BrowseFragment;
import android.datingcore.basiccore.widget.RangeSeekBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import app.common.CommaListUtils;
import app.common.UserPrefs;
import app.config.ConfigKeys;
import app.storage.ChatDao;

import sort.SortOrder;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvora.transxapp.R;
import com.zalvora.transxapp.app.LeftMenu;

import androidx.core.content.ContextCompat;

import event.LoadDataEvent;

import listeners.BundleCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import vip.VipManager;

@ContentView(R.layout.ac_search)
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.rsbAgeRange)
    private RangeSeekBar rsbAgeRange;
    @ViewInject(R.id.tvAgeRange)
    private TextView tvAgeRange;

    @ViewInject(R.id.tvLocation)
    private TextView tvLocation;

    @ViewInject(R.id.tvDistance)
    private TextView tvDistance;
    @ViewInject(R.id.ivDistance)
    private ImageView ivDistance;

    @ViewInject(R.id.tvNewest)
    private TextView tvNewest;
    @ViewInject(R.id.ivNewest)
    private ImageView ivNewest;

    @ViewInject(R.id.ivLastOnline)
    private ImageView ivLastOnline;
    @ViewInject(R.id.tvLastOnline)
    private TextView tvLastOnline;

    @ViewInject(R.id.sbVerifiedOnly)
    private SwitchButton sbVerifiedOnly;

    @ViewInject(R.id.lmMain)
    private LeftMenu lmMain;

    /**
     * One flag per looking-for option, with bits 1, 2, 4, 8 and 16 in this order;
     * getSelectLookingFor reads only these flags, so the select and unselect helpers change each
     * flag together with its icon and label.
     */
    private boolean mSelectGenderMan = false;
    private boolean mSelectGenderFemale = false;
    private boolean mSelectGenderPreOP = false;
    private boolean mSelectGenderPostOp = false;
    private boolean mSelectGenderTV = false;
    // Bit mask of all looking-for options (1 | 2 | 4 | 8 | 16)
    private int sumGender = 31;

    @ViewInject(R.id.ivGenderMan)
    private ImageView ivGenderMale;
    @ViewInject(R.id.tvGenderMan)
    private TextView tvGenderMale;

    @ViewInject(R.id.ivGenderWoman)
    private ImageView ivGenderFemale;
    @ViewInject(R.id.tvGenderWoman)
    private TextView tvGenderFemale;

    @ViewInject(R.id.ivGenderCouple)
    private ImageView ivGenderPreOP;
    @ViewInject(R.id.tvGenderCouple)
    private TextView tvGenderPreOP;

    @ViewInject(R.id.ivGenderSingleMan)
    private ImageView ivGenderPostOp;
    @ViewInject(R.id.tvGenderSingleMan)
    private TextView tvGenderPostOp;

    @ViewInject(R.id.ivGenderSingleWoman)
    private ImageView ivGenderTV;
    @ViewInject(R.id.tvGenderSingleWoman)
    private TextView tvGenderTV;

    @ViewInject(R.id.llAgeRange)
    private View llAgeRange;
    @ViewInject(R.id.llLocation)
    private View llLocation;
    @ViewInject(R.id.llTime)
    private View llTime;
    @ViewInject(R.id.llSortByContent)
    private View llSortByContent;
    @ViewInject(R.id.llVerified)
    private View llVerified;
    @ViewInject(R.id.llGender)
    private View llGender;

    @ViewInject(R.id.fragmentSearch)
    private FrameLayout fragmentSearch;

    /**
     * Comma-joined area names of the current look location, set from formatAreaPath in initFilter
     * and rebuilt from each dialog result; it is passed to LocationChooseDataDialog when the
     * dialog opens.
     */
    private String pathString;

    // Set when a filter changed; the filter is saved when the left menu closes
    private boolean mNeedSaveFilter = false;

    /**
     * Used here only to turn the user's stored location code path into area names.
     */
    private ChatDao dbDao = new ChatDao();

    /**
     * One handler for every filter row and toolbar button; rows that change a filter set
     * mNeedSaveFilter, but nothing is sent to the server here, because the save waits for the left
     * menu's closer.
     */
    @Event(value = {R.id.llDistance, R.id.llNewest, R.id.llLocation, R.id.llGenderBiMan, R.id.llGenderBiWoman, R.id.llGenderCouple, R.id.llGenderSingleMan, R.id.llGenderSingleWoman,
            R.id.llLastOnline, R.id.rlLeftFilter, R.id.rlLeftFilter2, R.id.rlClose})
    private void OnClick(final View v) {
        switch (v.getId()) {
            // Both filter buttons toggle the same left menu.
            case R.id.rlLeftFilter2: {
                lmMain.toggleMenu();
            }
            break;
            case R.id.rlLeftFilter: {
                lmMain.toggleMenu();
            }
            break;
            case R.id.rlClose: {
                finish();
            }
            break;

            // The three sort rows work as a radio group: each case repaints all three indicators
            // and writes the new SortOrder to UserPrefs at once.
            case R.id.llLastOnline: {
                ivDistance.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
                ivNewest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
                ivLastOnline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));

                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvNewest.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvLastOnline.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));

                UserPrefs.setSortOrder(SortOrder.LAST_ONLINE);

                mNeedSaveFilter = true;
            }
            break;

            // Each looking-for row flips its flag and repaints through select or
            // unselectFilterLookingFor with its bit as a string: llGenderBiMan 1, llGenderBiWoman
            // 2, llGenderCouple 4, llGenderSingleMan 8, llGenderSingleWoman 16.
            case R.id.llGenderCouple: {
                if (!mSelectGenderPreOP) {
                    mSelectGenderPreOP = true;
                    selectFilterLookingFor("4");
                } else {
                    mSelectGenderPreOP = false;
                    unselectFilterLookingFor("4");
                }
                mNeedSaveFilter = true;
            }
            break;
            case R.id.llGenderBiMan: {
                if (!mSelectGenderMan) {
                    mSelectGenderMan = true;
                    selectFilterLookingFor("1");
                } else {
                    mSelectGenderMan = false;
                    unselectFilterLookingFor("1");
                }
                mNeedSaveFilter = true;
            }
            break;
            case R.id.llGenderBiWoman: {
                if (!mSelectGenderFemale) {
                    mSelectGenderFemale = true;
                    selectFilterLookingFor("2");
                } else {
                    mSelectGenderFemale = false;
                    unselectFilterLookingFor("2");
                }
                mNeedSaveFilter = true;

            }
            break;
            case R.id.llGenderSingleMan: {
                if (!mSelectGenderPostOp) {
                    mSelectGenderPostOp = true;
                    selectFilterLookingFor("8");
                } else {
                    mSelectGenderPostOp = false;
                    unselectFilterLookingFor("8");
                }

                mNeedSaveFilter = true;
            }
            break;
            case R.id.llGenderSingleWoman: {
                if (!mSelectGenderTV) {
                    mSelectGenderTV = true;
                    selectFilterLookingFor("16");
                } else {
                    mSelectGenderTV = false;
                    unselectFilterLookingFor("16");
                }
                mNeedSaveFilter = true;
            }
            break;

            case R.id.llDistance: {
                // Distance sorting only for users whose getIsgold() is 1; for anyone else the VIP
                // dialog opens, and the sort order, indicators and dirty flag stay as they were.
                if (App.getCurrentUser().getIsgold() == 1) {
                    ivDistance.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
                    ivNewest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
                    ivLastOnline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));

                    tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
                    tvNewest.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvLastOnline.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                    UserPrefs.setSortOrder(SortOrder.DISTANCE);
                    mNeedSaveFilter = true;
                } else {
                    VipManager.getInstance().showVipDialog(mContext);
                }
            }
            break;
            case R.id.llNewest: {
                ivDistance.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
                ivNewest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
                ivLastOnline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));

                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvNewest.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
                tvLastOnline.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                UserPrefs.setSortOrder(SortOrder.NEWEST);
                mNeedSaveFilter = true;
            }
            break;
            case R.id.llLocation: {
                // The dialog is seeded with the user's current look code path and pathString;
                // setIncludeAll(true) is passed on to it.
                LocationChooseDataDialog chooseDataDialog = new LocationChooseDataDialog(mContext, App.getCurrentUser().getLookcodepath(), pathString, true);
                chooseDataDialog.setIncludeAll(true);
                chooseDataDialog.setListener(new BundleCallback() {
                    @Override
                    public void onResult(Bundle pResultData) {
                        // The chosen code path goes onto the user object straight away; the
                        // country, state and city names only feed pathString and the label.
                        App.getCurrentUser().setLookcodepath(pResultData.getString(ConfigKeys.mapPathCode));

                        String tCountry = pResultData.getString(ConfigKeys.mapCountry);
                        String tState = pResultData.getString(ConfigKeys.mapState);
                        String tCity = pResultData.getString(ConfigKeys.mapCity);

                        // Plain string concatenation, so a null part becomes the text "null": a
                        // country with no state or city gives "<country>,null,null".
                        pathString = tCountry + "," + tState + "," + tCity;

                        String areaString = ckeckIsNull(tCountry) + ckeckIsNull(tState) + ckeckIsNull(tCity);
                        // The label is built apart from pathString and run through
                        // stripSpacesAndComma before it is shown.
                        areaString = CommaListUtils.stripSpacesAndComma(areaString);

                        tvLocation.setText(areaString);
                        mNeedSaveFilter = true;
                    }

                    @Override
                    public void onStart() {
                    }
                });
                chooseDataDialog.show();
            }
            break;
        }
    }

    /**
     * Resets all five options to unselected, both visuals and flags; initFilter calls it before
     * applying the stored mask so that only the stored options end up selected.
     */
    private void clearFilterLookingForAll() {
        ivGenderMale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
        tvGenderMale.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        ivGenderFemale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
        tvGenderFemale.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        ivGenderPreOP.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
        tvGenderPreOP.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        ivGenderPostOp.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
        tvGenderPostOp.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        ivGenderTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
        tvGenderTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        mSelectGenderMan = false;
        mSelectGenderFemale = false;
        mSelectGenderPreOP = false;
        mSelectGenderPostOp = false;
        mSelectGenderTV = false;
    }

    /**
     * Rebuilds the looking-for bit mask by adding the bit of each selected option: man and TV give
     * 1 + 16 = 17, all five give 31, none gives 0. It is read only when the menu closer saves.
     */
    private int getSelectLookingFor() {
        int gender = 0;
        if (mSelectGenderMan) {
            gender += 1;
        }
        if (mSelectGenderFemale) {
            gender += 2;
        }

        if (mSelectGenderPreOP) {
            gender += 4;
        }

        if (mSelectGenderPostOp) {
            gender += 8;
        }

        if (mSelectGenderTV) {
            gender += 16;
        }
        return gender;
    }

    /**
     * Fills the filter widgets from the current user and UserPrefs and attaches their listeners;
     * with no current user it returns before touching any view, because every later step
     * dereferences that user. onCreate calls it before the fragment is attached.
     */
    private void initFilter() {
        if (App.getCurrentUser() == null) {
            return;
        }
        llAgeRange.setVisibility(View.VISIBLE);
        llLocation.setVisibility(View.VISIBLE);
        llSortByContent.setVisibility(View.VISIBLE);
        llVerified.setVisibility(View.VISIBLE);
        // The time row is always hidden; the other five rows are shown.
        llTime.setVisibility(View.GONE);
        llGender.setVisibility(View.VISIBLE);

        // Set before the switch listener is attached further down, so restoring the saved value
        // neither runs the gold check nor marks the filter dirty.
        sbVerifiedOnly.setChecked(UserPrefs.isShowBtn());

        // The label caps the upper age at 65 and adds "+" above it: stored 25 and 66 show "25 -
        // 65+", stored 25 and 40 show "25 - 40". The bar itself gets the raw stored values.
        int maxage = App.getCurrentUser().getMaxage() > 65 ? 65 : App.getCurrentUser().getMaxage();
        if (tvAgeRange != null) {
            String end = App.getCurrentUser().getMaxage() > 65 ? "+" : "";
            tvAgeRange.setText(App.getCurrentUser().getMinage() + " - " + maxage + end);
        }
        rsbAgeRange.setValue(App.getCurrentUser().getMinage(), App.getCurrentUser().getMaxage());
        rsbAgeRange.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The lower bound is raised to 18 before it reaches the label or the stored
                // minimum.
                if (leftValue < 18.0F) {
                    leftValue = 18.0F;
                }
                // Only changes made by the user update the label and the user object. Dragging to
                // 17.4 and 70.8 shows "18 - 65+" and stores minage 18 and maxage 66; 22.9 and 40.6
                // store 22 and 40, because the int casts truncate.
                if (isFromUser) {
                    if (tvAgeRange != null) {
                        String end = rightValue > 65.0F ? "65+" : (int) rightValue + "";
                        String ageText = (int) leftValue + " - " + end;
                        tvAgeRange.setText(ageText);
                    }
                    App.getCurrentUser().setMinage((int) leftValue);
                    // Values above 65 are stored as 66, meaning "65+"
                    App.getCurrentUser().setMaxage((int) (rightValue > 65.0F ? 66.0F : rightValue));
                    mNeedSaveFilter = true;
                }

            }

            @Override
            public boolean onStopTouch(RangeSeekBar view, boolean isLeft) {
                return true;
            }
        });

        // pathString keeps the formatted path as returned; for the label, literal "null" text is
        // removed and trailing commas trimmed, so "<country>,null,null" first becomes
        // "<country>,,". An empty result shows the all_country string.
        String areaString = dbDao.formatAreaPath(App.getCurrentUser().getLookcodepath());
        pathString = areaString;
        areaString = CommaListUtils.trimTrailingCommas(areaString.replaceAll("null", ""));
        tvLocation.setText(TextUtils.isEmpty(areaString) ? getText(R.string.all_country) : areaString);

        // The indicator follows the stored sort value; if it matches none of the three orders, no
        // branch runs and the indicators keep their layout look.
        if (UserPrefs.getSortOrder() == SortOrder.DISTANCE.getValue()) {
            ivDistance.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            ivNewest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            ivLastOnline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));

            tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            tvNewest.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvLastOnline.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (UserPrefs.getSortOrder() == SortOrder.NEWEST.getValue()) {
            ivDistance.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            ivNewest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            ivLastOnline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));

            tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvNewest.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            tvLastOnline.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (UserPrefs.getSortOrder() == SortOrder.LAST_ONLINE.getValue()) {
            ivDistance.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            ivNewest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            ivLastOnline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));

            tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvNewest.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvLastOnline.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
        }

        // The save happens when the left menu's closer is clicked, not as each filter is edited.
        lmMain.setOnClickCloserListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the looking-for mask is written here, since age, location, sort and
                // verified were applied as they changed; the user is then saved, a sync is started
                // with 0 and LoadDataEvent(-1) is posted. Clearing the flag makes a later close
                // with no edits do nothing.
                if (mNeedSaveFilter) {
                    App.getCurrentUser().setLookfor(getSelectLookingFor());
                    App.saveCurrentUser();
                    App.saveCurrentUser();
                    ServiceLauncher.startSyncUserInfo(0);
                    EventBus.getDefault().post(new LoadDataEvent(-1));
                    mNeedSaveFilter = false;
                }
            }
        });

        sbVerifiedOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // UserPrefs.setShowBtn is written only for gold users; anyone else gets the VIP
                // dialog and the switch is forced back off.
                if (App.getCurrentUser().getIsgold() == 1) {
                    UserPrefs.setShowBtn(isChecked);
                    mNeedSaveFilter = true;
                } else {
                    VipManager.getInstance().showVipDialog(mContext);
                    sbVerifiedOnly.setChecked(false);
                }
            }
        });

        clearFilterLookingForAll();
        // The stored lookfor value is turned into a comma string by maskToList and
        // removeTrailingComma, and each token is selected in turn; tokens other than the five bit
        // strings select nothing.
        String sex = CommaListUtils.removeTrailingComma(CommaListUtils.maskToList(App.getCurrentUser().getLookfor()));
        if (!TextUtils.isEmpty(sex)) {
            if (sex.contains(",")) {
                for (String itemSex : sex.split(",")) {
                    selectFilterLookingFor(itemSex);
                }
            } else {
                selectFilterLookingFor(sex);
            }
        } else {
            // Nothing chosen yet: select every option except the user's own gender
            selectFilterLookingForAll();
            // For a user whose gender is 2, the female option is left off, giving a mask of 29
            // when saved; a gender outside the five codes leaves all selected. This default does
            // not set mNeedSaveFilter, so it is saved only together with another edit.
            unselectFilterLookingFor(App.getCurrentUser().getGender() + "");
        }
    }

    /**
     * Marks one option selected by its bit string, painting icon and label and setting the
     * matching flag; any other string, null included, does nothing, since the literal is the
     * receiver of equals.
     */
    private void selectFilterLookingFor(String type) {
        if ("1".equals(type)) {
            ivGenderMale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            tvGenderMale.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            mSelectGenderMan = true;
        } else if ("2".equals(type)) {
            ivGenderFemale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            tvGenderFemale.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            mSelectGenderFemale = true;
        } else if ("4".equals(type)) {
            ivGenderPreOP.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            tvGenderPreOP.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            mSelectGenderPreOP = true;
        } else if ("8".equals(type)) {
            ivGenderPostOp.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            tvGenderPostOp.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            mSelectGenderPostOp = true;
        } else if ("16".equals(type)) {
            ivGenderTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
            tvGenderTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
            mSelectGenderTV = true;
        }
    }

    /**
     * Selects all five options, so getSelectLookingFor then returns 31.
     */
    private void selectFilterLookingForAll() {
        ivGenderMale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
        tvGenderMale.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
        ivGenderFemale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
        tvGenderFemale.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
        ivGenderPreOP.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
        tvGenderPreOP.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
        ivGenderPostOp.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
        tvGenderPostOp.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));
        ivGenderTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select));
        tvGenderTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_vice));

        mSelectGenderMan = true;
        mSelectGenderFemale = true;
        mSelectGenderPreOP = true;
        mSelectGenderPostOp = true;
        mSelectGenderTV = true;
    }

    /**
     * Mirror of selectFilterLookingFor: clears the one matching option, and an unknown string
     * changes nothing.
     */
    private void unselectFilterLookingFor(String type) {
        if ("1".equals(type)) {
            ivGenderMale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            tvGenderMale.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mSelectGenderMan = false;
        } else if ("2".equals(type)) {
            ivGenderFemale.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            tvGenderFemale.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mSelectGenderFemale = false;
        } else if ("4".equals(type)) {
            ivGenderPreOP.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            tvGenderPreOP.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mSelectGenderPreOP = false;
        } else if ("8".equals(type)) {
            ivGenderPostOp.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            tvGenderPostOp.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mSelectGenderPostOp = false;
        } else if ("16".equals(type)) {
            ivGenderTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_radion_select_n));
            tvGenderTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mSelectGenderTV = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.label_search));
        toolbar_rl_left_filter.setVisibility(View.VISIBLE);
        toolbar_rl_close.setVisibility(View.VISIBLE);

        // The filter widgets are filled before the browse fragment is attached.
        initFilter();

        // After the activity is recreated the fragment manager may already hold a BrowseFragment
        // in the container; it is reused, and a new instance is created only when none is found.
        androidx.fragment.app.Fragment restoredFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentSearch);
        BrowseFragment browseFragment = restoredFragment instanceof BrowseFragment ? (BrowseFragment) restoredFragment : BrowseFragment.getInstance();
        // The fragment's filter action toggles the same left menu, and the listener is set on
        // whichever instance is used.
        browseFragment.setOnFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lmMain != null) {
                    lmMain.toggleMenu();
                }
            }
        });

        // The fragment is added only when it is new, so a restored fragment does not get a second
        // copy in the container.
        if (browseFragment != restoredFragment) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentSearch, browseFragment).show(browseFragment).commit();
        }
    }


}
