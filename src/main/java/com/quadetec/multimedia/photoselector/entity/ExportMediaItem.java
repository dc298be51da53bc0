/*
 * Parcelable pair of a mime type and a file path. Its only constructor reads from a Parcel, so
 * instances come from CREATOR, and the read order matches writeToParcel: mimeType, then path.
 */
package com.quadetec.multimedia.photoselector.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExportMediaItem implements Parcelable
{
    public final String mimeType;
    public final String path;
    protected ExportMediaItem(Parcel in)
    {
        mimeType = in.readString();
        path = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mimeType);
        dest.writeString(path);
    }
    public static final Creator<ExportMediaItem> CREATOR=new Creator<ExportMediaItem>()
            {
                @Override
                public ExportMediaItem createFromParcel(Parcel source)
                {
                    return new ExportMediaItem(source);
                }

                @Override
                public ExportMediaItem[] newArray(int size)
                {
                    return new ExportMediaItem[size];
                }
            };
}
