/*
 * Filters the requested names down to permissions the manifest declares, expanding each of the two
 * group names into two permissions. request() then splits them into held and missing. If none are
 * missing, the callback fires at once. Otherwise the instance is parked in the static
 * pendingRequest, and PermissionActivity is started in a new task to ask the system and pass the
 * answer to onResult. A second request() before the first answer arrives replaces the parked one.
 * Set callback and theme before calling request().
 */
package com.sydalix.gamesdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.sydalix.gamesdk.inner.InnerSdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission request through a transparent activity of its own.
 * Only permissions declared in the app manifest are requested.
 */
public final class PermissionUtils {

    private static final String GROUP_STORAGE = "android.permission-group.STORAGE";
    private static final String GROUP_PHONE = "android.permission-group.PHONE";
    /**
     * The same code is used when asking and when matching the result in PermissionActivity.
     */
    private static final int REQUEST_CODE = 0x5A5A;

    /**
     * The request waiting for PermissionActivity.
     */
    private static PermissionUtils pendingRequest;

    /**
     * Declared permissions in first-requested order with no duplicates, fixed at construction.
     */
    private final List<String> permissions = new ArrayList<>();
    /**
     * request() fills this with permissions already held, and onResult appends newly granted ones,
     * so onGranted reports both.
     */
    private final List<String> granted = new ArrayList<>();
    /**
     * The permissions not yet held; PermissionActivity asks for exactly these.
     */
    private final List<String> toRequest = new ArrayList<>();
    private FullCallback fullCallback;
    private ThemeCallback themeCallback;

    private PermissionUtils(String... permissionsOrGroups) {
        // LinkedHashSet drops duplicates and keeps order: the STORAGE group plus
        // READ_EXTERNAL_STORAGE gives two entries, not three.
        Set<String> wanted = new LinkedHashSet<>();
        for (String name : permissionsOrGroups) {
            if (GROUP_STORAGE.equals(name)) {
                wanted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (GROUP_PHONE.equals(name)) {
                wanted.add(Manifest.permission.READ_PHONE_STATE);
                wanted.add(Manifest.permission.CALL_PHONE);
            } else {
                wanted.add(name);
            }
        }
        // Names the manifest does not declare are dropped silently. If none remain, request()
        // reports onGranted with an empty list.
        List<String> declared = getManifestPermissions();
        for (String permission : wanted) {
            if (declared.contains(permission)) {
                permissions.add(permission);
            }
        }
    }

    /**
     * @param permissions permission groups ("android.permission-group.STORAGE", "...PHONE") or
     *                    plain permission names
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    public PermissionUtils theme(ThemeCallback callback) {
        this.themeCallback = callback;
        return this;
    }

    /**
     * Reports at once when everything is granted, otherwise asks the user.
     */
    public void request() {
        // The app context comes from InnerSdkManager, so it must be set before permission() or
        // request() is called.
        Context context = InnerSdkManager.getInstance().getAppContext();
        // Clearing lets a repeated request() start fresh instead of adding duplicates.
        granted.clear();
        toRequest.clear();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            if (fullCallback != null) {
                // The caller gets a copy, so later additions to granted do not reach its list.
                fullCallback.onGranted(new ArrayList<>(granted));
            }
            return;
        }
        // Kept static because the system creates the activity, and this field is its only route
        // back to this instance.
        pendingRequest = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        // The context here is the application context, not an Activity, and starting an activity
        // from it requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static List<String> getManifestPermissions() {
        Context context = InnerSdkManager.getInstance().getAppContext();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions.
            if (info.requestedPermissions == null) {
                return new ArrayList<>();
            }
            return Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Splits the user's answer and reports it.
     */
    private void onResult(Activity activity, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        // Bounding by both lengths copes with arrays of different sizes. An empty answer leaves
        // denied empty, so onGranted reports only the permissions held before.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // After a denial, a false rationale flag is taken as "don't ask again". A first
                // denial with the flag true counts only as denied.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
        }
        if (fullCallback != null) {
            if (denied.isEmpty()) {
                fullCallback.onGranted(new ArrayList<>(granted));
            } else {
                // deniedForever is a subset of denied; with no callback set, nothing is reported.
                fullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /**
     * Transparent activity that shows the system permission prompt.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils request = pendingRequest;
            // A null pending request, for instance in a recreated process, leaves nothing to ask,
            // so the activity closes.
            if (request == null) {
                finish();
                return;
            }
            if (request.themeCallback != null) {
                // Runs before the prompt, so the caller can style the transparent activity.
                request.themeCallback.onActivityCreate(this);
            }
            // A recreated activity gets the result of the request already made.
            if (savedInstanceState == null) {
                requestPermissions(request.toRequest.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = pendingRequest;
            // Cleared before reporting, so the callback can start a new request without that
            // request being wiped here.
            pendingRequest = null;
            if (request != null && requestCode == REQUEST_CODE) {
                request.onResult(this, permissions, grantResults);
            }
            // Finishes even for another request code, so the activity does not linger.
            finish();
        }
    }
}
