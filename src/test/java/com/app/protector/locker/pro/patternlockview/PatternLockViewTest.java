/*
 * Robolectric tests that drive a PatternLockView through synthetic touch strokes and check its
 * listener callbacks and the pattern it reports. view builds a 500 by 500 pixel view with a chosen
 * dot count and logs every callback into events as a string. touch turns coordinate pairs into a
 * down, moves and an up, and c gives the pixel centre of a cell so that each stroke lands on known
 * dots.
 */
package com.app.protector.locker.pro.patternlockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.protector.locker.pro.patternlockview.listener.PatternLockViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockViewTest {

    /**
     * Shared by every view this class builds; a test clears it between strokes so that later
     * assertions see only the new callbacks.
     */
    private final List<String> events = new ArrayList<>();

    private PatternLockView view(int dots) {
        PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication());
        view.setDotCount(dots);
        // Measuring and laying out at exactly 500 pixels fixes the cell geometry that c assumes.
        int spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 500, 500);
        view.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                events.add("progress" + progressPattern.size());
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                events.add("complete" + ids(pattern));
            }

            @Override
            public void onCleared() {
                events.add("cleared");
            }
        });
        return view;
    }

    /** Touches at the given points (x, y in pixels): the first goes down, the last goes up. */
    private static void touch(PatternLockView view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Pairs are x then y, so the first number picks the column and the second the row.
            // Only the first pair is a down, and the up below repeats the last point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private static float c(int index, int dots) {
        // Centre of a cell on a 500 pixel side: with 3 dots, index 0 is about 83.3, index 1 is 250
        // and index 2 is about 416.7.
        return (index + 0.5f) * 500 / dots;
    }

    private static String ids(List<PatternLockView.Dot> pattern) {
        List<String> ids = new ArrayList<>();
        for (PatternLockView.Dot dot : pattern) {
            ids.add(dot.getRow() + "," + dot.getColumn());
        }
        return ids.toString();
    }

    @Test
    public void dragReportsOrderedDotsAndFillsDotsPassedOver() {
        PatternLockView view = view(3);
        // (0,0) -> (0,2) passes over (0,1); the knight's move to (1,0) passes over no dot centre;
        // going back over (0,1) adds nothing.
        touch(view, c(0, 3), c(0, 3), c(2, 3), c(0, 3), c(0, 3), c(1, 3), c(1, 3), c(0, 3));
        // There is one progress call per added dot, the filled-in (0,1) included, so the count
        // reaches 4 before completion.
        assertEquals("[started, progress1, progress2, progress3, progress4, complete[0,0, 0,1, 0,2, 1,0]]",
                events.toString());
        assertEquals("[0,0, 0,1, 0,2, 1,0]", ids(view.getPattern()));

        events.clear();
        // Pixel (1,1) lies far from the nearest centre (about 83,83 on this grid), so the stroke
        // only clears the previous pattern, and no started or complete follows.
        touch(view, 1, 1);
        assertEquals("[cleared]", events.toString());
        assertTrue(view.getPattern().isEmpty());
    }

    @Test
    public void largerGridsUseAllTheirDots() {
        PatternLockView view = view(4);
        touch(view, c(3, 4), c(3, 4), c(3, 4), c(0, 4));
        // The stroke from (3,3) to (0,3) runs up the last column, filling (2,3) and (1,3) in the
        // order it crosses them.
        assertEquals("[3,3, 2,3, 1,3, 0,3]", ids(view.getPattern()));

        view.setDotCount(5);
        // The view is laid out again after the count changes, at the same 500 pixels, before
        // strokes aimed at 5-grid centres.
        view.layout(0, 0, 500, 500);
        // (0,0) -> (4,4) fills the diagonal; (4,4) -> (2,3) is one step of (-2,-1): no fill.
        touch(view, c(0, 5), c(0, 5), c(4, 5), c(4, 5), c(3, 5), c(2, 5));
        // In the id check that follows, cells (1,0) and (0,3) both map to 3 under row times three
        // plus column, so it fails if ids use a fixed width of three.
        assertEquals("[0,0, 1,1, 2,2, 3,3, 4,4, 2,3]", ids(view.getPattern()));
        // Ids differ for every cell, and from those of the same cell index on a smaller grid.
        assertTrue(PatternLockView.Dot.of(1, 0).getId() != PatternLockView.Dot.of(0, 3).getId());
    }
}
