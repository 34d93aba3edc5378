package com.bralefen.album.beans;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** One image or video of the device's media store, as the picker shows and returns it. */
public class PhotoItem implements Parcelable {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public String imageId;
    public String bucketID;
    public Uri imageUri;
    /** Video length in ms (0 for images). */
    public long duration;
    public int videoWidth;
    public int videoHeight;
    /** Whether videoWidth/videoHeight were read from the video's first frame. */
    public boolean sizeAdjust;
    /** An image's pixel size as the media store records it (0 for videos). */
    public int width;
    public int height;
    private int mediaType = TYPE_IMAGE;
    private int position;

    public PhotoItem() {
    }

    public PhotoItem(String imageId, String bucketID, Uri imageUri, int mediaType) {
        this.imageId = imageId;
        this.bucketID = bucketID;
        this.imageUri = imageUri;
        this.mediaType = mediaType;
    }

    protected PhotoItem(Parcel in) {
        imageId = in.readString();
        bucketID = in.readString();
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        duration = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        sizeAdjust = in.readInt() != 0;
        width = in.readInt();
        height = in.readInt();
        mediaType = in.readInt();
        position = in.readInt();
    }

    /** 1 for an image, 2 for a video. */
    public int getMediaType() {
        return mediaType;
    }

    /** The item's position within its bucket. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoItem)) return false;
        PhotoItem that = (PhotoItem) o;
        return mediaType == that.mediaType && TextUtils.equals(imageId, that.imageId);
    }

    @Override
    public int hashCode() {
        return 31 * (imageId != null ? imageId.hashCode() : 0) + mediaType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(bucketID);
        dest.writeParcelable(imageUri, flags);
        dest.writeLong(duration);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(sizeAdjust ? 1 : 0);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(mediaType);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
