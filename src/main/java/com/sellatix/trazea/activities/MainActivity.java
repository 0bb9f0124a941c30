/*
 * Runs the driver's trip screen using the current ServiceRoute held by ServiceManager. Before the
 * trip starts it shows the route's plate, service code and address, and directions to the route's
 * coordinates. Once the photo is confirmed, or was already saved when the screen is created, it
 * switches to the destination state: it registers a network receiver, points directions at the
 * base, and starts and binds TrackPositionService. The service then calls back into
 * locationChanged, whose fixes are posted to the API. API replies come back by tag through
 * onResponse and onErrorResponse, and child screens report back through request codes in
 * onActivityResult.
 */
package com.sellatix.trazea.activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.sellatix.trazea.R;
import com.sellatix.trazea.broadcastReceivers.GPSActiveReceiver;
import com.sellatix.trazea.broadcastReceivers.NetworkChangeReceiver;
import com.sellatix.trazea.extras.Catalogs;
import com.sellatix.trazea.extras.Consts;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.models.IAmHereItems;
import com.sellatix.trazea.models.IAmHereResponse;
import com.sellatix.trazea.models.ServiceRoute;
import com.sellatix.trazea.models.requestsModels.PostAppointmentRequest;
import com.sellatix.trazea.operations.ApiController;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;
import com.sellatix.trazea.services.TrackPositionService;
import com.jaredrummler.android.device.DeviceName;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the TrackPositionService listener, so the bound service delivers each location fix and
 * any fake-location alert to this activity.
 */
public class MainActivity extends BaseActivity implements TrackPositionService.LocationChangedInterface {

    @BindView(R.id.am_gif_truck)
    GifImageView gifTruck;

    @BindView(R.id.am_btn_play)
    ImageView btnPlay;

    @BindView(R.id.am_btn_finish)
    TextView btnFinish;

    @BindView(R.id.am_btn_go_to)
    TextView btnGoTo;

    @BindView(R.id.am_btn_transfer)
    TextView btnTransfer;

    @BindView(R.id.am_tv_truck_plate)
    TextView truckPlate;

    @BindView(R.id.am_tv_service_code)
    TextView serviceCode;

    @BindView(R.id.am_tv_address)
    TextView address;

    @BindView(R.id.booking_time_text)
    TextView bookingTimeTextView;

    @BindView(R.id.appointments)
    View bookingView;

    @BindView(R.id.booking_confirmed_view)
    View bookingConfirmedView;

    @BindView(R.id.booking_button)
    TextView bookingButton;

    @BindView(R.id.i_am_here_button)
    TextView iAmHereButton;

    @BindView(R.id.i_am_here_disable_button)
    TextView iAmHereDisableButton;

    @BindView(R.id.al_loading)
    View loadingContainer;

    /**
     * Destination for the Go To button. initData fills it with the route's coordinates, and
     * changeStateToDestination overwrites it with the base coordinates from Catalogs.
     */
    private Location goToLoc = new Location("gps");

    /**
     * Set in onServiceConnected and cleared on disconnect; teardown stops tracking only while it
     * is non-null.
     */
    private TrackPositionService gpsService;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Only created in changeStateToDestination, so it stays null until the trip starts; the
     * pending-data result and teardown both check it for null.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private GPSActiveReceiver gpsActiveReceiver;

    /**
     * True for the 2000 ms after a first back press; a second press inside that window closes the
     * app.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Request codes for the child screens; onActivityResult switches on them to decide what each
     * result means.
     */
    private final int REQUEST_CODE_CONFIRM_PHOTO = 1000;
    private final int REQUEST_CODE_FAKE_GPS = 1001;
    private final int REQUEST_CODE_SEND_PENDING_DATA = 1004;
    private final int REQUEST_CODE_PAUSE_TRACKING = 1006;
    private final int REQUEST_CODE_TRANSFER_TRIP = 1007;
    private final int REQUEST_CODE_CONFIRM_TRANSFER_TRIP = 1008;
    private final int REQUEST_CODE_CANCEL_APPOINTMENT = 1009;
    private final int REQUEST_CODE_BOOKING = 1010;

