/*
 * Receives the day position and the tapped slot's index within that day.
 */
package com.sellatix.trazea.adapters;

public interface AppointmentOnClickListener {
    void onClick(int day, int hour);
}
