/* Stand-in (stubs/) for Phoenix's CameraActivity: hands on to the phone's camera app and answers with the photo as a MediaEntity. */
package com.guoxiaoxing.phoenix.picker.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Takes one photo with ACTION_IMAGE_CAPTURE (the front camera where INTENTKEY_ISFRONT asks for it),
 * writes the camera's picture as a JPEG into the option's save folder and answers RESULT_OK with a
 * one-item list that Phoenix.result reads. Declared in the app's manifest.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private PhoenixOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = getIntent().getParcelableExtra("PHOENIX_OPTION");
        if (option == null) {
            option = new PhoenixOption();
        }
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getIntent().getBooleanExtra("INTENTKEY_ISFRONT", false)) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
            capture.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app on the device, the screen answers RESULT_CANCELED at once instead
            // of showing a camera of its own.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail under the data extra,
        // so the saved JPEG is much smaller than a photo from the library's own camera screen.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        setResult(RESULT_CANCELED);
        if (photo != null) {
            File dir = new File(TextUtils.isEmpty(option.getSavePath()) ? getCacheDir().getPath() : option.getSavePath());
            File file = new File(dir, "camera_" + UUID.randomUUID() + ".jpg");
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("can't make " + dir);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                MediaEntity media = new MediaEntity();
                media.setLocalPath(file.getPath());
                if (option.isEnableCompress()) {
                    media.setCompressPath(PictureCompressor.compressedPath(this, file.getPath(), option));
                }
                ArrayList<MediaEntity> list = new ArrayList<>();
                list.add(media);
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Phoenix.EXTRA_RESULT, list));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
