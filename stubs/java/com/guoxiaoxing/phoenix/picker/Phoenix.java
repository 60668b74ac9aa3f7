/* Stand-in (stubs/) for the Phoenix picker: hands picking on to Android's own picker and turns its answer into MediaEntity items. */
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Phoenix {

    /** Extra under which the camera screen hands back its MediaEntity list. */
    public static final String EXTRA_RESULT = "PHOENIX_RESULT";

    private static final Phoenix CONFIG = new Phoenix();

    /** The last pick's settings and the app's context, read when its answer comes back. */
    private static PhoenixOption lastOption;
    private static Context appContext;

    /** Loads pictures for a picker screen; Android's picker draws its own, so it is only kept. */
    private ImageLoader imageLoader;

    private Phoenix() {
    }

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    public static Phoenix config() {
        return CONFIG;
    }

    public Phoenix imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Opens Android's picker for option's file type, several files at once where option allows more than one. */
    public static void startPicker(Activity activity, PhoenixOption option, int requestCode) {
        activity.startActivityForResult(pickIntent(activity, option), requestCode);
    }

    /** The same, its answer going to the fragment's onActivityResult. */
    public static void startPicker(Fragment fragment, PhoenixOption option, int requestCode) {
        fragment.startActivityForResult(pickIntent(fragment.requireContext(), option), requestCode);
    }

    private static Intent pickIntent(Context context, PhoenixOption option) {
        appContext = context.getApplicationContext();
        lastOption = option;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(option.getFileType() == MimeType.ofVideo() ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (option.getMaxPickNumber() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /**
     * The files of a picker's or the camera's answer, each with a local path (content is copied into
     * the save folder or the cache), and a compressed copy of each picture where the pick asked for
     * compression. At most the pick's maximum number of files.
     */
    public static List<MediaEntity> result(Intent data) {
        List<MediaEntity> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ArrayList<MediaEntity> taken = data.getParcelableArrayListExtra(EXTRA_RESULT);
        if (taken != null) {
            return taken;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PhoenixOption option = lastOption != null ? lastOption : new PhoenixOption();
        int max = Math.max(1, option.getMaxPickNumber());
        for (Uri uri : uris) {
            if (list.size() >= max) {
                break;
            }
            MediaEntity media = new MediaEntity();
            String type = mimeType(uri, option);
            media.setLocalPath(localPath(uri, type, option));
            if (option.isEnableCompress() && type.startsWith("image/")
                    && new File(media.getLocalPath()).isFile()) {
                media.setCompressPath(PictureCompressor.compressedPath(appContext, media.getLocalPath(), option));
            }
            list.add(media);
        }
        return list;
    }

    private static String mimeType(Uri uri, PhoenixOption option) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null) {
            type = appContext.getContentResolver().getType(uri);
        } else if (uri.getPath() != null) {
            type = URLConnection.guessContentTypeFromName(uri.getPath());
        }
        if (TextUtils.isEmpty(type)) {
            type = option.getFileType() == MimeType.ofVideo() ? "video/mp4" : "image/jpeg";
        }
        return type;
    }

    /** A file URI's own path; a content URI copied into the save folder (its URI as it is where it can't be read). */
    private static String localPath(Uri uri, String mimeType, PhoenixOption option) {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return uri.toString();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(TextUtils.isEmpty(option.getSavePath()) ? appContext.getCacheDir().getPath() : option.getSavePath());
        File file = new File(dir, "pick_" + UUID.randomUUID() + "." + (extension != null ? extension : mimeType.startsWith("video/") ? "mp4" : "jpg"));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return uri.toString();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return uri.toString();
        }
    }
}
