/*
 * Detects single taps on RecyclerView items. Every touch passes through onInterceptTouchEvent,
 * which finds the child under the finger and hands the event to a GestureDetector. That detector's
 * onSingleTapUp returns true, so only the lifting event of a tap reports true. That event is
 * mapped to an adapter position and sent to the listener; all other gestures, such as scrolls,
 * reach the RecyclerView unchanged.
 */
package com;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on an item of the RecyclerView into the listener's call with that item's view and
 * adapter position.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final OnItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The child is checked first, so touches over empty space never reach the detector and
        // never call the listener.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // A child that is being removed, or is not yet laid out, has no adapter position, and
            // a tap on it is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
                // Returning true tells RecyclerView to take this gesture, sending it to
                // onTouchEvent below, which does nothing.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
