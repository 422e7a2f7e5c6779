/* Stand-in for com.blankj.utilcode.util.PermissionUtils (library not served): asks for permissions (a
 * permission group stands for the app's requested permissions in it) through a see-through activity of its
 * own, and tells the callback which were granted and which denied. */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    private static PermissionUtils pending;
    private final List<String> permissions = new ArrayList<>();
    private FullCallback callback;

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private PermissionUtils(String... names) {
        Context app = Utils.getApp();
        List<String> requested = new ArrayList<>();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) requested.addAll(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException ignored) {
            // no requested permissions then
        }
        for (String name : names) {
            try {
                for (PermissionInfo p : app.getPackageManager().queryPermissionsByGroup(name, 0)) {
                    if (requested.contains(p.name)) permissions.add(p.name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (requested.contains(name)) permissions.add(name);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context app = Utils.getApp();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(app, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(permissions);
            return;
        }
        pending = this;
        app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("permissions", denied.toArray(new String[0])));
    }

    /** Asks for the permissions it is started with and reports the answer to the pending request. */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            PermissionUtils request = pending;
            pending = null;
            finish();
            if (request == null || request.callback == null) return;
            List<String> granted = new ArrayList<>(request.permissions);
            List<String> denied = new ArrayList<>();
            List<String> forever = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) continue;
                granted.remove(names[i]);
                denied.add(names[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, names[i])) forever.add(names[i]);
            }
            if (denied.isEmpty()) request.callback.onGranted(granted);
            else request.callback.onDenied(forever, denied);
        }
    }
}
