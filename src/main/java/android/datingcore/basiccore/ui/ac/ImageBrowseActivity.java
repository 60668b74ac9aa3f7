/*
 * Shows a swipeable full-screen gallery of image URLs from the intent, starting at the given
 * index. One ImageDetailFragment is built per URL and the adapter hands them out by position. A
 * text indicator shows the current page and total, and a report button opens a report dialog for
 * the user code passed in.
 */
package android.datingcore.basiccore.ui.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.ui.dg.ReportBlockDialog;
import android.datingcore.basiccore.ui.fr.ImageDetailFragment;
import android.datingcore.basiccore.widget.HackyViewPager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 图片预览界面
 * 
 */
@ContentView(R.layout.ac_image_detail_pager)
public class ImageBrowseActivity extends BaseActivity {
	/**
	 * Bundle key under which the current page is kept across recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_USER_CODE = "user_code";
	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;
	private View ivReport;
	private String userCode;


	/**
	 * Filled in the same order as the URL list, so fragment positions match adapter positions.
	 */
	private List<ImageDetailFragment> imageDetailFragmentList = new ArrayList<ImageDetailFragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		userCode = getIntent().getStringExtra(EXTRA_USER_CODE);
		ArrayList<String> urlList = getIntent()
				.getStringArrayListExtra(EXTRA_IMAGE_URLS);
		mPager = (HackyViewPager) findViewById(R.id.pager);

		final ImagePagerAdapter adapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urlList);

		mPager.setAdapter(adapter);
		indicator = (TextView) findViewById(R.id.indicator);
		ivReport = findViewById(R.id.ivReport);
		// Starts as page 1; when the start index differs, setCurrentItem below fires
		// onPageSelected, which corrects it, so index 2 of 5 shows page 3 of 5.
		String text = getString(R.string.viewpager_indicator, 1, mPager
				.getAdapter().getCount());
		indicator.setText(text);
		// A null URL list builds no fragments and the adapter reports zero pages.
		for (int i = 0; urlList != null && i < urlList.size(); i++) {
			imageDetailFragmentList.add(ImageDetailFragment.newInstance(userCode,urlList.get(i)));
		}
		// 更新下标
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				String text = getString(R.string.viewpager_indicator,
						arg0 + 1, adapter.getCount());
				indicator.setText(text);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// A saved page wins over the intent index, so recreation keeps the page the user was
		// viewing.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
		ivReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReportBlockDialog(mContext,userCode,3).show();
			}
		});
	}


	@Override
	@SuppressLint("MissingSuperCall")
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page read back in onCreate when the activity is recreated.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Serves the prebuilt fragments; the URL list only sets the page count.
	 */
	private class ImagePagerAdapter extends FragmentPagerAdapter {
		public ArrayList<String> imageUrls;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urlList) {
			super(fm);
			this.imageUrls = urlList;
		}

		@Override
		public int getCount() {
			// A missing URL list counts as zero pages, leaving an empty pager.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Index into the prebuilt list, which has one entry per URL.
			return imageDetailFragmentList.get(position);
		}
	}

}
