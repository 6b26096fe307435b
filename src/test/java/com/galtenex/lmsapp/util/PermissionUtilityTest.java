package com.galtenex.lmsapp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilityTest {

    @Test
    public void featureCountsAsGrantedOnlyWithAllItsPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtility permissionUtility = new PermissionUtility(activity);
        assertFalse(permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.SMS));

        shadowOf(activity).grantPermissions(Manifest.permission.RECEIVE_SMS);
        assertFalse(permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.SMS));
        shadowOf(activity).grantPermissions(Manifest.permission.READ_SMS);
        assertTrue(permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.SMS));
        assertFalse(permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.CALL));
    }

    @Test
    public void requestCarriesTheFeaturesRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionUtility(activity).requestPermission(PermissionUtility.Permission.CALL);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionUtility.Permission.CALL.getRequestCode(), request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
    }
}
