/*
 * Each page is built on demand in instantiateItem, which inflates a layout and fills the title and
 * HTML description through URLImageParser and UlTagHandler in one asset font. Images load through
 * Glide, whose listeners hide a progress bar on both success and failure, and each finished page
 * is added at index 0 of the container. Fields such as itemView, base_path, the text views and
 * mSwipeRefreshLayout are overwritten for every page built, so they refer to the most recently
 * built page, which the ViewPager may have pre-built next to the one on screen. Returning
 * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. Thumbnail taps reach
 * onClick, which casts the context to ImportantNews and reads that activity's current position
 * rather than the tapped page's own position.
 */
package com.zenvilia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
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
import com.zenvilia.ImportantNews;
import com.zenvilia.R;
import com.zenvilia.classes.Data1;
import com.zenvilia.classes.MultiSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * Pager adapter that builds one page per Data1 entry, choosing the layout from getPostType(): 1
 * image or video, 2 full text, 3 full image with a collapsible panel, 4 vertical image carousel.
 * Any other post type gets an empty page.
 */
public class NotificationViewAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so the adapter and its
     * caller share one list.
     */
    ArrayList<Data1> data = new ArrayList<Data1>();
    Context context;
    TextView half_title;
    TextView video_title;
    TextView half_desc;
    ImageView half_image;
    TextView full_title;
    TextView full_desc;
    TextView video_desc;
    View itemView;
    boolean isPlaying;
    MultiSwipeRefreshLayout mSwipeRefreshLayout;
    TranslateAnimation anim = null;
    /**
     * Pixel width used both for the image padding and for the GradientDrawable stroke, so the
     * white border and the image inset match.
     */
    int stroke;
    /**
     * Host prefix for image URLs. It is rewritten at the start of each instantiateItem call and
     * belongs to whichever page was built last.
     */
    String base_path;
    /**
     * Gallery paths of the last type 4 page built.
     */
    ArrayList<String> image_paths;
    int up;


    /**
     * Later changes to the list show up only after notifyDataSetChanged, because pages are built
     * from it lazily.
     */
    public NotificationViewAdapter(Context c, ArrayList<Data1> al) {
        this.context = c;
        this.data = al;
    }

    @Override
    public int getCount() {

        // Reads the shared list live, so additions by the caller change the page count at the next
        // data-change notification.
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the view returned by instantiateItem, so identity is enough. The cast
        // throws if a page's root is not a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so notifyDataSetChanged removes and rebuilds all live
        // pages instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Loaded from assets again for every page built, and shared by all text views of that
        // page.
        final Typeface TenaliRamakrishnaFont = Typeface.createFromAsset(context.getAssets(), "fonts/TenaliRamakrishna-Regular.ttf");

        final int choice = data.get(position).getPostType();

        // getBase_url must not be null here, since equals is called on it. An empty value switches
        // to a fixed fallback host.
        if (data.get(position).getBase_url().equals("")) {
            // default host without its trailing slash
            base_path = "https://news-portal.example/".substring(0, ("https://news-portal.example/".length() - 1));
        } else {
            base_path = data.get(position).getBase_url();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A post type outside 1 to 4 falls to the default case, which gives a blank page.
        switch (choice) {
            case 1:
                // News type 0 shows the half-image layout. Every other news type in a type 1 post
                // uses the video layout.
                if (data.get(position).getNewType() == 0) {
                    itemView = inflater.inflate(R.layout.half_image_layout, container, false);
                    final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                    mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                    // Registers the scrolling child so the refresh layout can tell whether it may
                    // take a pull gesture. The gesture is then disabled, so the page never
                    // refreshes from a swipe.
                    mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_half_image);
                    mSwipeRefreshLayout.setEnabled(false);
                    half_title = (TextView) itemView.findViewById(R.id.half_title_view);
                    half_desc = (TextView) itemView.findViewById(R.id.half_description);
                    half_image = (ImageView) itemView.findViewById(R.id.half_image);
                    half_image.setPadding(stroke, stroke, stroke, stroke);
                    half_title.setTypeface(TenaliRamakrishnaFont);
                    half_desc.setTypeface(TenaliRamakrishnaFont);

                    half_title.setText(Html.fromHtml(data.get(position).getTitle()));
                    // The image getter is bound to half_desc, so inline images in the description
                    // load into this text view.
                    URLImageParser p = new URLImageParser(half_desc, context);
                    Spanned htmlSpan;
                    // Both SDK branches parse with the same image getter and tag handler.
                    // SPANNABLE lets the parser update spans after a remote image arrives.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                        half_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);

                    } else {
                        htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                        half_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);

                    }

                    // The URL is base_path plus the version-dependent relative path from
                    // Utilities. Returning false from both callbacks keeps Glide's default
                    // handling, which sets the image or error drawable, while only the progress
                    // bar is hidden. SOURCE caches the original download on disk.
                    Glide.with(context).load(base_path + Utilities.getRelaedImagePath(context, data.get(position).getVersion(), data.get(position).getImagePath())).centerCrop().listener(new RequestListener<String, GlideDrawable>() {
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
                            }
                    ).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(half_image);


                } else {
                    itemView = inflater.inflate(R.layout.video_layout, container, false);
                    mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                    mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_video);
                    mSwipeRefreshLayout.setEnabled(false);
                    final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                    video_title = (TextView) itemView.findViewById(R.id.video_title_view);
                    video_desc = (TextView) itemView.findViewById(R.id.video_description);

                    video_title.setTypeface(TenaliRamakrishnaFont);
                    video_desc.setTypeface(TenaliRamakrishnaFont);

                    video_title.setText(Html.fromHtml(data.get(position).getTitle()));
                    URLImageParser p = new URLImageParser(video_desc, context);
                    Spanned htmlSpan;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                        video_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);

                    } else {
                        htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                        video_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);

                    }
                    final ImageView thumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
                    isPlaying = true;

                    // Taps go to the adapter's own onClick, which finds the post through the
                    // activity's current position.
                    thumbnail.setOnClickListener(this);
                    if (data.get(position).getNewType() == 1)
                        ;
                    // News type 3 gets a YouTube still frame, with the id cut from imagePath by
                    // getYoutubeId. If no id is found, the URL has an empty id.
                    if (data.get(position).getNewType() == 3) {
                        Glide.with(context).load("https://img.youtube.com/vi/" + getYoutubeId(data.get(position).getImagePath()) + "/mqdefault.jpg").listener(new RequestListener<String, GlideDrawable>() {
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
                                }
                        ).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(thumbnail);
                    } else {
                        // Other video posts use a sibling JPEG of the video file on the same host:
                        // "media/clip.mp4" becomes base_path + "media/clip.jpg".
                        Glide.with(context).load(base_path + getVideoImage(data.get(position).getImagePath())).listener(new RequestListener<String, GlideDrawable>() {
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
                                }
                        ).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(thumbnail);
                    }
                }

                break;
            case 2:

                // A text-only page that uses the same title and HTML description handling as the
                // other layouts.
                itemView = inflater.inflate(R.layout.full_text_layout, container, false);
                mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_full_txt);
                mSwipeRefreshLayout.setEnabled(false);
                full_title = (TextView) itemView.findViewById(R.id.full_txt_title);
                full_desc = (TextView) itemView.findViewById(R.id.full_txt_desc);
                full_title.setTypeface(TenaliRamakrishnaFont);
                full_desc.setTypeface(TenaliRamakrishnaFont);

                full_title.setText(Html.fromHtml(data.get(position).getTitle()));
                URLImageParser p = new URLImageParser(full_desc, context);
                Spanned htmlSpan;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                    full_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);

                } else {
                    htmlSpan = Html.fromHtml(data.get(position).getDescription(), p, new UlTagHandler());
                    full_desc.setText(htmlSpan, TextView.BufferType.SPANNABLE);

                }


                break;


            case 3:
                final RelativeLayout rl_view1;
                final RelativeLayout rl_view2;
                // This layout holds two panels: rl_view1 with the full image, and rl_view2 with
                // the title and description. Only rl_view1 is shown at first.
                itemView = inflater.inflate(R.layout.dummy_image1, container, false);
                mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_full_img);
                mSwipeRefreshLayout.setEnabled(false);
                final ImageView full_img = (ImageView) itemView.findViewById(R.id.fullImage1);
                final ImageView half_img = (ImageView) itemView.findViewById(R.id.image_view1);
                final TextView title_text = (TextView) itemView.findViewById(R.id.title1);
                final TextView title_desc = (TextView) itemView.findViewById(R.id.description1);
                rl_view1 = (RelativeLayout) itemView.findViewById(R.id.rl_view1);
                rl_view2 = (RelativeLayout) itemView.findViewById(R.id.rl_view2);
                final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                // Looked up but never used in this branch.
                final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.progress1);
                final ProgressBar loading_bar = (ProgressBar) itemView.findViewById(R.id.progress34);
                // This page's own host, for the reload below; the base_path field follows the last
                // page built.
                final String page_base_path = base_path;
                title_text.setTypeface(TenaliRamakrishnaFont);
                title_desc.setTypeface(TenaliRamakrishnaFont);

                // The text panel starts hidden, so the page opens on the full image.
                rl_view2.setVisibility(View.GONE);


                // setBackground(Drawable) exists only from API 16. On older devices the white
                // border is skipped, but the padding below is still applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    full_img.setBackground(getBackground());
                }
                full_img.setPadding(stroke, stroke, stroke, stroke);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    half_img.setBackground(getBackground());
                }
                half_img.setPadding(stroke, stroke, stroke, stroke);


                // Loaded once when the page is built, with the same URL rule as the half-image
                // layout.
                Glide.with(context).load(base_path + Utilities.getRelaedImagePath(context, data.get(position).getVersion(), data.get(position).getImagePath())).centerCrop().listener(new RequestListener<String, GlideDrawable>() {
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
                        }
                ).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(full_img);


                // A tap on the small image hides the text panel, slides rl_view1 into place, and
                // reloads the full image.
                half_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_view2.setVisibility(View.GONE);
                        rl_view1.setVisibility(View.VISIBLE);

                        full_img.setVisibility(View.VISIBLE);

                        // Starts rl_view1 offset upward by rl_view2's current height and moves it
                        // to its resting place. A view that was never laid out reports height 0,
                        // and then nothing visibly moves. The shared anim field is replaced on
                        // each tap.
                        anim = new TranslateAnimation(0, 0, -rl_view2.getHeight(), 0);
                        Animation.AnimationListener collapselistener = new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // loading_bar is shown only while the slide runs. onAnimationEnd
                                // hides it again.
                                loading_bar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {


                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // Visibility is set again at the end in case anything changed it
                                // during the 500 ms slide.
                                rl_view1.setVisibility(View.VISIBLE);
                                full_img.setVisibility(View.VISIBLE);


                                loading_bar.setVisibility(View.GONE);
                            }
                        };
                        anim.setAnimationListener(collapselistener);
                        // Half a second, with an accelerate factor of 0.2 for a mild ease-in.
                        anim.setDuration(500);
                        anim.setInterpolator(new AccelerateInterpolator(0.2f));
                        rl_view1.startAnimation(anim);

                        // position is captured as final, so the reload uses this page's own entry,
                        // together with its own host in page_base_path.
                        Glide.with(context).load(page_base_path + Utilities.getRelaedImagePath(context, data.get(position).getVersion(), data.get(position).getImagePath())).centerCrop().listener(new RequestListener<String, GlideDrawable>() {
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
                                }
                        ).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(full_img);
                    }

                });
                break;

            // A vertical carousel of the post's images with arrow buttons that step one item at a
            // time and wrap at the ends.
            case 4:
                itemView = inflater.inflate(R.layout.vertical_view_pager, container, false);
                mSwipeRefreshLayout = (MultiSwipeRefreshLayout) itemView.findViewById(R.id.swipeToRefresh);
                mSwipeRefreshLayout.setSwipeableChildren(R.id.rl_gallery);
                mSwipeRefreshLayout.setEnabled(false);
                final ImageView arrow_up = (ImageView) itemView.findViewById(R.id.up_arrow);
                final ImageView arrow_down = (ImageView) itemView.findViewById(R.id.down_arrow);
                final TextView title = (TextView) itemView.findViewById(R.id.gallery_title);
                title.setText(Html.fromHtml(data.get(position).getTitle()));
                title.setTypeface(TenaliRamakrishnaFont);
                image_paths = data.get(position).getImages();
                ArrayList<String> image_names = data.get(position).getImagesNames();

                // The carousel runs vertically. CenterScrollListener settles scrolling on a
                // centred item, and CarouselZoomPostLayoutListener scales the items after each
                // layout.
                final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true);
                final CustomRecyclerView recyclerView = (CustomRecyclerView) itemView.findViewById(R.id.my_recycler_view);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addOnScrollListener(new CenterScrollListener());
                layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                recyclerView.setHasFixedSize(true);
                // TestAdapter receives the image paths, their names and the post version, which it
                // presumably uses to build each image URL.
                recyclerView.setAdapter(new TestAdapter(context, image_paths, image_names, data.get(position).getVersion()));


                arrow_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // The local up hides the field. With 5 items and item 2 centred, up
                            // becomes 3. With item 4 centred, up becomes 5, which is out of range,
                            // so the carousel goes back to item 0.
                            int up = layoutManager.getCenterItemPosition();
                            up++;
                            if (up >= 0 && up < layoutManager.getItemCount()) {
                                recyclerView.smoothScrollToPosition(up);
                            } else {
                                recyclerView.smoothScrollToPosition(0);
                            }


                        } catch (Exception w) {
                            // Any failure while reading the position or scrolling is only logged,
                            // so the tap does nothing.
                            w.printStackTrace();
                        }
                    }
                });


                arrow_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Steps back one item. With item 0 centred, up becomes -1, so the
                            // carousel goes to the last item, count - 1.
                            int up = layoutManager.getCenterItemPosition();
                            up--;
                            if (up >= 0 && up < layoutManager.getItemCount()) {
                                recyclerView.smoothScrollToPosition(up);
                            } else {
                                recyclerView.smoothScrollToPosition(layoutManager.getItemCount() - 1);
                            }
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }
                });

                break;

            default:
                // An empty RelativeLayout keeps the RelativeLayout casts in isViewFromObject and
                // destroyItem valid for unknown types.
                itemView = new RelativeLayout(context);
                break;
        }

        ((ViewPager) container).addView(itemView, 0);
        // The same view goes back as the page key that isViewFromObject and destroyItem use.
        return itemView;
    }

    /**
     * Returns the text after the first "v=", up to the next "&". It returns "" for null or when
     * there is no "v=", since the array index then throws and is caught.
     */
    private String getYoutubeId(String url) {
        String id = "";

        try {
            // Splitting "watch?v=abc123&t=10" on "v=" gives "abc123&t=10", and splitting that on
            // "&" gives "abc123". A URL without "v=" has no element [1], so the exception leaves
            // id as "".
            if (url != null)
                id = url.split("v=")[1].split("&")[0];

        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * The object must be the RelativeLayout root that instantiateItem returned, or the cast
     * throws.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }


    /**
     * Swaps the extension after the last dot for ".jpg". Null gives "". A string without a dot
     * makes lastIndexOf return -1, so substring throws, and the silent catch returns "".
     */
    public String getVideoImage(String vid) {

        String thumnail = "";

        try {
            if (vid != null)
                thumnail = vid.substring(0, vid.lastIndexOf(".")) + ".jpg";

        } catch (Exception e) {

        }


        return thumnail;
    }

    /**
     * Builds a new drawable per call, so each image view gets its own instance. The rectangle has
     * a white fill and a white stroke that is stroke pixels wide.
     */
    GradientDrawable getBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(stroke, Color.parseColor("#ffffff"));
        gd.setColor(Color.parseColor("#ffffff"));
        return gd;
    }

    @Override
    public void onClick(View v) {
        // Only the video thumbnail id is handled here. Other views registered with this listener
        // are ignored.
        switch (v.getId()) {
            case R.id.video_thumbnail:
                // A status above 0 means a connection is present. Otherwise a toast is shown and
                // no video opens.
                if (Utilities.getConnectivityStatus(context) > 0) {
                    // The activity's current position, not the position of the page the thumbnail
                    // sits on, decides which post plays. News type 3 goes to the YouTube path
                    // along with its type.
                    if (data.get(((ImportantNews) context).getCurrentPosition()).getNewType() == 3) {
                        ((ImportantNews) context).callVideoFragment(data.get(((ImportantNews) context).getCurrentPosition()).getImagePath(), data.get(((ImportantNews) context).getCurrentPosition()).getNewType());
                    } else {
                        // The activity's play flag lets a normal video open only once. It stays
                        // closed until something sets play back to true.
                        if (((ImportantNews) context).play) {
                            ((ImportantNews) context).callNormalVideoFragment(data.get(((ImportantNews) context).getCurrentPosition()).getImagePath());
                            ((ImportantNews) context).play = false;
                        }
                    }
                } else {
                    Toast.makeText(context, "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }
}
