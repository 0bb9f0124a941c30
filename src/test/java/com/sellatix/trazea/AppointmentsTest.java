/*
 * Appointment tests for the started trip of 9999XYZ. Each test sets BackendServer's clock with
 * setNow, logs in and takes over the trip through enRoute, then drives the screens through
 * AppHost. Slots are chosen by finding the cell whose day row and hour text match an instant, via
 * cells and cell. Results are checked both on screen and in the service's record that
 * BackendServer.route returns. arrive simulates reaching a place: it waits for the position to
 * reach the server, presses a button and returns the title of the dialog that answers.
 */
package com.sellatix.trazea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rajat.pdfviewer.PdfRendererView;
import com.sellatix.trazea.activities.AppointmentsActivity;
import com.sellatix.trazea.activities.AskCancelAppointmentPopupActivity;
import com.sellatix.trazea.activities.AskForAppointmentPopupActivity;
import com.sellatix.trazea.activities.DownloadInstructionsActivity;
import com.sellatix.trazea.activities.MainActivity;
import com.sellatix.trazea.extras.Consts;
import com.sellatix.trazea.stubs.BackendServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking, cancelling, "I am here", the unloading instructions and the
 * yes/no popups, on the started trip of 9999XYZ (SRV-1003, zone 2).
 */
public class AppointmentsTest extends AppTest {

