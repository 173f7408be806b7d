/* Small working replacement for the BubbleSeekBar library (not served), written from its callers. */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar whose range, start and number of steps come from its config builder, and whose
 * listener gets the value as a float.
 */
public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        /** The value changed. */
        void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** The user let go of the bar. */
        void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** The user took hold of the bar. */
        void c(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    float min = 0f;
    float max = 100f;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                if (fromUser && listener != null) listener.a(BubbleSeekBar.this, Math.round(getProgressFloat()), getProgressFloat());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.c(BubbleSeekBar.this, Math.round(getProgressFloat()), getProgressFloat());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.b(BubbleSeekBar.this, Math.round(getProgressFloat()), getProgressFloat());
            }
        });
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * getProgress() here is SeekBar's step index, not the value: at step 3 of 10 over 0..200 it is
     * 3, while this gives 60; the library's getProgress() gives the rounded value.
     */
    public float getProgressFloat() {
        return min + (max - min) * getProgress() / getMax();
    }
}
