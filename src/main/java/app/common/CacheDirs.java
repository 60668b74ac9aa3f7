/*
 * Builds cache locations and a device id on top of the app object. getCachePath returns a path
 * string under App.cacheRoot, createTempCacheFile makes temp files in the app's internal files
 * directory, and getDeviceUuid keeps a UUID as the name of a file in the external cache. The
 * shared cacheDir field is resolved once, when the class loads, so App.getApp() must already
 * return the application by then.
 */
package app.common;

import android.datingcore.basiccore.app.App;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class CacheDirs {
    private static File cacheDir = App.getApp().getFilesDir();

    public static String getCachePath(String subDirectory) {
        // Only concatenates and creates nothing on disk; for subDirectory "img" the result is
        // cacheRoot + "/cache/img".
        String path = App.cacheRoot + "/cache/" + subDirectory;
        return path;
    }

    public static File createTempCacheFile(FileType fileType) {
        try {
            // The enum name, such as "IMG", becomes the file-name prefix, and a null suffix makes
            // Java use ".tmp". The method returns null when the file cannot be created, so callers
            // must check for it.
            File imageFile = File.createTempFile(fileType.toString(), null, cacheDir);
            //设置JVM退出时删除此临时文件
            imageFile.deleteOnExit();
            return imageFile;
        } catch (IOException ioEx) {
        }
        return null;
    }

    public enum FileType {
        IMG,
        AUDIO,
        VIDEO,
        FILE
    }

    /**
     * 手機Uuid
     *
     * @Des 產生手機uuid
     **/
    public static String getDeviceUuid() {
        //創立檔案路徑
        String path = App.getApp().getExternalCacheDir().getAbsolutePath() + "/" + "uuid";
        //路徑指定檔案
        File appIdPath = new File(path);
        if (!appIdPath.exists()) {
            appIdPath.mkdir();
        }
        // An empty directory means no id exists yet, so one file named by a random UUID is created
        // and appIdPath is pointed back at the directory.
        if (appIdPath.list() == null || appIdPath.list().length == 0) {
            appIdPath = new File(path + "/" + UUID.randomUUID().toString());
            try {
                if (appIdPath.createNewFile()) {
                    appIdPath = new File(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If createNewFile returned false, appIdPath still names the file; list() on a plain file
        // yields null, so the method falls through to the empty string.
        if (appIdPath.list() != null && appIdPath.list().length > 0) {
            // The id is the last path segment of the first listed entry, which is the file name
            // itself.
            String[] appIdPaths = appIdPath.listFiles()[0].getAbsolutePath().split("/");
            return appIdPaths[appIdPaths.length - 1];
        }

        return "";
    }
}
