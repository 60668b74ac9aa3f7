/*
 * Edits the current user's match filters on a working copy: onCreate seeds tempUser from
 * App.getCurrentUser() with age range, looked-for bitmask and location path, then init() paints
 * the views and wires the age slider and verified-only switch. Taps go through OnClick, which
 * changes only tempUser until the save row copies the values back, persists them, starts a user
 * sync and posts a LoadDataEvent. The back row discards the edits. Sort order and the
 * verified-only switch are written to UserPrefs at once, not on save.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.LocationChooseDataDialog;
import android.datingcore.basiccore.widget.RangeSeekBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import app.common.CommaListUtils;
import app.common.UserPrefs;
import app.config.ConfigKeys;
import app.data.OptionLoader;
import app.storage.ChatDao;

import sort.SortOrder;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.LoadDataEvent;

import listeners.BundleCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import vip.VipManager;

@ContentView(R.layout.ac_filter)
public class FilterActivity extends BaseActivity {

	@ViewInject(R.id.rsbAgeRange)
	private RangeSeekBar rsb_age_range;
	@ViewInject(R.id.tvAgeRange)
	private TextView tv_age_range;
	@ViewInject(R.id.tvLocation)
	private TextView tv_location;
	@ViewInject(R.id.sbVerifiedOnly)
	SwitchButton sbVerifiedOnly;
	@ViewInject(R.id.tvMinAge)
	private TextView tvMinAge;
	@ViewInject(R.id.tvMaxAge)
	private TextView tvMaxAge;
	@ViewInject(R.id.tvGenderMan)
	private TextView tvGenderMan;
	@ViewInject(R.id.tvGenderWoman)
	private TextView tvGenderWoman;
	@ViewInject(R.id.tvGenderCouple)
	private TextView tvGenderCouple;
	@ViewInject(R.id.ivNewest)
	private ImageView iv_newest;
	@ViewInject(R.id.iv_last_online)
	private ImageView iv_last_online;
	@ViewInject(R.id.ivDistance)
	private ImageView iv_distance;
	/**
	 * Comma-joined country, state and city text for the location dialog; a missing part can appear
	 * as the literal text null, which init strips before display.
	 */
	private String pathString;
	private int sumGender = 127;
	/**
	 * Holds edits until save; the shared current user is not touched before then.
	 */
	private UserBasicEntity tempUser = new UserBasicEntity();
	private ChatDao dbDao = new ChatDao();
	/**
	 * Input type from the launching intent, passed back unchanged in the LoadDataEvent posted on
	 * save.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra(ConfigKeys.inputType, 0);
		setToolbarTitle(getString(R.string.filter));
		tempUser.setMinage(App.getCurrentUser().getMinage());
		tempUser.setMaxage(App.getCurrentUser().getMaxage());
		tempUser.setLookfor(App.getCurrentUser().getLookfor());
		tempUser.setLookcodepath(App.getCurrentUser().getLookcodepath());

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		toolbar_rl_back.setVisibility(View.VISIBLE);
		toolbar_rl_save.setVisibility(View.VISIBLE);
		// Runs on every resume so the check icon follows the stored sort order; a value matching
		// none of the three cases leaves the icons as the layout set them.
		if (UserPrefs.getSortOrder() == SortOrder.DISTANCE
				.getValue()) {
			iv_newest.setVisibility(View.GONE);
			iv_last_online.setVisibility(View.GONE);
			iv_distance.setVisibility(View.VISIBLE);
		} else if (UserPrefs.getSortOrder() == SortOrder.NEWEST
				.getValue()) {
			iv_newest.setVisibility(View.VISIBLE);
			iv_last_online.setVisibility(View.GONE);
			iv_distance.setVisibility(View.GONE);
		} else if (UserPrefs.getSortOrder() == SortOrder.LAST_ONLINE
				.getValue()) {
			iv_newest.setVisibility(View.GONE);
			iv_last_online.setVisibility(View.VISIBLE);
			iv_distance.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles every clickable row; gender, location and age changes stay in tempUser, while sort
	 * choices are stored immediately.
	 */
	@Event({ R.id.tvGenderMan, R.id.tvGenderWoman, R.id.tvGenderCouple,
			R.id.llDistance, R.id.llLastOnline, R.id.llLocation,
			R.id.llNewest, R.id.rlBack, R.id.rlSave })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.tvGenderMan:
			// lookfor is a bitmask with man 1, woman 2 and couple 4. Turning an option off is
			// refused when it is the only one chosen, so one selected option cannot be cleared.
			// For example, lookfor 3 with man tapped becomes 2, but lookfor 1 with man tapped
			// returns unchanged.
			if (tvGenderMan.isSelected()) {
				if (tvGenderWoman.isSelected() || tvGenderCouple.isSelected()) {
					tvGenderMan.setTextColor(ContextCompat.getColor(mContext,
							R.color.text_color_vice));
					tempUser.setLookfor(tempUser.getLookfor() - 1);
				} else {
					return;
				}
			} else {
				tvGenderMan.setTextColor(ContextCompat.getColor(mContext,
						R.color.text_color));
				tempUser.setLookfor(tempUser.getLookfor() + 1);
			}
			// Flipped after the mask change so the selected state stays in step with the bit just
			// added or removed.
			tvGenderMan.setSelected(!tvGenderMan.isSelected());
			break;

		case R.id.tvGenderWoman:
			if (tvGenderWoman.isSelected()) {
				if (tvGenderMan.isSelected() || tvGenderCouple.isSelected()) {
					tvGenderWoman.setTextColor(ContextCompat.getColor(mContext,
							R.color.text_color_vice));
					tempUser.setLookfor(tempUser.getLookfor() - 2);
				} else {
					return;
				}
			} else {
				tvGenderWoman.setTextColor(ContextCompat.getColor(mContext,
						R.color.text_color));
				tempUser.setLookfor(tempUser.getLookfor() + 2);
			}
			tvGenderWoman.setSelected(!tvGenderWoman.isSelected());
			break;

		case R.id.tvGenderCouple:
			if (tvGenderCouple.isSelected()) {
				if (tvGenderMan.isSelected() || tvGenderWoman.isSelected()) {
					tvGenderCouple.setTextColor(ContextCompat.getColor(mContext,
							R.color.text_color_vice));
					tempUser.setLookfor(tempUser.getLookfor() - 4);
				} else {
					return;
				}
			} else {
				tvGenderCouple.setTextColor(ContextCompat.getColor(mContext,
						R.color.text_color));
				tempUser.setLookfor(tempUser.getLookfor() + 4);
			}
			tvGenderCouple.setSelected(!tvGenderCouple.isSelected());
			break;

		case R.id.llDistance:
			// Distance sort needs a gold account; others get the upgrade dialog and the stored
			// order is left as it was.
			if (App.getCurrentUser().getIsgold() == 1) {
				iv_newest.setVisibility(View.GONE);
				iv_last_online.setVisibility(View.GONE);
				iv_distance.setVisibility(View.VISIBLE);
				UserPrefs.setSortOrder(SortOrder.DISTANCE);
			} else {
				VipManager.getInstance().showUpgradeDialog(mContext);
			}
			break;
		case R.id.llLastOnline:
			iv_newest.setVisibility(View.GONE);
			iv_last_online.setVisibility(View.VISIBLE);
			iv_distance.setVisibility(View.GONE);
			UserPrefs.setSortOrder(SortOrder.LAST_ONLINE);
			break;
		case R.id.llLocation:
			// The dialog opens on the current code path and its display text; its result replaces
			// both.
			LocationChooseDataDialog dialog = new LocationChooseDataDialog(
					mContext, tempUser.getLookcodepath(), pathString, true);
			dialog.setIncludeAll(true);

			dialog.setListener(new BundleCallback() {
				@Override
				public void onResult(Bundle bundle) {
					tempUser.setLookcodepath(bundle
							.getString(ConfigKeys.mapPathCode));
					String c = bundle.getString(ConfigKeys.mapCountry);
					String s = bundle.getString(ConfigKeys.mapState);
					String ci = bundle.getString(ConfigKeys.mapCity);
					// Joined from the raw values, so a null part becomes the text null here; the
					// shown address instead goes through ckeckIsNull and a comma and space strip.
					pathString = c + "," + s + "," + ci;
					String address = ckeckIsNull(c) + ckeckIsNull(s)
							+ ckeckIsNull(ci);
					tv_location.setText(CommaListUtils.stripSpacesAndComma(address));
				}

				@Override
				public void onStart() {
				}
			});
			dialog.show();
			break;

		case R.id.llNewest:
			iv_newest.setVisibility(View.VISIBLE);
			iv_last_online.setVisibility(View.GONE);
			iv_distance.setVisibility(View.GONE);
			UserPrefs.setSortOrder(SortOrder.NEWEST);
			break;

		case R.id.rlBack:
			finish();
			break;

		case R.id.rlSave:
			// The four filter values are copied back before saving, so the sync and the reload
			// triggered by the event see the new filters.
			App.getCurrentUser().setMinage(tempUser.getMinage());
			App.getCurrentUser().setMaxage(tempUser.getMaxage());
			App.getCurrentUser().setLookfor(tempUser.getLookfor());
			App.getCurrentUser().setLookcodepath(tempUser.getLookcodepath());
			App.saveCurrentUser();
			ServiceLauncher.startSyncUserInfo(0);
			EventBus.getDefault().post(new LoadDataEvent(type));
			finish();
			break;

		default:
			break;
		}
	}

	private void init() {
		// Set before the change listener is attached, so restoring the stored value skips the gold
		// check.
		sbVerifiedOnly.setChecked(UserPrefs.isShowBtn());

		// Ages above 65 display as 65+; a stored maxage of 66 with minage 18 shows "18 - 65+".
		int maxAge = tempUser.getMaxage() > 65 ? 65 : tempUser.getMaxage();
		if (tv_age_range != null) {
			tv_age_range.setText(tempUser.getMinage() + " - " + maxAge
					+ (tempUser.getMaxage() > 65 ? "+" : ""));
		}

		if (tvMaxAge != null && tvMinAge != null) {
			tvMaxAge.setText(tempUser.getMaxage() + "");
			tvMinAge.setText(tempUser.getMinage() + "");
		}

		// Applied before the listener is attached; the listener also ignores changes not made by
		// the user.
		rsb_age_range.setValue(tempUser.getMinage(), tempUser.getMaxage());
		rsb_age_range
				.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

					@Override
					public void onRangeChanged(RangeSeekBar view, float l, float r,
							boolean isFromUser) {
						// The left value is clamped to 18 before use, so a thumb at 16 stores and
						// shows 18.
						if (l < 18) {
							l = 18;
						}
						if (!isFromUser) {
							return;
						}
						if (tv_age_range != null) {
							tv_age_range
									.setText((int) l
											+ (" - ")
											+ (r > 65 ? "65+" : (int) r));
						}
						tempUser.setMinage((int) l);
						// 66 stands for "over 65": r of 70 stores 66 and shows 65+, while r of 40
						// stores and shows 40.
						tempUser.setMaxage((int) (r > 65 ? 66 : r));
						if (tvMaxAge != null && tvMinAge != null) {
							tvMaxAge.setText(tempUser.getMaxage() <= 65 ? ((int) r + "")
									: "65+");
							tvMinAge.setText(tempUser.getMinage() + "");
						}

					}

					@Override
					public boolean onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
						return true;
					}

					@Override
					public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
					}
				});

		// Selection state and colour of each gender option follow bits 1, 2 and 4 of lookfor, so a
		// value of 5 selects man and couple.
		if (OptionLoader.hasFlag(tempUser.getLookfor(), 1)) {
			tvGenderMan.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color));
			tvGenderMan.setSelected(true);
		} else {
			tvGenderMan.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color_vice));
			tvGenderMan.setSelected(false);
		}
		if (OptionLoader.hasFlag(tempUser.getLookfor(), 2)) {
			tvGenderWoman.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color));
			tvGenderWoman.setSelected(true);
		} else {
			tvGenderWoman.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color_vice));
			tvGenderWoman.setSelected(false);
		}
		if (OptionLoader.hasFlag(tempUser.getLookfor(), 4)) {
			tvGenderCouple.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color));
			tvGenderCouple.setSelected(true);
		} else {
			tvGenderCouple.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color_vice));
			tvGenderCouple.setSelected(false);
		}

		// formatAreaPath turns the code path into comma-joined text; null parts are removed and
		// trailing commas trimmed, and an empty result shows the all-countries label.
		pathString = dbDao.formatAreaPath(tempUser.getLookcodepath());
		CharSequence addressString = CommaListUtils.trimTrailingCommas(pathString.replaceAll("null", ""));
		tv_location.setText(TextUtils.isEmpty(addressString) ? getText(R.string.all_country) : addressString);
		sbVerifiedOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Gold users may set the switch either way; for others, switching on opens the
				// upgrade dialog and is reverted, while switching off is stored.
				if (App.getCurrentUser().getIsgold() == 1) {
					UserPrefs.setShowBtn(isChecked);
				} else if (isChecked) {
					VipManager.getInstance().showUpgradeDialog(mContext);
					sbVerifiedOnly.setChecked(false);
				} else {
					UserPrefs.setShowBtn(false);
				}
			}
		});
	}
}
