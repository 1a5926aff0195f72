package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the carousel library's scroll listener (not served here): when a scroll comes to
 * rest, the item nearest the centre is scrolled towards the centre, as far as the list can go.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        View center = layoutManager.getCenterChild();
        if (center != null) {
            int offset = layoutManager.offsetFromCenter(center);
            // at either end of the list the item may not reach the centre: stay there
            if (offset != 0 && recyclerView.canScrollVertically(offset) | recyclerView.canScrollHorizontally(offset)) {
                if (layoutManager.getOrientation() == CarouselLayoutManager.VERTICAL) {
                    recyclerView.smoothScrollBy(0, offset);
                } else {
                    recyclerView.smoothScrollBy(offset, 0);
                }
            }
        }
    }
}
