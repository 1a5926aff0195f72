/*
 * Exercises the Contact Us and FeedBack forms opened from the news screen's menu. Each test opens
 * a form with openForm, fills the five fields with fill and submits. It then checks what the
 * portal recorded for the form's endpoint, the toast, the field errors and which screen follows.
 * The paired tests run one shared helper against both forms.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

public class FormsTest extends AppTest {
    /**
     * Field ids in the order fill takes its values and errors() reports them.
     */
    static final String[] FIELDS = {"username", "last_name", "mobile_no", "email", "tell_something"};

    /**
     * Starts on the Guntur news page with no state, opens the menu, then taps the form's row, such
     * as "Contact Us".
     */
    private void openForm(String row) {
        openNews("Guntur", "");
        app.tap("Menu");
        app.tap(row);
    }

    /**
     * values needs one entry per field, or the loop throws ArrayIndexOutOfBoundsException.
     * Clearing each error after typing means errors() after a submit shows only that submit's
     * checks.
     */
    private void fill(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            app.type(FIELDS[i], values[i]);
            ((EditText) app.view(FIELDS[i])).setError(null);
        }
    }

    /** The fields showing an error, as "field: error". */
    private String errors() {
        // Fields without an error add nothing, so a form that passes yields the empty string.
        StringBuilder errors = new StringBuilder();
        for (String field : FIELDS) {
            CharSequence error = ((EditText) app.view(field)).getError();
            if (error != null) {
                errors.append(field).append(": ").append(error);
            }
        }
        return errors.toString();
    }

    /**
     * The portal must get exactly one request, with username sent as first_name, mobile_no as
     * mobile_number and tell_something as description. firstName is looked up before submit so the
     * emptiness check applies to the field that was filled. The menu's "Change location" row shows
     * the form was closed.
     */
    private void sendsAndComesBack(String endpoint, String thanks, Runnable submit) throws Exception {
        fill("Ravi", "Kumar", "9848012345", "ravi@example.in", "Road repair needed");
        EditText firstName = (EditText) app.view("username");
        submit.run();
        List<JSONObject> received = app.portal.received(endpoint);
        assertEquals(1, received.size());
        assertEquals("Ravi", received.get(0).getString("first_name"));
        assertEquals("Kumar", received.get(0).getString("last_name"));
        assertEquals("9848012345", received.get(0).getString("mobile_number"));
        assertEquals("ravi@example.in", received.get(0).getString("email"));
        assertEquals("Road repair needed", received.get(0).getString("description"));
        assertEquals(thanks, app.newToast());
        assertEquals("", firstName.getText().toString());
        assertTrue(app.screen().contains("Change location"));
    }

    @Test
    public void contactUsSendsTheFormClearsItAndReturnsToTheMenu() throws Exception {
        openForm("Contact Us");
        sendsAndComesBack("send-contact-us", "Thank you Ravi, your message has been received", () -> app.tap("Submit"));
    }

    @Test
    public void feedbackSendsOnEnterInAField() throws Exception {
        openForm("FeedBack");
        sendsAndComesBack("send-feedback", "Thank you Ravi, your feedback has been received", () -> app.pressEnter("email"));
    }

    @Test
    public void contactUsTellsWhenTheServerDoesNotAnswer() throws Exception {
        openForm("Contact Us");
        fill("Ravi", "Kumar", "9848012345", "ravi@example.in", "Road repair needed");
        // While this socket is open the request is sent but gets no answer, so the progress dialog
        // stays up until the request gives up.
        try (ServerSocket silent = app.silentPortal()) {
            app.view("submit_btn").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            app.waitUntil(() -> !dialog.isShowing(), 45000); // the request times out after 30 s
        }
        assertEquals("Please Check Network Connection", app.newToast());
    }

    @Test
    public void feedbackTellsWhenTheServerCannotBeReached() throws Exception {
        openForm("FeedBack");
        fill("Ravi", "Kumar", "9848012345", "ravi@example.in", "Road repair needed");
        // Closing the socket at once leaves nothing listening, so the submit fails without waiting
        // and its dialog is already gone when checked.
        app.silentPortal().close();
        app.tap("Submit");
        assertEquals("Please Check Network Connection", app.newToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The portal's lock is held across the click and recreate, so the reply can only arrive for
     * the replaced activity. The test passes if that late reply throws nothing and exactly one
     * request was recorded.
     */
    private void aReplyAfterTheScreenTurnedIsLeftAlone(String row, String endpoint) {
        openForm(row);
        fill("Ravi", "Kumar", "9848012345", "ravi@example.in", "Road repair needed");
        synchronized (app.portal) { // holding its lock, the stand-in answers once the screen has turned
            app.view("submit_btn").performClick();
            app.stack.peek().recreate();
        }
        app.settle();
        assertEquals(1, app.portal.received(endpoint).size());
    }

    @Test
    public void contactUsReplyAfterTheScreenTurnedIsLeftAlone() {
        aReplyAfterTheScreenTurnedIsLeftAlone("Contact Us", "send-contact-us");
    }

    @Test
    public void feedbackReplyAfterTheScreenTurnedIsLeftAlone() {
        aReplyAfterTheScreenTurnedIsLeftAlone("FeedBack", "send-feedback");
    }

    private void checksOneFieldAtATime(String row, String endpoint) {
        openForm(row);
        // Each row holds five field values, then the expected errors() text. Only the first
        // failing field in field order is reported: the last row leaves all five empty but expects
        // just the first-name error.
        String[][] cases = {
                {"", "Kumar", "9848012345", "ravi@example.in", "Hi", "username: Enter your First Name"},
                {"Al", "Kumar", "9848012345", "ravi@example.in", "Hi", "username: Enter atlest three characters"},
                {"Ravi", "", "9848012345", "ravi@example.in", "Hi", "last_name: Enter your Last Name"},
                {"Ravi", "Kumar", "", "ravi@example.in", "Hi", "mobile_no: Enter your Mobile number"},
                {"Ravi", "Kumar", "98480", "ravi@example.in", "Hi", "mobile_no: Enter valid  Mobile number"},
                {"Ravi", "Kumar", "9848012345", "", "Hi", "email: Enter your email address"},
                {"Ravi", "Kumar", "9848012345", "ravi@", "Hi", "email: Enter valid email address"},
                {"Ravi", "Kumar", "9848012345", "ravi@example.in", "", "tell_something: Field Required"},
                {"", "", "", "", "", "username: Enter your First Name"},
        };
        // The same open form is refilled and resubmitted for every case, so each failing case must
        // leave the form on screen.
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4]);
            app.tap("Submit");
            assertEquals(c[5], errors());
        }
        // With valid fields but no network the form only toasts, and nothing reaches the endpoint.
        fill("Ravi", "Kumar", "9848012345", "ravi@example.in", "Hi");
        app.setOnline(false);
        app.tap("Submit");
        assertEquals("Please Check Network Connection", app.newToast());
        assertEquals(0, app.portal.received(endpoint).size());
    }

    @Test
    public void contactUsChecksOneFieldAtATime() {
        checksOneFieldAtATime("Contact Us", "send-contact-us");
    }

    @Test
    public void feedbackChecksOneFieldAtATime() {
        checksOneFieldAtATime("FeedBack", "send-feedback");
    }
}
