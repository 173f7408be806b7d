/*
 * Sends made-up touch events to a RecyclerView built by GridSpacingDecorationTest.grid.
 * RecyclerTouchListener must turn a quick down and up into onItemClick and a held press into
 * onItemLongClick, each with the position of the touched row. Calls are recorded in order, so the
 * list also shows that the long press added no click.
 */
package com.dorrotra.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecyclerTouchListenerTest {

    /**
     * Places the touch 5px inside the row's top-left corner so it lands on that row; the shared
     * downTime ties a down and its up into one gesture.
     */
    private static MotionEvent event(long downTime, int action, View row) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, row.getLeft() + 5, row.getTop() + 5, 0);
    }

    @Test
    public void aTapAndALongPressReachTheListenerWithTheRowPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = GridSpacingDecorationTest.grid(activity, 6);
        final List<String> calls = new ArrayList<>();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                calls.add("click " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                calls.add("long " + position);
            }
        }));

        View row4 = recyclerView.getChildAt(4);
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, row4));
        recyclerView.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, row4));
        // The up comes at once, long before the long-press timeout, so only a click may be
        // recorded.
        assertEquals(Arrays.asList("click 4"), calls);

        View row2 = recyclerView.getChildAt(2);
        down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, row2));
        // Running the main looper past the long-press timeout, with 100ms to spare, lets the
        // delayed long press fire while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        recyclerView.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, row2));
        assertEquals(Arrays.asList("click 4", "long 2"), calls);
    }
}
