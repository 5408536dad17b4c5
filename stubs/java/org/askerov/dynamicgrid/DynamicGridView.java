// Stand-in for DynamicGrid 1.0 (org.askerov.dynamicgrid), which no registry serves: a GridView whose
// items can be dragged to new places in edit mode. startEditMode(position) begins dragging that item
// (as after a long click); in edit mode a touch on an item also picks it up. Moving the finger over
// another item moves the dragged item there in a BaseDynamicGridAdapter; lifting it drops it.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private OnDropListener onDropListener;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener listener) {
        onDropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Enters edit mode and, for a valid position, starts dragging that item. */
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    private void startDrag(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        dragPosition = position;
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        // Unlike DynamicGrid, which draws a floating copy of the dragged item under the finger,
        // this stub draws nothing; the item only changes position.
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        boolean wasDragging = dragPosition != INVALID_POSITION;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(position);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
                    ListAdapter adapter = getAdapter();
                    if (adapter instanceof BaseDynamicGridAdapter) {
                        ((BaseDynamicGridAdapter) adapter).reorderItems(dragPosition, position);
                    }
                    if (onDragListener != null) {
                        onDragListener.onDragPositionsChanged(dragPosition, position);
                    }
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition != INVALID_POSITION) {
                    dragPosition = INVALID_POSITION;
                    if (onDropListener != null) {
                        onDropListener.onActionDrop();
                    }
                }
                break;
            default:
                break;
        }
        return wasDragging || dragPosition != INVALID_POSITION || super.onTouchEvent(event);
    }
}
