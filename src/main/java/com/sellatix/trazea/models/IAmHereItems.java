/*
 * Holds an appointment together with a distance to the platform, an estimated time in milliseconds
 * and three boolean flags, as plain fields with no logic.
 */
package com.sellatix.trazea.models;

public class IAmHereItems {
    private Appointment appointment;
    private int distanceToPlatform;
    /**
     * An int of milliseconds holds at most 2,147,483,647 ms, about 24.8 days, which bounds the
     * estimates this field can carry.
     */
    private int estimatedTimeInMilliseconds;
    private boolean canEnter;
    private boolean isFarFromPlatform;
    private boolean hasArriveEarly;

    public IAmHereItems() {

    }

    public Appointment getAppointment() {
        return appointment;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public int getDistanceToPlatform() {
        return distanceToPlatform;
    }

    public void setDistanceToPlatform(int distanceToPlatform) {
        this.distanceToPlatform = distanceToPlatform;
    }

    public int getEstimatedTimeInMilliseconds() {
        return estimatedTimeInMilliseconds;
    }

    public void setEstimatedTimeInMilliseconds(int estimatedTimeInMilliseconds) {
        this.estimatedTimeInMilliseconds = estimatedTimeInMilliseconds;
    }

    public boolean isCanEnter() {
        return canEnter;
    }

    public void setCanEnter(boolean canEnter) {
        this.canEnter = canEnter;
    }

    public boolean isFarFromPlatform() {
        return isFarFromPlatform;
    }

    /**
     * This pair drops the is prefix of the field, while isCanEnter and isHasArriveEarly put is
     * before the full field name, so callers must use these exact accessor names.
     */
    public void setFarFromPlatform(boolean farFromPlatform) {
        isFarFromPlatform = farFromPlatform;
    }

    public boolean isHasArriveEarly() {
        return hasArriveEarly;
    }

    public void setHasArriveEarly(boolean hasArriveEarly) {
        this.hasArriveEarly = hasArriveEarly;
    }
}
