/*
 * Mutable holder for a device's registration details: system, user and device ids, an OS value,
 * manufacturer, model number and name, and a notification token. The only constructor assigns
 * every field, so the field initializers never survive construction. Nulls are stored as given,
 * with no checks. Each getter and setter reads or replaces exactly one field.
 */
package com.sellatix.trazea.activities;

public class PostDeviceNotification {

    private String systemId = "String";

    private String userId = "";

    private String deviceId = "String";

    private OS os;

    private String manufacturer = "String";

    private String modelNumber = "String";

    private String modelName = "String";

    private String notificationToken = "";

    /**
     * Parameters map one to one onto the fields in declaration order, and passing two string
     * arguments in swapped positions still compiles.
     */
    public PostDeviceNotification(String systemID, String userID, String deviceID, OS os, String manufacturer, String modelNumber, String modelName, String notificationToken){
        this.systemId = systemID;
        this.userId = userID;
        this.deviceId = deviceID;
        this.os = os;
        this.manufacturer = manufacturer;
        this.modelNumber = modelNumber;
        this.modelName = modelName;
        this.notificationToken = notificationToken;
    }


    /**
     * The accessor names use ID while the fields use Id, so name-based mapping sees different keys
     * for a field and its accessor.
     */
    public String getDeviceID() {
        return deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public OS getOs() {
        return os;
    }

    public String getSystemID() {
        return systemId;
    }

    public String getUserID() {
        return userId;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public void setOs(OS os) {
        this.os = os;
    }

    public void setSystemID(String systemId) {
        this.systemId = systemId;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }
}
