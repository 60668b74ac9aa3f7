/*
 * Hosts the main screen: a pager of fragments and a bottom tab bar that follow each other, plus
 * EventBus and network-change subscriptions added in onCreate and removed in onDestroy. Subscribed
 * events switch tabs, close the screen, show match, gift or avatar dialogs, and refresh badges.
 * onResume applies a pending tab from SendsView, updates the message badge, handles push extras
 * from the launching intent, and may prompt the user to complete the profile. Image results come
 * back through onActivityResult, and an upload ends with an UploadHeadImageEvent that closes the
 * avatar dialog.
 */
package android.datingcore.basiccore.ui.ac;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.datingcore.basiccore.ui.dg.ImproveInfoDialog;
import android.datingcore.basiccore.ui.dg.MatchDialog;
import android.datingcore.basiccore.ui.dg.UploadPhotoDialog;
import android.datingcore.basiccore.view.NoScrollViewPager;
import android.datingcore.basiccore.widget.tablayout.CommonTabLayout;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.moments.TabPagerAdapter;
import app.tab.TabSelectCallback;
import app.common.MiscUtils;
import app.common.UserPrefs;
import app.config.ConfigKeys;
import listeners.IndexCallback;
import popup.PostMomentPopup;
import app.storage.ChatDao;
import tabs.TabEntity;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import network.NetType;
import network.NetworkChanged;
import network.NetworkMonitor;

import event.LikeEvent;
import event.CloseActivityEvent;
import event.MainTabEvent;
import event.PushMessageEvent;
import event.RedPointEvent;
import event.UpdateVersionEvent;
import event.UploadHeadImageEvent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_main)
public class MainActivity extends BaseActivity {
    /*底部tab标识*/
    public int currentTabIndex = 0;
    @ViewInject(R.id.baseToolbar)
    private View include_banner;
    @ViewInject(R.id.ctlTabBottom)
    private CommonTabLayout ctlTabBottom;
    @ViewInject(R.id.vpContent)
    public NoScrollViewPager vpContent;
    /**
     * Pages in pager order. Its size sets the tab count, so it must not exceed the four icon pairs
     * below, and titles needs at least as many entries.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    @ViewInject(R.id.clBottom)
    public View clBottom;
    private View tabView;
    public String[] titles;

    public ViewPager HomePage;
    public String[] HomeTitles;

    public ViewPager MessagePage;
    public String[] MessageTitles;

    public ViewPager TopPage;
    public String[] TopTitles;

    public PostMomentPopup postMomentPopup;

    /*对话框*/
    public ImproveInfoDialog improveInfoDialog;      /*提示完善资料*/
    public UploadPhotoDialog uploadDialog;           /*提示上传头像*/


    public TabPagerAdapter mFragmentAdapter;
    private ArrayList<TabEntity> mTabEntities = new ArrayList<>();
    /*底部指示数据*/
    private int[] mIconUnselectIds = {
            R.drawable.tab_homepage_normal,
            R.drawable.tab_moments_normal,
            R.drawable.tab_message_normal,
            R.drawable.tab_myprofile_normal};
    /**
     * Matched by index with the unselected icons above. Index 2 holds the message icons, and
     * RefreshMessageRedPrint puts its badge on tab 2.
     */
    private int[] mIconSelectIds = {
            R.drawable.tab_homepage,
            R.drawable.tab_moments,
            R.drawable.tab_message,
            R.drawable.tab_myprofile};

    /*设置发送视图*/
    public int SendsView = -1;

    /**
     * Source of the unread chat count that RefreshMessageRedPrint adds into the message badge.
     */
    public ChatDao dbDao = new ChatDao();

    /**
     * Push extras waiting to be handled. pushStart fills it from an intent and sets it back to
     * null at the end of every call.
     */
    private Bundle bundle = null;
    /*主页面切换事件*/
    @Subscribe
    public void OnShowViewEvent(final MainTabEvent event) {
        // No thread mode is given, so this runs on the posting thread. SendsView holds the index
        // only during the switch and is reset to -1, so onResumeActivity does not switch again.
        int tag = event.getIndex();
        SendsView = tag;
        vpContent.setCurrentItem(SendsView);
        SendsView = -1;
    }

