/*
 * Checks that PermissionUtils.hasPermissions is true only once every listed permission is granted,
 * granting them one at a time through the application's Robolectric shadow.
 */
package com.dorrotra.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void trueOnlyWhenEveryPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertFalse(PermissionUtils.hasPermissions(app, permissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With only one of the two granted the result stays false, so one missing permission is
        // enough to fail.
        assertFalse(PermissionUtils.hasPermissions(app, permissions));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.hasPermissions(app, permissions));
    }
}
