/* Stand-in (stubs/) for Phoenix's PhoenixOption: the settings of a pick; start() hands on to Android's own picker. */
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.List;

/**
 * Only the type, the count, the compression and the save folder have an effect: Android's picker
 * has no theme, grid, preview, preselection or size filter, so those settings are accepted and
 * left unused.
 */
public class PhoenixOption implements Parcelable {

    /** Colour of the picker's theme; the app sets it at start. */
    public static int THEME_DEFAULT = 0;

    private int fileType = MimeType.ofImage();
    private int maxPickNumber = 1;
    private boolean enableCompress;
    private int compressPictureFilterSize;
    private String savePath;

    public PhoenixOption() {
    }

    protected PhoenixOption(Parcel in) {
        fileType = in.readInt();
        maxPickNumber = in.readInt();
        enableCompress = in.readInt() != 0;
        compressPictureFilterSize = in.readInt();
        savePath = in.readString();
    }

    public PhoenixOption theme(int theme) {
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPickNumber(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption minPickNumber(int minPickNumber) {
        return this;
    }

    public PhoenixOption spanCount(int spanCount) {
        return this;
    }

    public PhoenixOption enablePreview(boolean enablePreview) {
        return this;
    }

    public PhoenixOption enableCamera(boolean enableCamera) {
        return this;
    }

    public PhoenixOption enableAnimation(boolean enableAnimation) {
        return this;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return this;
    }

    /** Pictures under this many KB are used as they are. */
    public PhoenixOption compressPictureFilterSize(int compressPictureFilterSize) {
        this.compressPictureFilterSize = compressPictureFilterSize;
        return this;
    }

    public PhoenixOption compressVideoFilterSize(int compressVideoFilterSize) {
        return this;
    }

    public PhoenixOption thumbnailHeight(int thumbnailHeight) {
        return this;
    }

    public PhoenixOption thumbnailWidth(int thumbnailWidth) {
        return this;
    }

    /** Folder for copied and compressed files. */
    public PhoenixOption savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public PhoenixOption pickedMediaList(List<MediaEntity> pickedMediaList) {
        return this;
    }

    public PhoenixOption videoFilterTime(int videoFilterTime) {
        return this;
    }

    public PhoenixOption mediaFilterSize(int mediaFilterSize) {
        return this;
    }

    /** Opens Android's picker; the result comes back to the activity under requestCode. */
    public void start(Activity activity, int type, int requestCode) {
        Phoenix.startPicker(activity, this, requestCode);
    }

    /** Opens Android's picker; the result comes back to the fragment under requestCode. */
    public void start(Fragment fragment, int type, int requestCode) {
        Phoenix.startPicker(fragment, this, requestCode);
    }

    public int getFileType() {
        return fileType;
    }

    public int getMaxPickNumber() {
        return maxPickNumber;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public int getCompressPictureFilterSize() {
        return compressPictureFilterSize;
    }

    public String getSavePath() {
        return savePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeInt(maxPickNumber);
        dest.writeInt(enableCompress ? 1 : 0);
        dest.writeInt(compressPictureFilterSize);
        dest.writeString(savePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoenixOption> CREATOR = new Creator<PhoenixOption>() {
        @Override
        public PhoenixOption createFromParcel(Parcel in) {
            return new PhoenixOption(in);
        }

        @Override
        public PhoenixOption[] newArray(int size) {
            return new PhoenixOption[size];
        }
    };
}
