/*
 * Describes one device record, built by MyDevice.getInstance().parse(json), which creates a new
 * object on each call and copies eight keys from a JSON object into its fields.
 */
package com.sellatix.trazea.models;

import org.json.JSONObject;

public class MyDevice {
    private int deviceCode;
    private String deviceId;
    private String osVersion;
    private String osType;
    private String deviceInfo;
    private String appVersion;
    private boolean updated;
    private String updatedUrl;

    public static MyDevice getInstance(){
        return new MyDevice();
    }


    /**
     * Uses the opt accessors, so a missing key does not throw: it yields 0, false or the library's
     * default string instead, and a value of the wrong type is coerced or falls back the same way.
     * The passed object itself must be non-null.
     */
    public MyDevice parse(JSONObject jo){
        this.setDeviceCode( jo.optInt("deviceCode"));
        this.setDeviceId( jo.optString("deviceId"));
        this.setOsVersion( jo.optString("osVersion"));
        this.setOsType( jo.optString("osType"));
        this.setDeviceInfo( jo.optString("deviceInfo"));
        this.setAppVersion( jo.optString("appVersion"));
        // The updated flag and updatedUrl are read independently, so a record may carry a URL
        // while updated is false, or the reverse.
        this.setUpdated( jo.optBoolean("updated"));
        this.setUpdatedUrl( jo.optString("updatedUrl"));

        return this;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public String getUpdatedUrl() {
        return updatedUrl;
    }

    public void setUpdatedUrl(String updatedUrl) {
        this.updatedUrl = updatedUrl;
    }
}
