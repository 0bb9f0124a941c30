package com.sellatix.trazea.extras;

public class Catalogs {

    /**
     * The base that "go to" targets once the trip has started; the platform's position.
     */
    public static final double sellatixLat = 40.3287;
    public static final double sellatixLong = -3.7669;

    /**
     * HTTP method of a request kept for replay.
     */
    public enum RequestMethod {
        POST
    }
}
