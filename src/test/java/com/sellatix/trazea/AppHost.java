package com.sellatix.trazea;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.operations.ApiController;
import com.sellatix.trazea.operations.ApiInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a run under Robolectric: a fresh app process on a device with GPS, a back
 * camera and the permissions granted; it starts the activities the app asks for as the system
 * would, hands results back to their callers and ends what the app finishes.
 */
public class AppHost {

    private static class Entry {
        ActivityController<? extends Activity> controller;
        Entry caller;
        int requestCode;
        boolean resumed;
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents for other apps (maps, settings, the store), which the host does not run. */
    public final List<Intent> externalIntents = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();

    public AppHost() {
        // A new process: none of the app's singletons survive.
        for (Class<?> singleton : new Class<?>[]{ApiInterface.class, ApiController.class, ServiceManager.class})
            setStatic(singleton, "instance", null);
        Utils.activateGPSPopupOpen = false;

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        setGps(true);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setGps(boolean on) {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    public LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Hands a GPS fix to whoever in the app listens for one. */
    public void fix(double latitude, double longitude, float speed, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        shadowOf(locationManager()).simulateLocation(location);
        pump();
    }

    /**
     * Sends a system broadcast. A device hands each receiver the context that registered it, the
     * app's activities; Robolectric hands it the application's, so the activity on top stands in.
     */
    public void broadcast(Intent intent) {
        for (ShadowApplication.Wrapper receiver : new ArrayList<>(shadowOf(app).getRegisteredReceivers()))
            if (receiver.intentFilter.matchAction(intent.getAction()))
                receiver.broadcastReceiver.onReceive(top(), intent);
        pump();
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        pump();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private void start(Intent intent, Entry caller, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            externalIntents.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            Entry previous = stack.get(stack.size() - 1);
            if (previous.resumed) {
                previous.controller.pause();
                previous.resumed = false;
            }
        }
        Entry entry = new Entry();
        entry.caller = caller;
        entry.requestCode = requestCode;
        stack.add(entry);
        entry.controller = Robolectric.buildActivity(type, intent).setup();
        entry.resumed = true;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))
            return null;
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs what is due on the main thread, then starts and ends activities, until nothing changes. */
    public void pump() {
        boolean changed = true;
        while (changed) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            changed = false;

            IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                start(next.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
                changed = true;
            }

            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (!entry.controller.get().isFinishing())
                    continue;
                stack.remove(i);
                if (entry.resumed)
                    entry.controller.pause();
                entry.controller.stop().destroy();
                if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller))
                    shadowOf(entry.caller.controller.get()).callOnActivityResult(entry.requestCode,
                            shadowOf(entry.controller.get()).getResultCode(), shadowOf(entry.controller.get()).getResultIntent());
                changed = true;
            }

            if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
                stack.get(stack.size() - 1).controller.resume();
                stack.get(stack.size() - 1).resumed = true;
                changed = true;
            }
        }
    }

    /** Lets time pass, on the main thread and for the network, until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        pump();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + "; on screen: " + (top() == null ? "nothing" : top().getClass().getSimpleName()));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            pump();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(top()));
        return (T) top();
    }

    public void click(int viewId) {
        click(top().findViewById(viewId));
    }

    /** Presses a view as a driver would: only one that is on screen and enabled. */
    public void click(View view) {
        if (!view.isShown() || !view.isEnabled())
            throw new AssertionError("cannot press " + view + (view.isShown() ? ": disabled" : ": not on screen"));
        view.performClick();
        pump();
    }

    public void back() {
        top().onBackPressed();
        pump();
    }

    /** The preview surface is ready, as the system says once the camera view is laid out. */
    public void surfaceCreated(SurfaceView surfaceView) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        pump();
    }

    /** The preview surface is gone, as when the driver leaves the app. */
    public void surfaceDestroyed(SurfaceView surfaceView) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceDestroyed(holder);
        pump();
    }

    /** Ends every activity, as when the process is killed. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.resumed)
                entry.controller.pause();
            entry.controller.stop().destroy();
        }
        stack.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
