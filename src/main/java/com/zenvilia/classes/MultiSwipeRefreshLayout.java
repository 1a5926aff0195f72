/*
 * Replaces the check SwipeRefreshLayout makes before starting a pull, testing a chosen set of
 * child views instead of a single target. setSwipeableChildren looks the views up once by id.
 * canChildScrollUp then climbs from each one up to this layout and blocks the refresh if any view
 * along the way can still scroll up.
 */
package com.zenvilia.classes;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * A SwipeRefreshLayout that lets a pull refresh only while none of the children named by
 * setSwipeableChildren (nor a scrolling container around them) can scroll up.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private View[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        // Views are looked up at call time, so call it after the children exist. An id that is not
        // found stores null, which the walk below skips.
        swipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            swipeableChildren[i] = findViewById(ids[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren == null) {
            return super.canChildScrollUp();
        }
        for (View child : swipeableChildren) {
            for (View view = child; view != null && view != this; ) {
                // -1 asks whether content remains above, meaning the view is not scrolled to its
                // top.
                if (view.canScrollVertically(-1)) {
                    return true;
                }
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        }
        return false;
    }
}
