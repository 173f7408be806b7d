/*
 * Gates entry to SelectPhoto behind three runtime permissions: storage write, camera and storage
 * read. PhonePermission asks for the permissions when any is missing, and GotoDashboard moves on
 * only when all three are granted, first writing OneTimeRun = "1" to SettingsStore. onCreate must
 * create prefs before either handler runs.
 */
package com.dorrotra.Views.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrotra.R;
import com.dorrotra.Utils.PermissionUtils;
import com.dorrotra.settings.SettingsStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PremissionActivity extends AppCompatActivity {

    /**
     * Checked and requested as one set, so a single missing permission counts as not granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    SettingsStore prefs;

    public void GotoDashboard(View view) {
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            Toast.makeText(this, "Pleas give compulsory permission", Toast.LENGTH_LONG).show();
        } else {
            // Written only on the success path, so the flag is never stored while a permission is
            // still missing.
            prefs.putPreference("OneTimeRun", "1");
            startActivity(new Intent(PremissionActivity.this, SelectPhoto.class));
        }
    }

    public void PhonePermission(View view) {
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            // Request code 1 identifies this request to the system permission dialog.
            PermissionUtils.requestPermissions(this, 1, permissions);
        } else {
            Toast.makeText(this, "You already give permission about READ & WRITE Permission", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);
        prefs = new SettingsStore(this);
    }
}
