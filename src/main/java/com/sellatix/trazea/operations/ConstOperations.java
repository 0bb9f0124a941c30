/*
 * Shared constants for the network layer: int tags that label requests in the queue and in
 * ApiListener callbacks, brace tokens placed inside URL templates, and endpoint URLs concatenated
 * onto one base URL. Initializing the class also loads a native library.
 */
package com.sellatix.trazea.operations;

public class ConstOperations {
    static {
        // Runs when the class is initialized; System.loadLibrary throws if the library cannot be
        // found. The constants below are compile-time constants, so reading them is inlined and
        // does not by itself trigger this load.
        System.loadLibrary("keys");
    }

    /**
     * The tags are distinct values from 1 to 13, so a listener can switch on them. ApiController
     * sets each one, boxed, as the Volley request tag.
     */
    public static final int TAG_POST_LOCATION = 1;
    public static final int TAG_POST_PHOTO = 2;
    public static final int TAG_PUT_SERVICE = 3;
    public static final int TAG_POST_FILE = 4;
    public static final int TAG_PUT_TRANSFER_SERVICE = 5;
    public static final int TAG_POST_DEVICE = 6;
    public static final int TAG_GET_FREE_SLOTS = 7;
    public static final int TAG_POST_APPOINTMENT = 8;
    public static final int TAG_DELETE_APPOINTMENT = 9;
    public static final int TAG_GET_I_AM_HERE = 10;
    public static final int TAG_GET_APPOINTMENT = 11;
    public static final int TAG_POST_FCM_TOKEN = 12;
    public static final int TAG_POST_DEVICE_NOTIFICATION = 13;

    /**
     * Literal tokens embedded in the templates below; for example, URL_DELETE_APPOINTMENT is
     * URL_APPOINTMENT + "/{slotId}".
     */
    public static final String SERVICE_CODE = "{serviceCode}";
    public static final String SLOT_ID = "{slotId}";
    public static final String APPOINTMENT_CODE = "{appointmentCode}";
    public static final String LICENSE_PLATE = "{licensePlate}";

    private static final String BASE_URL = "https://backend.example/api/v1";
    public static final String URL_LOCATION = BASE_URL + "/location/";
    /**
     * Ends in a slash so a service code can be appended directly, as postMultipartOperation does.
     */
    public static final String URL_PHOTO = BASE_URL + "/photo/";
    public static final String URL_SERVICE = BASE_URL + "/service";
    public static final String URL_FILE = BASE_URL + "/file/";
    public static final String URL_TRANSER_SERVICE = BASE_URL + "/transferservice";
    public static final String URL_DEVICE = BASE_URL + "/device/";
    public static final String URL_FREE_SLOTS = BASE_URL + "/free-slots";
    public static final String URL_APPOINTMENT = BASE_URL + "/appointment";

    public static final String URL_DELETE_APPOINTMENT = URL_APPOINTMENT + "/" + SLOT_ID;

    /**
     * Holds two tokens, one in the path and one in the query string.
     */
    public static final String URL_I_AM_HERE = BASE_URL + "/reservedSlot/" + APPOINTMENT_CODE + "/enter?serviceCode=" + SERVICE_CODE;

    /**
     * Same path as URL_SERVICE.
     */
    public static final String URL_POST_FCM_TOKEN = BASE_URL + "/service";

    public static final String URL_DEVICE_NOTIFICATION = BASE_URL + "/device/postDeviceNotification";
}
