/*
 * Builds a FrameLayout that holds a borderless EditText and a 20 dp blue drag square at its
 * top-start, all inside a 1 dp blue outline. Dragging the square moves the whole overlay through
 * EditablePhotoView.MoveListener.
 */
package com.dorrotra.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A text overlay on a photo layout: the user types into editText and drags the overlay by its
 * handle. setControlsVisibility(false) hides the frame, the handle, the cursor and the hint before
 * the layout is captured.
 */
public class OverlayTextView extends FrameLayout {
    private static final String HINT = "Text";
    public EditText editText;
    private final View moveHandle;
    private final GradientDrawable frame = new GradientDrawable();

    public OverlayTextView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int handleSize = Math.round(20 * density);
        editText = new EditText(context);
        editText.setHint(HINT);
        // Removing the background drops the EditText's default underline, so only the frame
        // outlines the text.
        editText.setBackground(null);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left margin equals the handle size, so the square at top-start never covers the
        // text.
        textParams.setMargins(handleSize, 0, 0, 0);
        addView(editText, textParams);

        moveHandle = new View(context);
        moveHandle.setBackgroundColor(Color.BLUE);
        addView(moveHandle, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.START));
        moveHandle.setOnTouchListener(new EditablePhotoView.MoveListener(this));

        frame.setStroke(Math.round(density), Color.BLUE);
        setBackground(frame);
    }

    public void setControlsVisibility(boolean visible) {
        moveHandle.setVisibility(visible ? VISIBLE : GONE);
        editText.setCursorVisible(visible);
        // The hint is removed as well, because an empty field would otherwise draw "Text" into the
        // captured image.
        editText.setHint(visible ? HINT : null);
        setBackground(visible ? frame : null);
    }
}
