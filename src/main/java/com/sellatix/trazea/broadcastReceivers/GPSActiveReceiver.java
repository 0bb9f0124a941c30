/*
 * Reacts to system broadcasts by checking whether location is switched on. When it is off and no
 * prompt is showing, it raises the shared flag in Utils and opens the GPS error popup. When
 * location is back on while that flag is still raised, it notifies the single registered listener.
 * This receiver never lowers the flag itself, and the listener is held statically, so it outlives
 * each receiver instance until it is replaced.
 */
package com.sellatix.trazea.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.sellatix.trazea.R;
import com.sellatix.trazea.activities.GPSErrorPopupActivity;
import com.sellatix.trazea.extras.Utils;

public class GPSActiveReceiver extends BroadcastReceiver {

    /**
     * Callback for whoever needs to know that location came back while the popup was open.
     */
    public interface GPSActiveInterface {
        void GPSActivated();
    }
    private static GPSActiveInterface gpsActiveInterface;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The flag stops repeated broadcasts from stacking popups: only the first broadcast seen
        // with location off starts one.
        if (!isGpsEnabled(context) && !Utils.activateGPSPopupOpen) {
            Utils.activateGPSPopupOpen = true;
            context.startActivity(new Intent(context, GPSErrorPopupActivity.class));
        }
        else if (isGpsEnabled(context) && Utils.activateGPSPopupOpen) {
            // Without a registered listener, the return of location is ignored here.
            if (gpsActiveInterface != null) {
                gpsActiveInterface.GPSActivated();
            }
        }
    }

    private boolean isGpsEnabled (Context context) {

        // Any location mode other than "off" (0) counts as enabled
        int state = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);

        if (state != 0) {
            Log.i(context.getString(R.string.log_service), context.getString(R.string.log_gps_ok));
            return true;
        }
        else {
            Log.i(context.getString(R.string.log_service), context.getString(R.string.log_gps_ko));
            return false;
        }
    }

    public static void setGpsActiveInterface (GPSActiveInterface newGPSActiveInterface) {
        gpsActiveInterface = newGPSActiveInterface;
    }
}
