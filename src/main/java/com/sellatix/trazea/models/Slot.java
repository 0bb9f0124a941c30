/*
 * Describes one slot: start and end times as strings, a start date string, a count of available
 * slots and a reserved-by-user flag, all unset until their setters run.
 */
package com.sellatix.trazea.models;

public class Slot {
    private String startTime;
    private String endTime;
    private long numberOfSlotsAvailable;
    private boolean isReservedByUser;
    private String startDate;

    public Slot() {

    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Named getIsReservedByUser rather than isReservedByUser, with setIsReservedByUser as its
     * setter, so these two names form the accessor pair for the flag.
     */
    public boolean getIsReservedByUser() {
        return isReservedByUser;
    }

    public void setIsReservedByUser(boolean reservedByUser) {
        isReservedByUser = reservedByUser;
    }

    public long getNumberOfSlotsAvailable() {
        return numberOfSlotsAvailable;
    }

    public void setNumberOfSlotsAvailable(long numberOfSlotsAvailable) {
        this.numberOfSlotsAvailable = numberOfSlotsAvailable;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
