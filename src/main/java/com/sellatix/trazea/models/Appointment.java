/*
 * Mutable holder for one appointment's codes, license plate and date strings, set through its
 * constructor and changed through setters; it does no parsing or validation of its own.
 */
package com.sellatix.trazea.models;

public class Appointment {
    private int appointmentCode;
    private String licensePlate;
    private int zoneCode;
    private String startDate;
    private String endDate;
    private int stateCode;
    private int orderNumber;
    private String arrivalDate;

    /**
     * All eight values are positional, and the four date strings share one type, so passing
     * startDate, endDate or arrivalDate in the wrong slot still compiles.
     */
    public Appointment(int appointmentCode, String licensePlate, int zoneCode, String startDate, String endDate, int stateCode, int orderNumber, String arrivalDate) {
        this.appointmentCode = appointmentCode;
        this.licensePlate = licensePlate;
        this.zoneCode = zoneCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.stateCode = stateCode;
        this.orderNumber = orderNumber;
        this.arrivalDate = arrivalDate;
    }

    public int getAppointmentCode() {
        return this.appointmentCode;
    }

    public void setAppointmentCode(int appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public String getLicensePlate() {
        return this.licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * Stored as int but returned as long, so callers receive a widened value; the setter still
     * takes int, so values outside the int range cannot be stored.
     */
    public long getZoneCode() {
        return this.zoneCode;
    }

    public void setZoneCode(int zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Same int-to-long widening as getZoneCode; getOrderNumber does the same.
     */
    public long getStateCode() {
        return this.stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public long getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getArrivalDate() {
        return this.arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }
}
