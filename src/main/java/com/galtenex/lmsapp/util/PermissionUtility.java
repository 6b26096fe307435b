package com.galtenex.lmsapp.util;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * Checks and requests the runtime permissions a feature needs. The answer arrives in the
 * onRequestPermissionsResult of the activity or fragment that asked, under the permission's
 * request code.
 */
public class PermissionUtility {

    /**
     * A feature, the Android permissions it needs, its request code and the message shown when the
     * user refuses.
     */
    public enum Permission {
        SMS(101, "SMS permission is needed to read the verification code automatically.",
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS),
        CALL(102, "Call permission is needed to call the customer.",
                Manifest.permission.CALL_PHONE),
        READ_PHONE_STATE(103, "Phone state permission is needed to measure the call duration.",
                Manifest.permission.READ_PHONE_STATE);

        private final int requestCode;
        private final String errorMessage;
        private final String[] permissions;

        Permission(int requestCode, String errorMessage, String... permissions) {
            this.requestCode = requestCode;
            this.errorMessage = errorMessage;
            this.permissions = permissions;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    private final Activity activity;

    public PermissionUtility(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when every Android permission of the feature is granted.
     */
    public boolean checkIfPermissionGranted(Permission permission) {
        return Utility.hasPermissions(activity, permission.permissions);
    }

    public void requestPermission(Permission permission) {
        ActivityCompat.requestPermissions(activity, permission.permissions, permission.getRequestCode());
    }

    /**
     * Asks through the fragment, so the answer reaches the fragment's onRequestPermissionsResult.
     */
    public void requestPermissionInFragment(Permission permission, Fragment fragment) {
        fragment.requestPermissions(permission.permissions, permission.getRequestCode());
    }
}
