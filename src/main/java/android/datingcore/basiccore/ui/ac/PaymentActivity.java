/*
 * Subscription screen that shows four plan rows, a rotating banner of premium features and a terms
 * line with two links. onCreate builds an anonymous BasePaymentHelper subclass whose overrides are
 * this screen's callbacks. updateSubsItems fills the banner and the price rows from the helper's
 * item list, builds the terms text and preselects plan 3. Row clicks call selectSku with ids 0 to
 * 3, and the buy button calls launchPurchaseFlow with "subs". onResume asks the helper to check
 * Play services, onDestroy releases it, and a successful purchase closes the screen.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BasePaymentHelper;
import android.datingcore.basiccore.entity.PayBannerEntity;
import android.datingcore.basiccore.entity.SkuShowTextEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.view.viewpagerx.PaymentViewPager;
import android.datingcore.basiccore.view.viewpagerx.ViewPageRoundView;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.payment.PaymentPlan;
import app.config.ApiUrls;
import app.config.ConfigKeys;
import adapter.BannerPagerAdapter;
import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_payment)
public class PaymentActivity extends BaseActivity
{
	/**
	 * Banner pages for the pager; rebuilt from scratch on each updateSubsItems call.
	 */
	List<PayBannerEntity> payBannerBeans = new ArrayList<>();
	
	@ViewInject(R.id.view_page)
	PaymentViewPager view_page;
	
	@ViewInject(R.id.tvMonth12MoPrice)
	TextView tvMonth12MoPrice;
	
	@ViewInject(R.id.tvMonth12SumPrice)
	TextView tvMonth12SumPrice;
	
	@ViewInject(R.id.tvMonth6MoPrice)
	TextView tvMonth6MoPrice;
	
	@ViewInject(R.id.tvMonth6SumPrice)
	TextView tvMonth6SumPrice;
	
	@ViewInject(R.id.tvMonth3MoPrice)
	TextView tvMonth3MoPrice;
	
	@ViewInject(R.id.tvMonth3SumPrice)
	TextView tvMonth3SumPrice;
	
	
	@ViewInject(R.id.tvMonth1MoPrice)
	TextView tvMonth1MoPrice;
	
	@ViewInject(R.id.tvMonth1SumPrice)
	TextView tvMonth1SumPrice;
	
	
	@ViewInject(R.id.tvSave12)
	TextView tvSave12;
	
	@ViewInject(R.id.tvSave6)
	TextView tvSave6;
	
	@ViewInject(R.id.tvSave3)
	TextView tvSave3;
	
	@ViewInject(R.id.redRound)
	ViewPageRoundView redRound;
	
	@ViewInject(R.id.rlItem12)
	View rlItem12;
	
	@ViewInject(R.id.rlItem6)
	View rlItem6;
	
	@ViewInject(R.id.rlItem3)
	View rlItem3;
	
	@ViewInject(R.id.rlItem1)
	View rlItem1;
	
	@ViewInject(R.id.ivSelected12)
	ImageView ivSelected12;
	@ViewInject(R.id.ivSelected6)
	ImageView ivSelected6;
	@ViewInject(R.id.ivSelected3)
	ImageView ivSelected3;
	@ViewInject(R.id.ivSelected1)
	ImageView ivSelected1;
	
	
	@ViewInject(R.id.mLoadingView)
	LoadingView mLoadingView;
	
	/**
	 * Created in onCreate; onResume and onDestroy null-check it before use.
	 */
	private BasePaymentHelper basePaymentObjcet = null;
	
	
	@ViewInject(R.id.tvAgreement)
	private TextView tvAgreement;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.subscribe));
		
		basePaymentObjcet = new BasePaymentHelper(PaymentActivity.this)
		{
			@Override
			protected void updateSubsItems(List<SkuShowTextEntity> items)
			{
				// Clearing first keeps a repeated callback from stacking duplicate banner pages.
				payBannerBeans.clear();
				PayBannerEntity payBannerBean = new PayBannerEntity();
				payBannerBean.setImageId(R.drawable.upgrade_like);
				payBannerBean.setTitleId(R.string.pay_liked_title);
				payBannerBean.setDescId(R.string.pay_liked_de);
				payBannerBeans.add(payBannerBean);
				
				PayBannerEntity payBannerBean2 = new PayBannerEntity();
				payBannerBean2.setImageId(R.drawable.upgrade_look);
				payBannerBean2.setTitleId(R.string.pay_visited_title);
				payBannerBean2.setDescId(R.string.pay_visited_de);
				payBannerBeans.add(payBannerBean2);
				
				PayBannerEntity payBannerBean3 = new PayBannerEntity();
				payBannerBean3.setImageId(R.drawable.upgrade_suggest);
				payBannerBean3.setTitleId(R.string.pay_top_picks_title);
				payBannerBean3.setDescId(R.string.pay_top_picks_de);
				payBannerBeans.add(payBannerBean3);
				
				PayBannerEntity payBannerBean4 = new PayBannerEntity();
				payBannerBean4.setImageId(R.drawable.upgrade_search);
				payBannerBean4.setTitleId(R.string.pay_search_title);
				payBannerBean4.setDescId(R.string.pay_search_de);
				payBannerBeans.add(payBannerBean4);
				
				
				PayBannerEntity payBannerBean5 = new PayBannerEntity();
				payBannerBean5.setImageId(R.drawable.upgrade_message);
				payBannerBean5.setTitleId(R.string.pay_messages_title);
				payBannerBean5.setDescId(R.string.pay_messages_de);
				payBannerBeans.add(payBannerBean5);
				
				
				// The same list is given to both the constructor and setData.
				BannerPagerAdapter adapter = new BannerPagerAdapter(PaymentActivity.this.getApplicationContext(), payBannerBeans);
				adapter.setData(payBannerBeans);
				view_page.setAdapter(adapter);
				
				// The dot indicator gets the page count, which is 5 here.
				redRound.setViewPager(view_page, adapter.getCount());
				// The runnable re-posts itself every 5000 ms and wraps from the last page to the
				// first. With 5 pages at index 4, 4 + 1 equals 5, so it jumps to 0. Each call of
				// updateSubsItems starts another such loop.
				x.task().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						int pit = view_page.getCurrentItem() + 1 == adapter
								.getCount() ? 0 : view_page.getCurrentItem() + 1;
						view_page.setCurrentItem(pit);
						
						x.task().postDelayed(this, 5000);
					}
				}, 5000);
				
				// Item index 3 fills the 12-month row, 2 the 6-month row, 1 the 3-month row and 0
				// the 1-month row. Each size check guards its own index, so with 2 items only the
				// 3-month and 1-month rows get text.
				if (items != null && items.size() > 3)
				{
					tvMonth12SumPrice.setText(items.get(3).getPaySumPrice());
					// The monthly price is shown as the helper's text plus " /Mo".
					tvMonth12MoPrice.setText(items.get(3).getPayMoPrice() + " /Mo");
					tvSave12.setText(items.get(3).getPaySave());
				}
				
				if (items != null && items.size() > 2)
				{
					tvMonth6SumPrice.setText(items.get(2).getPaySumPrice());
					tvMonth6MoPrice.setText(items.get(2).getPayMoPrice() + " /Mo");
					tvSave6.setText(items.get(2).getPaySave());
				}
				
				if (items != null && items.size() > 1)
				{
					tvMonth3SumPrice.setText(items.get(1).getPaySumPrice());
					tvMonth3MoPrice.setText(items.get(1).getPayMoPrice() + " /Mo");
					tvSave3.setText(items.get(1).getPaySave());
				}
				
				// The 1-month row has no savings label, so only its two prices are set.
				if (items != null && items.size() > 0)
				{
					tvMonth1SumPrice.setText(items.get(0).getPaySumPrice());
					tvMonth1MoPrice.setText(items.get(0).getPayMoPrice() + " /Mo");
				}
				
				// The terms text is built here rather than in onCreate, so it appears only once
				// the helper has reported its items.
				initAgreement();
				
				// Preselects id 3, the 12-month row, through the overridden selectSku, so the
				// highlight is drawn as well.
				selectSku(3,"subs");
			}
			
			@Override
			protected void onPaymentSuccess()
			{
				PaymentActivity.this.finish();
			}
			
			@Override
			public void selectSku(int id, String type)
			{
				// The helper's own selectSku runs first. Then all four rows are reset to the plain
				// look and only the row matching id is highlighted. An id outside 0 to 3 leaves
				// every row unhighlighted.
				super.selectSku(id, type);
				rlItem12.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round16_pay));
				rlItem6.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round16_pay));
				rlItem3.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round16_pay));
				rlItem1.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round16_pay));
				
				ivSelected12.setVisibility(View.GONE);
				ivSelected6.setVisibility(View.GONE);
				ivSelected3.setVisibility(View.GONE);
				ivSelected1.setVisibility(View.GONE);
				
				if (id == 3)
				{
					ivSelected12.setVisibility(View.VISIBLE);
					rlItem12.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round_pay_selected));
				}
				else if (id == 2)
				{
					ivSelected6.setVisibility(View.VISIBLE);
					rlItem6.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round_pay_selected));
				}
				else if (id == 1)
				{
					ivSelected3.setVisibility(View.VISIBLE);
					rlItem3.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round_pay_selected));
				}
				else if (id == 0)
				{
					ivSelected1.setVisibility(View.VISIBLE);
					rlItem1.setBackground(ContextCompat.getDrawable(PaymentActivity.this.mContext, R.drawable.background_round_pay_selected));
				}
			}
			
			// In-app items and coin updates are ignored; this screen handles only subscriptions.
			@Override
			protected void updateInappItems(List<SkuShowTextEntity> items)
			{
			}
			
			@Override
			protected PaymentPlan getPaymentType()
			{
				// Tells the helper which plan family this screen sells.
				return PaymentPlan.gold;
			}
			
			@Override
			protected void onCoinsUpdated(int totalCoins)
			{
			}
			
			@Override
			protected LoadingView getLoadingView()
			{
				// Gives the helper this screen's loading view to drive.
				return PaymentActivity.this.mLoadingView;
			}
		};
	}
	
	@Event(value = {
			R.id.rlBack,
			R.id.btnBuy,
			R.id.rlItem12,
			R.id.rlItem6,
			R.id.rlItem3,
			R.id.rlItem1
	}, type = View.OnClickListener.class)
	private void OnClick(View view)
	{
		// Row ids map to the same indices as the price rows: rlItem12 is 3, rlItem6 is 2, rlItem3
		// is 1 and rlItem1 is 0.
		switch (view.getId())
		{
			case R.id.rlBack:
			{
				finish();
				break;
			}
			case R.id.rlItem12:
			{
				basePaymentObjcet.selectSku(3,"subs");
				break;
			}
			case R.id.rlItem6:
			{
				basePaymentObjcet.selectSku(2,"subs");
				break;
			}
			case R.id.rlItem3:
			{
				basePaymentObjcet.selectSku(1,"subs");
				break;
			}
			case R.id.rlItem1:
			{
				basePaymentObjcet.selectSku(0,"subs");
				break;
			}
			
			case R.id.btnBuy:
			{
				// Only the type is passed; the chosen plan reaches the helper solely through the
				// earlier selectSku calls.
				basePaymentObjcet.launchPurchaseFlow("subs");
				break;
			}
		}
	}
	
	private void initAgreement()
	{
		/**
		 * 设置协议栏
		 */
		String text = getString(R.string.subs_tips);
		// Link ranges are found with indexOf, so both link strings must appear in subs_tips. If
		// one is missing, indexOf returns -1 and setSpan throws. Only the first occurrence of each
		// is linked.
		SpannableString spanText = new SpannableString(text);
		final String agreement_service = mContext.getResources().getString(R.string.agreement_service);
		final String agreement_privacy = mContext.getResources().getString(R.string.agreement_privacy);
		
		spanText.setSpan(new LinkSpan(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CloseThis = false;
				Intent intent = new Intent(mContext, WebBrowseActivity.class);
				intent.putExtra(ConfigKeys.webTitle, agreement_service);
				// The page address is the API base URL followed by the path held in a string
				// resource.
				intent.putExtra(ConfigKeys.webUrl, ApiUrls.baseUrl + getString(R.string.url_team_service));
				startActivity(intent);
			}
		}), text.indexOf(agreement_service), text.indexOf(agreement_service)
				+ agreement_service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		spanText.setSpan(new LinkSpan(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CloseThis = false;
				Intent intent = new Intent(mContext, WebBrowseActivity.class);
				intent.putExtra(ConfigKeys.webTitle, agreement_privacy);
				intent.putExtra(ConfigKeys.webUrl, ApiUrls.baseUrl + getString(R.string.url_privacy_policy));
				startActivity(intent);
			}
		}), text.indexOf(agreement_privacy), text.indexOf(agreement_privacy)
				+ agreement_privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tvAgreement.setText(spanText);
		// LinkMovementMethod is what lets the spans get clicks. The transparent highlight colour
		// hides the tap flash.
		tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		tvAgreement.setHighlightColor(ContextCompat.getColor(App.getApp(), com.zalvora.transxapp.R.color.transparent));
	}
	
	@Override
	protected void onDestroy()
	{
		// The helper is released after the base class tear-down.
		super.onDestroy();
		if (basePaymentObjcet != null)
		{
			basePaymentObjcet.destroy();
		}
	}
	
	/**
	 * Clickable span that forwards taps to a listener and draws the link without an underline, in
	 * text_color.
	 */
	class LinkSpan extends ClickableSpan
	{
		
		private final View.OnClickListener listener;
		
		public LinkSpan(View.OnClickListener listener)
		{
			this.listener = listener;
		}
		
		@Override
		public void onClick(View view)
		{
			listener.onClick(view);
		}
		
		@Override
		public void updateDrawState(TextPaint ds)
		{
			// The base call applies the default link styling first, which the two lines below then
			// override.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(ContextCompat.getColor(App.getApp(), R.color.text_color));
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		toolbar_rl_back.setVisibility(View.VISIBLE);
		toolbar_rl_none.setVisibility(View.INVISIBLE);
		
		if (basePaymentObjcet != null)
		{
			// Runs on every resume, including the return from the agreement pages.
			basePaymentObjcet.checkPlayServices();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
