/*
 * Wraps an ImageView in a FrameLayout that starts as a 150 dp square, with a 1 dp blue outline and
 * a 20 dp blue square at its bottom-end corner. A MoveListener on the whole view shifts it by each
 * finger movement. A DragListener on the corner square resizes it. Both listeners are
 * package-private, so OverlayTextView can reuse MoveListener.
 */
package com.dorrotra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image overlay on a photo layout: dragging it moves it, dragging its corner handle resizes
 * it. setControlsVisibility(false) hides the frame and the handle before the layout is captured.
 */
public class EditablePhotoView extends FrameLayout {
    private final ImageView imageView;
    private final View resizeHandle;
    private final GradientDrawable frame = new GradientDrawable();

    public EditablePhotoView(Context context) {
        super(context);
        int size = dp(150);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        resizeHandle = new View(context);
        resizeHandle.setBackgroundColor(Color.BLUE);
        // The handle is added after the image, so it is drawn above it in the corner.
        addView(resizeHandle, new LayoutParams(dp(20), dp(20), Gravity.BOTTOM | Gravity.END));
        resizeHandle.setOnTouchListener(new DragListener() {
            @Override
            void onDrag(float dx, float dy) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // The new size is the current size plus the drag distance, never below 40 dp, and
                // the top-left corner stays put. For example, a 300 px wide view dragged 12.6 px
                // right becomes 313 px wide.
                params.width = Math.max(dp(40), getWidth() + Math.round(dx));
                params.height = Math.max(dp(40), getHeight() + Math.round(dy));
                setLayoutParams(params);
            }
        });

        frame.setStroke(dp(1), Color.BLUE);
        // The frame is kept in a field, so setControlsVisibility(true) can put the same outline
        // back.
        setBackground(frame);
        setOnTouchListener(new MoveListener(this));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setControlsVisibility(boolean visible) {
        resizeHandle.setVisibility(visible ? VISIBLE : GONE);
        setBackground(visible ? frame : null);
    }

    int dp(int value) {
        // Converts dp to pixels with rounding. At density 2.0, dp(150) is 300 px, and at density
        // 1.5, dp(20) is 30 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Reports each move of a finger on a view as the distance since the last event. */
    abstract static class DragListener implements OnTouchListener {
        private float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                onDrag(event.getRawX() - lastX, event.getRawY() - lastY);
            }
            // The last position is updated on every event, including ACTION_DOWN, so the first
            // move is measured from where the finger landed. Raw screen coordinates are used
            // because coordinates relative to the view would shift as the view itself moves.
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Consuming the down event is what lets the view receive the rest of the gesture.
            return true;
        }

        abstract void onDrag(float dx, float dy);
    }

    /** Moves the given view with the finger. */
    static class MoveListener extends DragListener {
        private final View target;

        MoveListener(View target) {
            this.target = target;
        }

        @Override
        void onDrag(float dx, float dy) {
            // setX and setY change the view's translation, while the parent's layout still decides
            // its base position.
            target.setX(target.getX() + dx);
            target.setY(target.getY() + dy);
        }
    }
}
