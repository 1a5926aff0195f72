/*
 * Drives the swipeable news screen, which openNews opens with a saved location, against the posts
 * the portal returns for that location. The tests check that every kind of post builds a readable
 * page, and that the gallery arrows wrap. They also cover pull-to-refresh online and offline,
 * videos playing inside or outside the app, and the footer menu. Pages are reached by index with
 * app.swipeTo, with titles matched against news.posts, the list the activity loaded.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.zenvilia.fragments.NormalVideoFragment;

import org.json.JSONObject;
import org.junit.Test;

public class LocalNewsTest extends AppTest {

    /** Turns to the page of the post with that title. */
    private void turnTo(LocalNewsActivity news, String title) {
        // Swipes to the first post whose title matches exactly. An unknown title fails the test
        // instead of leaving the current page in place.
        for (int i = 0; i < news.posts.size(); i++) {
            if (news.posts.get(i).getTitle().equals(title)) {
                app.swipeTo(i);
                return;
            }
        }
        throw new AssertionError("no post " + title);
    }

    @Test
    public void everyKindOfPostBuildsItsPage() {
        // Two states and no city select all eight posts the portal holds for them, and opening the
        // screen stores 1 under Activity.
        LocalNewsActivity news = openNews("", "Telangana,Andhra Pradesh");
        assertEquals(1, prefs().getInt("Activity", 0));
        assertEquals(8, news.posts.size());
        for (int i = 0; i < news.posts.size(); i++) {
            app.swipeTo(i);
            String screen = app.screen();
            assertTrue(screen, screen.contains(news.posts.get(i).getTitle()));
            // No "<" on any page means the HTML in descriptions is rendered rather than shown as
            // tags.
            assertFalse(screen, screen.contains("<"));
        }
        turnTo(news, "Port city to host national sailing championship");
        assertTrue(app.screen().contains("About 150 sailors from 18 states"));
        turnTo(news, "Bathukamma festival lights up Warangal");
        assertTrue(app.view("video_thumbnail").isShown());
        turnTo(news, "Karimnagar cable bridge: the view from the river");
        assertTrue(app.view("fullImage1").isShown());
    }

    @Test
    public void theGalleryArrowsWrapAround() {
        LocalNewsActivity news = openNews("Tirupati", "");
        assertTrue(app.screen().contains("Brahmotsavam in pictures"));
        CarouselLayoutManager carousel = (CarouselLayoutManager) ((RecyclerView) app.view("my_recycler_view")).getLayoutManager();
        assertEquals(4, carousel.getItemCount());
        assertEquals(0, carousel.getCenterItemPosition());
        // The Tirupati gallery has four images and starts centred on 0. Down from 0 wraps to 3,
        // the last image; up from 3 wraps back to 0 and then moves on to 1.
        app.tap("@down_arrow");
        assertEquals(3, carousel.getCenterItemPosition());
        app.tap("@up_arrow");
        assertEquals(0, carousel.getCenterItemPosition());
        app.tap("@up_arrow");
        assertEquals(1, carousel.getCenterItemPosition());
    }

    @Test
    public void pullingToRefreshShowsAPostAddedSince() throws Exception {
        openNews("Hyderabad", "");
        assertTrue(app.screen().contains("New vegetable market opens in Hyderabad"));
        // The post is added after the page was built, so it can only appear through the pull.
        app.portal.addPost(new JSONObject().put("postType", 2).put("title", "Metro line extended")
                .put("description", "<p>Two new stations open.</p>").put("location", "Hyderabad").put("state_id", "Telangana"));
        app.pull();
        assertTrue(app.screen(), app.screen().contains("Metro line extended"));
        assertTrue(app.screen().contains("Two new stations open."));
    }

    @Test
    public void pullingToRefreshOfflineStopsTheSpinnerOfThePagePulled() throws Exception {
        openNews("Hyderabad,Warangal", ""); // the page after the shown one is built too
        app.setOnline(false);
        app.pull();
        assertEquals("Please Check Network Connection", app.newToast());
        // Offline, the pull must end with a toast and a stopped spinner on the pulled page, not
        // one left running.
        assertFalse(((SwipeRefreshLayout) app.view("swipeToRefresh")).isRefreshing());
    }

    @Test
    public void aPostOfAnUnknownTypeGetsAnEmptyPage() throws Exception {
        // postType 5 still counts in news.posts, giving 2 posts, but its page shows no title. The
        // regular Hyderabad post sits on page 1.
        app.portal.addPost(new JSONObject().put("postType", 5).put("title", "Weekly poll").put("location", "Hyderabad"));
        LocalNewsActivity news = openNews("Hyderabad", "");
        assertEquals(2, news.posts.size());
        assertFalse(app.screen().contains("Weekly poll"));
        app.swipeTo(1);
        assertTrue(app.screen().contains("New vegetable market opens in Hyderabad"));
    }

    @Test
    public void aVideoOpensOnceUntilTheUserComesBack() {
        LocalNewsActivity news = openNews("Warangal", "");
        // The first tap puts NormalVideoFragment in the menu container with the post's video path.
        // After the activity stops and resumes, the video view is still shown. A second tap adds
        // no second back-stack entry; only after back pops the video does a tap open it again.
        app.tap("@video_thumbnail");
        Fragment shown = news.getSupportFragmentManager().findFragmentById(R.id.menu);
        assertTrue(shown instanceof NormalVideoFragment);
        assertEquals("/uploads/videos/festival.mp4", shown.getArguments().getString("video_url"));
        app.stack.peek().pause().stop(); // the user leaves the app and comes back
        app.stack.peek().restart().resume();
        assertTrue(app.view("simpleVideoView").isShown());
        app.tap("@video_thumbnail");
        assertEquals(1, news.getSupportFragmentManager().getBackStackEntryCount());
        app.back();
        assertEquals(0, news.getSupportFragmentManager().getBackStackEntryCount());
        app.tap("@video_thumbnail");
        assertEquals(1, news.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aYouTubePostIsWatchedOutsideTheApp() {
        openNews("Vijayawada", "");
        app.tap("@video_thumbnail");
        // For a YouTube post the tap starts an ACTION_VIEW intent for the watch link instead of a
        // fragment; app.outside holds intents sent outside the app.
        assertEquals(Intent.ACTION_VIEW, app.outside.get(0).getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", app.outside.get(0).getDataString());
    }

    @Test
    public void withoutNetworkTheNewsAndVideosOnlyToast() {
        // Offline at launch, only the toast appears and no posts load. After an online refresh, a
        // video tap made offline toasts again and opens no fragment.
        app.setOnline(false);
        LocalNewsActivity news = openNews("Warangal", "");
        assertEquals("Please Check Network Connection", app.newToast());
        assertEquals(0, news.posts.size());
        app.setOnline(true);
        news.refreshCallServer();
        app.settle();
        app.setOnline(false);
        app.tap("@video_thumbnail");
        assertEquals("Please Check Network Connection", app.newToast());
        assertEquals(null, news.getSupportFragmentManager().findFragmentById(R.id.menu));
    }

    @Test
    public void theFooterMenuButtonOpensTheMenuAndItsCloseBringsTheFooterBack() {
        LocalNewsActivity news = openNews("Guntur", "");
        // The menu fragment fills the menu container and hides the footer; tapping the circle logo
        // closes it and brings back the footer and the Guntur page.
        app.tap("Menu");
        assertEquals(View.GONE, news.footer_lay.getVisibility());
        assertTrue(news.getSupportFragmentManager().findFragmentById(R.id.menu) instanceof MenuAcitivty);
        assertTrue(app.screen().contains("Change location"));
        app.tap("@circle_logo");
        assertEquals(View.VISIBLE, news.footer_lay.getVisibility());
        assertTrue(app.screen().contains("Guntur chilli prices hit a record high"));
    }
}
