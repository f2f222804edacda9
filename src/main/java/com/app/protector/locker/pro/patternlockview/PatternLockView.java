/*
 * Turns a finger drag over a square grid of dots into an ordered pattern and draws it.
 * onTouchEvent feeds each touch point to detectAndAddHit, which maps it to a row and column, fills
 * in dots skipped on a straight line, and adds each one through addDot. addDot marks
 * mPatternDrawLookup and tells the listeners onStarted and onProgress, and lifting the finger
 * sends onComplete. onDraw paints the path and dots from mPattern, mPatternDrawLookup and
 * mPatternInProgress after each invalidate.
 */
package com.app.protector.locker.pro.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An n×n grid of dots (3, 4 or 5 a side) that turns a touch drag into an ordered list of Dots and
 * reports it to its listeners. After andrognito PatternLockView 1.0.0, cut down to what the app
 * calls. Dots passed over on a straight line between two chosen dots are chosen too.
 */
public class PatternLockView extends View {

    /**
     * Side length of the grid. cellWidth, cellHeight, hitIndex and onDraw all divide or loop by
     * it, so it must match the size of mPatternDrawLookup, which setDotCount and clearPattern
     * rebuild from it.
     */
    private int mDotCount = 3;
    /**
     * In stealth mode onDraw skips the connecting path and draws every dot small and white, so the
     * chosen dots look like the rest.
     */
    private boolean mInStealthMode;
    // 0 correct, 2 wrong; only the colour of a finished path depends on it.
    private int mPatternViewMode = 0;
    /**
     * True from the first added dot until the finger lifts or the gesture is cancelled; while
     * true, the path runs on to the finger and keeps the neutral colour.
     */
    private boolean mPatternInProgress;
    private float mInProgressX, mInProgressY;
    /**
     * The chosen dots in order. mPatternDrawLookup marks the same dots by [row][column], so a dot
     * can be chosen only once per gesture.
     */
    private final ArrayList<Dot> mPattern = new ArrayList<>();
    private boolean[][] mPatternDrawLookup = new boolean[3][3];
    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(3 * density);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    /**
     * Clears any pattern, since its rows and columns may lie outside the new grid, and requests a
     * new layout because every cell size changes.
     */
    public void setDotCount(int dotCount) {
        mDotCount = dotCount;
        mPatternDrawLookup = new boolean[dotCount][dotCount];
        clearPattern();
        requestLayout();
    }

    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    public void setViewMode(int patternViewMode) {
        mPatternViewMode = patternViewMode;
        invalidate();
    }