    private static final String SERVICE = "SRV-1003";
    /**
     * PLATFORM is the point the tests treat as the unloading platform. FAR is a point about five
     * kilometres south, which the app must refuse as an arrival.
     */
    private static final double[] PLATFORM = {40.3287, -3.7669}, FAR = {40.2842, -3.7936};
    private static final ZoneId MADRID = ZoneId.of("Europe/Madrid");
    /**
     * TODAY is the UTC calendar date when the class loads. utc() builds every instant relative to
     * it, so the tests do not depend on a fixed date.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.UTC);

    @Test
    public void bookingAFreeSlot() throws IOException {
        // full is tomorrow at 12:00 UTC and late is tomorrow at 23:00 UTC. The server clock is set
        // to 08:30 UTC today, so both slots are still in the future.
        Instant full = utc(1, 12, 0), late = utc(1, 23, 0);
        BackendServer.setNow(utc(0, 8, 30));
        // Two other trucks of the same zone book the full slot before this driver logs in.
        otherTruckBooks("SRV-1004", full);
        otherTruckBooks("SRV-1002", full);
        MainActivity main = enRoute(false);

        host.click(R.id.booking_button);
        cells();
        host.click(R.id.booking_button);
        assertEquals(string(R.string.you_must_select_a_slot), ShadowToast.getTextOfLatestToast());
        host.click(cell(full));
        host.click(R.id.booking_button);
        // The count of two is the "must select a slot" toast plus a second toast shown when the
        // full slot is refused.
        assertEquals(2, ShadowToast.shownToastCount());

        // The slot is gone by the time the booking reaches the server.
        host.click(cell(late));
        // The server clock moves to 23:30, past the 23:00 slot the app still shows, so the server
        // rejects the booking.
        BackendServer.setNow(utc(1, 23, 30));
        host.click(R.id.booking_button);
        host.waitUntil("the refusal", () -> dialog() != null);
        assertEquals("La fecha de la cita no corresponde a ningún hueco", title());
        press(R.id.cad_btn_positive);
        host.click(R.id.close_button);
        host.waitFor(MainActivity.class);
        // A refused booking must leave no appointment on the service.
        assertFalse(BackendServer.route(SERVICE).has("appointment"));

        // With the clock back at 08:30, the same slot can be booked.
        BackendServer.setNow(utc(0, 8, 30));
        host.click(R.id.booking_button);
        host.click(cell(late));
        host.click(R.id.booking_button);
        host.waitFor(MainActivity.class);
        assertEquals(late, Instant.parse(BackendServer.route(SERVICE).getAsJsonObject("appointment").get("startDate").getAsString()));
        // The booking time is shown as the weekday and time in Madrid, upper-cased, with " h."
        // appended. For example, 23:00 UTC is 00:00 of the next day in winter (UTC+1).
        assertEquals(format(late, "EEE HH:mm").toUpperCase() + " h.", text(main.findViewById(R.id.appointments), R.id.booking_time_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.i_am_here_button).getVisibility());
    }

    @Test
    public void slotsAreGroupedByTheDayInMadrid() {
        // At 21:30 UTC today, only today's 22:00 and 23:00 slots and all slots of the next two
        // days remain.
        Instant now = utc(0, 21, 30);
        BackendServer.setNow(now);
        enRoute(true);

        Map<String, List<String>> expected = new LinkedHashMap<>(), shown = new LinkedHashMap<>();
        // The expected rows assume hourly slots from 06:00 to 23:00 UTC on each of the three days.
        // Slots at or before now are left out, and each remaining slot goes under its Madrid day
        // as formatted by day().
        for (int day = 0; day < 3; day++)
            for (int hour = 6; hour <= 23; hour++)
                if (utc(day, hour, 0).isAfter(now))
                    expected.computeIfAbsent(day(utc(day, hour, 0)), d -> new ArrayList<>()).add(hour(utc(day, hour, 0)));
        cells().forEach((day, row) -> row.forEach(cell ->
                shown.computeIfAbsent(day, d -> new ArrayList<>()).add(text(cell, R.id.hour_text_view))));
        assertEquals(expected, shown);
        // Today's 23:00 UTC slot is already tomorrow in Madrid.
        assertTrue(shown.get(day(utc(1, 12, 0))).contains(hour(utc(0, 23, 0))));
    }

    @Test
    public void summerAppointmentIsShownInMadridSummerTime() {
        // Mid-July of next year falls in Madrid's summer time, UTC+2. The 12:00 UTC start must
        // therefore be displayed as 14:00, not as the winter 13:00.
        Instant start = LocalDate.of(TODAY.getYear() + 1, 7, 15).atTime(12, 0).toInstant(ZoneOffset.UTC);
        MainActivity main = booked(start);
        // The server keeps the instant in UTC unchanged, whichever offset the screen shows.
        assertEquals(start, Instant.parse(BackendServer.route(SERVICE).getAsJsonObject("appointment").get("startDate").getAsString()));
        assertEquals(format(start, "EEE HH:mm").toUpperCase() + " h.", text(main.findViewById(R.id.appointments), R.id.booking_time_text));
    }

    @Test
    public void cancellingTheAppointment() {
        MainActivity main = booked(utc(1, 12, 0));

        host.click(R.id.cancel_appointment_button);
        assertEquals(string(R.string.do_you_want_cancel_your_appointment), title());
        press(R.id.cad_btn_positive);
        // The success dialog appears only after the server answers the cancel request, hence the
        // wait.
        host.waitUntil("the cancellation", () -> dialog() != null);
        assertEquals(string(R.string.appointment_delete_booking_success_title), title());
        assertEquals(0, BackendServer.appointments().size());
        // Once the appointment is cancelled, the booking button is shown again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.booking_button).getVisibility());
    }

    @Test
    public void iAmHere() {
        MainActivity main = booked(utc(1, 12, 0));

        host.click(R.id.i_am_here_button);
        // The fix has a speed of 3, which the app treats as still moving, so it asks the driver to
        // stop before confirming the arrival.
        host.fix(PLATFORM[0], PLATFORM[1], 3, false);
        assertEquals("Por favor, detenga el vehículo para confirmar su llegada.", title());
        press(R.id.cad_btn_positive);

        // A stopped fix at FAR is refused as too far from the platform.
        assertEquals(string(R.string.you_are_far_from_platform), arrive(FAR, R.id.i_am_here_button));
        press(R.id.cad_btn_positive);
        arrive(PLATFORM, R.id.i_am_here_button);
        host.waitFor(DownloadInstructionsActivity.class);
    }

    /**
     * The server's answer to an arrival depends on its clock relative to the start time. Two hours
     * early gives "very early", thirty minutes early gives "please wait", and ten minutes early
     * gives "you can enter", which also sets arrivalDate.
     */
    @Test
    public void unloadingInstructionsAnswerTheArrival() {
        Instant start = utc(1, 12, 0);
        booked(start);
        arrive(PLATFORM, R.id.i_am_here_button);
        DownloadInstructionsActivity instructions = host.waitFor(DownloadInstructionsActivity.class);
        // The unloading instructions PDF served for this trip has exactly one page.
        assertEquals(1, ((PdfRendererView) instructions.findViewById(R.id.pdf_viewer)).getTotalPageCount());

        BackendServer.setNow(start.minusSeconds(2 * 3600));
        assertEquals(string(R.string.you_arrived_very_early), arrive(PLATFORM, R.id.booking_button));
        // The hour is the device's own (Utils.getHourOfDate).
        assertEquals(DateTimeFormatter.ofPattern("HH:mm").format(start.atZone(ZoneId.systemDefault())) + " h.", text(dialog(), R.id.cad_tv_highlighted));

        press(R.id.cad_btn_positive);
        BackendServer.setNow(start.minusSeconds(30 * 60));
        assertEquals(string(R.string.please_wait), arrive(PLATFORM, R.id.booking_button));
        assertEquals("15min.", text(dialog(), R.id.cad_tv_highlighted));
        BackendServer.setNow(start.minusSeconds(10 * 60));
        press(R.id.cad_btn_positive);
        // After "please wait" is dismissed, the next stopped fix makes the app ask the server
        // again, which now sees a clock ten minutes before the start.
        host.fix(PLATFORM[0], PLATFORM[1], 0, false);
        host.waitUntil("the refreshed answer", () -> dialog() != null);
        assertEquals(string(R.string.you_can_enter), title());
        assertFalse(BackendServer.route(SERVICE).getAsJsonObject("appointment").get("arrivalDate").isJsonNull());

        press(R.id.cad_btn_positive);
        assertEquals(string(R.string.you_are_far_from_platform), arrive(FAR, R.id.booking_button));

        press(R.id.cad_btn_positive);
        // reset reseeds the server without this booking, so the next arrival names the missing
        // appointment 1.
        BackendServer.reset();
        assertEquals("No existe la cita 1 para el servicio " + SERVICE, arrive(PLATFORM, R.id.booking_button));
    }

