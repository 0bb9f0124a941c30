/*
 * Android service that runs in the foreground and listens for GPS fixes once startTracking is
 * called. A screen binds through LocationServiceBinder, takes the service and registers its
 * callback with setLocationChangedInterface. Each fix then arrives in onLocationChanged, which
 * passes real fixes to locationChanged and reports mock ones through fakeLocationActived. Fixes
 * that arrive before a callback is registered are dropped. onDestroy removes the updates, so
 * destroying the service ends tracking.
 */
package com.sellatix.trazea.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.sellatix.trazea.R;

/**
 * Foreground service that follows the truck's position while a trip runs and hands each fix to
 * the bound screen; a fix from a mock provider is reported as fake instead.
 */
public class TrackPositionService extends Service implements LocationListener {

    public interface LocationChangedInterface {
        void locationChanged(Location loc);
        void fakeLocationActived();
    }

    public class LocationServiceBinder extends Binder {
        public TrackPositionService getService() {
            return TrackPositionService.this;
        }
    }

    /**
     * The channel id ties the notification to the channel created in onCreate on Android O and
     * later.
     */
    private static final String CHANNEL_ID = "track_position";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Ten seconds is the minimum interval requested between GPS fixes. The distance filter is
     * zero, so a stationary truck still gets a fix at each interval.
     */
    private static final long MIN_TIME_MS = 10 * 1000;

    private final IBinder binder = new LocationServiceBinder();
    private LocationManager locationManager;
    private LocationChangedInterface locationChangedInterface;

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from Android O onwards, and there a notification posted
        // to a channel that does not exist is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.track_notification_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        // The service becomes a foreground service as soon as it is created, with an ongoing
        // low-importance notification, so it is not stopped like a background service while a trip
        // runs.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.track_notification_title))
                .setContentText(getString(R.string.track_notification_text))
                .setOngoing(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopTracking();
        super.onDestroy();
    }

    public void setLocationChangedInterface(LocationChangedInterface locationChangedInterface) {
        this.locationChangedInterface = locationChangedInterface;
    }

    @SuppressLint("MissingPermission")
    public void startTracking() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates come only from the GPS provider, with this service as the listener. The runtime
        // location permission is assumed to be granted already, which is why the lint warning is
        // suppressed.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0, this);
    }

    public void stopTracking() {
        // If startTracking was never called, locationManager is still null and this does nothing.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // With no screen registered, a fix is discarded rather than queued.
        if (locationChangedInterface == null)
            return;

        // From Android S the check uses Location.isMock; earlier releases only offer
        // isFromMockProvider, which later releases deprecate.
        boolean mock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider();
        if (mock)
            locationChangedInterface.fakeLocationActived();
        else
            locationChangedInterface.locationChanged(location);
    }
}
