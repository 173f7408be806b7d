/*
 * Hands a store search to whatever app handles market: URIs, then finishes so that Back does not
 * return to this empty screen.
 */
package com.dorrotra.Views.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Dashboard row 19: opens the store's search for Couple Photo Lab, as DashBoard.moreapps opens the store,
 * and closes.
 */
public class CoupleLab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Couple Photo Lab")));
        finish();
    }
}
