/*
 * Binds a list of image paths to grid cells. Each cell shows an HTML-formatted name from a
 * parallel list, loads its picture with Glide from a fixed host plus a path resolved by Utilities
 * for the adapter's version, and frames it with a bordered white background. RecyclerView calls
 * onCreateViewHolder to inflate gallery_view, then onBindViewHolder for each position. cards alone
 * drives the item count, so imageNames is expected to match it index for index. Each cell's
 * progress bar stays visible until Glide reports success or failure.
 */
package com.zenvilia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvilia.Helper.Utilities;
import com.zenvilia.R;

import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    /**
     * Rewritten on every bind; it holds the host prefix without its trailing slash.
     */
    String base_path;

    private Context mContext;
    private final ArrayList<String> cards;

    ArrayList<String> imageNames;
    /**
     * Passed to Utilities.getRelaedImagePath with each card; it defaults to 0, but the constructor
     * always overwrites it.
     */
    int version = 0;

    // The RecyclerView.Adapter.ViewHolder will store references to the UI components
    // (such as TextView, ImageView, etc...) that we'll be updating for every row in the dataset being displayed
    public class ViewHolder extends RecyclerView.ViewHolder {
        // views
        public ImageView image;
        TextView gallary_imageName;
        ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.gallery);
            gallary_imageName = (TextView) v.findViewById(R.id.gallary_imageName);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
        }

    }

    // The constructor takes the image paths and their names to display
    public TestAdapter(Context context, ArrayList<String> deck, ArrayList<String> image_names, int version) {
        super();

        // The lists are kept by reference, not copied, so changes the caller makes to them are
        // seen on later binds.
        cards = deck;
        mContext = context;

        imageNames = image_names;
        this.version = version;

    }

    @Override
    public TestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params declared in gallery_view apply.
        View v = LayoutInflater.from(mContext).inflate(R.layout.gallery_view, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TestAdapter.ViewHolder holder, int i) {

        base_path = "https://portal.example/".substring(0, "https://portal.example/".length() - 1);


        Typeface futuraFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/futura.ttf");
           holder.gallary_imageName.setTypeface(futuraFont);

        try {

            // An empty name list leaves the label untouched. A list shorter than cards throws on
            // get(i); the catch prints it, and a recycled label keeps its previous text.
            if (imageNames.size() > 0) {
                holder.gallary_imageName.setText(Html.fromHtml(imageNames.get(i)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener hides the progress bar on both outcomes and returns false, so Glide still
        // places the loaded or error drawable into the view itself. SOURCE caches the original
        // download rather than the cropped result.
        Glide.with(mContext)
                .load(base_path + Utilities.getRelaedImagePath(mContext, version, cards.get(i)))
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean

                            isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);

                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);

        // Set as the ImageView background, so it draws behind the picture and shows only where the
        // picture leaves the view uncovered.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE); //RECTANGLE
        gd.setStroke(5, Color.parseColor("#7b5fa5")); //5 is width and 7b5fa5 is the color
        gd.setColor(Color.parseColor("#ffffff"));
        holder.image.setBackground(gd);

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    /**
     * Replaces the view's background with the dots drawable and tiles it in both directions. Only
     * a BitmapDrawable can be tiled here; any other drawable type is left as loaded.
     */
    public void fixBackgroundRepeat(ImageView view) {
        view.setBackgroundResource(R.drawable.dots);
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                view.setBackground(bmp);
            }
        }
    }

}
