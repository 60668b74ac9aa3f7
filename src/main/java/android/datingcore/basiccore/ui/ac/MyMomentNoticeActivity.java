/*
 * Shows the user's moment notices in a pull-to-refresh list that loads more pages as it is
 * scrolled. initUI wires the list and adapter to the shared momentsBeans list, shows the loading
 * view and starts the first LoadData call. Each successful response clears the list when page is
 * 0, appends the new rows and advances page. It also turns load-more off once a page brings fewer
 * than 15 rows. onRefresh cancels any pending request and restarts from page 0, and onDestroy
 * cancels the last request so no callback runs on a dead screen. A failure shows a retry screen
 * only while the list is empty; otherwise the rows already shown stay.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.MomentNoticeEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.view.View;

import app.moments.MomentNoticeAdapter;
import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_my_moments_notice)
public class MyMomentNoticeActivity extends BaseActivity implements ARecyclerView.LoadingListener
{
	
	@ViewInject(R.id.dataList)
	private ARecyclerView xrecList;
	RecyclerViewNoBugLinearLayoutManager mLayoutManager;
	private MomentNoticeAdapter mMomentNoticeAdapter;
	
	@ViewInject(R.id.mLoadingView)
	private LoadingView mLoadingView;
	
	/**
	 * The adapter is built over this same list object, which is only cleared and appended in
	 * place, never reassigned, so notifyDataSetChanged sees every change.
	 */
	List<MomentNoticeEntity> momentsBeans = new ArrayList<>();
	/**
	 * Page number sent with the next request: 0 on the first load, raised by one after every
	 * successful response, and reset to 0 by onRefresh.
	 */
	private int page = 0;
	/**
	 * Handle of the most recent request only; each LoadData call overwrites it, so an older
	 * request still in flight can no longer be cancelled through it.
	 */
	Callback.Cancelable cancelable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.notifications));
		initUI();
	}
	
	
	
	@Override
	public void onDestroy()
	{
		// Cancelling here stops the callback from touching views after the screen is gone.
		if (cancelable != null)
		{
			cancelable.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		toolbar_rl_back.setVisibility(View.VISIBLE);
		toolbar_rl_none.setVisibility(View.INVISIBLE);
	}
	
	@Event(value = {R.id.rlBack}, type = View.OnClickListener.class)
	private void OnClick(View view)
	{
		if (view.getId() == R.id.rlBack)
		{
			finish();
		}
	}
	
	
	private void initUI()
	{
		mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
		// 1 = vertical
		mLayoutManager.setOrientation(1);
		xrecList.setLayoutManager(mLayoutManager);
		
		xrecList.setLoadingMoreEnabled(true);
		xrecList.setLoadingListener(this);
		xrecList.setPullRefreshEnabled(true);
		
		mMomentNoticeAdapter = new MomentNoticeAdapter(mContext, momentsBeans);
		xrecList.setAdapter(mMomentNoticeAdapter);
		// This layout is what showCustom displays when a successful load leaves the list empty.
		mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
		mLoadingView.showLoadingView();
		LoadData();
	}
	
	private void LoadData()
	{
		cancelable = UserApi.fetchMyMomentNotices(page, new ResponseCallback<ResponseEntity>()
		{
			@Override
			public void onSuccess(ResponseEntity entity)
			{
				if (entity.getStatus() == ResultMessages.codeSucceed)
				{
					// The app-wide momentNoticeNum counter is zeroed on any successful fetch, on
					// any page.
					App.momentNoticeNum = 0;
					List<MomentNoticeEntity> list = JSON.parseArray(entity.getResult(), MomentNoticeEntity.class);
					// Page 0 means a first load or a refresh, so the old rows are dropped before
					// the new ones are added.
					if (page == 0)
					{
						momentsBeans.clear();
						mMomentNoticeAdapter.notifyDataSetChanged();
					}
					// The page advances even when the response holds no rows.
					page++;
					if (list != null && list.size() > 0)
					{
						momentsBeans.addAll(list);
						mMomentNoticeAdapter.notifyDataSetChanged();
					}
					
					// A full page of 15 rows keeps load-more on; with 14 rows, setNoMore(true)
					// stops further onLoadMore calls.
					if (list != null && list.size() >= 15)
					{
						xrecList.setNoMore(false);
					}
					else
					{
						xrecList.setNoMore(true);
					}
					
					// The adapter's items are checked rather than the response, so an empty later
					// page still shows the rows loaded earlier.
					if (mMomentNoticeAdapter.getItems().size() > 0)
					{
						mLoadingView.showContent();
					}
					else
					{
						mLoadingView.showCustom(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
							}
						});
					}
				}
				else
				{
					// A non-success status is handled like a network failure. The error screen
					// replaces the content only when nothing is shown yet.
					if (momentsBeans == null || momentsBeans.size() <= 0)
					{
						mLoadingView.showNetworkError(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Retry keeps the current page value rather than resetting it.
								mLoadingView.showLoadingView();
								LoadData();
							}
						});
					}
					else
					{
						mLoadingView.showContent();
					}
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				if (momentsBeans == null || momentsBeans.size() <= 0)
				{
					mLoadingView.showNetworkError(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							mLoadingView.showLoadingView();
							LoadData();
						}
					});
				}
				else
				{
					mLoadingView.showContent();
				}
			}
			
			@Override
			public void onFinished()
			{
				// Runs after both success and error, ending whichever refresh or load-more
				// indicator is spinning.
				xrecList.loadComplete();
			}
		});
	}
	
	@Override
	public void onLoadMore()
	{
		// The current page is reused without cancelling, so this relies on the list not firing
		// load-more while a request is pending.
		LoadData();
	}
	
	@Override
	public void onRefresh()
	{
		// The old request is cancelled first, so its response cannot append rows to the list after
		// the reset to page 0.
		if (cancelable != null)
		{
			cancelable.cancel();
		}
		page = 0;
		LoadData();
	}
	
}
