/*
 * Robolectric tests of the menu opened over the Guntur news screen. Switch taps are checked by
 * toast, icon and the device record on app.portal, also offline, with the portal closed and when
 * the reply lands after a recreate. The other tests follow the Share, Change location and info
 * rows to what each one opens.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {

    /**
     * Returning the news activity lets a test check later whether it is finishing.
     */
    private LocalNewsActivity openMenu() {
        LocalNewsActivity news = openNews("Guntur", "");
        app.tap("Menu");
        return news;
    }

    @Test
    public void theSwitchesAreReadFromTheServerAndFlipOnEachTap() throws Exception {
        openMenu();
        assertTrue(app.screen().contains("(notification_icon: on_notification)"));
        assertTrue(app.screen().contains("(speak_icon: on_mute)"));

        // Each tap flips one switch: the toast, the stored field and the icon change together, and
        // a second tap brings all three back to on.
        app.tap("@power_icon");
        assertEquals("Notification off", app.newToast());
        assertEquals("0", app.portal.device(token()).getString("notification_status"));
        assertTrue(app.screen().contains("(notification_icon: off_notification)"));
        app.tap("@power_icon");
        assertEquals("Notification on", app.newToast());
        assertEquals("1", app.portal.device(token()).getString("notification_status"));
        assertTrue(app.screen().contains("(notification_icon: on_notification)"));

        app.tap("@speaker_icon");
        assertEquals("Sound Off", app.newToast());
        assertTrue(app.screen().contains("(speak_icon: off_mute)"));
        app.tap("@speaker_icon");
        assertEquals("Sound On", app.newToast());
        // The sound status is read from app.portal only after the second tap, when it should be
        // back at "1".
        assertEquals("1", app.portal.device(token()).getString("sound_status"));
        assertTrue(app.screen().contains("(speak_icon: on_mute)"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkASwitchOnlyToasts() throws Exception {
        openMenu();
        app.setOnline(false);
        app.tap("@power_icon");
        assertEquals("Please Check Network Connection", app.newToast());
        // The stored status is still "1", so an offline tap changes nothing on app.portal.
        assertEquals("1", app.portal.device(token()).getString("notification_status"));
    }

    @Test
    public void whenTheServerCannotBeReachedTheDialogClosesAndASwitchSaysSo() throws Exception {
        openNews("Guntur", "");
        // The portal is closed before Menu is tapped; the dialog must not stay up after the menu
        // opens or after either switch, which only toast.
        app.silentPortal().close();
        app.tap("Menu");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.tap("@power_icon");
        assertEquals("Please Check Network Connection", app.newToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.tap("@speaker_icon");
        assertEquals("Please Check Network Connection", app.newToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSwitchAnsweredAfterTheScreenTurnedIsLeftAlone() throws Exception {
        openMenu();
        synchronized (app.portal) { // holding its lock, the stand-in answers once the screen has turned
            app.view("power_icon").performClick();
            app.stack.peek().recreate();
        }
        // settle lets the held-back reply and the recreated activity finish; the flip must still
        // be stored as "0" on app.portal.
        app.settle();
        assertEquals("0", app.portal.device(token()).getString("notification_status"));
    }

    @Test
    public void shareOffersTheAppLink() {
        openMenu();
        app.tap("Share");
        // The first intent sent outside the app is a chooser wrapping an ACTION_SEND whose text is
        // the share link.
        Intent chooser = app.outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://portal.example/share", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLocationRowOpensTheChoiceAndClosesTheNews() {
        LocalNewsActivity news = openMenu();
        app.tap("Change location");
        assertTrue(app.current() instanceof LocationActivity);
        assertTrue(news.isFinishing());
    }

    @Test
    public void eachInfoPageShowsItsTextAndItsBackRowReturnsToTheMenu() {
        openMenu();
        // Each pair is a row label and a phrase its page must show; tapping the same label on the
        // page returns to the menu, and its Change location row proves the return.
        String[][] pages = {{"About Us", "brings you the local news"}, {"Developers", "Developed by"}, {"Copy Rights", "All rights reserved."}};
        for (String[] page : pages) {
            app.tap(page[0]);
            String screen = app.screen();
            assertTrue(screen, screen.contains(page[1]));
            assertFalse(screen, screen.contains("Change location"));
            app.tap(page[0]);
            assertTrue(app.screen().contains("Change location"));
        }
    }
}
