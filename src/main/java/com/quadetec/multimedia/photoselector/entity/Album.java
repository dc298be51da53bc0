/*
 * Describes one media bucket (id, path, display name and item count), built from a cursor row or
 * from a Parcel. An album whose id equals ALL_ID counts as the camera roll and shows a localized
 * name instead of its bucket name.
 */
package com.quadetec.multimedia.photoselector.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import unnamed.LocalizedStrings;

public class Album implements Parcelable
{

    /**
     * The string "-1". An album with this id is reported as the camera roll.
     */
    public static final  String ALL_ID=String.valueOf(-1);
    private final String mId;
    private final String bucketPath;
    private final String bucketName;
    private long mCount;
    Album(String id, String path, String name, long count) {
        this.mId = id;
        this.bucketPath = path;
        this.bucketName = name;
        this.mCount = count;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: id, path, name, count.
     */
    Album(Parcel in) {
        mId = in.readString();
        bucketPath = in.readString();
        bucketName = in.readString();
        mCount = in.readLong();
    }

    /**
     * The cursor must be on a row that has bucket_id, _data, bucket_display_name and an aggregated
     * count column. The _data value becomes the album path.
     */
    public static Album fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("bucket_id"));
        String bucket = cursor.getString(cursor.getColumnIndex("_data"));
        String displayName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
        long count = cursor.getLong(cursor.getColumnIndex("count"));

        return new Album(id, bucket, displayName, count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Nullable
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(bucketPath);
        dest.writeString(bucketName);
        dest.writeLong(mCount);
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return bucketPath;
    }


    public long getCount() {
        return mCount;
    }
    public String getDisplayName() {
            if (isCameraRoll()) {
                return LocalizedStrings.getString(LocalizedStrings.Module.PIC_SELECTOR,"picture_camera_roll");
            } else {
                return bucketName;
            }
        }
    public boolean isCameraRoll() {
        return ALL_ID.equals(mId);
    }

    public boolean isEmpty() {
        return mCount == 0;
    }
}
