/*
 * Lets the signed-in user edit their profile. initUI fills the text rows from
 * App.getCurrentUser(), turning stored codes into display text through OptionLoader, and fills two
 * three-column photo grids from ChatDao. Tapping a row opens a picker. Gender, city and birthday
 * are written back in their own callbacks, while each ImproveInfoDialog gets this activity as
 * finish listener so onClick can redraw the rows. Saved changes go through App.saveCurrentUser()
 * and ServiceLauncher.startSyncUserInfo(0), and photo taps set TYPE and isHeadImage so
 * onActivityResult knows whether to crop or upload and which grid to reload.
 */
package android.datingcore.basiccore.ui.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.ImproveInfoDialog;
import android.datingcore.basiccore.ui.dg.LocationChooseDataDialog;
import android.datingcore.basiccore.ui.dg.SelectItemDataDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.ScrollGridLayoutManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommaListUtils;
import app.common.DateUtils;
import app.common.ProfileFormatter;
import app.config.ConfigKeys;
import app.data.OptionItem;
import app.data.OptionLoader;
import app.moments.PhotoAdapter;
import app.storage.ChatDao;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import event.CloseActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.BundleCallback;
import listeners.ItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import picker.DatePickerBuilder;

import pickerlistener.OnDateSelectListener;