    /*刷新底部信息提示*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshRedPointEvent(final RedPointEvent event) {
        RefreshRedPoint();
    }

    /*刷新底部信息提示的实际内容*/
    public void RefreshRedPoint() {

    }

    /*关闭事件*/
    @Subscribe
    public void OnCloseEvent(final CloseActivityEvent event) {
        // Closes when the target is "all" or the full class name of MainActivity. Any other
        // target, such as "Login", is ignored.
        if (event != null) {
            if (event.getTarget().equals("all") || MainActivity.class.getName().equals(event.getTarget())) {
                finish();
            }
        }
    }

    /*订阅，配对成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowMatch(LikeEvent event) {
        if (isFinishing()) {
            return;
        }
        // The dialog sits in a one-element array so the anonymous dismiss listener can clear the
        // reference. The dialog is placed at the bottom with its own animation, and dismissing it
        // opens the rate-us dialog.
        final MatchDialog[] dialog = {new MatchDialog(mContext, event.getUserCode(), event.getUserName(), event.getUserIcon(), event.getMyIcon())};
        Window window = dialog[0].getWindow();
        window.setGravity(Gravity.BOTTOM); //设置位置
        window.setWindowAnimations(R.style.match_dialog_animation); //设置动画
        dialog[0].show();
        dialog[0].setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog[0] = null;
                MiscUtils.showRateUsDialog(mContext);
            }
        });
    }

    /*配对事件，刷新提示*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMatchShowDialogEvent(LikeEvent event) {
        // Every LikeEvent is delivered both here and to OnShowMatch. The null argument is harmless
        // because OnRefreshRedPointEvent ignores its event.
        OnRefreshRedPointEvent(null);
    }

    /*检查新版本*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowUpdateNewVersionEvent(UpdateVersionEvent event) {
        LoadUpdateVersion(Boolean.FALSE);
    }

    /*接收赠送礼物*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageEvent(PushMessageEvent event) {
        // The type and the gift id must both be non-empty before either branch runs, even for type
        // 12, which does not use the gift id. Both strings are parsed as integers. Type 7 shows a
        // gift dialog only for an event not yet handled. Type 12 re-shows the avatar dialog only
        // when it exists and is hidden.
        if (event != null && !TextUtils.isEmpty(event.getType()) && !TextUtils.isEmpty(event.getGiftId())) {
            if (Integer.parseInt(event.getType()) == 7 && !event.isHandled()) {
                GiftDialog giftDialog = new GiftDialog(mContext, Integer.parseInt(event.getGiftId()), event.getSenderCode(), event.getSenderName(), event.getSenderIcon());
                giftDialog.show();
            } else if (Integer.parseInt(event.getType()) == 12) {
                if (uploadDialog != null && !uploadDialog.isShowing()) {
                    uploadDialog.refreshAvatar();
                    uploadDialog.show();
                }
            }
        }
    }

    /*改变消息提示*/
    public void RefreshMessageRedPrint() {
        // The badge count adds the database's unread chats to App's unread like, view-me and
        // notice counters. For example, 3 chats, 1 like, 0 views and 2 notices show 6 on tab 2,
        // while a total of 0 hides the badge. The view update goes through runOnUiThread, so
        // callers on other threads can use this method.
        final int unreadCount = dbDao.getTotalUnReadNum() + (App.unreadLikeCount + App.viewMeRedNum + App.unreadNoticeCount);
        if (ctlTabBottom != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (unreadCount > 0) {
                        ctlTabBottom.showMsg(2, unreadCount);
                    } else {
                        ctlTabBottom.hideMsg(2);
                    }
                }

            });
        }
    }

    /*处理事件*/
    @Event(value = {R.id.rlLeftFilter, R.id.rlContact,
            R.id.rlSetting, R.id.rlFeedback,
            R.id.rlNotice})
    private void OnClick(View v) {
        // xUtils binds these toolbar ids. The filter button hands the current bottom tab to
        // EditFilter.
        switch (v.getId()) {
            case R.id.rlLeftFilter: /*点击筛选*/
                EditFilter();
                break;
            case R.id.rlContact:/*点击联系人*/
                openPage("Contact");
                break;
            case R.id.rlSetting: /*设置*/
                startActivity(new Intent(this, SettingActivity.class));
                break;

            case R.id.rlFeedback:/**问题反馈*/
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.rlNotice:/*我的朋友圈通知*/
                startActivity(new Intent(this, MyMomentNoticeActivity.class));
                break;

        }
    }

    /**
     * Only page 1 of the home pager shows the left filter button. The right button is set
     * INVISIBLE there so it still takes its space. Every other page hides both with GONE.
     */
    public void setHomeTitle() {
        setTabTitle(HomePage, HomeTitles, new IndexCallback() {
            @Override
            public void onPageSelected(int position) {
                toolbar_rl_left_filter.setVisibility(View.GONE);
                toolbar_rl_right_filter.setVisibility(View.GONE);
                if (position == 1) {
                    toolbar_rl_left_filter.setVisibility(View.VISIBLE);
                    toolbar_rl_right_filter.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Whatever page is selected, the back button is hidden and the contact button shown.
     */
    public void setMessageTitle() {
        setTabTitle(MessagePage, MessageTitles, new IndexCallback() {
            @Override
            public void onPageSelected(int position) {
                toolbar_rl_back.setVisibility(View.INVISIBLE);
                toolbar_rl_contact.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Takes a color resource id, not a color value, and does nothing while the tab bar is null.
     */
    public void setMainTabBottomColor(int color) {
        if (ctlTabBottom != null) {
            ctlTabBottom.setBackgroundColor(ContextCompat.getColor(mContext, color));
        }
    }

    /**
     * Same rule as above for the bottom container: a color resource id, ignored while the view is
     * null.
     */
    public void setMainBottomColor(int color) {
        if (clBottom != null) {
            clBottom.setBackgroundColor(ContextCompat.getColor(mContext, color));
        }
    }

    public void EditFilter() {
        Bundle bundle = new Bundle();
        // The Filter page receives the current bottom tab index under the ConfigKeys.inputType
        // key.
        bundle.putInt(ConfigKeys.inputType, currentTabIndex);
        openPage("Filter", bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, a picker result (IMAGE_STORE) sends the first picked item's local path to
        // cropping, or shows an error if nothing was picked. Request code 69 uploads the returned
        // data with type 4 and then posts UploadHeadImageEvent. Any result that is not OK,
        // whatever the request, goes to handleCropError.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_STORE) {
                List<MediaEntity> mediaEntityList = Phoenix.result(data);
                if (mediaEntityList != null && mediaEntityList.size() > 0) {
                    startCropActivity(Uri.parse(mediaEntityList.get(0).getLocalPath()));
                } else {
                    showErrorMsg(R.string.error);
                }
            } else if (requestCode == 69) {
                uploadFileToService(data, 4, new UploadCallback() {
                    @Override
                    public void onResult(String currentPhotoUrl) {
                        EventBus.getDefault().post(new UploadHeadImageEvent());
                    }
                });
            }
        } else {
            handleCropError(data);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy, before super.onDestroy.
        EventBus.getDefault().register(this);
        NetworkMonitor.getInstance().register(this);
        initView();
    }

    /**
     * Builds the pager and the bottom tabs from fragments and titles, which the page that extends
     * this one fills before calling it; tab i takes icon pair i.
     */
    protected void initView() {
        mFragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        vpContent.setAdapter(mFragmentAdapter);
        // The offscreen limit equals the page count, so every page stays alive and is not rebuilt
        // when tabs switch.
        vpContent.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < fragments.size(); i++) {
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        ctlTabBottom.setTabData(mTabEntities);
        // Tab taps move the pager, and the page listener below moves the tab back. That listener
        // also records currentTabIndex, which EditFilter reads.
        ctlTabBottom.setOnTabSelectListener(new TabSelectCallback() {
            @Override
            public void onTabSelect(View tab, int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(View tab, int position) {
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                ctlTabBottom.setCurrentTab(position);
            }
        });
        // The avatar dialog is created once here, so push type 12, onUploadHeadImageEvent and the
        // null checks can reuse it.
        uploadDialog = new UploadPhotoDialog(mContext);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NetworkMonitor.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The body is empty and super is not called, which is why the lint check is suppressed;
     * nothing is written to outState.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }


    /*双击退出*/
    public long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press, or any press more than 2000 ms after the last recorded one,
            // shows the exit toast and records the time; a press within 2000 ms finishes. For
            // example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the
            // toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mContext, R.string.exit_app, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @NetworkChanged
    public void onNetWorkStateChange(NetType netType) {
        LogUtil.i("onNetWorkStateChange >>> :" + netType.name());
        // Network types are compared by name, so any type other than NONE starts the IM login with
        // argument 1, and losing the connection does nothing.
        if (!NetType.NONE.name().equals(netType.name())) {
            ServiceLauncher.startImLogin(1);
        }
    }

    /**
     * 上传头像成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadHeadImageEvent(UploadHeadImageEvent event) {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /*重新开始*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are handled here at once. getIntent() still returns the earlier
        // intent, which is the one whose extras pushStart then empties.
        pushStart(intent);
    }

    private float oldMyproAlpha = 0;

    @Override
    protected void onPause() {
        super.onPause();
    }

    private float oldMomentAlpha = 0;

    @Override
    protected void onResume() {
        super.onResume();
        onResumeActivity();
    }

    public void onResumeActivity() {
        // A tab index left in SendsView is applied once and then cleared.
        if (SendsView != -1) {
            vpContent.setCurrentItem(SendsView);
            SendsView = -1;
        }

        RefreshMessageRedPrint();
        pushStart(getIntent());
        // Prefers the new about-me text and falls back to the current one when it is empty; it is
        // null when no user is logged in.
        String aboutMe = App.getCurrentUser() == null ? null : TextUtils.isEmpty(App.getCurrentUser().getNewaboutme()) ? App.getCurrentUser().getAboutme() : App.getCurrentUser().getNewaboutme();
        // Runs only while the sync flag is set and a user exists. If any listed profile field is 0
        // (safe sex and HIV test only when their feature flags are on), or about-me is empty, the
        // completion dialog opens. Resetting the flag keeps the dialog from coming back on the
        // next resume.
        if (UserPrefs.isSyncType() && App.getCurrentUser() != null) {
            if (App.getCurrentUser().getHeight() == 0
                    || (getResources().getBoolean(R.bool.feature_add_safe_sex) && App.getCurrentUser().getSafesex() == 0)
                    || (getResources().getBoolean(R.bool.feature_add_hiv_test) && App.getCurrentUser().getHivtest() == 0)
                    || App.getCurrentUser().getSmoker() == 0
                    || App.getCurrentUser().getEthnicity() == 0
                    || App.getCurrentUser().getDrinking() == 0
                    || App.getCurrentUser().getBodytype() == 0
                    || App.getCurrentUser().getMarital() == 0
                    || App.getCurrentUser().getEyecolor() == 0
                    || App.getCurrentUser().getHaircolor() == 0
                    || TextUtils.isEmpty(aboutMe)) {
                improveInfoDialog = new ImproveInfoDialog(-1);
                improveInfoDialog.show(getSupportFragmentManager(), "");
                UserPrefs.resetSyncType();
            }
        }
        OnRefreshRedPointEvent(null);
    }

    /*推送事件启动*/
    protected void pushStart(Intent intent) {
        // A given intent fills the bundle only if none is cached, and the bundle goes to pushWork.
        // The extras of getIntent() are then emptied so a later resume does not replay the same
        // push.
        if (intent != null && bundle == null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            pushWork(bundle);
        }
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().clear();
            getIntent().putExtras(new Bundle());
            getIntent().replaceExtras(new Bundle());
        }
        bundle = null;
    }

    public void pushWork(Bundle bundle) {
        // Only type "18" is handled: the caller's code, name, image, room id, app id and signature
        // are passed to OnlineChatActivity. A missing room id or app id key reads as 0.
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type) && type.equals("18")) {
            String userCode = bundle.getString("usercode");
            String username = bundle.getString("username");
            String headicon = bundle.getString("imageurl");
            int roomid = bundle.getInt("call_roomid");
            int appid = bundle.getInt("call_appid");
            String UserSign = bundle.getString("call_usernsign");
            OnlineChatActivity.openOnlineChatIn(this, userCode, username, headicon, roomid, appid, UserSign);
        }
    }
}
