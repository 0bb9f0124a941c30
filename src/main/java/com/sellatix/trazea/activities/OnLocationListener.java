/*
 * Callback that receives a Location once one is found.
 */
package com.sellatix.trazea.activities;

import android.location.Location;

interface OnLocationListener {
    void onLocationFound(Location location);
}
