/*
 * Holds the shared one-or-two-photo mode as a single mutable static flag.
 */
package com.dorrotra.Utils;

/**
 * The editing mode every tool screen reads: true when the user picked two photos, false with one.
 * DashBoard sets it in onResume from the "SelectBoth" preference.
 */
public class FeatureFlags {
    public static boolean enabled;
}
