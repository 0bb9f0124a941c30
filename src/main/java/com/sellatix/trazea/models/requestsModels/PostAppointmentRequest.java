/*
 * Carries the zone code, service code and date-time of an appointment request as private fields
 * set once by the constructor.
 */
package com.sellatix.trazea.models.requestsModels;

import java.util.Date;

public class PostAppointmentRequest {

    private int zoneCode;
    private String serviceCode;
    private Date datetime;

    public PostAppointmentRequest(int zoneCode, String serviceCode, String serviceType, Date datetime) {
        this.zoneCode = zoneCode;
        this.serviceCode = serviceCode;
        this.datetime = datetime;
    }
}
