/*
 * Shows a paged ranking of users in a list, with the first three users of the first page pulled
 * into a podium header above it. initUI builds the recycler, header and adapter, then calls
 * LoadData. LoadData either shows the avatar upload dialog or picks one of two fetch methods from
 * the saved name filter. Both fetch methods share mPage, nearUserBeans, the three top-user fields
 * and one cancelable request handle. Pull-to-refresh and the retry after a bad status reset mPage
 * to zero, load-more keeps it, and EventBus events dismiss the dialog or trigger a fresh refresh.
 */
package com.zalvora.transxapp.ui.fr;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.ui.ac.FilterActivity;
import android.datingcore.basiccore.ui.dg.UploadPhotoDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugStaggeredGridLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.FrescoLoader;
import app.common.IconResolver;
import app.common.UserPrefs;

import filter.NameFilter;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import event.UploadHeadImageEvent;
import event.LoadDataEvent;

import app.api.UserApi;
import app.api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import adapter.TopUserAdapter;

import event.AccountDeleEvent;

import app.config.ResultMessages;

@ContentView(R.layout.fr_top)
public class RankFragment extends BaseFragment implements ARecyclerView.LoadingListener {

    @ViewInject(R.id.dataList)
    private ARecyclerView dataXRV;
    /**
     * These header views are not injected; initUI looks them up in the inflated fr_top_head
     * header, so they are null until initUI has run.
     */
    private View llTopOne, llTopTwo, llTopThree;
    private SimpleDraweeView sdvTopImageOne, sdvTopImageTwo, sdvTopImageThree;
    private TextView tvTopUsernameOne, tvTopUsernameTwo, tvTopUsernameThree;
    private TextView tvTopOne, tvTopTwo, tvTopThree;
    private ImageView ivTopOne, ivTopTwo, ivTopThree;

    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    /**
     * The same list instance is handed to TopUserAdapter in initUI, and the fetch callbacks only
     * clear it or add to it before notifying the adapter, so reassigning this field would leave
     * the adapter showing a stale list.
     */
    List<UserEntity> nearUserBeans = new ArrayList<>();

    private View mHeaderView;
    RecyclerViewNoBugStaggeredGridLayoutManager mLayoutManager;
    private TopUserAdapter mTopUserAdapter;
    /**
     * Zero means the next successful response is treated as the first page, which resets the
     * header and the list; each response with the success status increments it.
     */
    private int mPage = 0;
    /**
     * Users shown in the podium header; loadTopUser clears a slot whose field is null, and the
     * header click handlers ignore it.
     */
    private UserEntity topOneUser, topTwoUser, topThreeUser;
    /**
     * Handle of the request in flight; both fetch methods cancel it before starting another, so a
     * refresh issued during a load-more does not also receive the older page.
     */
    Callback.Cancelable cancelable;

    public UploadPhotoDialog uploadDialog;

    /**
     * When the current user has a non-empty new head image in state 3, the upload dialog is shown
     * instead of fetching, and both recycler indicators are ended here because no request callback
     * will end them. Otherwise the saved name filter selects last week or all-time data, and any
     * other filter value starts no request.
     */
    private void LoadData() {
        if (App.getCurrentUser() != null
                && !TextUtils.isEmpty(App.getCurrentUser().getNewheadimg())
                && App.getCurrentUser().getHeadimgstate() == 3) {
            uploadDialog.refreshAvatar();
            uploadDialog.show();
            dataXRV.refreshComplete();
            dataXRV.loadMoreComplete();
        } else {
            if (UserPrefs.getNameFilter() == NameFilter.LAST_WEEK.getValue()) {
                LoadLastWeekDataService();
            } else if (UserPrefs.getNameFilter() == NameFilter.ALL.getValue()) {
                LoadDataService();
            }
        }
    }

