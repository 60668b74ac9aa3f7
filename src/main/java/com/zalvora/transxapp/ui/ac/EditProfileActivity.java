/*
 * Customizes the shared profile-edit screen: the current user's gender code decides whether the
 * private section loads, and a matching close event finishes it.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.ui.ac.ProfileEditActivity;

import event.CloseActivityEvent;

import org.greenrobot.eventbus.Subscribe;

public class EditProfileActivity extends ProfileEditActivity {

    @Override
    public boolean isLoadPri() {
        // gender codes 4, 8 and 16 load the private section
        return App.getCurrentUser()!=null&&(App.getCurrentUser().getGender()==4||App.getCurrentUser().getGender()==8||App.getCurrentUser().getGender()==16);
    }


    @Override
    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event){
        // The comparison uses the base class name, so the event must carry that name to close this
        // screen.
        if(ProfileEditActivity.class.getName().equals(event.getActivityName())){
            finish();
        }
    }
}
