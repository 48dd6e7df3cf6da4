/*
 * Reports whether the GPS location provider is enabled, asking the system LocationManager afresh
 * on every call.
 */
package com.nordanex.linkup.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {
    public static boolean checkGpsService(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        // Only GPS_PROVIDER is checked, so network location alone still yields false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
