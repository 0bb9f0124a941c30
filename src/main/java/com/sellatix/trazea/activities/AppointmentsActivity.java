/*
 * Lets the user pick a free appointment slot for the current service route and book it. Creation
 * starts the free-slots request, and onResponse dispatches on the request tag. That branch
 * regroups the slots by calendar day in the UI time zone and hands them to
 * DaysOfAppointmentsAdapter. Adapter taps store a day index and a slot index, and the booking
 * button posts that slot's start time. A booking reply writes the appointment code and start into
 * the route and closes with RESULT_OK.
 */
package com.sellatix.trazea.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.sellatix.trazea.R;
import com.sellatix.trazea.adapters.AppointmentOnClickListener;
import com.sellatix.trazea.adapters.DaysOfAppointmentsAdapter;
import com.sellatix.trazea.extras.Consts;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.models.ApiResponse;
import com.sellatix.trazea.models.Appointment;
import com.sellatix.trazea.models.FreeSlots;
import com.sellatix.trazea.models.ServiceRoute;
import com.sellatix.trazea.models.Slot;
import com.sellatix.trazea.models.requestsModels.PostAppointmentRequest;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentsActivity extends BaseActivity implements AppointmentOnClickListener {

    /**
     * Grouped days handed to the adapter. The day and hour indices from onClick point into this
     * list and into each group's slot list.
     */
    private List<FreeSlots> freeSlots;
    private DaysOfAppointmentsAdapter daysOfAppointmentsAdapter;

    @BindView(R.id.al_loading) View loadingContainer;
    @BindView(R.id.days_recycler_view) RecyclerView daysRecyclerView;

    /**
     * Index of the selected day. The value -1 means nothing is selected and blocks booking.
     */
    private int day = -1;
    /**
     * Index of the selected slot within that day's slots. It stays -1 until a tap.
     */
    private int hour = -1;
    /**
     * Taken from ServiceManager in requestCalendar. It supplies the codes for both requests and
     * receives the booked appointment's code and start time.
     */
    private ServiceRoute serviceRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCalendar();
    }

    /**
     * The tag routes the reply to the free-slots branch of onResponse. The loading view shown
     * here is hidden in onResponse or onErrorResponse.
     */
    void requestCalendar()
    {
        Utils.showLoading(this, loadingContainer);
        serviceRoute = ServiceManager.getInstance().getServiceRoute();
        String serviceCodeId = "?serviceCode=" + serviceRoute.getServiceCode();
        ApiInterface.getInstance().getOperation(ConstOperations.TAG_GET_FREE_SLOTS,
                                  "https://api.example/api/v1/free-slots" + serviceCodeId,
                                  null);
    }

    @Override
    public void onResponse(int id, JSONObject response)
    {
        switch (id)
        {
            // free slots
            case ConstOperations.TAG_GET_FREE_SLOTS:
            {
                // The TypeToken keeps the generic FreeSlots argument, so Gson builds a typed
                // response instead of raw maps.
                Type type = new TypeToken<ApiResponse<FreeSlots>>(){}.getType();
                ApiResponse<FreeSlots> freeSlotsResponse = gson.fromJson(response.toString(), type);

                // manage to divide the slots by day
                this.freeSlots = adjustSlots(freeSlotsResponse.getData().getItems());

                // The activity is passed as the click listener, so slot taps reach onClick.
                daysOfAppointmentsAdapter = new DaysOfAppointmentsAdapter(this,
                                         freeSlots,
                                         this);

                daysRecyclerView.setAdapter(daysOfAppointmentsAdapter);

                break;
            }

            // booked appointment
            case ConstOperations.TAG_POST_APPOINTMENT:
            {
                try
                {
                    // The appointment sits under data.items. A missing key throws JSONException,
                    // which shows the booking error and leaves the activity open.
                    JSONObject dataJSON = response.getJSONObject("data");
                    JSONObject itemsDataJSON = dataJSON.getJSONObject("items");

                    Appointment appointment = gson.fromJson(itemsDataJSON.toString(), Appointment.class);

                    serviceRoute.setAppointmentCode(appointment.getAppointmentCode());
                    serviceRoute.setAppointmentInitialDateTime(Utils.getDate(appointment.getStartDate(), Utils.FULL_DATE_FORMAT, "UTC"));

                    setResult(RESULT_OK);
                    Utils.closeActivityNoAnimation(this);
                }
                catch(JSONException e)
                {
                    showError(getString(R.string.book_appointment_error));
                }
                break;
            }
            default: break;
        }

        // Runs after every branch, including the default and a failed booking parse, so the
        // loading view is hidden once any reply arrives.
        Utils.hideLoading(this, loadingContainer);
    }

    // Flattens all slots and regroups them by day in the UI time zone
    private List<FreeSlots> adjustSlots(List<FreeSlots> items) {

        // Each slot's start is rebuilt as a UTC string: its group's day formatted in UTC as
        // yyyy-MM-dd, then T, the slot's start time and Z. The string is parsed back with
        // UTC_FORMAT below and again when booking, so the start time must fit that format.
        List<Slot> allSlots = new ArrayList<>();
        for (FreeSlots freeSlot : items) {
            List<Slot> slots = freeSlot.getSlots();
            for (Slot slot : slots) {
                String day = Utils.formatDate(freeSlot.getDay(), "yyyy-MM-dd", TimeZone.getTimeZone("UTC"));
                String startDate = day + "T" + slot.getStartTime() + "Z";
                slot.setStartDate(startDate);
                allSlots.add(slot);
            }
        }

        // Each slot is compared only with the current group, so same-day slots merge only when
        // they are consecutive in the incoming order.
        List<FreeSlots> result = new ArrayList<>();
        FreeSlots currentDay = new FreeSlots();
        currentDay.setSlots(new ArrayList<>());

        // With no slots the loop is skipped, and the result is one group with no day set and an
        // empty slot list.
        if (allSlots.size() > 0) {
            Slot firstSlot = allSlots.get(0);
            Date first = Utils.getDate(firstSlot.getStartDate(), Utils.UTC_FORMAT,
                                             "UTC");
            currentDay.setDay(first);
        }
        for (Slot slot : allSlots) {
            Date date = Utils.getDate(slot.getStartDate(), Utils.UTC_FORMAT,
                                            "UTC");
            // A slot that falls on another UI-zone day closes the current group. If the UI zone
            // were two hours ahead of UTC, a slot at 23:00 UTC would fall at 01:00 on the next
            // local day and open a new group.
            if (!isSameDay(currentDay.getDay(), date)) {
                result.add(currentDay);
                currentDay = new FreeSlots();
                currentDay.setSlots(new ArrayList<>());
                currentDay.setDay(Utils.getDate(slot.getStartDate(), Utils.UTC_FORMAT,
                                                      "UTC"));
            }
            currentDay.getSlots().add(slot);
        }

        // The loop adds a group only when a later day begins, so the last group is added here.
        if (!result.contains(currentDay)){
            result.add(currentDay);
        }

        return result;
    }

    /**
     * Compares year, month and day of month after moving both instants into the UI time zone, so
     * two instants on one UTC day can still differ here. Neither date may be null.
     */
    public static boolean isSameDay(Date date1, Date date2)
    {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar1.setTimeZone(Consts.TIMEZONE_FOR_UI);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        calendar2.setTimeZone(Consts.TIMEZONE_FOR_UI);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onErrorResponse(int id, VolleyError error)
    {
        Utils.hideLoading(this, loadingContainer);

        try
        {
            // Shows the message from the JSON error body in a dialog. Any failure falls through to
            // the generic booking error: no network response, a non-JSON body or no error object.
            String responseBody = new String(error.networkResponse.data);
            JSONObject jsonObject = new JSONObject(responseBody);
            JSONObject jsonRoot = jsonObject.optJSONObject("error");

            CustomAlertDialogFactory cadf = new CustomAlertDialogFactory(this, jsonRoot.optString("message"), null);

            cadf.setPositiveButtonText(R.string.appointment_delete_booking_error_ok)
                .setPositiveButtonBackgroundColor(R.color.blue_109cf1)
                .build()
                .show();
        }
        catch (Exception ex)
        {
            showError(getString(R.string.book_appointment_error));
        }
    }

    @Override
    public void onClick(final int day, final int hour)
    {
        this.day = day;
        this.hour = hour;

        daysOfAppointmentsAdapter.setSelected(day, hour);
    }

    @OnClick(R.id.booking_button)
    void btnBookingClicked()
    {

        // Both indices must be set by onClick first. Otherwise a toast asks for a slot and no
        // request is sent.
        if (day == -1 || hour == -1)
        {
            Toast.makeText(this, getString(R.string.you_must_select_a_slot), Toast.LENGTH_SHORT).show();
            return;
        }

        FreeSlots dayItem = freeSlots.get(day);
        Slot hourItem = dayItem.getSlots().get(hour);

        Date appointmentDateTime = Utils.getDate(hourItem.getStartDate(), Utils.UTC_FORMAT, "UTC");

        Utils.showLoading(this, loadingContainer);

        PostAppointmentRequest postAppointmentRequest = new PostAppointmentRequest(
            serviceRoute.getZoneCode(),
            serviceRoute.getServiceCode(),
            serviceRoute.getServiceCode(),
            appointmentDateTime
        );

        // The request is serialised with Gson and sent as body bytes in the platform default
        // charset.
        String jsonParam = gson.toJson(postAppointmentRequest);
        byte[] body = jsonParam.getBytes();

        // The tag routes the reply to the booking branch of onResponse.
        ApiInterface.getInstance().postOperation(ConstOperations.TAG_POST_APPOINTMENT,
                                   "https://api.example/api/v1/appointment",
                                   null,
                                   body);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointments;
    }

    @OnClick(R.id.close_button)
    void btnCancelClicked()
    {
        setResult(Activity.RESULT_CANCELED);
        Utils.closeActivityNoAnimation(this);
    }
}
