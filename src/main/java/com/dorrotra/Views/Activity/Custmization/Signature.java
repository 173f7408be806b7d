/*
 * Builds a horizontal list of typed signatures and adds a new OverlayTextView to the selected
 * photo layout for each tapped entry. On Apply it draws each visible layout into a bitmap and
 * saves it back to its photo slot. selectedLayout is the state the handlers share: layout clicks
 * set it and list taps read it. Slot true pairs with myLayout and slot false with crushLayout,
 * both when loading and when saving.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.SignAdapter;
import com.dorrotra.widget.OverlayTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Signatures typed in the text field are listed; a tap on one places it on the selected photo as
 * a movable overlay, and Apply saves each photo with its signatures, as the other editors do. A
 * tap on a photo selects it; with one photo only the second layout is used.
 */
public class Signature extends AppCompatActivity {
    RelativeLayout myLayout, crushLayout, selectedLayout;
    EditText signatureText;
    List<String> signatures = new ArrayList<>();
    /**
     * Every overlay ever added, kept so that applySignatures can hide all their handles before the
     * capture.
     */
    List<OverlayTextView> overlays = new ArrayList<>();
    SignAdapter signAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        myLayout = findViewById(R.id.myrv);
        crushLayout = findViewById(R.id.crushrv);
        // crushLayout is shown in both modes, so it is the target until a photo is tapped.
        selectedLayout = crushLayout;
        signatureText = findViewById(R.id.signtext);
        ((ImageView) findViewById(R.id.crushimg)).setImageBitmap(BitmapStorage.loadBitmap(this, false));
        if (FeatureFlags.enabled) {
            ((ImageView) findViewById(R.id.myimg)).setImageBitmap(BitmapStorage.loadBitmap(this, true));
        } else {
            myLayout.setVisibility(View.GONE);
        }
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLayout = (RelativeLayout) view;
            }
        };
        myLayout.setOnClickListener(select);
        crushLayout.setOnClickListener(select);

        RecyclerView signList = findViewById(R.id.signlist);
        signList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        signAdapter = new SignAdapter(this, signatures);
        signList.setAdapter(signAdapter);
        signList.addOnItemTouchListener(new RecyclerTouchListener(this, signList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap adds a fresh overlay, so tapping the same signature twice places two
                // separate copies.
                OverlayTextView overlay = new OverlayTextView(Signature.this);
                overlay.editText.setText(signatures.get(position));
                selectedLayout.addView(overlay);
                overlays.add(overlay);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        findViewById(R.id.addsign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String signature = signatureText.getText().toString().trim();
                // Text is trimmed first, so blank or whitespace-only input adds nothing.
                if (signature.isEmpty()) return;
                signatures.add(signature);
                signAdapter.notifyDataSetChanged();
                signatureText.setText("");
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySignatures();
            }
        });
    }

    /** Saves each photo layout as it is shown, without the overlays' handles. */
    public void applySignatures() {
        for (OverlayTextView overlay : overlays) {
            // The handles are hidden first so they are not drawn into the saved images, and
            // nothing here shows them again.
            overlay.setControlsVisibility(false);
        }
        // In one-photo mode myLayout is GONE, so it is neither captured nor saved.
        if (FeatureFlags.enabled) {
            BitmapStorage.saveBitmap(this, render(myLayout), true);
        }
        BitmapStorage.saveBitmap(this, render(crushLayout), false);
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

    private static Bitmap render(View layout) {
        // This needs a laid-out view, because Bitmap.createBitmap rejects a zero width or height.
        // The saved image takes the layout's on-screen pixel size, not the size of the loaded
        // photo.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the layout together with its children, the photo and every overlay, onto the
        // bitmap.
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }
}
