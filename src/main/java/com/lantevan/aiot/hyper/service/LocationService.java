/*
 * Fills the open meeting record's coordinates and location text. It first takes the last known fix
 * from any enabled provider; otherwise it waits for the first live fix. A background geocoder
 * lookup may then replace the coordinate text with an address line.
 */
package com.lantevan.aiot.hyper.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lantevan.aiot.hyper.activity.MeetingActivity;
import com.lantevan.aiot.hyper.bean.MeetingRecord;

import java.util.List;
import java.util.Locale;

/**
 * Fills the current meeting record's location, latitude and longitude. The caller checks the
 * location permission first.
 */
public class LocationService {

    @SuppressLint("MissingPermission")
    public void getLocation() {
        final MeetingRecord record = MeetingActivity.CURRENT_MEETING_RECORD;
        // MeetingActivity.INSTANCE is used before the null checks, so the meeting screen must
        // exist when this is called.
        final LocationManager locationManager = (LocationManager) MeetingActivity.INSTANCE.getSystemService(Context.LOCATION_SERVICE);
        if (record == null || locationManager == null) return;

        // 先用最近一次的位置，没有时等待一次定位
        for (String provider : locationManager.getProviders(true)) {
            // Providers are tried in the order the manager lists them, and the first one with a
            // stored fix wins.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                setLocation(record, location);
                return;
            }
        }
        // With no stored fix, a listener waits on every enabled provider. With none enabled,
        // nothing is registered and the record is left unchanged.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Each listener removes itself after its first fix, so every provider
                    // contributes at most one update.
                    locationManager.removeUpdates(this);
                    // setLocation writes the coordinate text at once, so only the first provider
                    // to report fills the record and later fixes are ignored.
                    if (record.location.isEmpty()) {
                        setLocation(record, location);
                    }
                }
            }, Looper.getMainLooper());
        }
    }

    private void setLocation(MeetingRecord record, Location location) {
        record.latitude = location.getLatitude();
        record.longitude = location.getLongitude();
        // Locale.US keeps the decimal point a dot on every device. For example, 31.2304 and
        // 121.4737 become "31.23040, 121.47370".
        record.location = String.format(Locale.US, "%.5f, %.5f", record.latitude, record.longitude);

        // 地址名称需要查询，放到后台线程
        if (!Geocoder.isPresent()) return;
        // getFromLocation blocks on a lookup, so it runs on its own thread while the coordinate
        // text stays in place.
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(MeetingActivity.INSTANCE, Locale.getDefault()).getFromLocation(record.latitude, record.longitude, 1);
                // Only a non-null first address line replaces the text, so a failed or empty
                // lookup keeps the coordinates.
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    record.location = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
            }
        }).start();
    }
}
