package com.bralefen.album.beans;

import java.util.ArrayList;

/** A media-store folder (bucket) and its items, newest first. */
public class PhotoBucket {
    public String bucketId;
    public String bucketName;
    public ArrayList<PhotoItem> photoList = new ArrayList<>();

    public PhotoBucket(String bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    public ArrayList<PhotoItem> getPhotos() {
        return photoList;
    }
}