@ContentView(R.layout.ac_myprofile_edit)
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rvPublicPhotos)
    private RecyclerView rvPublicPhotos;

    /**
     * Created in initUI before the user null check; initData notifies it in both branches, so it
     * must exist before either album is loaded.
     */
    PhotoAdapter pubPhotoAdapter;

    @ViewInject(R.id.rvPrivatePhotos)
    private RecyclerView rvPrivatePhotos;
    /**
     * Only created by initUIPri, which builds it before its own initData(true) call because that
     * branch notifies it.
     */
    PhotoAdapter priPhotoAdapter;

    @ViewInject(R.id.tvAge)
    private TextView tvAge;

    @ViewInject(R.id.ivGenderArrow)
    private View ivGenderArrow;

    @ViewInject(R.id.tvNickname)
    private TextView tvNickname;

    @ViewInject(R.id.tvCity)
    private TextView tvCity;

    @ViewInject(R.id.tvGender)
    private TextView tvGender;

    @ViewInject(R.id.tvEyecolor)
    private TextView tvEyecolor;

    @ViewInject(R.id.tvHaircolor)
    private TextView tvHaircolor;

    @ViewInject(R.id.tvHeight)
    private TextView tvHeight;

    @ViewInject(R.id.tvBodytype)
    private TextView tvBodytype;

    @ViewInject(R.id.tvEthnicity)
    private TextView tvEthnicity;

    @ViewInject(R.id.tvSmoking)
    private TextView tvSmoking;

    @ViewInject(R.id.tvDrinking)
    private TextView tvDrinking;

    @ViewInject(R.id.tvMarital)
    private TextView tvMarital;

    @ViewInject(R.id.tvSexualorientation)
    private TextView tvSexualorientation;

    @ViewInject(R.id.tvIwant)
    private TextView tvIwant;

    /**
     * The HIV and safe sex rows are null-checked before use, so a layout without them still works;
     * their visibility follows feature flags in loadInfoData.
     */
    @ViewInject(R.id.llHivTest)
    private View llHivTest;

    @ViewInject(R.id.lineHivTest)
    private View lineHivTest;

    @ViewInject(R.id.tvHivTest)
    private TextView tvHivTest;

    @ViewInject(R.id.llSafeSex)
    private View llSafeSex;

    @ViewInject(R.id.lineSafeSex)
    private View lineSafeSex;

    @ViewInject(R.id.tvSafeSex)
    private TextView tvSafeSex;

    @ViewInject(R.id.tvAboutme)
    private TextView tvAboutme;

    //隐私相册标题
    @ViewInject(R.id.tvPriPhotoTitle)
    private TextView tvPriPhotoTitle;

    /**
     * Sends every listed row click to clickView; the gender row is ignored there when its feature
     * is off.
     */
    @Event({R.id.rlBack
            , R.id.llAge
            , R.id.llGender
            , R.id.llCity
            , R.id.llHeight
            , R.id.llEyecolor
            , R.id.llHaircolor
            , R.id.llBodytype
            , R.id.llEthnicity
            , R.id.llSmoking
            , R.id.llDrinking
            , R.id.llMarital
            , R.id.llSexualorientation
            , R.id.llIwant
            , R.id.llAboutme
            , R.id.llHivTest
            , R.id.llSafeSex})
    private void OnClick(View view) {
        clickView(view);
    }

    /**
     * Backing list of the public adapter; initData(false) rebuilds it with the avatar entry at
     * index 0 ahead of the stored type 1 photos.
     */
    List<PhotoEntity> mPubMediaBean = new ArrayList<>();

    /**
     * Backing list of the private adapter, rebuilt from stored type 6 photos by initData(true).
     */
    List<PhotoEntity> mPriMediaBean = new ArrayList<>();

    /**
     * Shared between the grid click handlers and onActivityResult: set just before the gallery
     * opens, it becomes the upload type for non-avatar photos and decides which grid initData
     * reloads afterwards.
     */
    public int TYPE = 1;//  1:公开相册，6:隐私相册
    /**
     * Local store used for the area path string and for the photo list of each album.
     */
    private ChatDao dbDao = new ChatDao();

    /**
     * Builds the screen in a fixed order: public grid, user null check, text rows, public photos,
     * then the private grid. The public adapter is assigned before the null check, and
     * initData(false) runs only once it exists.
     */
    private void initUI() {
        // With the gender feature off the arrow is hidden, and clickView also ignores taps on the
        // gender row.
        if (getResources().getBoolean(R.bool.feature_change_gender)) {
            ivGenderArrow.setVisibility(View.VISIBLE);
        } else {
            ivGenderArrow.setVisibility(View.GONE);
        }
        ScrollGridLayoutManager glm = new ScrollGridLayoutManager(3, OrientationHelper.VERTICAL);
        rvPublicPhotos.setLayoutManager(glm);
        // The 1 passed here is the same type used for public photos elsewhere (TYPE = 1,
        // getPhotosByType(1)).
        pubPhotoAdapter = new PhotoAdapter(mContext, mPubMediaBean, 1);

        pubPhotoAdapter.setAddListener(new PhotoAdapter.AddListener() {
            @Override
            public void onAdd() {
                // The add callback only reloads the public list from the store; it does not open
                // the gallery itself.
                initData(false);
            }
        });

        pubPhotoAdapter.setOnAvatarClickListener(new ItemClickListener() {
            @Override public void onItemClick(View v, Object model, final int position) {
                TYPE = 1; //公开相册

                // Marks the pick as the avatar so onActivityResult sends it to the crop screen
                // instead of uploading it directly.
                isHeadImage = true; //头像升级
                onClickPublicPhoto();
            }
        });

        pubPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override public void onItemClick(View v, Object model, final int position) {
                TYPE = 1; //公开相册
                // Index 0 is the avatar entry that initData(false) inserts, so only that cell
                // starts the avatar flow.
                if(position == 0) {
                    isHeadImage = true; //头像升级
                } else {
                    isHeadImage = false;
                }
                onClickPublicPhoto();
            }
        });
        rvPublicPhotos.setAdapter(pubPhotoAdapter);

        UserBasicEntity entity = App.getCurrentUser();
        // Without a signed-in user the screen closes at once, since everything below reads the
        // current user.
        if (entity == null) {
            finish();
            return;
        }
        tvNickname.setText(entity.getNickname());

        pathString = dbDao.formatAreaPath(App.getCurrentUser().getCodepath());
        // Literal "null" parts are removed before trailing commas are trimmed, e.g. "A,null,null"
        // becomes "A,," and is then passed to trimTrailingCommas.
        tvCity.setText(CommaListUtils.trimTrailingCommas(pathString.replaceAll("null", "")));

        // The stored gender number is turned into a string and resolved in option group 1001, the
        // same group the gender dialog in clickView opens with.
        tvGender.setText(OptionLoader.findValueByLabel(1001, App.getCurrentUser().getGender() + ""));

        //判断年龄
        String age;
        // Ages above 65 show as "65+", e.g. 70 displays "65+" while 65 displays "65"; the date
        // picker callback later writes the plain number without this cap.
        if (App.getCurrentUser().getAge() > 65) {
            age = "65+";
        } else {
            age = App.getCurrentUser().getAge() + "";
        }
        tvAge.setText(age);

        loadInfoData(entity);

        initData(false);
        // isLoadPri returns true, so initUIPri runs and the private album and its title are shown.
        if (isLoadPri()) {//是否显示隐私
            initUIPri();
            rvPrivatePhotos.setVisibility(View.VISIBLE);
            tvPriPhotoTitle.setVisibility(View.VISIBLE);
        } else {
            rvPrivatePhotos.setVisibility(View.GONE);
            tvPriPhotoTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 隐私
     */
    private void initUIPri() {
        // Mirrors the public grid setup with type 6, and ends with the first private load because
        // priPhotoAdapter must exist before initData(true) notifies it.
        ScrollGridLayoutManager glm = new ScrollGridLayoutManager(3, OrientationHelper.VERTICAL);
        rvPrivatePhotos.setLayoutManager(glm);
        priPhotoAdapter = new PhotoAdapter(mContext, mPriMediaBean, 6);

        priPhotoAdapter.setAddListener(new PhotoAdapter.AddListener() {
            @Override
            public void onAdd() {
                initData(true);
            }
        });

        // Every private cell click opens the gallery for one image; with isHeadImage false,
        // onActivityResult uploads the result directly as type 6 without cropping.
        priPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override public void onItemClick(View v, Object model, final int position) {
                isHeadImage = false;
                TYPE = 6;
                // A fresh list is handed to each pick so the previous pick's list is not reused.
                mMediaList = new ArrayList<>();
                pickFromGallery(1, mMediaList);
            }
        });
        rvPrivatePhotos.setAdapter(priPhotoAdapter);
        initData(true);
    }

    /**
     * Writes every option-backed field from the entity to its row. Each stored value is turned
     * into a string and looked up in its option group, and each group id matches the one the same
     * row's ImproveInfoDialog opens with in clickView, so a value picked there shows here. onClick
     * calls this again after a dialog finishes.
     */
    private void loadInfoData(UserBasicEntity basicEntity) {
        String heilth = OptionLoader.findValueByLabel(1026, basicEntity.getEyecolor() + "");
        tvEyecolor.setText(heilth);
        String hairColor = OptionLoader.findValueByLabel(1027, basicEntity.getHaircolor() + "");
        tvHaircolor.setText(hairColor);
        String height = OptionLoader.findValueByLabel(1002, basicEntity.getHeight() + "");
        tvHeight.setText(height);
        String bodyType = OptionLoader.findValueByLabel(1021, basicEntity.getBodytype() + "");
        tvBodytype.setText(bodyType);
        String ethnicity = OptionLoader.findValueByLabel(1017, basicEntity.getEthnicity() + "");
        tvEthnicity.setText(ethnicity);
        String want = OptionLoader.findValueByLabel(1019, basicEntity.getWant() + "");
        tvIwant.setText(want);

        //Hiv test
        if(getResources().getBoolean(R.bool.feature_add_hiv_test)) {
            String hivtest = OptionLoader.findValueByLabel(1030, basicEntity.getHivtest() +
                    "");
            // Text is set only when the HIV row exists, and setViewVisibility skips null views.
            if (llHivTest != null) {
                tvHivTest.setText(hivtest);
            }
            setViewVisibility(llHivTest, View.VISIBLE);
            setViewVisibility(lineHivTest, View.VISIBLE);
        } else {
            setViewVisibility(llHivTest, View.GONE);
            setViewVisibility(lineHivTest, View.GONE);
        }

        //Safe Sex
        if(getResources().getBoolean(R.bool.feature_add_safe_sex) && llSafeSex != null) {
            String safesex = OptionLoader.findValueByLabel(1029, basicEntity.getSafesex() + "");
            if (tvSafeSex != null) {
                tvSafeSex.setText(safesex);
            }
            setViewVisibility(llSafeSex, View.VISIBLE);
            setViewVisibility(lineSafeSex, View.VISIBLE);
        } else {
            setViewVisibility(llSafeSex, View.GONE);
            setViewVisibility(lineSafeSex, View.GONE);
        }

        String smoking = OptionLoader.findValueByLabel(1016, basicEntity.getSmoker() + "");
        tvSmoking.setText(smoking);
        String drinking = OptionLoader.findValueByLabel(1020, basicEntity.getDrinking() + "");
        tvDrinking.setText(drinking);
        String marital = OptionLoader.findValueByLabel(1022, basicEntity.getMarital() + "");
        tvMarital.setText(marital);
        String sexual = OptionLoader.findValueByLabel(1015, basicEntity.getSexual() + "");
        tvSexualorientation.setText(sexual);

        String newaboutme;
        // The newer about-me text wins unless it is empty or the literal string "null" in any
        // letter case; then the older about-me value is used.
        if (!TextUtils.isEmpty(App.getCurrentUser().getNewaboutme()) && !"null".equalsIgnoreCase(App.getCurrentUser().getNewaboutme())) {
            newaboutme = App.getCurrentUser().getNewaboutme();

        } else {
            newaboutme = App.getCurrentUser().getAboutme();
        }
        // An empty result shows the hint string in the hint color; otherwise the real text is
        // shown in the normal color.
        if (TextUtils.isEmpty(newaboutme)) {
            tvAboutme.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorhint));
        } else {
            tvAboutme.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }
        tvAboutme.setText(TextUtils.isEmpty(newaboutme)?getString(R.string.aboutme_hint):newaboutme);
    }


    /**
     * setVisibility that tolerates null, for views that some layouts omit.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Dispatches row taps. Gender, city and age write the chosen value into the current user, save
     * it and start a sync inside their own callbacks. The other rows open an ImproveInfoDialog
     * with this activity as finish listener, so onClick redraws the rows when that listener is
     * called.
     */
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llGender: {
                // Returning here makes the gender row inert when the feature is off, matching the
                // arrow hidden in initUI.
                if (!getResources().getBoolean(R.bool.feature_change_gender)) {
                    return;
                }
                SelectItemDataDialog dialog = new SelectItemDataDialog(mContext, 1001, App.getCurrentUser().getGender(), R.string.my_gender);
                dialog.setListener(new BundleCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(Bundle bundle) {
                        String label = bundle.getString(ConfigKeys.mapString);
                        String value = bundle.getString(ConfigKeys.mapValue);
                        int sumValue = bundle.getInt(ConfigKeys.mapSumValue);
                        // A result is applied only when a value came back and its sum value is
                        // non-zero; the numeric sum value, not the label, becomes the stored
                        // gender.
                        if (!TextUtils.isEmpty(value) && sumValue != 0) {
                            App.getCurrentUser().setGender(sumValue);
                            App.saveCurrentUser();
                            tvGender.setText(label);
                            ServiceLauncher.startSyncUserInfo(0);
                        }
                    }
                });
                dialog.show();
            }
            break;
            case R.id.llAge:
                showDatePickDlg();
                break;
            case R.id.llCity: {
                // The dialog starts from the stored code path and the current display path string.
                LocationChooseDataDialog dialog = new LocationChooseDataDialog(mContext, App.getCurrentUser().getCodepath(), pathString, false);
                dialog.setIncludeAll(false);
                dialog.setListener(new BundleCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(Bundle bundle) {

                        String country = bundle.getString(ConfigKeys.mapCountry);
                        String state = bundle.getString(ConfigKeys.mapState);
                        String city = bundle.getString(ConfigKeys.mapCity);

                        App.getCurrentUser().setCountry(country);
                        App.getCurrentUser().setState(state);
                        App.getCurrentUser().setCity(city);
                        // The code path from the dialog is stored alongside the three names, and
                        // pathString is rebuilt so the next dialog starts from this choice.
                        App.getCurrentUser().setCodepath(bundle.getString(ConfigKeys.mapPathCode));
                        App.saveCurrentUser();
                        pathString = country + "," + state + "," + city;
                        // The displayed text runs each part through ckeckIsNull and then
                        // stripSpacesAndComma, while pathString keeps the raw comma-joined names.
                        String area = ckeckIsNull(country) + ckeckIsNull(state) + ckeckIsNull(city);
                        area = CommaListUtils.stripSpacesAndComma(area);
                        tvCity.setText(area);
                        ServiceLauncher.startSyncUserInfo(0);
                    }
                });
                dialog.show();

            }
            break;
            case R.id.llHeight:
                // Each option row opens the same dialog class with its option group id, the same
                // id loadInfoData uses to display the stored value.
                ImproveInfoDialog dialogHeight = new ImproveInfoDialog(1002);
                dialogHeight.setFinishListener(this);
                dialogHeight.show(getSupportFragmentManager(), "");
                break;
            case R.id.llEyecolor:
                ImproveInfoDialog dialog_y = new ImproveInfoDialog(1026);
                dialog_y.setFinishListener(this);
                dialog_y.show(getSupportFragmentManager(), "");
                break;
            case R.id.llHaircolor:
                ImproveInfoDialog dialog_r = new ImproveInfoDialog(1027);
                dialog_r.setFinishListener(this);
                dialog_r.show(getSupportFragmentManager(), "");
                break;
            case R.id.llBodytype:
                ImproveInfoDialog dialog_a = new ImproveInfoDialog(1021);
                dialog_a.setFinishListener(this);
                dialog_a.show(getSupportFragmentManager(), "");
                break;
            case R.id.llEthnicity:
                ImproveInfoDialog dialog_e = new ImproveInfoDialog(1017);
                dialog_e.setFinishListener(this);
                dialog_e.show(getSupportFragmentManager(), "");
                break;
            case R.id.llSmoking:
                ImproveInfoDialog dialog_s = new ImproveInfoDialog(1016);
                dialog_s.setFinishListener(this);
                dialog_s.show(getSupportFragmentManager(), "");
                break;
            case R.id.llDrinking:
                ImproveInfoDialog dialog_j = new ImproveInfoDialog(1020);
                dialog_j.setFinishListener(this);
                dialog_j.show(getSupportFragmentManager(), "");
                break;
            case R.id.llMarital:
                ImproveInfoDialog dialog_l = new ImproveInfoDialog(1022);
                dialog_l.setFinishListener(this);
                dialog_l.show(getSupportFragmentManager(), "");
                break;
            case R.id.llSexualorientation:
                ImproveInfoDialog dialog_x = new ImproveInfoDialog(1015);
                dialog_x.setFinishListener(this);
                dialog_x.show(getSupportFragmentManager(), "");
                break;
            case R.id.llIwant:
                ImproveInfoDialog dialog_i = new ImproveInfoDialog(1019);
                dialog_i.setFinishListener(this);
                dialog_i.show(getSupportFragmentManager(), "");
                break;
            case R.id.llHivTest : {
                ImproveInfoDialog dialogHivTest = new ImproveInfoDialog(1030);
                dialogHivTest.setFinishListener(this);
                dialogHivTest.show(getSupportFragmentManager(), "");
            }
            break;
            case R.id.llSafeSex: {
                ImproveInfoDialog dialogSafeSex = new ImproveInfoDialog(1029);
                dialogSafeSex.setFinishListener(this);
                dialogSafeSex.show(getSupportFragmentManager(), "");
            }
            break;
            case R.id.llAboutme:
                // 7 is not one of the option group ids loadInfoData resolves; the about-me text is
                // read straight from the user there.
                ImproveInfoDialog dialog_about = new ImproveInfoDialog(7);
                dialog_about.setFinishListener(this);
                dialog_about.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker limited to birthdays from 100 to 18 years before today, both on today's
     * month and day, so selectable ages run from 18 to 100.
     */
    private void showDatePickDlg() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 100, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) - 18, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        // The wheels start at the stored birthday if it parses; otherwise, or with no user or an
        // empty birthday, they start at endDate, the youngest allowed age.
        Calendar selectedDateRecover = Calendar.getInstance();
        if (App.getCurrentUser() == null || TextUtils.isEmpty(App.getCurrentUser().getBirthday())) {
            selectedDateRecover.setTime(endDate.getTime());
        } else {
            Date date = DateUtils.parseDate(App.getCurrentUser().getBirthday());
            if (date != null) {
                selectedDateRecover.setTime(date);
            } else {
                selectedDateRecover.setTime(endDate.getTime());
            }
        }

        // Only the first three of the six column flags are on; setRangeDate bounds the wheels to
        // startDate..endDate, and setDate places them at selectedDateRecover.
        new DatePickerBuilder(this, new OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date, View v) {//选中某一数据时的事件监听
                // Age is recomputed from the chosen date and stored with the formatted birthday
                // before saving and syncing; tvAge then shows the raw number, without the "65+"
                // cap applied in initUI.
                App.getCurrentUser().setAge(DateUtils.calculateAge(date));
                App.getCurrentUser().setBirthday(DateUtils.formatDate(date));

                App.saveCurrentUser();
                ServiceLauncher.startSyncUserInfo(0);
                tvAge.setText(App.getCurrentUser().getAge() + "");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}).setCancelText(getString(R.string.cancel)).setSubmitText(getString(R.string.confirm)).setContentTextSize(20).setTitleSize(20)
                .setOutSideCancelable(true).setCyclic(false).setTitleColor(ContextCompat.getColor(mContext, R.color.text_color))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.theme_color)).setCancelColor(ContextCompat.getColor(mContext, R.color.text_color)).setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))
                .setBgColor(ContextCompat.getColor(mContext, R.color.white)).setCenterLabel(false).setDate(selectedDateRecover).setRangeDate(startDate, endDate)
                .build().show();
    }

    /**
     * Holds the current gallery pick. It is replaced with an empty list before each pick and
     * overwritten by Phoenix.result in onActivityResult, which reads only its first entry.
     */
    private List<MediaEntity> mMediaList = new ArrayList<>();

    /**
     * Reloads one album from the local store into its backing list and refreshes the grid. The
     * public branch re-inserts an avatar entry built from ProfileFormatter.getAvatarUrl() at index
     * 0, so the public grid has at least one cell even with no stored photos, and position 0 in
     * its click handler means the avatar.
     */
    public void initData(boolean isPrivate) {//true 查询隐私相册，false查询公开相册

        if (isPrivate) {//查询隐私
            // This branch also notifies the public adapter, so pubPhotoAdapter must already exist
            // when it runs.
            mPriMediaBean.clear();
            pubPhotoAdapter.notifyDataSetChanged();
            List<PhotoEntity> pubPhoto= dbDao.getPhotosByType(6);
            // A null result from the store leaves the list empty.
            if (pubPhoto != null) {
                mPriMediaBean.addAll(pubPhoto);
            }
            priPhotoAdapter.notifyDataSetChanged();
        } else {
            mPubMediaBean.clear();
            pubPhotoAdapter.notifyDataSetChanged();
            List<PhotoEntity> pubPhoto= dbDao.getPhotosByType(1);
            if (pubPhoto != null) {
                mPubMediaBean.addAll(pubPhoto);
            }
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setIconurl(ProfileFormatter.getAvatarUrl());
            photoEntity.setUrl(ProfileFormatter.getAvatarUrl());
            mPubMediaBean.add(0, photoEntity);
            pubPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by the grid click handlers before the gallery opens; onActivityResult reads it to choose
     * between cropping and direct upload, and to send type 4 instead of TYPE for the cropped
     * avatar.
     */
    private boolean isHeadImage = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, from the gallery or the crop screen, goes to
        // handleCropError.
        if (resultCode == RESULT_OK) {
            // For a gallery pick, the avatar goes to startCropActivity with the first item's local
            // path and any other photo is uploaded at once; in that upload branch isHeadImage is
            // false, so the type sent is TYPE.
            if (requestCode == IMAGE_STORE) {//选择图片
                mMediaList = Phoenix.result(data);
                if (mMediaList != null && mMediaList.size() > 0) {
                    if (isHeadImage) {
                        startCropActivity(Uri.parse(mMediaList.get(0).getLocalPath()));
                    } else {
                        uploadFileToService(mMediaList.get(0).getLocalPath(), isHeadImage?4:TYPE, new UploadCallback() {
                            @Override public void onResult(String url) {//查询
                                // TYPE == 6 reloads the private album; TYPE 1 reloads the public
                                // one.
                                initData(TYPE == 6);
                            }
                        });
                    }
                } else {
                    showErrorMsg(R.string.error);
                }
            } else if (requestCode == 69) {
                uploadFileToService(data, isHeadImage?4:TYPE, new UploadCallback() {
                    @Override public void onResult(String url) {
                        initData(TYPE == 6);
                    }
                });
            }
        } else {
            handleCropError(data);
        }
    }

    /**
     * Comma-joined area names for the city row; set from the local store in initUI, rebuilt in the
     * city callback, and handed to the next location dialog.
     */
    private String pathString;

    // 不保存界面状态
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * For the avatar, when the user's verify state is 2, a confirmation appears first; otherwise
     * the gallery opens directly for one image. In that dialog the cancel button carries the
     * change text and is the one wired to open the gallery, while the confirm button shows the
     * cancel text and gets no listener here.
     */
    private void onClickPublicPhoto() {
        //重新申请头像
        if (isHeadImage && App.getCurrentUser() != null && App.getCurrentUser().getVerifystate() == 2) {
            SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3);
            dialog.setMessageTextRes(R.string.re_upload_headimage_de);
            dialog.setConfirmTextRes(R.string.cancel);
            dialog.setCancelTextRes(R.string.change);
            dialog.setCancelListener(new SweetAlertDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                    mMediaList = new ArrayList<>();
                    pickFromGallery(1, mMediaList);
                }
            });
            dialog.setTitleTextRes(R.string.re_upload_headimage).show();
        } else {
            mMediaList = new ArrayList<>();
            pickFromGallery(1, mMediaList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.edit_profile));//编辑资料

        // Registration happens before initUI so close events are received, and it is undone in
        // onDestroy; initUI may still finish the activity at once if no user is signed in.
        EventBus.getDefault().register(this);
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back control is shown, and the other toolbar slot is made INVISIBLE so it keeps its
        // space in the layout.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handed as finish listener to each ImproveInfoDialog in clickView: it rereads the current
     * user and redraws the option rows, closing the screen if the user is gone.
     */
    @Override
    public void onClick(View v) {
        //更新UI
        UserBasicEntity entity = App.getCurrentUser();
        if (entity == null) {
            finish();
            return;
        }
        loadInfoData(entity);
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        //关闭本界面
        if (ProfileEditActivity.class.getName().equals(event.getActivityName())) {
            finish();
        }
    }

    /**
     * Reused buffer filled by loadS; it is cleared on every call, so only the last group's items
     * remain.
     */
    List<ListItem> dataList = new ArrayList<>();
    /**
     * Pairs a numeric code with its display name for serialization in loadS.
     */
    private class ListItem {
        private int code;
        private String name;


        public void setCode(int code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Turns one option group into a JSON array of code/name pairs. Each label is parsed as an int
     * and an empty label gives code 0, e.g. label "3" with value "X" becomes code 3, name "X"; a
     * label that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    private String loadS(int type) {
        dataList.clear();
        List<OptionItem> list1 = OptionLoader.loadOptions(type, false);
        if(!list1.isEmpty()) {
            for(OptionItem optionItem : list1) {
                ListItem listItem = new ListItem();
                if (optionItem.getLabel().isEmpty()) {
                    listItem.setCode(0);
                } else {
                    listItem.setCode(Integer.parseInt(optionItem.getLabel()));
                }
                listItem.setName(optionItem.getValue());
                dataList.add(listItem);
            }
        }
        return JSON.toJSONString(dataList);
    }

    /**
     * Fixed to true, so initUI always builds and shows the private album.
     */
    public boolean isLoadPri() {
        return true;
    }
}
