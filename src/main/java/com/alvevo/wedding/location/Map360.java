package com.alvevo.wedding.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.location.LocationLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ThreadUtils;
import com.qihu.mobile.lbs.location.IQHLocationListener;
import com.qihu.mobile.lbs.location.LocAddress;
import com.qihu.mobile.lbs.location.QHLocation;
import com.qihu.mobile.lbs.location.QHLocationClientOption;
import com.qihu.mobile.lbs.location.QHLocationManager;

/**
 * Starts 360 location updates, saves and reports the first result that has an address, then stops.
 */
public class Map360 {

   
    private QHLocationClientOption clientOption;
    /**
     * Null means stopped, and startLocation then builds a new one.
     */
    private QHLocationManager locationManager;
    private Context context;
    private ILocationCityChangedListener cityChangedListener;
    Map360LocationListener locationListener;
    /**
     * Only requestLocation reads or sets this, and nothing resets it, so requestLocation registers
     * at most once per instance.
     */
    boolean started = false;

    public Map360(Context context) {
        this.context = context;
    }

    private IQHLocationListener qhListener = new IQHLocationListener() {

        private void dealResult(QHLocation qhLocation) {
            if (qhLocation != null) {
                double la = qhLocation.getLatitude();
                double lo = qhLocation.getLongitude();
                LocAddress addr = qhLocation.getAddress();
                LivingLog.log("Map360", "Map360 onProcessLocation latitude " + la + " longitude " + lo + " address " + addr);
                // Coordinates and address are stored only when an address came back. Without one,
                // only the log and the listener run.
                if (addr != null) {
                    LocationLite.setLongitude(lo);
                    LocationLite.setLatitude(la);
                    String province = addr.getProvince();
                    if (TextUtils.isEmpty(province))
                        province = addr.getRegion();

                    String city = addr.getCity();
                    String district = addr.getDistrict();
                    String addrStr = addr.getAddress();
                    String town = addr.getTown();
                    if (town == null)
                        town = "";
                    String street = addr.getStreet();
                    if (street == null) {
                        street = "";
                    }
                    // A null town or street became "" above, so town "A" and street "B" give "AB",
                    // never text containing "null".
                    String locStr = town + street;
                    // ip stays null, so saveAddress stores "" under Location_ip.
                    String ip = null;

                    Location.saveAddress(province, city, district, town, locStr, ip);
                    Location.setDetail(addrStr);
                    (new LocationReportService())
                            .reportLoaction(city, province, city, district, town, lo, la);
                    // The city listener and the stop run on the UI thread, because dealResult runs
                    // on an IO thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cityChangedListener != null) {
                                cityChangedListener.onCityChanged(Location.getProvince(), Location.getCity());
                            }
                            // Stops after the first result with an address. Later updates need
                            // another startLocation call.
                            stopLocation();
                        }
                    });
                }

                LivingLog.log("Map360", "location=" + qhLocation + ";   address=" + addr);
            } else {
                // With no location, retry through requestLocation, which does nothing once started
                // is true.
                requestLocation();
            }

            // Copied to a local before the null check, because dealResult runs off the main thread
            // and the field may change meanwhile.
            Map360LocationListener locationListener = Map360.this.locationListener;
            if (locationListener != null)
                locationListener.onLocationChanged(qhLocation);
        }

        @Override
        public void onLocationError(int code) {
            // The error path also retries before notifying the optional listener.
            Map360.this.requestLocation();
            Log.d("Map360", "onLocationError: " + code);
            Map360LocationListener locationListener = Map360.this.locationListener;
            if (locationListener != null)
                locationListener.onLocationError(code);
        }


        @Override
        public void onReceiveLocation(final QHLocation qhLocation) {
            // 在IO线程处理定位结果
            JobWorker.submit_IO(new Runnable() {
                @Override
                public void run() {
                   dealResult(qhLocation);
                }
            });
        }


        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Map360LocationListener locationListener = Map360.this.locationListener;
            if (locationListener != null)
                locationListener.onStatusChanged(s, i, bundle);
        }

    };

    /**
     * Registers only when a manager and option exist and no earlier retry has registered.
     */
    private void requestLocation() {
        if (locationManager != null && clientOption != null && started != true) {
            locationManager.requestLocationUpdates(this.clientOption, qhListener, Looper.getMainLooper());
            started = true;
        }
    }

    public void setLocationListener(Map360LocationListener listener) {
        locationListener = listener;
    }

    // 城市改变listener
    public interface ILocationCityChangedListener {
        void onCityChanged(String province,String city);
    }

    public void startLocation() {
        // Manager and option are rebuilt whenever the manager is null, including after
        // stopLocation.
        if (this.locationManager == null) {
            locationManager = QHLocationManager.makeInstance(this.context);
            clientOption = new QHLocationClientOption();
            clientOption.setNeedAddress(true);
            clientOption.setInterval(-1L);

        }
        QHLocationManager manager = locationManager;
        // Unlike requestLocation, this registers without checking started.
        manager.requestLocationUpdates(clientOption, qhListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        QHLocationManager manager = this.locationManager;
        if (manager != null) {
            manager.removeUpdates();
            // Nulling the manager makes the next startLocation build a fresh one and turns
            // requestLocation into a no-op.
            this.locationManager = null;
        }

    }

    public interface Map360LocationListener {
        void onStatusChanged(String provider, int status, Bundle extras);

        void onLocationError(int code);

        void onLocationChanged(QHLocation location);
    }
}
