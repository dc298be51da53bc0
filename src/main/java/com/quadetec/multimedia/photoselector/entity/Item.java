/*
 * Describes one media entry (path, mime type, size, duration, dimensions and content Uri), built
 * from a MediaStore cursor row, from explicit values or from a Parcel. When built by id, the
 * content Uri is chosen from the mime type. Equality and hashing use only the mime type and the
 * path.
 */
package com.quadetec.multimedia.photoselector.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import unnamed.ImageTypeUtils;

public class Item implements Parcelable
{
    public final long id;
    public final String path;
    public final String mimeType;
    public final int width;
    public final int height;
    public final Uri uri;
    public final long size;
    public final long duration;


    /**
     * The content Uri is the collection that matches the mime type with the id appended. For
     * example, a video item with id 42 gets the external video collection Uri ending in /42. A
     * type that is neither image nor video uses the generic external files collection.
     */
    public Item(long id, String path, String mimiType, long size, long duration, int width, int height)
    {
        this.id=id;
        this.path=path;
        this.mimeType=mimiType;
        this.width=width;
        this.height=height;
        // mimeType has to be assigned before this point, because isImage and isVideo read it here.
        Uri uri= null;
        if(isImage()){
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if(isVideo()){
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }else{
            uri = MediaStore.Files.getContentUri("external");
        }
        this.uri= ContentUris.withAppendedId(uri,id);
        this.size=size;
        this.duration=duration;
    }
    /**
     * For items known only by Uri: the id is fixed at 0, so isCamera is false, and the Uri is kept
     * as given.
     */
    public Item(Uri uri, String path, String mimeType, long size, long duration, int width, int height)
    {
        this.id=0;
        this.path=path;
        this.mimeType=mimeType;
        this.width=width;
        this.height=height;
        this.uri=uri;
        this.size=size;
        this.duration=duration;
    }
    /**
     * The read order must mirror writeToParcel: id, path, mimeType, uri, size, duration, width,
     * height.
     */
    private Item(Parcel in) {
       this.id=in.readLong();
       this.path=in.readString();
       this.mimeType=in.readString();
       this.uri=in.readParcelable(Uri.class.getClassLoader());
       this.size=in.readLong();
       this.duration=in.readLong();
       this.width=in.readInt();
       this.height=in.readInt();
    }
    /**
     * Reads one MediaStore row. The cursor must already be positioned and must expose _id, _data,
     * mime_type, _size, duration, width and height.
     */
    public static Item fromCursor(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        long size = cursor.getLong(cursor.getColumnIndex("_size"));
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        int width = cursor.getInt(cursor.getColumnIndex("width"));
        int height = cursor.getInt(cursor.getColumnIndex("height"));

        return new Item(id, path, mimeType,size, duration,width,height);
    }
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Nullable
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public Uri getContentUri() {
        return uri;
    }

    /**
     * An id of -1 marks the camera entry.
     */
    public boolean isCamera() {
        return id == -1;
    }

    /**
     * Exact, case-sensitive comparison against the string forms of the image types. A null
     * mimeType is never an image, GIF or video.
     */
    public boolean isImage() {
        if (mimeType == null) return false;
        return mimeType.equals(ImageTypeUtils.IMAGE.toString())
                || mimeType.equals(ImageTypeUtils.JPEG.toString())
                || mimeType.equals(ImageTypeUtils.PNG.toString())
                || mimeType.equals(ImageTypeUtils.GIF.toString())
                || mimeType.equals(ImageTypeUtils.BMP.toString())
                || mimeType.equals(ImageTypeUtils.WEBP.toString());
    }

    public boolean isGif() {
        if (mimeType == null) return false;
        return mimeType.equals(ImageTypeUtils.GIF.toString());
    }

    public boolean isVideo() {
        if (mimeType == null) return false;
        return mimeType.equals(ImageTypeUtils.MPEG.toString())
                || mimeType.equals(ImageTypeUtils.MP4.toString())
                || mimeType.equals(ImageTypeUtils.QUICKTIME.toString())
                || mimeType.equals(ImageTypeUtils.THREEGPP.toString())
                || mimeType.equals(ImageTypeUtils.THREEGPP2.toString())
                || mimeType.equals(ImageTypeUtils.MKV.toString())
                || mimeType.equals(ImageTypeUtils.WEBM.toString())
                || mimeType.equals(ImageTypeUtils.TS.toString())
                || mimeType.equals(ImageTypeUtils.AVI.toString());
    }

    /**
     * Equality uses only mimeType and path, each compared null-safely. The id, uri, size and
     * dimensions are ignored, so an item built by id and one built by Uri are equal when their
     * type and path match.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(!(obj instanceof Item))
            return false;
        Item other= (Item) obj;
        return  ((mimeType!=null&&mimeType.equals(other.mimeType))||mimeType==null&&other.mimeType==null)&&
                ((path!=null&&path.equals(other.path))||(path==null&&other.path==null));
    }

    /**
     * Folds in the same two fields as equals and skips nulls, so equal items hash alike. With both
     * fields null the result is 31.
     */
    @Override
    public int hashCode()
    {
        int result= 31;
        if(mimeType!=null)
            result= 31*result+mimeType.hashCode();
        if(path!=null)
            result=31*result+path.hashCode();
        return result;
    }




}
