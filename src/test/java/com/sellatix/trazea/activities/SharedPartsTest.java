/*
 * Checks that the Gson used for API calls writes and reads dates as UTC ISO-8601 with milliseconds
 * and a Z suffix, whatever the device's default zone.
 */
package com.sellatix.trazea.activities;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sellatix.trazea.operations.ApiInterface;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the shared parts that several screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void datesTravelInUtcWhateverTheDeviceZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        // Madrid is one hour ahead of UTC in December, so a zone-dependent format would print
        // 23:00 instead of 22:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            Gson gson = ApiInterface.getInstance().getGson();
            Date date = new Date(1797631200000L);
            assertEquals("\"2026-12-18T22:00:00.000Z\"", gson.toJson(date));
            assertEquals(date, gson.fromJson("\"2026-12-18T22:00:00.000Z\"", Date.class));
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(deviceZone);
        }
    }
}
