/*
 * Groups the slots offered for one day, a Date and a list of Slot entries; both are null until
 * set.
 */
package com.sellatix.trazea.models;

import java.util.Date;
import java.util.List;

public class FreeSlots {
    private Date day;
    private List<Slot> slots;

    public FreeSlots() {

    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }
}
