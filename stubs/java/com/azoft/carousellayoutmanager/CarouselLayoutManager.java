package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the carousel layout manager library (not served here): the support library's
 * LinearLayoutManager does the layout; after each layout or scroll every child is handed to the
 * post-layout listener with its distance from the centre, in item sizes. This stand-in does not
 * repeat the items of a circular layout; the callers' arrows wrap by themselves.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    private PostLayoutListener postLayoutListener;

    public interface PostLayoutListener {
        void onLayoutChild(View child, float itemsFromCenter, int orientation);
    }

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** Adapter position of the child nearest the centre, or NO_POSITION when nothing is laid out. */
    public int getCenterItemPosition() {
        View center = getCenterChild();
        return center == null ? RecyclerView.NO_POSITION : getPosition(center);
    }

    /** Pixels from the centre of the layout to the centre of the child. */
    int offsetFromCenter(View child) {
        if (getOrientation() == VERTICAL) {
            return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - getHeight() / 2;
        }
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - getWidth() / 2;
    }

    View getCenterChild() {
        View best = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (best == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(best))) {
                best = child;
            }
        }
        return best;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        if (postLayoutListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == VERTICAL ? child.getHeight() : child.getWidth();
            postLayoutListener.onLayoutChild(child, size == 0 ? 0 : (float) offsetFromCenter(child) / size, getOrientation());
        }
    }
}
