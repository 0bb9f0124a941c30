/*
 * Models one service route: its codes, plate, position, address, transfer flags and optional
 * appointment, filled from a JSON object by parse. ServiceRoute.getInstance() returns a new object
 * on each call rather than a shared one, and ServiceManager keeps the current route. Every field
 * except isLocated comes from the JSON. deleteAppointment clears the appointment link without
 * touching the rest.
 */
package com.sellatix.trazea.models;

import com.sellatix.trazea.extras.Utils;

import java.util.Date;

import org.json.JSONObject;

public class ServiceRoute {
    private String serviceCode;
    private String serviceIdentifier;
    private int stateCode;
    private String plateCode;
    private String deviceCode;
    private double latitude;
    private double longitude;
    private String addressName;
    private String observation;
    private boolean savedPhoto;
    private boolean isTransferred;
    private boolean justTransferred;
    private boolean originalDriver;
    private int zoneCode;
    private int appointmentCode;
    private String transferredPlateCode;
    private Date appointmentInitialDateTime;

    /**
     * parse does not read it, so it stays false on every parsed route until setLocated is called;
     * replacing the route with a newly parsed one resets it.
     */
    private boolean isLocated = false;

    public static ServiceRoute getInstance(){
        return new ServiceRoute();
    }


    /**
     * Each opt call falls back instead of throwing when a key is missing: strings to the library's
     * default string, ints to 0, booleans to false and doubles to NaN, so a route without
     * coordinates has NaN latitude and longitude rather than 0. Returns this so it can be chained
     * after getInstance.
     */
    public ServiceRoute parse(JSONObject jo){
        this.setServiceCode(jo.optString("serviceCode"));
        this.setServiceIdentifier(jo.optString("serviceIdentifier"));
        this.setStateCode( jo.optInt("stateCode"));
        this.setPlateCode(jo.optString("plateCode"));
        this.setDeviceCode(jo.optString("deviceCode"));
        this.setLatitude( jo.optDouble("latitude"));
        this.setLongitude( jo.optDouble("longitude"));
        this.setAddressName(jo.optString("addressName"));
        this.setObservation(jo.optString("observation"));
        this.setSavedPhoto(jo.optBoolean("savedPhoto"));
        // The JSON key is isTransferred while the setter is setTransferred; if the key were
        // renamed, optBoolean would quietly give false.
        this.setTransferred(jo.optBoolean("isTransferred"));
        this.setTransferredPlateCode(jo.optString("transferredPlateCode"));
        this.setOriginalDriver(jo.optBoolean("originalDriver"));
        this.setJustTransferred(jo.optBoolean("justTransferred"));
        this.setZoneCode(jo.optInt("zoneCode"));
        this.setAppointmentCode(jo.optInt("appointmentCode"));

        // Skipped when the key is absent or JSON null, which leaves the date null on a new route;
        // otherwise the string is parsed as a full date in UTC by Utils.getDate.
        if(!jo.isNull("appointmentInitialDateTime")){
            // Any exception from parsing is swallowed, so a malformed date leaves the field as it
            // was and parse still returns normally.
            try{
                this.setAppointmentInitialDateTime(
                    Utils.getDate(
                        jo.optString("appointmentInitialDateTime"), Utils.FULL_DATE_FORMAT, "UTC"
                    )
                );
            }catch (Exception e){

            }
        }

        return this;
    }

    /**
     * Clears only the appointment link, setting the code to 0, the same value parse gives when
     * appointmentCode is missing, and the start time to null; zone, plate and flags stay as they
     * are.
     */
    public void deleteAppointment() {
        this.setAppointmentCode(0);
        this.setAppointmentInitialDateTime(null);
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceIdentifier() {
        return serviceIdentifier;
    }

    public void setServiceIdentifier(String serviceIdentifier) {
        this.serviceIdentifier = serviceIdentifier;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public boolean isSavedPhoto() {
        return savedPhoto;
    }

    public void setSavedPhoto(boolean savedPhoto) {
        this.savedPhoto = savedPhoto;
    }

    public boolean isTransferred() {
        return isTransferred;
    }

    public void setTransferred(boolean transferred) {
        isTransferred = transferred;
    }

    public boolean isLocated() {
        return isLocated;
    }

    public void setLocated(boolean located) {
        isLocated = located;
    }

    public String getTransferredPlateCode() {
        return transferredPlateCode;
    }

    public void setTransferredPlateCode(String transferredPlateCode) {
        this.transferredPlateCode = transferredPlateCode;
    }

    public boolean isOriginalDriver() {
        return originalDriver;
    }

    public void setOriginalDriver(boolean originalDriver) {
        this.originalDriver = originalDriver;
    }

    public boolean isJustTransferred() {
        return justTransferred;
    }

    public void setJustTransferred(boolean justTransferred) {
        this.justTransferred = justTransferred;
    }

    public int getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(int zoneCode) {
        this.zoneCode = zoneCode;
    }

    public int getAppointmentCode() {
        return appointmentCode;
    }

    public void setAppointmentCode(int appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public Date getAppointmentInitialDateTime() {
        return appointmentInitialDateTime;
    }

    public void setAppointmentInitialDateTime(Date appointmentInitialDateTime) {
        this.appointmentInitialDateTime = appointmentInitialDateTime;
    }
}
