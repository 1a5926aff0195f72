/*
 * Builds the pages of a ViewPager of news posts from a list of Data1 items, one page per item.
 * instantiateItem reads each item's post type and inflates a matching layout. It fills in the
 * titles and HTML descriptions in a bundled font and starts Glide image loads that hide a progress
 * bar when they finish. Every page gets a pull-to-refresh layout whose callback asks the hosting
 * LocalNewsActivity to reload from the server. Video thumbnails send taps to this adapter's
 * onClick, which asks the same activity to open a player, so the context passed in must be a
 * LocalNewsActivity for refresh and taps to work.
 */
package com.zenvilia.adapters;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvilia.Helper.URLImageParser;
import com.zenvilia.Helper.UlTagHandler;
import com.zenvilia.Helper.Utilities;
import com.zenvilia.LocalNewsActivity;
import com.zenvilia.R;
import com.zenvilia.classes.Data1;
import com.zenvilia.classes.MultiSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * Serves as both the pager adapter and the click listener for every video thumbnail it creates, so
 * onClick has to work out which post was tapped without knowing which page the view came from.
 */
public class DuplicateAdapter extends PagerAdapter implements View.OnClickListener {
    TextView half_title, half_desc, video_title, video_desc, full_title, full_desc;
    ImageView half_image;
    Context context;
    /**
     * The initial empty list is replaced in the constructor, so the adapter works on the caller's
     * own list and sees any later changes made to it.
     */
    ArrayList<Data1> data = new ArrayList<>();
    ArrayList<String> image_paths;
    TranslateAnimation anim = null;
    View itemView;
    String base_path;
    boolean isPlaying;
    int stroke;
    String video_id;
    MultiSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Stores the context for inflation, fonts, Glide and the LocalNewsActivity casts, and keeps
     * the caller's list rather than a copy, so changes to that list must be followed by
     * notifyDataSetChanged.
     */
    public DuplicateAdapter(Context context, ArrayList<Data1> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // One page per item, so an empty list gives a pager with no pages and instantiateItem is
        // never called.
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes the ViewPager treat every page as changed
        // on notifyDataSetChanged, so each visible page is destroyed and built again from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough;
        // the cast means every page root has to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
            // Loaded from the app assets on each page build; a missing font file makes
            // createFromAsset throw and the page is never built.
            Typeface tenaliRamakrishnaFont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/TenaliRamakrishna-Regular.ttf");
            // Post type picks the layout: 1 is image or video, 2 is full text, 3 is full image, 4
            // is the vertical gallery. Any other value gets an empty page.
            int choice = data.get(position).getPostType();
            // An empty base URL falls back to the fixed prefix with its last character, the
            // trailing slash, cut off, so image paths are expected to start with their own slash;
            // a null base URL throws here before any layout is chosen.
            if(data.get(position).getBase_url().equals("")) {
                base_path = "https://portal.example/".substring(0, "https://portal.example/".length() - 1);
            }else{
                base_path=data.get(position).getBase_url();
            }
            // Views are inflated with the container as parent but attachToRoot false, so each page
            // is added to the pager only once, at the end of this method.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (choice) {
                case 1:
//            Type 0 normal image
//            Type 1  normal  video
//            Type 3 youtube video
                    if (data.get(position).getNewType() == 0) {
                        // newType 0 is a plain image post: the title, the HTML description and one
                        // picture loaded from base_path plus the item's image path.
                        itemView = layoutInflater.inflate(R.layout.half_image_layout, container, false);
                        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                        // This local shadows the field of the same name, and the refresh listener
                        // below captures it, so each page hides its own spinner.
                        final MultiSwipeRefreshLayout mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                        mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_half_image);
                        half_title = (TextView) itemView.findViewById(R.id.half_title_view);
                        half_desc = (TextView) itemView.findViewById(R.id.half_description);
                        half_image = (ImageView) itemView.findViewById(R.id.half_image);
                        // The padding is the same on all four sides, so the dots background set
                        // just below shows as a frame of that width around the picture.
                        half_image.setPadding(stroke, stroke, stroke, stroke);
                        half_title.setTypeface(tenaliRamakrishnaFont);
                        half_desc.setTypeface(tenaliRamakrishnaFont);
                        // The title is parsed as HTML, so entities and simple tags in the feed
                        // show as formatted text rather than raw markup.
                        half_title.setText(Html.fromHtml(data.get(position).getTitle()));
                        fixBackgroundRepeat(half_image);
                        // p is passed to Html.fromHtml as its image getter, so img tags in the
                        // description are resolved through URLImageParser against this TextView,
                        // while UlTagHandler gets the tags that Html does not handle itself.
                        URLImageParser p = new URLImageParser(half_desc, context);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Spanned htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                            half_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);
                        } else {
                            Spanned htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                            half_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);
                        }
                        // A pull calls the activity's server refresh and then at once clears the
                        // spinner, so the spinner never waits for that refresh to finish.
                        mSwipeRefreshLayout.setOnRefreshListener(
                                new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        ((LocalNewsActivity) context).refreshCallServer();
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                });
                        // Both callbacks return false, so Glide still shows the loaded image or
                        // its failure state itself; the listener only hides the progress bar.
                        // SOURCE caches the downloaded original rather than resized copies.
                        Glide.with(context)
                                .load(base_path + data.get(position).getImagePath())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(half_image);
                    } else {
                        // Any newType other than 0 lands here, on the video layout with a tappable
                        // thumbnail whose image depends on whether the post is a YouTube link.
                        itemView = layoutInflater.inflate(R.layout.video_layout, container, false);
                        final MultiSwipeRefreshLayout mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                        mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_video);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setOnRefreshListener(
                                new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        ((LocalNewsActivity) context).refreshCallServer();
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                });
                        final ProgressBar progressBar =
                                (ProgressBar) itemView.findViewById(R.id.progress);
                        video_title = (TextView) itemView.findViewById(R.id.video_title_view);
                        video_desc = (TextView) itemView.findViewById(R.id.video_description);
                        video_title.setTypeface(tenaliRamakrishnaFont);
                        video_desc.setTypeface(tenaliRamakrishnaFont);
                        video_title.setText(Html.fromHtml(data.get(position).getTitle()));
                        URLImageParser p = new URLImageParser(video_desc, context);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Spanned htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                            video_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);
                        } else {
                            Spanned htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                            video_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);
                        }
                        // The thumbnail's click goes to this adapter's onClick, which finds the
                        // post through the activity's current position, not through this view.
                        final ImageView thumb = (ImageView) itemView.findViewById(R.id.video_thumbnail);
                        // The view fields (itemView, half_title and the rest) are shared by all
                        // pages and overwritten by whichever page was instantiated last. Only the
                        // listeners' captured locals, the refresh layout among them, are per page.
                        isPlaying = true;
                        thumb.setOnClickListener(this);
                        fixBackgroundRepeat(thumb);
                        if (data.get(position).getNewType() == 1) {
                        }
                    // For newType 3 the image path holds a YouTube URL, so the thumbnail comes
                    // from YouTube's image host using the id that getYoutubeId pulls out; if no id
                    // is found the id part of the URL is empty.
                    if (data.get(position).getNewType() == 3) {
                        Glide.with(context)
                                .load("https://img.youtube.com/vi/" + getYoutubeId(data.get(position).getImagePath()) + "/mqdefault.jpg")
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(thumb);
                    } else {
                        // Other video types load a still that sits next to the video file:
                        // getVideoImage swaps the extension for .jpg, so a path such as
                        // /media/clip.mp4 loads base_path plus /media/clip.jpg.
                        Glide.with(context)
                                .load(base_path + getVideoImage(data.get(position).getImagePath()))
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(thumb);
                    }
                }
                break;
                case 2: {
                        // Post type 2 is text only: the title and the HTML description, with no
                        // image load and so no progress bar to hide.
                        itemView = layoutInflater.inflate(R.layout.full_text_layout, container, false);
                        final MultiSwipeRefreshLayout mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                        mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_full_txt);
                        mSwipeRefreshLayout.setOnRefreshListener(
                                new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        ((LocalNewsActivity) context).refreshCallServer();
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                });
                        full_title = (TextView) itemView.findViewById(R.id.full_txt_title);
                        full_desc = (TextView) itemView.findViewById(R.id.full_txt_desc);
                        full_title.setTypeface(tenaliRamakrishnaFont);
                        full_desc.setTypeface(tenaliRamakrishnaFont);
                        full_title.setText(Html.fromHtml(data.get(position).getTitle()));
                        URLImageParser p = new URLImageParser(full_desc, context);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Spanned htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                            full_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);
                        } else {
                            Spanned htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                            full_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);
                        }

                        break;
                    }
                case 3:

                    // Post type 3 inflates a layout that has two image areas and three progress
                    // bars; rl_view2 is hidden, and only the full image is loaded, so only the
                    // first progress bar is ever hidden.
                    itemView = layoutInflater.inflate(R.layout.dummy_image1, container, false);
                    final MultiSwipeRefreshLayout pageRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                    pageRefreshLayout.setSwipeableChildren(R.id.rl_full_img);
                    pageRefreshLayout.setOnRefreshListener(
                            new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    ((LocalNewsActivity) context).refreshCallServer();
                                    pageRefreshLayout.setRefreshing(false);

                                }
                            });

                    ImageView full_img = (ImageView) itemView.findViewById(R.id.fullImage1);
                    ImageView half_img = (ImageView) itemView.findViewById(R.id.image_view1);
                    TextView title_text = (TextView) itemView.findViewById(R.id.title1);
                    TextView title_desc = (TextView) itemView.findViewById(R.id.description1);
                    TextView full_img_title = (TextView) itemView.findViewById(R.id.full_image_title);
                    RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rl_view1);
                    RelativeLayout rl_view2 = (RelativeLayout) itemView.findViewById(R.id.rl_view2);
                    final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                    final ProgressBar progressBar1 = (ProgressBar) itemView.findViewById(R.id.progress1);
                    final ProgressBar progressBar2 = (ProgressBar) itemView.findViewById(R.id.progress34);
                    title_text.setTypeface(tenaliRamakrishnaFont);
                    title_desc.setTypeface(tenaliRamakrishnaFont);
                    full_img_title.setTypeface(tenaliRamakrishnaFont);
                    // Unlike the other layouts, this title is set as plain text, with no HTML
                    // parsing.
                    full_img_title.setText(data.get(position).getTitle());
                    rl_view2.setVisibility(View.GONE);
                    full_img.setPadding(stroke, stroke, stroke, stroke);
                    half_img.setPadding(stroke, stroke, stroke, stroke);
                    fixBackgroundRepeat(full_img);
                    String first_half_img = base_path + Utilities.getRelaedImagePath(context, 0, data.get(position).getImagePath());
                    // The file name comes from Utilities.getRelaedImagePath with the item's
                    // version, so the version picks which variant of the image is fetched.
                    // centerCrop scales the image to fill the view, cutting off whatever falls
                    // outside it.
                    Glide.with(context)
                            .load(base_path + (Utilities.getRelaedImagePath(context, data.get(position).getVersion(), data.get(position).getImagePath())))
                            .centerCrop()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(full_img);
                    break;
                case 4: {
                        // Post type 4 is a vertical carousel gallery: a RecyclerView with a
                        // CarouselLayoutManager, snapping to the centre item through
                        // CenterScrollListener and zooming items through
                        // CarouselZoomPostLayoutListener.
                        itemView = layoutInflater.inflate(R.layout.vertical_view_pager, container, false);
                        final MultiSwipeRefreshLayout mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                        mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_gallery);
                        mSwipeRefreshLayout.setOnRefreshListener(
                                new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        ((LocalNewsActivity) context).refreshCallServer();
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                });
                        final ImageView arrow_up = (ImageView) itemView.findViewById(R.id.up_arrow);
                        final ImageView arrow_down = (ImageView) itemView.findViewById(R.id.down_arrow);
                        TextView title = (TextView) itemView.findViewById(R.id.gallery_title);
                        title.setText(Html.fromHtml(data.get(position).getTitle()));
                        title.setTypeface(tenaliRamakrishnaFont);
                        // The field is overwritten by each gallery page built, but TestAdapter
                        // gets the list reference at this point, so each carousel keeps its own
                        // item's images.
                        image_paths = data.get(position).getImages();
                        ArrayList<String> image_names = data.get(position).getImagesNames();
                        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true);
                        final CustomRecyclerView recyclerView = (CustomRecyclerView) itemView.findViewById(R.id.my_recycler_view);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.addOnScrollListener(new CenterScrollListener());
                        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                        recyclerView.setHasFixedSize(true);
                        TestAdapter adapter = new TestAdapter(context, image_paths, image_names, data.get(position).getVersion());
                        recyclerView.setAdapter(adapter);
                        // Up moves one item past the centred one and wraps to the first item past
                        // the end; with five items and item 4 centred, up gives 5, which is not
                        // below 5, so the carousel scrolls to 0.
                        arrow_up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            try {
                                int up = layoutManager.getCenterItemPosition();
                                up++;
                                if (up >= 0 && up < layoutManager.getItemCount()) {
                                    recyclerView.smoothScrollToPosition(up);
                                } else {
                                    recyclerView.smoothScrollToPosition(0);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            }
                        });
                        // Down moves one item back and wraps to the last item below 0; with five
                        // items and item 0 centred, down gives -1, so the carousel scrolls to 4.
                        // Any exception from the layout manager is printed and the tap does
                        // nothing.
                        arrow_down.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int up = layoutManager.getCenterItemPosition();
                                    up--;
                                    if (up >= 0 && up < layoutManager.getItemCount()) {
                                        recyclerView.smoothScrollToPosition(up);
                                    } else {
                                        recyclerView.smoothScrollToPosition(layoutManager.getItemCount() - 1);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    }
                default:
                    // Unknown post types get a bare RelativeLayout, which keeps the page count and
                    // the RelativeLayout casts in isViewFromObject and destroyItem consistent.
                    itemView = new RelativeLayout(context);
                    break;
        }
        ((ViewPager) container).addView(itemView, 0);
        // The view just added to the pager is also its key, which is what isViewFromObject
        // compares against and destroyItem removes.
        return itemView;
    }

    private String getRelaedImagePath(Context context, String path) {
        // Always passes version 1 to Utilities.getRelaedImagePath, while the type 3 page passes
        // the item's own version.
        return Utilities.getRelaedImagePath(context, 1, path);
    }

    private String getYoutubeId(String youTubeUrl) {
        String pattern = "v=";
        String youTubeId = "";
        // The raw URL is printed to standard output each time, not to the Android log.
        System.out.println("youtube url " + youTubeUrl);
        // A null URL skips parsing and returns the empty string; for example, watch?v=abc123&t=5
        // splits to abc123&t=5 and then to abc123.
        if (youTubeUrl != null) {
            try {
                // Keeps only the text after the first "v=", up to the next "&". A URL with no
                // "v=" throws ArrayIndexOutOfBoundsException, which is caught, and "" is returned.
                youTubeId = youTubeUrl.split(pattern)[1].split("&")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return youTubeId;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * Used for non-YouTube video thumbnails; the returned path has no base and is appended to
     * base_path by the caller.
     */
    public String getVideoImage(String path) {
        String relaed_url = "";
        if (path != null) {
            try {
                // Cuts at the last dot, so a path with dots in folder names still keeps them; a
                // path without any dot makes lastIndexOf return -1, substring throws, and the
                // empty string is returned.
                relaed_url = path.substring(0, path.lastIndexOf(".")) + ".jpg";

            } catch (Exception ignored) {
            }
        }
        return relaed_url;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to the superclass; together with POSITION_NONE this is what rebuilds
        // every page after the list changes.
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only thumbnail taps are handled; any other id falls through to the default branch and
        // does nothing.
        switch (view.getId()) {
            case R.id.video_thumbnail:
                // Only a positive value from Utilities.getConnectivityStatus opens a player; zero
                // or less shows a short toast instead.
                if (Utilities.getConnectivityStatus(context) > 0) {
                    // All thumbnails share this listener, so the tapped post is looked up by the
                    // activity's current pager position rather than by the view.
                    if (data.get(((LocalNewsActivity) context).getCurrentPosition()).getNewType() == 3) {
                        ((LocalNewsActivity) context).callVideoFragment(data.get(((LocalNewsActivity) context).getCurrentPosition()).getImagePath(), data.get(((LocalNewsActivity) context).getCurrentPosition()).getNewType());
                    } else if (((LocalNewsActivity) context).play) {
                        ((LocalNewsActivity) context).callNormalVideoFragment(data.get(((LocalNewsActivity) context).getCurrentPosition()).getImagePath());
                        ((LocalNewsActivity) context).play = false;
                    }
                } else {
                    Toast.makeText(context, "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    String extractid(String url) {
        // The URL is printed to standard output before any check, so null and empty values are
        // printed as well.
        System.out.println("url " + url);
        if (url != null) {
            try {
                if (!url.equals("")) {
                    // Stores the text after "v=", up to the next "&", in a field. An empty, null
                    // or unparseable url leaves video_id with whatever value an earlier call set.
                    video_id = url.split("v=")[1].split("&")[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returns the field, not a local, so callers get the last id stored, which is null if no
        // call has ever parsed one.
        return video_id;
    }

    /**
     * Sets the dots background on the view and makes it tile in both directions.
     *
     * @param myImageView - target view.
     */
    public void fixBackgroundRepeat(final ImageView myImageView) {
        // Sets the dots drawable as the background; since the image views here have padding on all
        // four sides, the background stays visible around the loaded picture.
        myImageView.setBackgroundResource(R.drawable.dots);
        final Drawable background = myImageView.getBackground();
        // The instanceof test also rejects null, so a drawable resource that is not a bitmap is
        // left as it is with no tiling.
        if (background != null && background instanceof BitmapDrawable) {
            final BitmapDrawable bmp = (BitmapDrawable) background;
            // Drawables loaded from the same resource share constant state, so setting the tile
            // mode without mutate first could also change the dots background on other views.
            bmp.mutate(); // make sure that we aren't sharing state anymore
            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Setting the mutated drawable again attaches the tiled copy to the view so the repeat
            // mode applies to this view's background.
            myImageView.setBackground(bmp);
        }
    }

}