    /**
     * Fetches page mPage of the all-time ranking and merges it into the header and the list; the
     * second argument 2 is passed through unchanged.
     */
    private void LoadDataService() {
        if (cancelable != null) {
            cancelable.cancel();
        }
        cancelable = UserApi.fetchGiftTop(mPage, 2, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity nearUsersResponse) {
                // Only the success status touches the data; the blocked-avatar and deleted-account
                // statuses have their own branches, and any other status falls through to the
                // error branch.
                if (nearUsersResponse.getStatus() == ResultMessages.codeSucceed) {
                    List<UserEntity> userEntityList = JSON.parseArray(nearUsersResponse.getResult(), UserEntity.class);
                    // On the first page all three header slots are nulled before refilling, so a
                    // short result clears the slots it cannot fill.
                    if (mPage == 0) {
                        topOneUser = topTwoUser = topThreeUser = null;
                        nearUserBeans.clear();
                        mTopUserAdapter.notifyDataSetChanged();
                        // The page-size check uses the raw count before header users are removed.
                        // For example, 16 users keep load-more enabled, put 3 in the header and 13
                        // in the list; 2 users disable load-more, fill slots one and two, clear
                        // slot three and leave the list empty.
                        if (userEntityList != null && userEntityList.size() >= 15) {
                            dataXRV.setNoMore(false);
                        } else {
                            dataXRV.setNoMore(true);
                        }
                        // Each step takes index 0 and then removes it, so the first three users
                        // move to the header in order and only the rest reach the list.
                        if (userEntityList != null) {
                            // the first three users go to the header
                            if (userEntityList.size() > 0) {
                                topOneUser = userEntityList.get(0);
                                userEntityList.remove(0);
                            }
                            if (userEntityList.size() > 0) {
                                topTwoUser = userEntityList.get(0);
                                userEntityList.remove(0);
                            }
                            if (userEntityList.size() > 0) {
                                topThreeUser = userEntityList.get(0);
                                userEntityList.remove(0);
                            }
                            loadTopUser();
                        }
                    }
                    // The page advances on every success response, including an empty one.
                    mPage++;
                    if (userEntityList != null && userEntityList.size() > 0) {
                        nearUserBeans.addAll(userEntityList);
                        mTopUserAdapter.notifyDataSetChanged();
                    }

                    // An empty result shows the custom empty layout, and tapping it opens
                    // FilterActivity so the user can change the filter.
                    if (nearUserBeans == null || nearUserBeans.size() <= 0) {
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), FilterActivity.class));
                            }
                        });
                    } else {
                        mLoadingView.showContent();
                    }

                } else if (nearUsersResponse.getStatus() == ResultMessages.codeHeadImageBlocked) {
                    // A blocked head image shows the upload dialog; the list is left as it is and
                    // mPage does not advance.
                    uploadDialog.refreshAvatar();
                    uploadDialog.show();
                } else if (nearUsersResponse.getStatus() == ResultMessages.codeAccountDeleted) {
                    // Deleted-account handling is left to whichever subscriber receives this
                    // event.
                    EventBus.getDefault().post(new AccountDeleEvent());
                } else {
                    // The error view appears only when nothing is shown yet; otherwise existing
                    // rows stay visible. Its retry resets mPage to 0 so the reload starts again
                    // from the first page.
                    if (nearUserBeans == null || nearUserBeans.size() <= 0) {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPage = 0;
                                mLoadingView.showLoadingView();
                                LoadData();
                            }
                        });
                    } else {
                        mLoadingView.showContent();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures use the same rule, but this retry leaves mPage unchanged, so
                // it requests the same page again.
                if (nearUserBeans == null || nearUserBeans.size() <= 0) {
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoadingView();
                            LoadData();
                        }
                    });
                } else {
                    mLoadingView.showContent();
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so both the pull and load-more indicators always
                // stop.
                dataXRV.refreshComplete();
                dataXRV.loadMoreComplete();
            }
        });
    }

    /**
     * Same flow as LoadDataService against the last-week ranking, except that on the first page
     * the header fields are not nulled first.
     */
    private void LoadLastWeekDataService() {
        if (cancelable != null) {
            cancelable.cancel();
        }
        cancelable = UserApi.fetchGiftTopLastWeek(mPage, 2, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity nearUsersResponse) {
                if (nearUsersResponse.getStatus() == ResultMessages.codeSucceed) {
                    List<UserEntity> userEntityList = JSON.parseArray(nearUsersResponse.getResult(), UserEntity.class);
                    if (mPage == 0) {
                        nearUserBeans.clear();
                        mTopUserAdapter.notifyDataSetChanged();
                        if (userEntityList != null && userEntityList.size() >= 15) {
                            dataXRV.setNoMore(false);
                        } else {
                            dataXRV.setNoMore(true);
                        }
                        // The header is refilled only when at least three users arrive. With one
                        // or two users, all of them stay in the list and the header keeps whatever
                        // users it showed before.
                        if (userEntityList != null && userEntityList.size() > 2) {
                            topOneUser = userEntityList.get(0);
                            topTwoUser = userEntityList.get(1);
                            topThreeUser = userEntityList.get(2);

                            // Removing index 0 three times drops the first three users, since each
                            // removal shifts the rest down.
                            userEntityList.remove(0);
                            userEntityList.remove(0);
                            userEntityList.remove(0);
                            loadTopUser();
                        }
                    }
                    // As in LoadDataService, the page advances on any success response.
                    mPage++;
                    if (userEntityList != null && userEntityList.size() > 0) {
                        nearUserBeans.addAll(userEntityList);
                        mTopUserAdapter.notifyDataSetChanged();
                    }

                    if (nearUserBeans == null || nearUserBeans.size() <= 0) {
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), FilterActivity.class));
                            }
                        });
                    } else {
                        mLoadingView.showContent();
                    }

                } else if (nearUsersResponse.getStatus() == ResultMessages.codeHeadImageBlocked) {
                    uploadDialog.refreshAvatar();
                    uploadDialog.show();
                } else if (nearUsersResponse.getStatus() == ResultMessages.codeAccountDeleted) {
                    EventBus.getDefault().post(new AccountDeleEvent());
                } else {
                    if (nearUserBeans == null || nearUserBeans.size() <= 0) {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPage = 0;
                                mLoadingView.showLoadingView();
                                LoadData();
                            }
                        });
                    } else {
                        mLoadingView.showContent();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Retry keeps the current mPage, unlike the status-failure retry above, which
                // resets it.
                if (nearUserBeans == null || nearUserBeans.size() <= 0) {
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoadingView();
                            LoadData();
                        }
                    });
                } else {
                    mLoadingView.showContent();
                }
            }

            @Override
            public void onFinished() {
                dataXRV.refreshComplete();
                dataXRV.loadMoreComplete();
            }
        });
    }

    /**
     * Creates a new fragment with no arguments.
     */
    public static RankFragment getInstance() {
        return new RankFragment();
    }

    /**
     * Builds the one-column staggered layout with gap handling off, enables pull-to-refresh and
     * load-more with this fragment as listener, and creates the upload dialog that LoadData may
     * show. The header views are looked up before LoadData runs so that loadTopUser can write to
     * them from the first response.
     */
    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugStaggeredGridLayoutManager(1, 1);
        mLayoutManager.setGapStrategy(RecyclerViewNoBugStaggeredGridLayoutManager.GAP_HANDLING_NONE);
        dataXRV.setLayoutManager(mLayoutManager);
        dataXRV.setLoadingMoreEnabled(true);
        dataXRV.setLoadingListener(this);
        dataXRV.setPullRefreshEnabled(true);

        uploadDialog = new UploadPhotoDialog(mContext);

        // Passing dataXRV with attachToRoot false gives the header layout params from the recycler
        // without adding it as a child; addHeaderView attaches it later.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.fr_top_head, dataXRV, false);

        sdvTopImageOne = mHeaderView.findViewById(R.id.sdvTopImageOne);
        tvTopUsernameOne = mHeaderView.findViewById(R.id.tvTopUsernameOne);
        tvTopOne = mHeaderView.findViewById(R.id.tvTopOne);
        ivTopOne = mHeaderView.findViewById(R.id.ivTopOne);
        ivTopOne = mHeaderView.findViewById(R.id.ivTopOne);
        llTopOne = mHeaderView.findViewById(R.id.llTopOne);

        sdvTopImageTwo = mHeaderView.findViewById(R.id.sdvTopImageTwo);
        tvTopUsernameTwo = mHeaderView.findViewById(R.id.tvTopUsernameTwo);
        tvTopTwo = mHeaderView.findViewById(R.id.tvTopTwo);
        ivTopTwo = mHeaderView.findViewById(R.id.ivTopTwo);
        llTopTwo = mHeaderView.findViewById(R.id.llTopTwo);

        sdvTopImageThree = mHeaderView.findViewById(R.id.sdvTopImageThree);
        tvTopUsernameThree = mHeaderView.findViewById(R.id.tvTopUsernameThree);
        tvTopThree = mHeaderView.findViewById(R.id.tvTopThree);
        ivTopThree = mHeaderView.findViewById(R.id.ivTopThree);
        llTopThree = mHeaderView.findViewById(R.id.llTopThree);

        // Each podium slot opens that user's profile with usercode, nickname, gender and the fixed
        // arguments true, -1 and false, and does nothing while the slot is empty.
        llTopOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topOneUser == null) return;
                ((BaseActivity) mContext).openUserProfilePage(
                        topOneUser.getUsercode(),
                        topOneUser.getNickname(),
                        topOneUser.getGender(),
                        true, -1, false);
            }
        });
        llTopTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topTwoUser == null) return;
                ((BaseActivity) mContext).openUserProfilePage(
                        topTwoUser.getUsercode(),
                        topTwoUser.getNickname(),
                        topTwoUser.getGender(),
                        true, -1, false);
            }
        });
        llTopThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topThreeUser == null) return;
                ((BaseActivity) mContext).openUserProfilePage(
                        topThreeUser.getUsercode(),
                        topThreeUser.getNickname(),
                        topThreeUser.getGender(),
                        true, -1, false);
            }
        });

        // The adapter receives nearUserBeans itself, which the fetch callbacks then fill.
        mTopUserAdapter = new TopUserAdapter(mContext, nearUserBeans);
        dataXRV.setAdapter(mTopUserAdapter);
        dataXRV.addHeaderView(mHeaderView);

        // This layout is what showCustom displays when a first load returns no users.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
        mLoadingView.showLoadingView();
        LoadData();
    }

    /**
     * Non-null slots are written with their user. A null slot is cleared.
     */
    private void loadTopUser() {
        // Each slot loads the avatar by gender, shows the nickname, picks a charm icon from the
        // charm value and prints that value as text.
        if (topOneUser != null) {
            FrescoLoader.loadIndexedImage(sdvTopImageOne, topOneUser.getHeadimage(), topOneUser.getGender());
            tvTopUsernameOne.setText(topOneUser.getNickname());
            ivTopOne.setBackground(
                    ContextCompat.getDrawable(mContext,
                            IconResolver.getCharmIcon(topOneUser.getCharm())));
            tvTopOne.setText("" + topOneUser.getCharm());
        } else {
            // Clearing the controller removes any previously loaded avatar, so a podium that
            // shrinks after a refresh shows no stale user.
            sdvTopImageOne.setController(null);
            tvTopUsernameOne.setText("");
            ivTopOne.setBackground(null);
            tvTopOne.setText("");
        }

        if (topTwoUser != null) {
            FrescoLoader.loadIndexedImage(sdvTopImageTwo, topTwoUser.getHeadimage(), topTwoUser.getGender());
            tvTopUsernameTwo.setText(topTwoUser.getNickname());
            ivTopTwo.setBackground(
                    ContextCompat.getDrawable(mContext,
                            IconResolver.getCharmIcon(topTwoUser.getCharm())));
            tvTopTwo.setText("" + topTwoUser.getCharm());
        } else {
            sdvTopImageTwo.setController(null);
            tvTopUsernameTwo.setText("");
            ivTopTwo.setBackground(null);
            tvTopTwo.setText("");
        }

        if (topThreeUser != null) {
            FrescoLoader.loadIndexedImage(sdvTopImageThree, topThreeUser.getHeadimage(), topThreeUser.getGender());
            tvTopUsernameThree.setText(topThreeUser.getNickname());
            ivTopThree.setBackground(
                    ContextCompat.getDrawable(mContext,
                            IconResolver.getCharmIcon(topThreeUser.getCharm())));
            tvTopThree.setText("" + topThreeUser.getCharm());
        } else {
            sdvTopImageThree.setController(null);
            tvTopUsernameThree.setText("");
            ivTopThree.setBackground(null);
            tvTopThree.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered early so that events posted before the view exists are still received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a view recreated for the same fragment instance has to
        // register again here; the check avoids registering twice on the first pass, when onCreate
        // has already done it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // UI setup and the first load happen on every view creation, building a new header and
        // adapter each time.
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh restarts from the first page, which clears and rebuilds the header and the
     * list.
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        LoadData();
    }

    /**
     * Load-more requests the current mPage, which the previous success response has already
     * advanced.
     */
    @Override
    public void onLoadMore() {
        LoadData();
    }

    /**
     * After a head image upload the dialog is closed, the loading view is shown and the recycler
     * is asked to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadHeadImageEvent(UploadHeadImageEvent event) {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        mLoadingView.showLoadingView();
        dataXRV.refresh();
    }

    /**
     * Only events of type 0 are handled, and only after a 300 ms delay. The loading view is shown
     * when the list is empty or any podium slot is null; otherwise the existing rows stay visible
     * while the recycler refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLoadData(LoadDataEvent event) {
        if (event.getType() == 0) {
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nearUserBeans == null || nearUserBeans.size() == 0
                            || topOneUser == null
                            || topTwoUser == null
                            || topThreeUser == null) {
                        mLoadingView.showLoadingView();
                    }
                    dataXRV.refresh();
                }
            }, 300);
        }
    }
}
