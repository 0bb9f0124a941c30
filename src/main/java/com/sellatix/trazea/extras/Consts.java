/*
 * Holds the one fixed time zone the app uses when showing times, built once from a region ID.
 */
package com.sellatix.trazea.extras;

import java.util.TimeZone;

public class Consts {

    private static final String TIME_ZONE = "Europe/Madrid";

    public static final TimeZone TIMEZONE_FOR_UI = TimeZone.getTimeZone(TIME_ZONE);
}
