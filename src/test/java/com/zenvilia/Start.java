/*
 * Each step is dispatched by its first word to the static run, and print then reports toasts,
 * intents sent outside the app and the screen. A failing step is reported and the script goes on.
 * The one AppDriver is the only state shared between steps.
 */
package com.zenvilia;

import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvilia.classes.FcmMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start here (see README): brings up the portal stand-in, opens the app from the
 * launcher under Robolectric and prints its screen, then carries out the steps given in the
 * system property start.steps (separated by ';'), printing the screen after each one.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        System.out.println("Portal stand-in at " + app.portal.url());
        app.launch();
        System.out.println("> launch");
        print(app);
        // With no property set, the split yields one empty step, which is skipped, so only the
        // launch screen is printed.
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            // The split gives at most three pieces: the verb, one argument and the rest unsplit,
            // so typed text may hold spaces.
            String[] words = step.split("\\s+", 3);
            try {
                run(app, step, words);
            } catch (AssertionError | RuntimeException failed) {
                // Only the first line of the failure message is shown, and the screen is still
                // printed after it.
                System.out.println("  cannot: " + failed.getMessage().split("\n")[0]);
            }
            print(app);
        }
        app.stop();
    }

    private static void run(AppDriver app, String step, String[] words) throws Exception {
        switch (words[0]) {
            case "tap":
                // tap takes everything after the verb, so "tap Change location" taps the label
                // "Change location".
                app.tap(step.substring(4).trim());
                break;
            case "type":
                // The argument loses its first character: "type @search river bank" gives the name
                // "search" and the text "river bank"; without text, an empty string is passed.
                app.type(words[1].substring(1), words.length > 2 ? words[2] : "");
                break;
            case "enter":
                app.pressEnter(words[1].substring(1));
                break;
            case "back":
                app.back();
                break;
            case "swipe":
                app.swipeTo(Integer.parseInt(words[1]));
                break;
            case "pull":
                app.pull();
                break;
            case "relaunch":
                app.launch();
                break;
            case "offline":
            case "online":
                app.setOnline(words[0].equals("online"));
                break;
            case "token":
                app.deliver(FcmInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
                // The device is looked up by the token the instance id gives, so the record
                // printed is the one on app.portal for this run.
                System.out.println("  stand-in holds this device: " + app.portal.device(FirebaseInstanceId.getInstance().getToken()));
                break;
            case "push":
                push(app, step.substring(4).trim());
                break;
            case "open-notification":
                // The index counts from 0 in the order app.notifications() gives, the same
                // numbering that push prints.
                app.notifications().get(Integer.parseInt(words[1])).contentIntent.send();
                app.settle();
                break;
            case "stand-in":
                System.out.println("  device: " + app.portal.device(FirebaseInstanceId.getInstance().getToken()));
                System.out.println("  contact messages: " + app.portal.received("send-contact-us"));
                System.out.println("  feedback messages: " + app.portal.received("send-feedback"));
                break;
            case "screen":
                break;
            default:
                System.out.println("  unknown step");
        }
    }

    /** push title=..,message=..,sound=1,id=3,postType=1,imagePath=.. */
    private static void push(AppDriver app, String pairs) throws Exception {
        // Pairs split on commas, then on the first '=', so values cannot hold commas but may hold
        // '='; a key without '=' gets an empty value. For example, "title=Rain,sound=1" gives the
        // extras title "Rain" and sound "1".
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "portal");
        for (String pair : pairs.split(",")) {
            String[] kv = pair.split("=", 2);
            intent.putExtra(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
        }
        // If no notification is added within waitUntil's limit, its AssertionError is swallowed so
        // the list is still printed.
        int before = app.notifications().size();
        app.deliver(FcmMessageService.class, intent);
        try {
            app.waitUntil(() -> app.notifications().size() > before);
        } catch (AssertionError noneNew) {
            // a message for the same post replaces its notification
        }
        List<Notification> notifications = app.notifications();
        for (int i = 0; i < notifications.size(); i++) {
            Notification n = notifications.get(i);
            TextView title = (TextView) n.contentView.apply(app.app, new FrameLayout(app.app)).findViewById(R.id.title);
            System.out.println("  notification " + i + ": " + title.getText() + " | "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | sound " + (n.sound != null ? "on" : "off"));
        }
    }

    private static void print(AppDriver app) {
        String toast = app.newToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
        }
        // Each intent shows its data URI if it has one; otherwise the wrapped EXTRA_INTENT and its
        // EXTRA_TEXT, as for the share chooser; otherwise only the action.
        for (Intent intent : app.outside) {
            System.out.println("  opens outside the app: " + intent.getAction() + " " + (intent.getData() != null ? intent.getData()
                    : intent.getExtras() != null && intent.getExtras().get(Intent.EXTRA_INTENT) != null
                    ? intent.getExtras().get(Intent.EXTRA_INTENT) + " " + ((Intent) intent.getExtras().get(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT) : ""));
        }
        // The list is cleared so each outside intent is printed only after the step that sent it.
        app.outside.clear();
        System.out.print(app.screen());
    }
}
