package com.sellatix.trazea.extras;

import java.util.Date;
import java.util.TimeZone;

public class Consts {

    private static final String TIME_ZONE = "Europe/Madrid";

    public static final TimeZone TIMEZONE_FOR_UI = TimeZone.getTimeZone(TIME_ZONE);

    // Pin the raw offset to the zone's current offset (daylight saving included)
    static {
        // The offset is sampled once, when the class loads.
        Consts.TIMEZONE_FOR_UI.setRawOffset(Consts.TIMEZONE_FOR_UI.getOffset(new Date().getTime()));
    }
}
