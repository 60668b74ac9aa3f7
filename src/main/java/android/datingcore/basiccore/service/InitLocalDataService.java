/*
 * Makes sure a city database file exists in the app's files directory, copying it from a raw
 * resource on first run. It reports the outcome by posting an InitDbEvent on EventBus with true
 * when the copy returns the literal "ok" and false otherwise.
 */
package android.datingcore.basiccore.service;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;

import androidx.core.app.JobIntentService;

import org.greenrobot.eventbus.EventBus;
import app.common.IoUtils;
import event.InitDbEvent;

import com.zalvora.transxapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 初始化本地数据服务
 */
public class InitLocalDataService extends JobIntentService {

    static void enqueue(Context context) {
        Intent work = new Intent();
        enqueueWork(context, InitLocalDataService.class, 99993, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String result = copyCityDataFile();
        if (!"ok".equals(result)) {
            EventBus.getDefault().post(new InitDbEvent(false));
        } else {
            EventBus.getDefault().post(new InitDbEvent(true));
        }
    }

    /**
     * Synchronized on the service instance, so two calls cannot write the temporary file at the
     * same time.
     */
    private synchronized String copyCityDataFile() {
        String filePath = App.getApp().getFilesDir().getAbsolutePath();
        InputStream is = null;
        FileOutputStream fos = null;
        String result = "failed";
        try {
            File file = new File(filePath, "city.db");
            // An existing city.db is trusted as complete and not re-copied or checked.
            if (file.exists()) {
                result = "ok";
            } else {
                is = App.getApp().getResources().openRawResource(R.raw.global_city_all);
                // The copy goes into city.db.tmp and is renamed only once it is complete. An
                // interrupted copy therefore never leaves a partial city.db that the exists check
                // would later accept.
                File tmp = new File(filePath, "city.db.tmp");
                fos = new FileOutputStream(tmp);
                byte[] buffer = new byte[1024 * 1024];
                int count = 0;
                // Copies in chunks of up to 1 MiB until read returns -1 at end of stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                // The stream is closed before the rename so every written byte is flushed; the
                // closeQuietly call in finally then does nothing harmful.
                fos.close();
                if (tmp.renameTo(file)) {
                    result = "ok";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
        }
        return result;
    }
}
