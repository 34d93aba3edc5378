// Stand-in for 360's location SDK (com.qihu.mobile.lbs.location.QHLocationManager). It reads the device's own location
// service instead: the last known fix of android.location.LocationManager (GPS, network or passive provider), with its
// address from android.location.Geocoder. A fix is reported through the listener's onReceiveLocation, no fix (or no
// permission) through its onLocationError with NO_FIX, on the looper the caller gives.
package com.qihu.mobile.lbs.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class QHLocationManager {
    /** The error code of a request that got no location fix. */
    public static final int NO_FIX = 1;
    private final Context context;
    private Handler handler;

    private QHLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static QHLocationManager makeInstance(Context context) {
        return new QHLocationManager(context);
    }

    public void requestLocationUpdates(QHLocationClientOption option, IQHLocationListener listener, Looper looper) {
        if (handler == null) {
            handler = new Handler(looper);
        }
        QHLocation fix = lastFix(option);
        handler.post(() -> {
            if (fix == null) listener.onLocationError(NO_FIX);
            else listener.onReceiveLocation(fix);
        });
    }

    public void removeUpdates() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private QHLocation lastFix(QHLocationClientOption option) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) return null;
        LocAddress address = null;
        if (option.needsAddress()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    address = new LocAddress(a.getAdminArea(), a.getCountryName(), a.getLocality(), a.getSubLocality(),
                            a.getSubAdminArea(), a.getThoroughfare(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (java.io.IOException e) {
                // no address service: the fix goes without an address
            }
        }
        return new QHLocation(best.getLatitude(), best.getLongitude(), address);
    }
}
