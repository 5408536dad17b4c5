/*
 * Draws a column of 27 index labels over the right edge of the list and turns touches on that
 * column into jumps to the matching adapter section. Two flags, fast scroll and search mode,
 * decide together whether the column is drawn and whether touches on it are taken, and each setter
 * invalidates so a change shows at once. A down press inside the column is intercepted from the
 * child rows and starts a drag. Each later move resolves the touched label again, until up or
 * cancel ends the drag. Drawing and hit testing split the padded height into the same equal slots.
 */
package com.talvator.smart.widget.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.talvator.smart.R;

/**
 * List with an index bar of letters along its right edge: touching a letter jumps to the first
 * entry of that section (the adapter must be a SectionIndexer). The bar shows while fast scroll
 * is enabled and the list is not showing search results.
 */
public class CountryListView extends ListView {

    /**
     * Order matters: a label's position in this array is its slot from top to bottom, both for
     * drawing and for hit testing in jumpTo.
     */
    private static final String[] INDEX = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the touch and drawing column in px: 24dp times the screen density, so 72 px at
     * density 3.
     */
    private final float indexBarWidth;
    private boolean indexEnabled = false;
    private boolean inSearchMode = false;
    /**
     * Set only by a down press inside the column, so an ordinary list scroll whose moves later
     * cross the column is not taken as an index drag.
     */
    private boolean touchingIndex = false;

    public CountryListView(Context context) {
        this(context, null);
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indexBarWidth = 24 * density;
        indexPaint.setColor(ContextCompat.getColor(context, R.color.index_bar_text_ui));
        // Uses scaledDensity, so the labels follow the user's font scale while the bar width does
        // not.
        indexPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        indexPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Turns the letter index bar on or off (instead of the platform's fast scroll thumb).
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        invalidate();
    }

    /**
     * Search results are not sectioned, so the index bar hides while they show.
     */
    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        invalidate();
    }

    private boolean isIndexShown() {
        return indexEnabled && !inSearchMode;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isIndexShown()) {
            return;
        }
        float top = getPaddingTop();
        // Each label gets an equal slice of the padded height; 810 px with no padding over 27
        // labels gives 30 px per slot.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length;
        float x = getWidth() - indexBarWidth / 2f;
        for (int i = 0; i < INDEX.length; i++) {
            // The baseline is half a slot plus half the text size below the slot top, which
            // roughly centres the glyph in its slot.
            float y = top + itemHeight * i + (itemHeight + indexPaint.getTextSize()) / 2f;
            canvas.drawText(INDEX[i], x, y, indexPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is intercepted. Once this returns true the rest of the gesture goes
        // to onTouchEvent, so a press on a row lying under the column drives the index instead of
        // clicking the row.
        if (isIndexShown() && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - indexBarWidth) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isIndexShown()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (ev.getX() >= getWidth() - indexBarWidth) {
                        touchingIndex = true;
                        jumpTo(ev.getY());
                        // Returning true makes this view receive the gesture's later move and up
                        // events.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchingIndex) {
                        jumpTo(ev.getY());
                        return true;
                    }
                    break;
                // Up and cancel both end the drag, and returning true keeps the release from
                // reaching the list as a click or fling.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchingIndex) {
                        touchingIndex = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Touches outside the column, and every touch while the bar is hidden, behave as in a
        // plain ListView.
        return super.onTouchEvent(ev);
    }

    private void jumpTo(float y) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length;
        // Example: with 30 px slots and no top padding, y = 95 gives slot 3, "C". During a drag, a
        // finger above the top or below the bottom is clamped to "#" or "Z".
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(index, INDEX.length - 1));
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        // Sections are matched by their string form rather than by position, so the adapter may
        // offer only the letters that occur. A touched letter with no section leaves the list
        // where it is.
        Object[] sections = indexer.getSections();
        if (sections == null) {
            return;
        }
        for (int i = 0; i < sections.length; i++) {
            if (INDEX[index].equals(String.valueOf(sections[i]))) {
                setSelection(indexer.getPositionForSection(i));
                return;
            }
        }
    }
}
