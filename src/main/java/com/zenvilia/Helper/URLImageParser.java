/*
 * Gives Html.fromHtml placeholders for img tags and fills them in later. getDrawable returns an
 * empty URLDrawable at once and Glide loads the source. When the picture arrives, the placeholder
 * takes its size and content, and the TextView's text is set again so the line is laid out with
 * the picture.
 */
package com.zenvilia.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads each img tag of an HTML text with Glide and lays the TextView's text out again once the
 * picture has arrived.
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(context).load(source).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The intrinsic size is used as is, with no scaling to the view's width.
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                urlDrawable.setBounds(resource.getBounds());
                urlDrawable.drawable = resource;
                // Setting the same text again makes the TextView measure and lay out anew, using
                // the placeholder bounds set just above.
                container.setText(container.getText());
            }
        });
        return urlDrawable;
    }

    static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the load has finished.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
