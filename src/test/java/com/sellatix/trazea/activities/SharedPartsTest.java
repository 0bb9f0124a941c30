package com.sellatix.trazea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.sellatix.trazea.R;
import com.sellatix.trazea.operations.ApiInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the shared parts that several jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void dialogShowsWhatIsGivenAndReportsWhichButtonClosedIt() {
        Activity activity = Robolectric.buildActivity(RetryPopupActivity.class).setup().get();
        List<Boolean> clicks = new ArrayList<>();

        Dialog plain = new CustomAlertDialogFactory(activity, "Aviso", null).build();
        assertEquals(View.GONE, plain.findViewById(R.id.cad_tv_subtitle).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.cad_btn_negative).getVisibility());
        plain.show();
        plain.findViewById(R.id.cad_btn_positive).performClick();
        assertFalse(plain.isShowing());

        Dialog ask = new CustomAlertDialogFactory(activity, "¿Seguro?", clicks::add).setNegativeButtonText("No").build();
        ask.show();
        ask.findViewById(R.id.cad_btn_negative).performClick();
        assertFalse(ask.isShowing());
        ask.show();
        ask.findViewById(R.id.cad_btn_positive).performClick();
        assertEquals(List.of(false, true), clicks);
    }

    @Test
    public void datesTravelInUtcWhateverTheDeviceZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            Gson gson = ApiInterface.getInstance().getGson();
            Date date = new Date(1797631200000L);
            assertEquals("\"2026-12-18T22:00:00.000Z\"", gson.toJson(date));
            assertEquals(date, gson.fromJson("\"2026-12-18T22:00:00.000Z\"", Date.class));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
