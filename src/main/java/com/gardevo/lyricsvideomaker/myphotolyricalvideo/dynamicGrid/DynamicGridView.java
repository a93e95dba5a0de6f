/*
 * Extends GridView with an edit mode for reordering items. startEditMode records the held
 * position, keeps parent views from taking the touch and tilts the visible cells. While an item is
 * held, each time the finger crosses another cell onTouchEvent moves the item there in the
 * SwapAdapter and the hold follows it. Lifting or cancelling clears the hold and calls the drop
 * listener; SwapDropListener answers by calling stopEditMode.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.dynamicGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.SwapAdapter;

/**
 * A grid whose items can be rearranged: startEditMode holds the pressed item, dragging it over
 * another moves it there in the adapter's list, and lifting the finger drops it.
 */
public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    /**
     * While this is true and a position is held, touches go to the drag handling instead of to
     * GridView.
     */
    public boolean editMode;
    /** Tilts the cells while in edit mode, to show that they can be moved. */
    public boolean wobbleInEditMode = true;
    /**
     * The adapter position of the dragged item, or INVALID_POSITION when nothing is held; after a
     * drop, editMode stays true with nothing held until stopEditMode runs.
     */
    public int heldPosition = INVALID_POSITION;
    public OnDropListener dropListener;
    public OnDragListener dragListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void startEditMode(int position) {
        editMode = true;
        heldPosition = position;
        // Keeps scrolling parent views from taking the drag gesture away from this grid.
        requestDisallowInterceptTouchEvent(true);
        if (wobbleInEditMode) {
            for (int i = 0; i < getChildCount(); i++) {
                // Rotation alternates between +2 and -2 degrees by child index, and only the
                // children currently on screen are tilted.
                getChildAt(i).setRotation(i % 2 == 0 ? 2f : -2f);
            }
        }
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        heldPosition = INVALID_POSITION;
        requestDisallowInterceptTouchEvent(false);
        if (wobbleInEditMode) restoreWobble(true);
    }

    /** Sets the cells straight again; with all false, only the held one. */
    public void restoreWobble(boolean all) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child indexes are offset by the first visible position so they can be compared with
            // heldPosition, which is an adapter position.
            if (all || getFirstVisiblePosition() + i == heldPosition) {
                getChildAt(i).setRotation(0f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no item held, the grid behaves as a plain GridView, so scrolling and item clicks
        // still work.
        if (!editMode || heldPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition returns INVALID_POSITION over gaps or outside the grid, and such
                // moves are ignored.
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != heldPosition) {
                    ((SwapAdapter) getAdapter()).moveItem(heldPosition, target);
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(heldPosition, target);
                    }
                    heldPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The hold is cleared on up or cancel, but editMode stays on until the drop
                // listener ends it.
                heldPosition = INVALID_POSITION;
                if (dropListener != null) {
                    dropListener.onActionDrop();
                }
                break;
        }
        // Every event is consumed while an item is held, so GridView neither scrolls nor clicks
        // during a drag.
        return true;
    }
}
