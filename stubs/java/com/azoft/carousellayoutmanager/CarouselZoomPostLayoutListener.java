package com.azoft.carousellayoutmanager;

import android.view.View;

/**
 * Stand-in for the carousel library's zoom effect (not served here): the centre item is shown at
 * full size and items shrink as they move one item size away from the centre.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void onLayoutChild(View child, float itemsFromCenter, int orientation) {
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(itemsFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
