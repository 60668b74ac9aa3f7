/*
 * Lets the signed-in user either delete or disable their account after confirming in a
 * PasswordDialog, then clears the local session. Each button builds its own dialog, and the
 * dialog's onError callback does the work. With a session id and a stored password, it calls the
 * matching UserApi endpoint and clears the session only on a success status. Without them, it
 * skips the server and clears the session at once. Clearing stops background sync, wipes
 * preferences and chat storage, logs out, opens the Splash page, finishes this screen and posts a
 * CloseActivityEvent naming MainActivity.
 */
package android.datingcore.basiccore.ui.ac;

import org.greenrobot.eventbus.EventBus;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.PasswordDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.UserPrefs;
import app.config.ResultMessages;
import event.CloseActivityEvent;
import app.storage.ChatDao;
import listeners.ActionCallback;

import com.zalvora.transxapp.R;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 注销账号
 */
@ContentView(R.layout.ac_disable)
public class DisableAccountActivity extends BaseActivity {
    /**
     * actionCancelable holds whichever delete or disable request was started last; both flows
     * write to it and onDestroy cancels it.
     */
    Callback.Cancelable cancelable, actionCancelable;

    @Event(value = {R.id.rlBack, R.id.btnCancel, R.id.btnDisable, R.id.btnDelete})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btnCancel:
                finish();
                break;
            // Opens the confirmation dialog for deletion; the account work runs only when the
            // dialog fires onError on this callback.
            case R.id.btnDelete:
                //删除账号
                new PasswordDialog(mContext, R.string.delete_account, R.string.delete_account_context,
                        new ActionCallback() {
                            @Override
                            public void onError() {
                                // Server deletion needs a current user with both a non-empty
                                // session id and a non-empty stored password; if any of these is
                                // missing, the flow falls through to the local-only clearing in
                                // the else branch.
                                if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid())
                                        && !TextUtils.isEmpty(App.getCurrentUser().getPassword())) {
                                    ShowLoading();
                                    // Deleting calls deleteAccount and sends only the
                                    // session id. On success it runs the same teardown as the
                                    // local branch below, so keep the two in step when either
                                    // changes.
                                    actionCancelable = UserApi.deleteAccount(App.getCurrentUser().getSessionid(), new ResponseCallback<ResponseEntity>() {
                                        @Override
                                        public void onSuccess(ResponseEntity responseEntity) {
                                            // codeSucceed triggers the full clearing;
                                            // codeWrongCredentials maps to the password_wrong
                                            // message, and every other status maps to
                                            // delete_error, leaving the session in place.
                                            if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                                                DismissLoading();
                                                //停止同步
                                                ServiceLauncher.stopSyncUserInfo();
                                                // Together with stopSyncUserInfo above, this halts
                                                // background work before UserPrefs.clearPrefs and
                                                // App.logout run. The steps go in this order: stop
                                                // work, clear prefs, call startImLogin(2), then log
                                                // out.
                                                ServiceLauncher.stopLoadData();
                                                UserPrefs.clearPrefs();
                                                // startImLogin gets 2 here and in the other three
                                                // copies of this clearing sequence in this file;
                                                // keep the argument the same in all four.
                                                ServiceLauncher.startImLogin(2);
                                                App.logout();
                                                // Opens Splash, then wipes all stored chats through
                                                // a fresh ChatDao, and only then finishes this
                                                // screen.
                                                DisableAccountActivity.this.openPage("Splash");
                                                new ChatDao().clearAll();
                                                finish();
                                                // MainActivity is not finished directly; a
                                                // CloseActivityEvent carrying its class name goes
                                                // out on the default EventBus for whatever
                                                // subscriber handles it.
                                                EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                                            } else if (responseEntity.getStatus() == ResultMessages.codeWrongCredentials) {
                                                DisableAccountActivity.this.ShowTopErrMsg(R.string.password_wrong);
                                            } else {
                                                DisableAccountActivity.this.ShowTopErrMsg(R.string.delete_error);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable, boolean b) {
                                            // A failed request, with any Throwable, shows the same
                                            // delete_error as an unknown status, and no local
                                            // state is cleared.
                                            DisableAccountActivity.this.ShowTopErrMsg(R.string.delete_error);
                                        }

                                        @Override
                                        public void onFinished() {
                                        }
                                    });

                                } else {
                                    // Local-only path: when the current user is null, the service
                                    // stops, preference wipe and IM call are skipped. Logout,
                                    // Splash, the chat wipe, finish and the close event still run,
                                    // so the screen still ends on Splash.
                                    if (App.getCurrentUser() != null) {
                                        //停止同步
                                        ServiceLauncher.stopSyncUserInfo();
                                        ServiceLauncher.stopLoadData();
                                        UserPrefs.clearPrefs();
                                        ServiceLauncher.startImLogin(2);
                                    }
                                    App.logout();
                                    DisableAccountActivity.this.openPage("Splash");
                                    new ChatDao().clearAll();
                                    finish();
                                    EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                                }
                            }

