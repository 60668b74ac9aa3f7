/*
 * Edits four notification preferences held on the current user object. onCreate leaves at once if
 * there is no user. Otherwise it sets each switch from its flag, where 1 means on and any other
 * value shows off. Only then does it attach the listeners, so those initial setChecked calls write
 * nothing back. Each toggle writes 1 for on or 2 for off to the in-memory user, and onDestroy
 * saves the user and starts a sync.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通知
 */
@ContentView(R.layout.ac_notification)
public class NotificationActivity extends BaseActivity
{
	@ViewInject(R.id.sbNewLikeMe)
	SwitchButton act_notic_sb_new_likeme;
	@ViewInject(R.id.sbNewMatch)
	SwitchButton act_notic_sb_new_match;
	@ViewInject(R.id.sbNewMessage)
	SwitchButton act_notic_sb_new_msg;
	@ViewInject(R.id.sbSystemMessage)
	SwitchButton act_notic_sb_new_sys_msg;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.notifications));
		toolbar_rl_back.setVisibility(View.VISIBLE);
		toolbar_rl_none.setVisibility(View.INVISIBLE);
		
		// The return keeps the code below from dereferencing a null user after finish() is called.
		if (App.getCurrentUser() == null)
		{
			finish();
			return;
		}
		
		// Only the value 1 counts as on; 0, 2 or any other stored value leaves the switch off.
		if (App.getCurrentUser().getNoticechat() == 1)
		{
			act_notic_sb_new_msg.setChecked(true);
		}
		else
		{
			act_notic_sb_new_msg.setChecked(false);
		}
		
		if (App.getCurrentUser().getNoticematch() == 1)
		{
			act_notic_sb_new_match.setChecked(true);
		}
		else
		{
			act_notic_sb_new_match.setChecked(false);
		}
		
		if (App.getCurrentUser().getNoticelikeme() == 1)
		{
			act_notic_sb_new_likeme.setChecked(true);
		}
		else
		{
			act_notic_sb_new_likeme.setChecked(false);
		}
		
		if (App.getCurrentUser().getNoticesystem() == 1)
		{
			act_notic_sb_new_sys_msg.setChecked(true);
		}
		else
		{
			act_notic_sb_new_sys_msg.setChecked(false);
		}
		
		
		// Listeners are attached after the initial states are set, so loading the screen never
		// changes a flag. Off is stored as 2, so a flag that started as, say, 0 becomes 2 only if
		// the user switches it on and off again.
		act_notic_sb_new_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					App.getCurrentUser().setNoticechat(1);
				}
				else
				{
					App.getCurrentUser().setNoticechat(2);
				}
			}
		});
		act_notic_sb_new_sys_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					App.getCurrentUser().setNoticesystem(1);
				}
				else
				{
					App.getCurrentUser().setNoticesystem(2);
				}
			}
		});
		act_notic_sb_new_match.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					App.getCurrentUser().setNoticematch(1);
				}
				else
				{
					App.getCurrentUser().setNoticematch(2);
				}
			}
		});
		act_notic_sb_new_likeme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					App.getCurrentUser().setNoticelikeme(1);
				}
				else
				{
					App.getCurrentUser().setNoticelikeme(2);
				}
			}
		});
		
	}
	
	@Override
	protected void onDestroy()
	{
		// Toggles live only in memory until this point. They are saved and synced once when the
		// screen is destroyed, not on each change.
		App.saveCurrentUser();
		ServiceLauncher.startSyncUserInfo(0);
		super.onDestroy();
	}
	
	@Event(value = {R.id.rlBack, 2131362941}, type = View.OnClickListener.class)
	private void OnClick(View view)
	{
		// Only the back row is handled; a click on the other registered id does nothing.
		if (view.getId() == R.id.rlBack)
		{
			finish();
		}
	}
	
	
}