    /**
     * Sent as the service id field of the device registration posted in
     * registerForPushNotifications.
     */
    private static final String NOTIFICATION_SERVICE_ID = "YOUR_NOTIFICATION_SERVICE_ID";
    private static final String NOTIFICATION_APPLICATION_ID = "YOUR_NOTIFICATION_APPLICATION_ID";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The GPS receiver is registered before initData, so a disabled GPS is detected as soon as
        // the screen opens.
        super.onCreate(savedInstanceState);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        checkActiveGPS();
        initData();

        // When the photo was already saved, for example because the activity was recreated
        // mid-trip, it jumps straight to the trip state, which also starts tracking.
        if (ServiceManager.getInstance().getServiceRoute().isSavedPhoto())
            changeStateToDestination();

        registerForPushNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the settings screen re-checks the background
        // location permission.
        initTrackService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receivers and, if bound, stops the tracking service, so nothing keeps
        // reporting after the screen is gone.
        finishReceiversAndServices();
    }

    /**
     * Fetches the FCM token asynchronously. On failure it only logs; on success it resolves the
     * device name, also asynchronously, and then posts one registration under
     * TAG_POST_DEVICE_NOTIFICATION.
     */
    private void registerForPushNotifications() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    String token = task.getResult();

                    DeviceName.with(this).request((info, error) -> {
                        // The OS descriptor carries the literal "ANDROID", the SDK level as text,
                        // for example "33", and the build id.
                        OS os = new OS("ANDROID", String.valueOf(android.os.Build.VERSION.SDK_INT), android.os.Build.ID);

                        // The registration combines the service id, the route's service
                        // identifier, ANDROID_ID, the OS descriptor, brand, model, market name and
                        // the FCM token, and is sent as JSON bytes.
                        PostDeviceNotification postDeviceNotification = new PostDeviceNotification(NOTIFICATION_SERVICE_ID, ServiceManager.getInstance().getServiceRoute().getServiceIdentifier(),
                                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), os, android.os.Build.BRAND, info.model, info.marketName, token);

                        ApiInterface.getInstance().postOperation(ConstOperations.TAG_POST_DEVICE_NOTIFICATION, "https://tracking-api.example/api/v1/device/postDeviceNotification",
                                null, gson.toJson(postDeviceNotification).getBytes());
                    });
                });
    }

    /**
     * Copies the route's display fields into the views, sets the initial destination and lays out
     * the booking area. It runs once, from onCreate.
     */
    private void initData() {
        truckPlate.setText(ServiceManager.getInstance().getServiceRoute().getPlateCode());
        serviceCode.setText(ServiceManager.getInstance().getServiceRoute().getServiceCode());
        address.setText(ServiceManager.getInstance().getServiceRoute().getAddressName());
        // Only the original driver may hand the trip over, so the transfer button is hidden for
        // anyone else.
        btnTransfer.setVisibility(ServiceManager.getInstance().getServiceRoute().isOriginalDriver() ? View.VISIBLE : View.GONE);
        // The finish button's background switches between two drawables on the same
        // isOriginalDriver flag.
        btnFinish.setBackground(getDrawable(!ServiceManager.getInstance().getServiceRoute().isOriginalDriver() ? R.drawable.selector_square_round_0_0_10_10_blue_334d6e_white : R.drawable.selector_square_round_0_0_0_10_blue_334d6e_white));

        goToLoc.setLatitude(ServiceManager.getInstance().getServiceRoute().getLatitude());
        goToLoc.setLongitude(ServiceManager.getInstance().getServiceRoute().getLongitude());

        updateBookingUI();
    }

    /**
     * Does nothing until the photo is saved, and then shows the booking area. An appointment code
     * of 0 means no booking: the booking button and the disabled I-am-here button show. Any other
     * code shows the confirmed view, the time and the active I-am-here button.
     */
    private void updateBookingUI() {
        if (ServiceManager.getInstance().getServiceRoute().isSavedPhoto()) {
            bookingView.setVisibility(View.VISIBLE);

            if (ServiceManager.getInstance().getServiceRoute().getAppointmentCode() != 0) {
                bookingConfirmedView.setVisibility(View.VISIBLE);
                iAmHereButton.setVisibility(View.VISIBLE);
                iAmHereDisableButton.setVisibility(View.GONE);
                bookingButton.setVisibility(View.GONE);
                Date appointmentDate = ServiceManager.getInstance().getServiceRoute().getAppointmentInitialDateTime();
                // The appointment time is shown in Consts.TIMEZONE_FOR_UI on its own date as day and
                // hour, upper-cased, with " h." appended.
                bookingTimeTextView.setText(Utils.formatDate(appointmentDate, "EE HH:mm", Consts.TIMEZONE_FOR_UI).toUpperCase() + " h.");
            } else {
                bookingConfirmedView.setVisibility(View.GONE);
                iAmHereButton.setVisibility(View.GONE);
                iAmHereDisableButton.setVisibility(View.VISIBLE);
                bookingButton.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * ConfirmPhotoActivity reports back under REQUEST_CODE_CONFIRM_PHOTO, and RESULT_OK starts the
     * trip state.
     */
    @OnClick(R.id.am_btn_play)
    void btnPlayClicked() {
        Utils.startActivityForResultNoAnimation(this, ConfirmPhotoActivity.class, REQUEST_CODE_CONFIRM_PHOTO);
    }

    /**
     * The transfer is blocked while a failed multipart request exists or the failed-request queue
     * is non-empty. The popup's OK result then asks the network receiver to resend. With nothing
     * pending, the confirmation popup opens, and its OK result leads to the login screen.
     */
    @OnClick(R.id.am_btn_transfer)
    void btnTransferClicked() {
        if (ApiController.getInstance().getFailedMultipartObjectRequest() != null || (ApiController.getInstance().getFailedRequestsQueue() != null && ApiController.getInstance().getFailedRequestsQueue().size() > 0)) {
            Utils.startActivityForResultInOutAnimationBundle(this, GeneralPopupActivity.class, REQUEST_CODE_SEND_PENDING_DATA, getResources().getString(R.string.pending_request_transfer));
            return;
        }
        Utils.startActivityForResultInOutAnimation(this, ConfirmTransferTripPopupActivity.class, REQUEST_CODE_CONFIRM_TRANSFER_TRIP);

    }

    /**
     * Uses the same pending-data gate as the transfer, with its own message, then opens the pause
     * popup, whose OK result also returns to login.
     */
    @OnClick(R.id.am_btn_finish)
    void btnFinishClicked() {

        if (ApiController.getInstance().getFailedMultipartObjectRequest() != null || (ApiController.getInstance().getFailedRequestsQueue() != null && ApiController.getInstance().getFailedRequestsQueue().size() > 0)) {
            Utils.startActivityForResultInOutAnimationBundle(this, GeneralPopupActivity.class, REQUEST_CODE_SEND_PENDING_DATA, getResources().getString(R.string.pending_request));
            return;
        }
        Utils.startActivityForResultInOutAnimation(this, PauseTrackingPopupActivity.class, REQUEST_CODE_PAUSE_TRACKING);
    }

    /**
     * Opens a maps intent to goToLoc, for example "...maps?&daddr=40.4,-3.7". If no app can handle
     * it, the exception is swallowed and the tap does nothing.
     */
    @OnClick(R.id.am_btn_go_to)
    void btnGoToClicked() {
        String uri = "http://maps.google.com/maps?" + "&daddr=" + goToLoc.getLatitude() + "," + goToLoc.getLongitude();
        try {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {

        }
    }

    /**
     * Whatever AppointmentsActivity returns, the REQUEST_CODE_BOOKING case refreshes the booking
     * area.
     */
    @OnClick(R.id.booking_button)
    void btnBookingClicked() {
        Utils.startActivityForResultInOutAnimation(this, AppointmentsActivity.class, REQUEST_CODE_BOOKING);
    }


    /**
     * Takes a fresh fix through requestLocation, which receives the loading view, and decides from
     * that fix's speed.
     */
    @OnClick(R.id.i_am_here_button)
    void btnIAmHereClicked() {
        requestLocation(loadingContainer, location -> {
            // Arrival is only accepted while the vehicle is (almost) stopped
            if (location.getSpeed() < 1.3888888888889f) {
                ServiceRoute serviceRoute = ServiceManager.getInstance().getServiceRoute();
                Utils.showLoading(this, loadingContainer);

                // The appointment code and service code fill the URL placeholders. The tag
                // routes the reply to processIAmHereResponse.
                String url = "https://tracking-api.example/api/v1/reservedSlot/{appointmentCode}/enter?serviceCode={serviceCode}".replace("{appointmentCode}", serviceRoute.getAppointmentCode()+"").replace("{serviceCode}", serviceRoute.getServiceCode());
                // The speed is in metres per second, so 1.0 sends the request and 1.5 shows the
                // stop dialog. With code 57 and service "SRV1" the URL ends
                // "/reservedSlot/57/enter?serviceCode=SRV1", and it is posted with no headers or
                // body.
                ApiInterface.getInstance().postOperation(ConstOperations.TAG_GET_I_AM_HERE, url, null, null);

            } else {
                // The dialog is skipped while the activity is finishing, since it cannot be shown
                // on a closing window.
                if (!isFinishing())
                    new CustomAlertDialogFactory(this, "Por favor, detenga el vehículo para confirmar su llegada.", null).setPositiveButtonText("Entendido").setPositiveButtonBackgroundColor(R.color.blue_109cf1).build().show();
            }
        });
    }

    /**
     * Asks for confirmation first; only a positive answer cancels the appointment, and declining
     * just closes the dialog.
     */
    @OnClick(2131296399)
    void btnCancelAppointmentClicked() {
        new CustomAlertDialogFactory(this, getString(R.string.do_you_want_cancel_your_appointment), confirmed -> {
            if (confirmed) {
                doCancelAppointment();
            }
        }).setNegativeButtonText(getString(R.string.appointment_delete_booking_ask_negative)).build().show();
    }

    /**
     * Sends the cancellation for the stored appointment code and shows the loading view, which
     * onResponse or onErrorResponse hides.
     */
    private void doCancelAppointment() {
        int appointmentCode = ServiceManager.getInstance().getServiceRoute().getAppointmentCode();
        Utils.showLoading(this, loadingContainer);

        String url = "https://tracking-api.example/api/v1/appointment/{slotId}".replace("{slotId}", String.valueOf(appointmentCode));
        // The body is built by hand, so plate "1234ABC" gives {"licensePlate":"1234ABC"}.
        String paramsStr = "{\"licensePlate\":\"" + ServiceManager.getInstance().getServiceRoute().getPlateCode() + "\"}";
        // The tag routes the reply to the cancellation branch of onResponse.
        ApiInterface.getInstance().postOperation(ConstOperations.TAG_DELETE_APPOINTMENT, url, null, paramsStr.getBytes());
    }

    /**
     * Registers for provider changes so later GPS toggles are caught. The broadcast only fires on
     * a change, so it then calls onReceive directly once to check the current state, passing an
     * intent addressed to GPSErrorPopupActivity.
     */
    private void checkActiveGPS() {
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        gpsActiveReceiver = new GPSActiveReceiver();
        registerReceiver(gpsActiveReceiver, filter);
        Log.i(getResources().getString(R.string.log_service), getResources().getString(R.string.log_gps_receiver_start));

        gpsActiveReceiver.onReceive(this, new Intent(this, GPSErrorPopupActivity.class));
    }

    /**
     * Switches the screen into the trip state: it shows the keep-open notice, listens for
     * connectivity, swaps the play button for the truck animation, and enables finish and
     * transfer. It also aims Go To at the base, starts tracking, redraws the booking area and, if
     * there is no appointment, offers to book one.
     */
    private void changeStateToDestination() {
        Utils.startActivityInOutAnimationBundle(this, GeneralPopupActivity.class, getResources().getString(R.string.not_close_app));

        // Connectivity is only watched from here on, so nothing can be resent before the trip
        // starts.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);
        Log.i(getResources().getString(R.string.log_service), getResources().getString(R.string.log_internet_receiver_start));

        btnPlay.setVisibility(View.GONE);
        gifTruck.setVisibility(View.VISIBLE);

        btnFinish.setEnabled(true);
        btnTransfer.setEnabled(true);

        btnGoTo.setBackgroundResource(R.drawable.selector_square_round_50_blue_334d6e_white);
        btnGoTo.setText(R.string.go_to_base);
        goToLoc.setLatitude(Catalogs.sellatixLat);
        goToLoc.setLongitude(Catalogs.sellatixLong);

        initTrackService();

        updateBookingUI();

        if (ServiceManager.getInstance().getServiceRoute().getAppointmentCode() == 0) {
            askForBooking();
        }
    }

    /**
     * A yes answer takes the same path as tapping the booking button.
     */
    private void askForBooking() {
        new CustomAlertDialogFactory(this, null, confirmed -> {
            if (confirmed) {
                btnBookingClicked();
            }
        }).setSubtitleText(getString(R.string.do_you_want_take_an_appointment)).setPositiveButtonText(R.string.yes).setNegativeButtonText(getString(R.string.no)).build().show();
    }

    private void initTrackService() {
        // Tracking needs background location to be granted and the rationale not to be due.
        // Otherwise the dialog sends the user to settings, or exits on refusal. Because onResume
        // calls this again, coming back from settings re-checks the permission. Tracking itself
        // only runs once the trip has started with its photo.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ServiceManager.getInstance().getServiceRoute().isSavedPhoto())
                launchTrackingService();
        } else {
            new CustomAlertDialogFactory(this, getString(R.string.location_permission_required_title), confirmed -> {
                if (confirmed) {
                    Utils.openSettings(this);
                } else {
                    this.finish();
                }
            }).setSubtitleText(getString(R.string.location_permission_required_message)).setPositiveButtonText(R.string.allow).setNegativeButtonText(getString(R.string.exit)).build().show();
        }
    }

    /**
     * From Android O on, startForegroundService is needed to start the service as a foreground
     * service. It is also bound with BIND_AUTO_CREATE, and tracking only begins once
     * onServiceConnected runs.
     */
    private void launchTrackingService() {
        Intent intent = new Intent(MainActivity.this, TrackPositionService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            MainActivity.this.startForegroundService(intent);
        else
            MainActivity.this.startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.i(getResources().getString(R.string.log_service), getResources().getString(R.string.log_track_service_start));
    }

    /**
     * Stops tracking before stopping and unbinding the service. The only caller checks gpsService
     * for null first.
     */
    private void finishTrackService() {
        gpsService.stopTracking();
        stopService(new Intent(this, TrackPositionService.class));
        unbindService(serviceConnection);

        Log.i(getResources().getString(R.string.log_service), getResources().getString(R.string.log_track_service_stop));
    }

    /**
     * Matches the connected component by class-name suffix, registers this activity as the
     * location listener, and then starts tracking, so fixes only arrive after the listener is in
     * place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            if (name.getClassName().endsWith("TrackPositionService")) {
                gpsService = ((TrackPositionService.LocationServiceBinder) binder).getService();
                gpsService.setLocationChangedInterface(MainActivity.this);
                gpsService.startTracking();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (name.getClassName().endsWith("TrackPositionService")) {
                gpsService = null;
            }
        }
    };

    /**
     * Each receiver is unregistered only if it was created, because the network receiver does not
     * exist before the trip state.
     */
    private void finishReceiversAndServices() {

        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            Log.i(getResources().getString(R.string.log_service), getResources().getString(R.string.log_internet_receiver_stop));
        }
        if (gpsActiveReceiver != null) {
            unregisterReceiver(gpsActiveReceiver);
            Log.i(getResources().getString(R.string.log_service), getResources().getString(R.string.log_gps_receiver_stop));
        }

        if (gpsService != null)
            finishTrackService();
    }

    /**
     * The first press only arms the flag and shows a toast, and the handler disarms it 2000 ms
     * later. Presses at 0 s and 1.5 s close every activity in the task; presses at 0 s and 2.5 s
     * just show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.exit_app), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CONFIRM_PHOTO:
                if (resultCode == RESULT_OK) {
                    changeStateToDestination();
                }
                break;

            // Clears the guard so a later fake-location alert can open the popup again.
            case REQUEST_CODE_FAKE_GPS:
                if (resultCode == RESULT_OK) {
                    fakeGPSPopupOpen = false;
                }
                break;

            case REQUEST_CODE_SEND_PENDING_DATA:
                // Resending needs the network receiver, which exists only in the trip state.
                if (resultCode == RESULT_OK && networkChangeReceiver != null) {
                    networkChangeReceiver.trySendData();
                }
                break;

            // Pausing and transferring end the same way: back to login, closing this screen.
            case REQUEST_CODE_PAUSE_TRACKING:
            case REQUEST_CODE_CONFIRM_TRANSFER_TRIP:
                if (resultCode == RESULT_OK) {
                    Utils.startActivityNoAnimation(this, LoginActivity.class);
                    finish();
                }
                break;
            // Refreshes on any result code, so a cancelled booking screen still redraws the
            // current state.
            case REQUEST_CODE_BOOKING:
                updateBookingUI();
                break;
        }
    }

    /**
     * Stops repeated fake-location alerts from stacking several popups while one is open.
     */
    private boolean fakeGPSPopupOpen = false;

    @Override
    public void locationChanged(Location loc) {
        // The JSON is concatenated by hand, for example
        // {"latitude":40.1,"longitude":-3.2,"speed":0.0,"createdDate":"..."}. The date is the
        // device's current time formatted by Utils.dateFormat.
        String paramsStr = "{" + "\"latitude\":" + loc.getLatitude() + ",\"longitude\":" + loc.getLongitude() + ",\"speed\":" + loc.getSpeed() + ",\"createdDate\":\"" + Utils.dateFormat.format(Calendar.getInstance().getTime()) + "\"" + "}";
        // Posted to the location endpoint for the route's service code; the TAG_POST_LOCATION
        // reply marks the route as located.
        ApiInterface.getInstance().postOperation(ConstOperations.TAG_POST_LOCATION, "https://tracking-api.example/api/v1/location/" + ServiceManager.getInstance().getServiceRoute().getServiceCode(), null, paramsStr.getBytes());
    }

    @Override
    public void fakeLocationActived() {
        // Only opens the popup when none is showing; the flag is cleared when the popup returns
        // RESULT_OK.
        if (!fakeGPSPopupOpen) {
            fakeGPSPopupOpen = true;
            Utils.startActivityForResultInOutAnimation(this, FakeGPSPopupActivity.class, REQUEST_CODE_FAKE_GPS);
        }
    }

    @Override
    public void onResponse(int requestCode, JSONObject response) {
        // Hides the loading view first, whatever the tag, because both the cancellation and the
        // arrival request show it.
        Utils.hideLoading(this, loadingContainer);
        if (requestCode == ConstOperations.TAG_DELETE_APPOINTMENT) {
            Type type = new TypeToken<PostAppointmentRequest>() {
            }.getType();
            PostAppointmentRequest appointmentResponse = gson.fromJson(response.toString(), type);
            // The appointment is removed locally only after the server accepts the cancellation,
            // and then the booking area is redrawn.
            ServiceManager.getInstance().getServiceRoute().deleteAppointment();
            updateBookingUI();
            showSuccessDeleteAppointment();
        } else if(requestCode == ConstOperations.TAG_GET_I_AM_HERE) {

            IAmHereResponse appointmentResponse = gson.fromJson(response.toString(), IAmHereResponse.class);

            processIAmHereResponse(appointmentResponse.getData().getItems());
        } else {

            if (requestCode == ConstOperations.TAG_POST_LOCATION) {
                // A reply without a "data" object counts as a failure and is passed on to the API
                // listener's error handler as a VolleyError with no network response.
                if (response.optJSONObject("data") != null) {

                    Log.i(getResources().getString(R.string.log_call), getResources().getString(R.string.log_post_location) + getResources().getString(R.string.log_correct) + response.optJSONObject("data").toString());
                    ServiceManager.getInstance().getServiceRoute().setLocated(true);

                } else {
                    Log.e(getResources().getString(R.string.log_call), getResources().getString(R.string.log_post_location) + getResources().getString(R.string.log_error_parse));
                    ApiInterface.getInstance().getApiListener().onErrorResponse(requestCode, new VolleyError());
                }
            }
            if (requestCode == ConstOperations.TAG_POST_PHOTO) {

                if (response.optJSONObject("data") != null) {

                    Log.i(getResources().getString(R.string.log_call), getResources().getString(R.string.log_post_photo) + getResources().getString(R.string.log_correct) + response.optJSONObject("data").toString());
                    Toast.makeText(this, getResources().getString(R.string.photo_send_correctly), Toast.LENGTH_SHORT).show();

                } else {
                    Log.e(getResources().getString(R.string.log_call), getResources().getString(R.string.log_post_photo) + getResources().getString(R.string.log_error_parse));
                    ApiInterface.getInstance().getApiListener().onErrorResponse(requestCode, new VolleyError());
                }
            }
        }
    }

    /**
     * Checks that fine or coarse location is granted and that the GPS provider is on, then chooses
     * between the far-from-platform notice and the download instructions.
     */
    private void processIAmHereResponse(IAmHereItems iAmHereItems) {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // When neither permission is granted, it requests both with code 1 and returns without
            // acting on the reply, so the driver must tap again after granting.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1);
            return;
        }


        // Stops at a disabled GPS provider with a long toast, without showing the server's
        // verdict.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "Por favor, activa la ubicación", Toast.LENGTH_LONG).show();

            return;
        }

        if (iAmHereItems.isFarFromPlatform()) {
            showFarFromPlatform();
        } else {
            Utils.startActivityInOutAnimation(this, DownloadInstructionsActivity.class);
        }
    }

    /**
     * Reads the error text from the response body at error.message, so {"error":{"message":"Slot
     * taken"}} shows "Slot taken". Any exception, such as a missing network response or a body
     * that is not JSON, falls back to the login_fail string.
     */
    @Override
    public void onErrorResponse(int requestCode, VolleyError error) {
        Utils.hideLoading(this, loadingContainer);
        try {
            Toast.makeText(this, new JSONObject(new String(error.networkResponse.data)).optJSONObject("error").optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms the cancellation with title, subtitle, message and a single OK button.
     */
    private void showSuccessDeleteAppointment() {
        new CustomAlertDialogFactory(this, getString(R.string.appointment_delete_booking_success_title), null).setMessageText(R.string.appointment_delete_booking_success_message).setSubtitleText(R.string.appointment_delete_booking_success_subtitle).setPositiveButtonText(R.string.appointment_delete_booking_success_ok).setPositiveButtonBackgroundColor(R.color.blue_109cf1).build().show();
    }

    private void showErrorDeleteAppointment() {
        new CustomAlertDialogFactory(this, getString(R.string.appointment_delete_booking_error_title), null).setPositiveButtonText(R.string.appointment_delete_booking_error_ok).setPositiveButtonBackgroundColor(R.color.blue_109cf1).build().show();
    }
}
