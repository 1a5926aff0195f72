package com.zenvilia.classes;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages entering from the right shrink and fade in place while the page on the left slides
 * normally.
 */
public class FlipPageViewTransformer implements ViewPager.PageTransformer {

    private final float scalingStart;

    public FlipPageViewTransformer(final float scalingStart) {
        // Store how much a page shrinks when it is one full page width away
        this.scalingStart = 1 - scalingStart;
    }

    @Override
    public void transformPage(View view, float position) {
        // Negative positions are left unchanged, so the outgoing page keeps the default slide.
        if (position >= 0) {
            final int pageWidth = view.getWidth();
            // With a start scale of 0.8 the stored value is 0.2, so a page half a width away is
            // scaled to 0.9.
            final float scaleFactor = 1 - scalingStart * position;
            // Fade out the view as it moves away
            view.setAlpha(1 - position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Counter the page's slide so it stays in place
            view.setTranslationX((pageWidth * (1 - position)) - pageWidth);
        }
    }

}
