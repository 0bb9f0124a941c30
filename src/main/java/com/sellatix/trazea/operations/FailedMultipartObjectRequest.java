/*
 * Holds what is needed to resend a photo upload that got no reply: tag, URL, the bitmap, its Photo
 * metadata and the method. ApiInterface keeps at most one of these in ApiController's upload slot
 * and replaces it on each new failure.
 */
package com.sellatix.trazea.operations;

import android.graphics.Bitmap;

import com.sellatix.trazea.extras.Catalogs;
import com.sellatix.trazea.models.Photo;

import java.util.Objects;

public class FailedMultipartObjectRequest {
    private int tag;
    private String url;
    private Bitmap photoBitmap;
    private Photo photoData;
    private Catalogs.RequestMethod method;

    public FailedMultipartObjectRequest(int tag, String url, Bitmap photoBitmap, Photo photoData, Catalogs.RequestMethod method) {
        this.tag = tag;
        this.url = url;
        this.photoBitmap = photoBitmap;
        this.photoData = photoData;
        this.method = method;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FailedMultipartObjectRequest that = (FailedMultipartObjectRequest) obj;
        // Equality rests on photoData alone and delegates to Photo.equals; the bitmap, URL, tag
        // and method are ignored. This side's photoData must not be null.
        return photoData.equals(that.photoData);
    }

    @Override
    public int hashCode() {
        // Hashes photoData only, matching equals.
        return Objects.hash(photoData);
    }

    public Catalogs.RequestMethod getMethod() {
        return method;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public Photo getPhotoData() {
        return photoData;
    }

    public int getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(Catalogs.RequestMethod method) {
        this.method = method;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    public void setPhotoData(Photo photoData) {
        this.photoData = photoData;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
