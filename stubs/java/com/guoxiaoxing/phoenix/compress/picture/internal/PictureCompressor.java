/* Stand-in (stubs/) for Phoenix's PictureCompressor: decodes a picture, scales it down and writes a JPEG into a save folder. */
package com.guoxiaoxing.phoenix.compress.picture.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.guoxiaoxing.phoenix.core.PhoenixOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class PictureCompressor {

    /** The longer side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;
    private String savePath;
    private String path;

    private PictureCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PictureCompressor with(Context context) {
        return new PictureCompressor(context);
    }

    public PictureCompressor savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public PictureCompressor load(String path) {
        this.path = path;
        return this;
    }

    /** Compresses the loaded picture and gives the new file. */
    public File get() throws IOException {
        return compress(context, path, savePath);
    }

    /**
     * The path a picked picture is used under when the option asks for compression: a compressed
     * copy, or the file itself where it is under the option's filter size or can't be decoded.
     */
    public static String compressedPath(Context context, String path, PhoenixOption option) {
        if (new File(path).length() < option.getCompressPictureFilterSize() * 1024L) {
            return path;
        }
        try {
            return compress(context, path, option.getSavePath()).getPath();
        } catch (IOException e) {
            return path;
        }
    }

    /** Decodes path, turns it upright after its EXIF, scales it to MAX_SIDE and writes a JPEG into saveDir (or the cache). */
    public static File compress(Context context, String path, String saveDir) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("no picture to compress");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            throw new IOException("can't decode " + path);
        }
        Matrix matrix = new Matrix();
        float scale = MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = rotation(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        File dir = new File(TextUtils.isEmpty(saveDir) ? context.getCacheDir().getPath() : saveDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File out = new File(dir, "compress_" + UUID.randomUUID() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("can't write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** Reads through a stream of its own (BitmapFactory.decodeFile's close needs more under Robolectric). */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int rotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
