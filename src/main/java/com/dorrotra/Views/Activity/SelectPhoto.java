/*
 * Drives the system image picker once or twice, records the chosen content Uris as strings in
 * SettingsStore, empties both photo slots and opens DashBoard. The request code carries the step:
 * the first of two picks only keeps its Uri in firstUri and starts the second pick, and the second
 * pick's result is saved together with the first.
 */
package com.dorrotra.Views.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.settings.SettingsStore;

/**
 * Lets the user pick one photo, or two one after the other, through the system picker, then
 * opens DashBoard with them: "SelectBoth" "0" with "BABYURI", or "1" with "BABYURI" (the first
 * photo) and "MOMURI" (the second).
 */
public class SelectPhoto extends AppCompatActivity {
    private static final int PICK_ONE = 1, PICK_FIRST_OF_TWO = 2, PICK_SECOND_OF_TWO = 3;
    private Uri firstUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
    }

    public void pickOne(View view) {
        pick(PICK_ONE);
    }

    public void pickTwo(View view) {
        pick(PICK_FIRST_OF_TWO);
    }

    private void pick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Only the second pick of a pair gets its own chooser title, so the user can tell the two
        // steps apart.
        startActivityForResult(Intent.createChooser(intent,
                requestCode == PICK_SECOND_OF_TWO ? "Select the second photo" : "Select photo"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, ends the flow here with nothing saved.
        // Cancelling the second of two picks therefore discards the first.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == PICK_FIRST_OF_TWO) {
            firstUri = data.getData();
            pick(PICK_SECOND_OF_TWO);
            return;
        }
        SettingsStore prefs = new SettingsStore(this);
        if (requestCode == PICK_ONE) {
            prefs.putPreference("SelectBoth", "0");
            prefs.putPreference("BABYURI", data.getData().toString());
        } else {
            // This branch handles the second of two picks, so firstUri was set by the step before.
            prefs.putPreference("SelectBoth", "1");
            prefs.putPreference("BABYURI", firstUri.toString());
            prefs.putPreference("MOMURI", data.getData().toString());
        }
        // DashBoard decodes the picked photos only when the slots are empty.
        BitmapStorage.saveBitmap(this, null, true);
        BitmapStorage.saveBitmap(this, null, false);
        startActivity(new Intent(this, DashBoard.class));
        // Finishing removes this screen from the back stack, so Back from DashBoard does not
        // return here.
        finish();
    }
}
