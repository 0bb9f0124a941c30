/*
 * Holds the latitude, longitude and formatted creation date of the load photo.
 * ConfirmPhotoActivity builds it from the location fix and Utils.dateFormat.
 */
package com.sellatix.trazea.models;

import java.util.Objects;

/**
 * Where and when the load photo was taken; sent after the picture itself is uploaded.
 */
public class Photo {
    private double latitude;
    private double longitude;
    private String createdDate;

    public Photo(double latitude, double longitude, String createdDate) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.createdDate = createdDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Photo that = (Photo) obj;
        // Doubles are compared with ==, so fixes that differ only in the last digit count as
        // different photos. Objects.equals accepts a null createdDate on either side.
        return latitude == that.latitude && longitude == that.longitude && Objects.equals(createdDate, that.createdDate);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal photos always give equal
        // hashes.
        return Objects.hash(latitude, longitude, createdDate);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
