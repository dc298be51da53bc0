/*
 * Holds the picker options (camera, selection limits, type filtering, grid span, aspect ratios,
 * video duration and size limits) as a Parcelable so they can travel in intents and saved state.
 * create() gives an instance with the defaults, and each setter returns this so calls can be
 * chained. The Parcel constructor and writeToParcel serialize the fields as one fixed sequence.
 */
package com.quadetec.multimedia.photoselector.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

import unnamed.ImageTypeUtils;

public class ImagePickConfig implements Parcelable
{

    public boolean enableCamera=false;
    /**
     * Upper and lower selection limits. setMaxCount does not check the new value against minCount.
     */
    public int maxCount=9;
    public int minCount=1;
    public boolean filterEnabled=false;
    public boolean showImage=true;
    public boolean showPreview=true;
    public int spanCount=4;
    public boolean multiSelect=true;
    public float thumbnailRatio=1.0f;
    public float previewRatio=1.0f;
    /**
     * Defaults to every type. isImageOnly and isVideoOnly compare this set with the image and
     * video groups.
     */
    public EnumSet<ImageTypeUtils> mimeTypes= ImageTypeUtils.ofAll();
    public long minVideoDuration=2000;
    /**
     * Long.MAX_VALUE as the default leaves the upper duration bound open unless it is changed.
     */
    public long maxVideoDuration=Long.MAX_VALUE;
    /**
     * Byte limits: 1024*1024*5 = 5,242,880 for one image and 1024*1024*25 = 26,214,400 for the
     * total.
     */
    public int maxImageSize=1024*1024*5;
    public int maxTotalSize=1024*1024*25;

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a new field has to be
     * added at the same position in both methods.
     */
    protected ImagePickConfig(Parcel in) {
        enableCamera = in.readByte() != 0;
        maxCount = in.readInt();
        minCount = in.readInt();
        filterEnabled = in.readByte() != 0;
        showImage = in.readByte() != 0;
        showPreview = in.readByte() != 0;
        spanCount = in.readInt();
        multiSelect = in.readByte() != 0;
        thumbnailRatio = in.readFloat();
        previewRatio = in.readFloat();
        mimeTypes = (EnumSet<ImageTypeUtils>) in.readSerializable();
        minVideoDuration = in.readLong();
        maxVideoDuration = in.readLong();
        maxImageSize = in.readInt();
        maxTotalSize = in.readInt();
    }

    public ImagePickConfig() {
    }

    public static final Creator<ImagePickConfig> CREATOR = new Creator<ImagePickConfig>() {
        @Override
        public ImagePickConfig createFromParcel(Parcel in) {
            return new ImagePickConfig(in);
        }

        @Override
        public ImagePickConfig[] newArray(int size) {
            return new ImagePickConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enableCamera ? 1 : 0));
        dest.writeInt(maxCount);
        dest.writeInt(minCount);
        dest.writeByte((byte) (filterEnabled ? 1 : 0));
        dest.writeByte((byte) (showImage ? 1 : 0));
        dest.writeByte((byte) (showPreview ? 1 : 0));
        dest.writeInt(spanCount);
        dest.writeInt((byte) (multiSelect ? 1 : 0));
        dest.writeFloat(thumbnailRatio);
        dest.writeFloat(previewRatio);
        // EnumSet is Serializable, so the set is written with writeSerializable and cast back when
        // read.
        dest.writeSerializable(mimeTypes);
        dest.writeLong(minVideoDuration);
        dest.writeLong(maxVideoDuration);
        dest.writeInt(maxImageSize);
        dest.writeInt(maxTotalSize);
    }

    /**
     * Equivalent to the public constructor: a defaults-only starting point for the chained
     * setters.
     */
    public static ImagePickConfig create()
    {
        return new ImagePickConfig();
    }

    /**
     * 是否启用照相机
     */
    public ImagePickConfig setEnableCamera(boolean enableCamera)
    {
        this.enableCamera=enableCamera;
        return this;
    }

    /**
     * Always false when filtering is off. Because containsAll returns true for an empty mimeTypes
     * set, filtering on with no types makes both isImageOnly and isVideoOnly return true.
     */
    public boolean isImageOnly() {
        return filterEnabled && ImageTypeUtils.ofImage().containsAll(mimeTypes);
    }

    public boolean isVideoOnly()
    {
        return filterEnabled&&ImageTypeUtils.ofVideo().containsAll(mimeTypes);
    }

    public ImagePickConfig setMaxCount(int maxCount)
    {
        this.maxCount=maxCount;
        return this;
    }

    public ImagePickConfig setFilterEnabled(boolean filterEnabled)
    {
        this.filterEnabled=filterEnabled;
        return this;
    }

    public ImagePickConfig setShowPreview(boolean showPreview)
    {
        this.showPreview=showPreview;
        return this;

    }

    public ImagePickConfig setMultiSelect(boolean multiSelect)
    {
        this.multiSelect=multiSelect;
        return this;
    }

    public ImagePickConfig setMimeTypes(EnumSet<ImageTypeUtils> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public ImagePickConfig setThumbnailRatio(float thumbnailRatio) {
        this.thumbnailRatio = thumbnailRatio;
        return this;
    }

    public ImagePickConfig setPreviewRatio(float previewRatio) {
        this.previewRatio = previewRatio;
        return this;
    }
}