                            // onComplete is left empty; only onError drives the action in this
                            // dialog.
                            @Override
                            public void onComplete() {
                            }
                        }).show();
                break;
            // Same structure as the delete case, but the dialog shows the disable title and text.
            case R.id.btnDisable:
                //禁用帐号
                new PasswordDialog(mContext, R.string.disable, R.string.disable_account_context,
                        new ActionCallback() {
                            @Override
                            public void onError() {
                                // Same precondition as deletion: a current user, a non-empty
                                // session id and a non-empty stored password; otherwise the
                                // local-only clearing runs.
                                if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid())
                                        && !TextUtils.isEmpty(App.getCurrentUser().getPassword())) {
                                    ShowLoading();
                                    // Disabling uses disableAccount instead of deleteAccount.
                                    // Otherwise it matches the delete flow, but with the disable
                                    // error strings.
                                    actionCancelable = UserApi.disableAccount(App.getCurrentUser().getSessionid(), new ResponseCallback<ResponseEntity>() {
                                        @Override
                                        public void onSuccess(ResponseEntity responseEntity) {
                                            // On codeSucceed, a disabled account is cleared
                                            // locally exactly as a deleted one; nothing on the
                                            // device tells the two apart afterwards.
                                            if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                                                DismissLoading();
                                                //停止同步
                                                ServiceLauncher.stopSyncUserInfo();
                                                ServiceLauncher.stopLoadData();
                                                UserPrefs.clearPrefs();
                                                ServiceLauncher.startImLogin(2);
                                                App.logout();
                                                DisableAccountActivity.this.openPage("Splash");
                                                new ChatDao().clearAll();
                                                finish();
                                                EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                                            } else if (responseEntity.getStatus() == ResultMessages.codeWrongCredentials) {
                                                DisableAccountActivity.this.ShowTopErrMsg(R.string.password_wrong);
                                            } else {
                                                DisableAccountActivity.this.ShowTopErrMsg(R.string.diasble_error);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable, boolean b) {
                                            DisableAccountActivity.this.ShowTopErrMsg(R.string.diasble_error);
                                        }

                                        @Override
                                        public void onFinished() {
                                        }
                                    });
                                } else {
                                    // Local-only fallback, identical to the delete branch's,
                                    // including the null-user check around the service and
                                    // preference steps.
                                    if (App.getCurrentUser() != null) {
                                        //停止同步
                                        ServiceLauncher.stopSyncUserInfo();
                                        ServiceLauncher.stopLoadData();
                                        UserPrefs.clearPrefs();
                                        ServiceLauncher.startImLogin(2);
                                    }
                                    App.logout();
                                    DisableAccountActivity.this.openPage("Splash");
                                    new ChatDao().clearAll();
                                    finish();
                                    EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        }).show();
                break;
        }
    }


    /**
     * Uses the disable string as the toolbar title for both actions, hides toolbar_rl_none and
     * shows the back button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.disable);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        toolbar_rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight before the base class tears the activity down.
        if (cancelable != null)
            cancelable.cancel();
        if (actionCancelable != null)
            actionCancelable.cancel();
        super.onDestroy();

    }
}
