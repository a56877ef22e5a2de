/*
 * Shows the latitude and longitude of the newest last-known fix among the enabled location
 * providers. With fine-location permission it reads the position at once. Otherwise it shows a
 * waiting text and asks for permission; the reply then either reads the position or shows that
 * permission was refused.
 */
package com.belvavia.idb.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

/**
 * The device's last known position, or word that none is known.
 */
public class LocationActivity extends TextPageActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showLocation();
        } else {
            show("正在获取位置权限...");
            // The answer arrives in onRequestPermissionsResult, which replaces the waiting text.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    protected String getPageTitle() {
        return "当前位置";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, which a cancelled request can give, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLocation();
        } else {
            show("没有取得定位的权限");
        }
    }

    @SuppressWarnings("MissingPermission")
    private void showLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the loop keeps the fix with the latest timestamp;
        // for example, a network fix from a minute ago beats a GPS fix from an hour ago.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // With no provider, or no stored fix, a not-available text is shown instead of
        // coordinates.
        show(best == null ? "暂时无法获取您的位置" : "纬度：" + best.getLatitude() + "\n经度：" + best.getLongitude());
    }
}
