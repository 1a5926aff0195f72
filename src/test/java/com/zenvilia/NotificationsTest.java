/*
 * Tests of the notification list opened from the menu and of ImportantNews, which shows one post
 * chosen by the post_id extra. They check bold unread rows, what a tap opens and marks read, and
 * the offline toast. They also check how ImportantNews handles a full-image post, an unknown post
 * type and its own menu.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

public class NotificationsTest extends AppTest {

    @Test
    public void theListShowsUnreadInBoldAndATapShowsThePostThenRead() {
        openNews("Guntur", "");
        app.tap("Menu");
        app.tap("Notifications");
        String list = app.screen();
        // Each row is the title, a (bold) mark while unread, then the time and the date.
        assertTrue(list, list.contains("* Guntur chilli prices hit a record high (bold) 1:30 PM 2024-05-07"));
        assertTrue(list, list.contains("* Prakasam Barrage gates lifted after heavy inflows (bold) 7:35 AM 2024-05-03"));
        assertTrue(list, list.contains("* Brahmotsavam in pictures (bold) 12:15 PM 2024-05-06"));

        app.tap("Prakasam Barrage gates lifted after heavy inflows");
        assertTrue(app.current() instanceof ImportantNews);
        // Opening a post leaves 2 under the Activity key of prefs().
        assertEquals(2, prefs().getInt("Activity", 0));
        assertTrue(app.screen().contains("Officials lifted 40 gates"));

        app.back();
        list = app.screen();
        // After back, only the opened row loses its bold mark, so the read state is kept per post.
        assertTrue(list, list.contains("* Prakasam Barrage gates lifted after heavy inflows 7:35 AM"));
        assertTrue(list, list.contains("* Guntur chilli prices hit a record high (bold)"));
    }

    @Test
    public void withoutNetworkTheListOnlyToasts() {
        openNews("Guntur", "");
        app.tap("Menu");
        app.setOnline(false);
        app.tap("Notifications");
        assertEquals("Please Check Network Connection", app.newToast());
    }

    @Test
    public void aFullImagePostTappedOnItsHalfImageShowsTheFirstPanel() {
        ImportantNews important = (ImportantNews) app.start(new android.content.Intent(app.app, ImportantNews.class).putExtra("post_id", 5));
        assertEquals(5, important.posts.get(0).getId());
        // Tapping the first image must show the first panel and keep the second hidden.
        important.findViewById(R.id.image_view1).performClick();
        app.settle();
        assertEquals(View.VISIBLE, important.findViewById(R.id.rl_view1).getVisibility());
        assertEquals(View.GONE, important.findViewById(R.id.rl_view2).getVisibility());
    }

    @Test
    public void aNotifiedPostOfAnUnknownTypeGetsAnEmptyPage() throws Exception {
        app.portal.addPost(new JSONObject().put("id", 20).put("postType", 5).put("title", "Weekly poll"));
        ImportantNews important = (ImportantNews) app.start(new android.content.Intent(app.app, ImportantNews.class).putExtra("post_id", 20));
        assertEquals(20, important.posts.get(0).getId());
        // The only check is that the page still renders under its ImportantNews heading, so an
        // unknown type must not stop it loading.
        assertTrue(app.screen().startsWith("[ImportantNews]"));
    }

    @Test
    public void theMenuOpenedInImportantNewsClosesBackToItsFooter() {
        ImportantNews important = (ImportantNews) app.start(new android.content.Intent(app.app, ImportantNews.class).putExtra("post_id", 7));
        app.tap("Menu");
        // The menu hides the footer while it is open, and Back shows the footer again.
        assertEquals(View.GONE, important.footer_lay.getVisibility());
        app.tap("Back");
        assertEquals(View.VISIBLE, important.footer_lay.getVisibility());
    }
}
