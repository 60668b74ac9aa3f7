/*
 * Reports browsed user codes to the server in the background. Each pass of onHandleWork takes and
 * removes one entry from the browse cache's pending map and decodes its key into comma-separated
 * user codes. It drops codes already in sentUserCodes and sends the rest in one synchronous call.
 * The loop ends only when the pending map is empty.
 */
package android.datingcore.basiccore.service.browse;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserEntity;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.api.UserApi;
import app.browse.BrowseRecordCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BrowserService extends JobIntentService {

    /**
     * Set true when work starts and reset only in onDestroy, not when onHandleWork returns.
     */
    public static boolean running = false;

    /**
     * Static, so codes seen in earlier jobs stay filtered for the life of the process; a non-empty
     * value marks a code as already taken.
     */
    private static HashMap<String,String> sentUserCodes = new HashMap<>();

    public static void enqueue(Context context, Intent work) {
        enqueueWork(context, BrowserService.class, 99991, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        running = true;

        while (true) {
            HashMap<byte[], ?> keys = BrowseRecordCache.getInstance().getPendingUserCodes();
            byte[] bytes = null;
            String name = null;

            // The entry is taken and removed under the map's own lock, so no two passes take the
            // same entry.
            synchronized (keys) {
                Iterator<byte[]> it = keys.keySet().iterator();
                // stop once every pending entry has been taken
                if (!it.hasNext()) {
                    return;
                }
                bytes = it.next();
                name = new String(bytes);
                it.remove();
            }

            if(TextUtils.isEmpty(name)){
                continue;
            }

            synchronized (sentUserCodes) {

                String[] userCodes = name.split(",");

                if (userCodes.length>0) {
                    List<UserEntity> ues = new ArrayList<>();

                    for(int i=0;i<userCodes.length;i++){
                        // For "a,b" with "a" already recorded, only "b" is added to ues and
                        // recorded.
                        if(TextUtils.isEmpty(sentUserCodes.get(userCodes[i]))){
                            UserEntity uu = new UserEntity();
                            uu.setUsercode(userCodes[i]);
                            ues.add(uu);
                            sentUserCodes.put(userCodes[i], userCodes[i]);
                        }
                    }

                    // Codes are recorded above even when this call is skipped for lack of a
                    // session.
                    if(App.getCurrentUser()!=null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()) && !ues.isEmpty()){
                        UserApi.browseUsersSync(App.getCurrentUser().getSessionid(), ues);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        running = false;
    }
}
