/*
 * Shows posts fetched from the server, one per ViewPager page. A subclass chooses the adapter, the
 * request params and the screen number stored for the menu. onCreate builds the pager around the
 * shared posts list; callServer then posts newsParams, and showPosts refills that list in place
 * and notifies the adapter. The R.id.menu container hosts MenuAcitivty and NormalVideoFragment,
 * and play and videoEntry track whether a video entry is on the back stack. An intent with
 * notification=true, at creation or through onNewIntent, forwards its post_id to ImportantNews.
 */
package com.zenvilia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvilia.ApiCallHelper.ApiCallHelper;
import com.zenvilia.Helper.Utilities;
import com.zenvilia.adapters.DuplicateAdapter;
import com.zenvilia.classes.Data1;
import com.zenvilia.classes.FlipPageViewTransformer;
import com.zenvilia.fragments.NormalVideoFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The news of the chosen districts and states, a post a page. The footer's menu button places
 * MenuAcitivty in the R.id.menu container, where videos and the menu's pages are shown too.
 */
public class LocalNewsActivity extends AppCompatActivity {
    public LinearLayout footer_lay;
    /**
     * Set back to true by the back stack listener once the stack shrinks to videoEntry or below.
     */
    public boolean play = true;
    /** Back stack depth under the open video. */
    int videoEntry = -1;
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Handed to the adapter by reference, so showPosts must change this list in place rather than
     * replace it for notifyDataSetChanged to show the new posts.
     */
    ArrayList<Data1> posts = new ArrayList<>();
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_news);
        // LocationActivity writes city_name and state_name into this same file.
        sharedPreferences = getSharedPreferences("com.tvisha.online_news", Context.MODE_PRIVATE);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setPageTransformer(true, new FlipPageViewTransformer(0.8f));
        // The adapter starts on the empty list, and the posts appear only when the reply arrives.
        adapter = newAdapter(posts);
        viewPager.setAdapter(adapter);

        footer_lay = (LinearLayout) findViewById(R.id.footer_lay);
        findViewById(R.id.menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the footer while the menu covers the news.
                footer_lay.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.menu, new MenuAcitivty()).commit();
            }
        });
        // Coming back from a video lets the next tap open one again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Example: a video opened on an empty stack sets videoEntry to 0, and the stack
                // grows to 1. Back brings the count to 0, which is <= 0, so play resets. The
                // initial -1 never matches, because a count is never negative.
                if (getSupportFragmentManager().getBackStackEntryCount() <= videoEntry) {
                    play = true;
                }
            }
        });

        // The news request goes out before the notification check, so the posts still load
        // underneath when ImportantNews opens on top.
        callServer();
        openNotification(getIntent());
    }

    /** Tells MenuAcitivty which screen hosts it, again whenever this screen comes back. */
    @Override
    protected void onResume() {
        super.onResume();
        // activityNumber gives 1 here and 2 in ImportantNews, so the stored value follows
        // whichever screen is in front.
        sharedPreferences.edit().putInt("Activity", activityNumber()).apply();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step, so a later refresh's newsParams reads this intent's extras.
        setIntent(intent);
        openNotification(intent);
    }

    /** A tapped push notification shows its post in ImportantNews. */
    void openNotification(Intent intent) {
        if (intent != null && intent.getBooleanExtra("notification", false)) {
            Intent important = new Intent(this, ImportantNews.class);
            // A missing post_id is forwarded as 0.
            important.putExtra("post_id", intent.getIntExtra("post_id", 0));
            startActivity(important);
        }
    }

    int activityNumber() {
        return 1;
    }

    PagerAdapter newAdapter(ArrayList<Data1> posts) {
        return new DuplicateAdapter(this, posts);
    }

    /**
     * Extras from LocationActivity win; without them the saved comma-joined lists are used, and
     * with neither both fields are sent empty. Only null falls back, so an empty extra string is
     * sent as is.
     */
    Map<String, String> newsParams() {
        String city = getIntent().getStringExtra("city_position");
        String state = getIntent().getStringExtra("state_position");
        Map<String, String> params = new HashMap<>();
        params.put("city", city != null ? city : sharedPreferences.getString("city_name", ""));
        params.put("state", state != null ? state : sharedPreferences.getString("state_name", ""));
        return params;
    }

    public void refreshCallServer() {
        callServer();
    }

    /**
     * Offline, no request is made and a toast is shown instead. Only onCompleteTask changes the
     * screen; a timeout or a failure leaves the current posts.
     */
    void callServer() {
        if (Utilities.getConnectivityStatus(this) > 0) {
            ApiCallHelper apiCallHelper = new ApiCallHelper(this, "https://portal.example/api/index/get-news", newsParams());
            // ApiCallHelper reads the listener only when posting its result on the main thread,
            // and that cannot run before this method returns.
            apiCallHelper.execute();
            apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                @Override
                public void onCompleteTask(String result) {
                    showPosts(result);
                }

                @Override
                public void onRequestTimeout(String msg) {
                }

                @Override
                public void onFailedToCompleteTask(Exception ex) {
                    ex.printStackTrace();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    void showPosts(String result) {
        try {
            JSONObject reader = new JSONObject(result);
            // A reply that is not JSON, an empty body included, or one without success throws
            // JSONException; it is only logged and the posts stay as they were.
            if (reader.getString("success").equals("true")) {
                JSONArray array = reader.getJSONArray("posts");
                // Cleared only after the reply proved successful, so a failing refresh keeps the
                // old posts.
                posts.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject post = array.getJSONObject(i);
                    // id and postType are required, and if either is missing the parse aborts.
                    // Every other field falls back to the opt defaults: an empty string, or 0.
                    posts.add(new Data1(post.getInt("id"), post.getInt("postType"), post.optString("title"),
                            post.optString("description"), post.optString("imagePath"), post.optInt("imagetype"),
                            post.optString("location"), post.optInt("user_id"), post.optString("created_at"),
                            post.optString("updated_at"), strings(post.optJSONArray("images")), post.optString("share_url"),
                            post.optString("state_id"), strings(post.optJSONArray("image_names")), post.optInt("is_important"),
                            post.optString("version"), post.optString("base_url"), post.optString("db_video_url")));
                }
                adapter.notifyDataSetChanged();
            } else {
                // An absent message gives an empty toast.
                Toast.makeText(getApplicationContext(), reader.optString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array, which optJSONArray returns for an absent key, gives an empty list.
     */
    static ArrayList<String> strings(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /** A YouTube link is watched outside the app. */
    public void callVideoFragment(String url, int type) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void callNormalVideoFragment(String path) {
        Fragment fragment = new NormalVideoFragment();
        Bundle args = new Bundle();
        args.putString("video_url", path);
        // Recorded before the commit adds its entry, so this is the depth the stack returns to
        // when the video is popped. The back stack listener compares against it.
        videoEntry = getSupportFragmentManager().getBackStackEntryCount();
        fragment.setArguments(args);
        // Adding to the back stack lets back pop the video, which fires the listener above.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu, fragment).addToBackStack(null).commit();
    }
}
