/*
 * Tests of push handling: a MESSAGING_EVENT delivered to FcmMessageService must become a
 * notification, and a token refresh must register this device with app.portal. Tapping a
 * notification must open ImportantNews on the pushed post. The helpers deliver the intent, wait
 * for the notification and find it by the title text in its custom content view.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvilia.classes.FcmMessageService;

import org.junit.Test;

public class PushTest extends AppTest {

    /**
     * All extras are strings, as push data is; the result is the first notification carrying this
     * title.
     */
    private Notification push(String id, String title, String sound, String postType, String imagePath) {
        app.deliver(FcmMessageService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "portal")
                .putExtra("id", id).putExtra("title", title).putExtra("message", "Read the full story")
                .putExtra("sound", sound).putExtra("postType", postType).putExtra("imagePath", imagePath));
        app.waitUntil(() -> posted(title) != null);
        return posted(title);
    }

    private Notification posted(String title) {
        for (Notification notification : app.notifications()) {
            if (title.equals(title(notification))) {
                return notification;
            }
        }
        return null;
    }

    private String title(Notification notification) {
        // The title sits in RemoteViews, so they are inflated into a throwaway FrameLayout to read
        // R.id.title.
        return ((TextView) notification.contentView.apply(app.app, new FrameLayout(app.app)).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aRefreshedTokenIsRegisteredWithThisDevice() throws Exception {
        app.deliver(FcmInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        assertEquals(AppDriver.DEVICE_ID, app.portal.device(token()).getString("device_id"));
    }

    @Test
    public void pushMessagesBecomeNotifications() {
        // A sound value of "1" gives a notification with a sound, and "0" gives one without.
        assertNotNull(push("4", "Sailing championship", "1", "2", "").sound);
        assertNull(push("8", "Turmeric board office", "0", "2", "").sound);
        // A missing image and a non-numeric id must still give notifications: four pushes give
        // four notifications, all on the service channel.
        push("1", "Market opens", "1", "1", app.portal.url() + "/uploads/posts/missing.jpg");
        push("abc", "Id is not a number", "1", "2", "");
        assertEquals(4, app.notifications().size());
        for (Notification notification : app.notifications()) {
            assertEquals(FcmMessageService.CHANNEL_ID, notification.getChannelId());
        }
        assertEquals("Read the full story", posted("Market opens").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tappingANotificationShowsThePostWhetherOrNotTheNewsIsOpen() throws Exception {
        // The first tap is made before the test opens anything, and back from the post page lands
        // on LocalNewsActivity.
        push("3", "Barrage gates lifted", "0", "1", "https://www.youtube.com/watch?v=abc123XYZ").contentIntent.send();
        app.settle();
        assertTrue(app.current() instanceof ImportantNews);
        assertEquals(3, ((ImportantNews) app.current()).posts.get(0).getId());
        assertTrue(app.screen().contains("Officials lifted 40 gates"));

        app.back();
        LocalNewsActivity news = (LocalNewsActivity) app.current();
        push("7", "Chilli record", "0", "1", "").contentIntent.send();
        app.settle();
        assertEquals(7, ((ImportantNews) app.current()).posts.get(0).getId());
        // The second tap, made from the news screen, leaves that same news activity instance as
        // the second entry of app.stack.
        assertEquals(news, app.stack.toArray(new org.robolectric.android.controller.ActivityController<?>[0])[1].get());
    }
}
