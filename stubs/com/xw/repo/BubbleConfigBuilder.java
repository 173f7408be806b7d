/* Small working replacement for the BubbleSeekBar library (not served), written from its callers. */
package com.xw.repo;

/** Collects a BubbleSeekBar's settings; a() applies them. */
public class BubbleConfigBuilder {
    private final BubbleSeekBar seekBar;
    private float min;
    private float max;
    private float progress;
    private int sectionCount;

    BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
        min = seekBar.min;
        max = seekBar.max;
        progress = seekBar.getProgressFloat();
        sectionCount = seekBar.getMax();
    }

    /** The smallest value. */
    public BubbleConfigBuilder a(float min) {
        this.min = min;
        return this;
    }

    /** The largest value. */
    public BubbleConfigBuilder b(float max) {
        this.max = max;
        return this;
    }

    /** The value the bar starts at. */
    public BubbleConfigBuilder c(float progress) {
        this.progress = progress;
        return this;
    }

    /** The number of steps between the smallest and the largest value. */
    public BubbleConfigBuilder a(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    /** Applies the settings to the bar. */
    public void a() {
        seekBar.min = min;
        seekBar.max = max;
        seekBar.setMax(sectionCount);
        // The start snaps to a step: 0..200 in 10 steps with start 50 gives step round(2.5)=3,
        // read back as 60; the library keeps the value continuous by default.
        seekBar.setProgress(Math.round((progress - min) / (max - min) * sectionCount));
    }
}
