/*
 * Bottom-anchored dialog base for step-by-step data entry. It inflates a caller-given layout,
 * wires the save, close, previous and next buttons, and caps its height at two-thirds of the
 * screen. Subclasses fill the content area, return their values from collectData and may override
 * onPrevious and onNext. Save hands the collected Bundle to the listener, and close calls the
 * listener's onStart.
 */
package android.datingcore.basiccore.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import listeners.BundleCallback;

import app.common.DensityUtils;

public abstract class BaseDataDialog extends Dialog implements View.OnClickListener {

	protected Context dialogContext;
	private View contentView;
	protected ImageView closeButton;
	protected ImageView previousButton;
	protected ImageView nextButton;
	protected ImageView saveButton;
	protected TextView titleView;
	protected TextView subtitleView;
	protected Bundle dialogArgs = new Bundle();
	protected ViewGroup contentContainer;
	private BundleCallback listener;
	/**
	 * The layout must contain the lnlContent, tvTitle, tvTitle2 and the four button ids, because
	 * each is looked up and used without a null check. The title starts as the gender string until
	 * setTitleText changes it.
	 */
	public BaseDataDialog(Context context, int layoutId, int style) {
		super(context, style);
		dialogContext = context;

		// 获取Dialog的View
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		this.setContentView(contentView);

		contentContainer = contentView.findViewById(R.id.lnlContent);
		titleView = contentView.findViewById(R.id.tvTitle);
		subtitleView = contentView.findViewById(R.id.tvTitle2);
		previousButton = contentView.findViewById(R.id.ivPrevious);
		nextButton = contentView.findViewById(R.id.ivNext);
		saveButton = contentView.findViewById(R.id.ivSave);
		closeButton = contentView.findViewById(R.id.ivClose);

		titleView.setText(getContext().getString(R.string.gender));

		saveButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);

		// 设置窗口大小
		int screenWidth = DensityUtils.getScreenWidth(getContext());
		int screenHeight = DensityUtils.getScreenHeight(getContext());
		// Example: a 1920-pixel screen gives (1920 / 3) * 2 = 1280, so content measuring 900 gets
		// 900 and content measuring 1500 is cut to 1280.
		int maxHeight = (screenHeight / 3) * 2;

		// A spec of 0 is UNSPECIFIED, so this measures the container's natural height. It runs
		// inside this constructor, so views a subclass adds afterwards are not counted.
		contentContainer.measure(0, 0);
		int contentHeight = contentContainer.getMeasuredHeight();
		int windowHeight = contentHeight < maxHeight ? contentHeight : maxHeight;

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(screenWidth, windowHeight);

		this.setCanceledOnTouchOutside(true);
	}

	protected View getContentView() {
		return contentView;
	}

	public void hideSubtitle()
	{
		subtitleView.setVisibility(View.GONE);
	}

	protected void onNext() {

	}

	protected void onPrevious() {

	}

	public void setTitleText(int textId) {
		if (textId != 0)
			titleView.setText(textId);
	}

	public BaseDataDialog setListener(BundleCallback listener) {
		this.listener = listener;
		return this;
	}
	public void setCloseVisible(boolean status) {
		closeButton.setVisibility(status ? View.VISIBLE : View.GONE);
	}
	public void setNextVisible(boolean status) {
		nextButton.setVisibility(status ? View.VISIBLE : View.GONE);
	}
	
	public void setPreviousVisible(boolean status) {
		previousButton.setVisibility(status ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Called only from the save button, after the dialog is dismissed. The result is passed
	 * straight to the listener.
	 */
	public abstract Bundle collectData();

	public void setSaveVisible(boolean status) {
		saveButton.setVisibility(status ? View.VISIBLE : View.GONE);
	}
	
	public void showSubtitle()
	{
		subtitleView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The dialog closes before collectData runs, and the listener gets nothing if none was
			// set.
			case R.id.ivSave: {
				this.dismiss();
				if(listener!=null)
					listener.onResult(collectData());
			}
			break;
			case R.id.ivClose:
				this.dismiss();
				if(listener!=null)
					listener.onStart();
				break;
			case R.id.ivPrevious:
				onPrevious();
				break;
			case R.id.ivNext:
				onNext();
				break;
		}
	}


	
}
