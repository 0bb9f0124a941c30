/*
 * Plain holder for the fields of a created appointment, using long for every code and number where
 * Appointment uses int.
 */
package com.sellatix.trazea.models;

import java.util.Date;

/**
 * Has only the implicit no-argument constructor, so every field starts at 0 or null until its
 * setter is called.
 */
public class AppointmentCreationResponse {
    private long appointmentCode;
    private String licensePlate;
    private long zoneCode;
    private String arrivalDate;
    /**
     * The only Date field here: arrivalDate and endDate remain strings, and Appointment keeps
     * startDate as a string, so moving values between the two classes needs a conversion for this
     * field.
     */
    private Date startDate;
    private String endDate;
    private long stateCode;
    private long orderNumber;

    public long getAppointmentCode() {
        return appointmentCode;
    }

    public void setAppointmentCode(long appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public long getStateCode() {
        return stateCode;
    }

    public void setStateCode(long stateCode) {
        this.stateCode = stateCode;
    }

    public long getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(long zoneCode) {
        this.zoneCode = zoneCode;
    }
}