    @Test
    public void yesNoPopupsAnswerTheirCaller() {
        // Each popup is built on its own, outside AppHost's stack. The button value 0 stands for
        // the back key. Yes must finish with RESULT_OK, while No and back must finish with
        // RESULT_CANCELED.
        for (Class<? extends Activity> popup : List.of(AskForAppointmentPopupActivity.class, AskCancelAppointmentPopupActivity.class))
            for (int button : new int[]{R.id.ppt_btn_yes, R.id.ppt_btn_no, 0}) {
                Activity activity = Robolectric.buildActivity(popup).setup().get();
                if (button == 0)
                    activity.onBackPressed();
                else
                    host.click(activity.findViewById(button));
                assertTrue(activity.isFinishing());
                assertEquals(button == R.id.ppt_btn_yes ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            }
    }

    /** Books the slot from the booking prompt, the server's clock in the morning of the day before. */
    private MainActivity booked(Instant start) {
        // The server clock is set to 08:30 UTC on the day before start. For example, tomorrow at
        // 12:00 gives today at 08:30, so the slot is open when the prompt is taken.
        BackendServer.setNow(start.truncatedTo(ChronoUnit.DAYS).minus(1, ChronoUnit.DAYS).plus(Duration.ofMinutes(8 * 60 + 30)));
        MainActivity main = enRoute(true);
        host.click(cell(start));
        host.click(R.id.booking_button);
        host.waitFor(MainActivity.class);
        return main;
    }

    /** The booking screen's slot cells by day row, once listed, all laid out. */
    private Map<String, List<View>> cells() {
        RecyclerView days = host.waitFor(AppointmentsActivity.class).findViewById(R.id.days_recycler_view);
        host.waitUntil("the free slots", () -> days.getAdapter() != null);
        // The list is given a 1080 by 50000 pixel area, and RecyclerView creates child views only
        // for rows that fit. The tall area makes every day row and its slot cells exist to be read
        // and clicked.
        days.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50000, MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 50000);
        // A LinkedHashMap keeps the rows in the order they appear on screen, keyed by the day text
        // each row shows.
        Map<String, List<View>> cells = new LinkedHashMap<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            RecyclerView hours = days.getChildAt(i).findViewById(R.id.appointments_recycler_view);
            for (int j = 0; j < hours.getChildCount(); j++)
                cells.computeIfAbsent(text(days.getChildAt(i), R.id.day_text_view), d -> new ArrayList<>()).add(hours.getChildAt(j));
        }
        return cells;
    }

    private View cell(Instant start) {
        // If no row has that day, get returns null and the stream call throws a
        // NullPointerException. If the row has no cell with that hour, orElseThrow throws
        // NoSuchElementException.
        return cells().get(day(start)).stream().filter(cell -> text(cell, R.id.hour_text_view).equals(hour(start)))
                .findFirst().orElseThrow();
    }

    /**
     * Drives to the place (the tracking takes a fix every 10 s) and, once the server has it, stops
     * there and presses the button; gives the title of the dialog that answers, if any.
     */
    private String arrive(double[] place, int button) {
        // The looper is advanced ten seconds so that the tracking interval has passed and the next
        // fix is accepted.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        host.fix(place[0], place[1], 0, false);
        // The button is pressed only after the server has the new position, so the server judges
        // the arrival against where the truck is now. Otherwise waitUntil fails after 15 s.
        host.waitUntil("the position on the server", () -> {
            JsonObject last = BackendServer.route(SERVICE).getAsJsonObject("lastLocation");
            return last != null && last.get("latitude").getAsDouble() == place[0];
        });
        Activity screen = host.top();
        host.click(button);
        // The pressed button looks for a fresh fix, so one more stopped fix at the same place is
        // sent after the click.
        host.fix(place[0], place[1], 0, false);
        // The answer is either a dialog or a different screen on top. The method returns null when
        // no dialog appears.
        host.waitUntil("the answer", () -> dialog() != null || host.top() != screen);
        return dialog() != null ? title() : null;
    }

    /** Another truck of zone 2 books the slot at the server. */
    private static void otherTruckBooks(String serviceCode, Instant start) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL("https://api.example/api/v1/appointment").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // Instant.toString omits zero milliseconds, so "T12:00:00Z" becomes "T12:00:00.000Z". This
        // works because utc() always produces whole minutes.
        post.getOutputStream().write(("{\"zoneCode\":2,\"serviceCode\":\"" + serviceCode + "\",\"datetime\":\""
                + start.toString().replace("Z", ".000Z") + "\"}").getBytes());
        // Anything other than 200 fails the test before the driver logs in.
        assertEquals(200, post.getResponseCode());
    }

    private String string(int id) {
        return host.app.getString(id);
    }

    private void press(int button) {
        host.click(dialog().findViewById(button));
    }

    private static String title() {
        return text(dialog(), R.id.cad_tv_title);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * For example, utc(1, 23, 0) is tomorrow's UTC date at 23:00 UTC.
     */
    private static Instant utc(int days, int hour, int minute) {
        return TODAY.plusDays(days).atTime(hour, minute).toInstant(ZoneOffset.UTC);
    }

    private static String hour(Instant instant) {
        // The hour text is rendered in Madrid time, which is how the slot cells label their hours.
        return format(instant, "HH:mm");
    }

    /** The day row of a slot: its date in the app's UI zone. */
    private static String day(Instant instant) {
        // This uses the default locale and Consts.TIMEZONE_FOR_UI, so the key matches the text the
        // app puts in the day row.
        SimpleDateFormat format = new SimpleDateFormat("EEE dd-MM-yyyy");
        format.setTimeZone(Consts.TIMEZONE_FOR_UI);
        return format.format(Date.from(instant));
    }

    private static String format(Instant instant, String pattern) {
        // Rendering in Madrid shifts the UTC instant by one hour in winter or two in summer, and
        // the weekday names follow the default locale.
        return DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(instant.atZone(MADRID));
    }
}