    /**
     * Also resets the view mode, so a red wrong-pattern path does not carry over into the next
     * attempt.
     */
    public void clearPattern() {
        mPattern.clear();
        mPatternDrawLookup = new boolean[mDotCount][mDotCount];
        mPatternViewMode = 0;
        invalidate();
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(mPattern);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the view square using the smaller measured side; for example, 900×1200 becomes
        // 900×900.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mDotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mDotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /** The hit area of a dot is 60 % of its cell, centred on the dot. */
    private int hitIndex(float position, float start, float cell) {
        // Example: with a cell of 100 px and no padding, dot 1 is centred at 150 and answers
        // positions 120 to 180; a position of 100 lies between dots and returns -1.
        for (int i = 0; i < mDotCount; i++) {
            float center = start + i * cell + cell / 2;
            if (Math.abs(position - center) <= cell * 0.3f) {
                return i;
            }
        }
        return -1;
    }

    private Dot detectAndAddHit(float x, float y) {
        int row = hitIndex(y, getPaddingTop(), cellHeight());
        int column = hitIndex(x, getPaddingLeft(), cellWidth());
        // Ignores touches between dots and touches on dots already in the pattern.
        if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
            return null;
        }
        if (!mPattern.isEmpty()) {
            // Fill in the grid dots that lie exactly on the straight line from the last dot.
            Dot last = mPattern.get(mPattern.size() - 1);
            int dRow = row - last.mRow, dColumn = column - last.mColumn;
            // Dividing the offset by the gcd of its two parts gives the unit step along the line.
            // From (0,0) to (2,2) steps is 2 and k = 1 adds (1,1); from (0,0) to (0,4) on a 5-grid
            // it adds (0,1), (0,2) and (0,3); from (0,0) to (1,2) steps is 1 and nothing is added.
            int steps = gcd(Math.abs(dRow), Math.abs(dColumn));
            for (int k = 1; k < steps; k++) {
                int r = last.mRow + dRow / steps * k, c = last.mColumn + dColumn / steps * k;
                if (!mPatternDrawLookup[r][c]) {
                    addDot(Dot.of(r, c));
                }
            }
        }
        Dot dot = Dot.of(row, column);
        addDot(dot);
        return dot;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    private void addDot(Dot dot) {
        // The first dot of a gesture starts it, so listeners get onStarted before the first
        // onProgress.
        if (mPattern.isEmpty()) {
            mPatternInProgress = true;
            for (PatternLockViewListener listener : mListeners) {
                listener.onStarted();
            }
        }
        mPatternDrawLookup[dot.mRow][dot.mColumn] = true;
        mPattern.add(dot);
        for (PatternLockViewListener listener : mListeners) {
            // Each listener gets its own copy of the pattern as it stands.
            listener.onProgress(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts from an empty pattern; if it lands between dots, the
                // listeners are told the pattern was cleared.
                clearPattern();
                if (detectAndAddHit(x, y) == null) {
                    mPatternInProgress = false;
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onCleared();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched historical points are checked too, so a fast swipe across a dot between
                // two move events still picks it up.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (!mPattern.isEmpty()) {
                    mPatternInProgress = false;
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onComplete(new ArrayList<>(mPattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel after a finished pattern leaves it in place; only a pattern still being
                // drawn is cleared.
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    clearPattern();
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onCleared();
                    }
                }
                break;
            default:
                return false;
        }
        // The last touch point is where the in-progress path ends in onDraw.
        mInProgressX = x;
        mInProgressY = y;
        invalidate();
        return true;
    }

    /** Dots not in the pattern, and every dot while drawing or in stealth mode, keep the normal colour. */
    private int currentColor(boolean partOfPattern) {
        int color = R.color.white;
        // Example: a finished pattern in mode 2 draws red and in mode 0 green; the same pattern
        // stays white while it is being drawn.
        if (partOfPattern && !mInStealthMode && !mPatternInProgress) {
            color = mPatternViewMode == 2 ? R.color.red : R.color.green;
        }
        return ContextCompat.getColor(getContext(), color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (!mInStealthMode && !mPattern.isEmpty()) {
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Dot dot = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(centerX(dot.mColumn), centerY(dot.mRow));
                } else {
                    mPath.lineTo(centerX(dot.mColumn), centerY(dot.mRow));
                }
            }
            if (mPatternInProgress) {
                mPath.lineTo(mInProgressX, mInProgressY);
            }
            mPathPaint.setColor(currentColor(true));
            canvas.drawPath(mPath, mPathPaint);
        }
        for (int row = 0; row < mDotCount; row++) {
            for (int column = 0; column < mDotCount; column++) {
                boolean selected = mPatternDrawLookup[row][column];
                mDotPaint.setColor(currentColor(selected));
                // Radius is in dp: a chosen dot is 12 dp, while an unchosen dot, or any dot in
                // stealth mode, is 5 dp.
                float radius = (selected && !mInStealthMode ? 12 : 5) * density;
                canvas.drawCircle(centerX(column), centerY(row), radius, mDotPaint);
            }
        }
    }

    /** One cell of the grid. Gson stores a pattern by these two field names. */
    public static class Dot {
        int mRow, mColumn;

        private Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        /** A new Dot each time, so any grid size works. */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        /** Unique for each cell of any grid up to 100 dots a side, so ids from different sizes never clash. */
        public int getId() {
            // Example: row 2, column 3 gives id 203.
            return mRow * 100 + mColumn;
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }
    }
}
