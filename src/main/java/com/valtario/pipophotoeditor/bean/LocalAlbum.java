/*
 * Holds one local image file with its selection and GIF flags, and also serves as the preview
 * library's thumbnail entry through IThumbViewInfo. Only the url, taken from the file path at
 * construction, and the bounds travel through a Parcel. The file and both flags are left at their
 * defaults in a copy rebuilt by CREATOR.
 */
package com.valtario.pipophotoeditor.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.io.File;

public class LocalAlbum implements IThumbViewInfo {

    private File imgFile;
    private boolean isSelected;
    private boolean isGif;
    private String url;
    private Rect mBounds; // 记录imageView在屏幕中的位置


    @Override
    @Nullable
    public String getVideoUrl() {
        // No entry is a video, so there is never a video url.
        return null;
    }

    /**
     * The url is fixed here from the file's path, and no setter changes it.
     */
    public LocalAlbum(File imgFile, boolean isSelected) {
        this.imgFile = imgFile;
        this.isSelected = isSelected;
        url = imgFile.getPath();
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isSelected() {
        return isSelected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: url first, then bounds.
     */
    protected LocalAlbum(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
    }

    public static final Parcelable.Creator<LocalAlbum> CREATOR = new Parcelable.Creator<LocalAlbum>() {
        @Override
        public LocalAlbum createFromParcel(Parcel in) {
            return new LocalAlbum(in);
        }

        @Override
        public LocalAlbum[] newArray(int size) {
            return new LocalAlbum[size];
        }
    };
}
