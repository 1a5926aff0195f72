/*
 * Turns incoming Firebase data messages into tappable notifications that open LocalNewsActivity
 * for the given post. onMessageReceived reads title, message, sound, id, postType and imagePath
 * from the data map. For a type 1 post with an http image path, it downloads the image on a new
 * thread through getBitmapFromURL; otherwise it calls sendNotification directly. sendNotification
 * builds a custom-view notification, registers the channel on Android O and later, and posts the
 * result under the post id.
 */
package com.zenvilia.classes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenvilia.LocalNewsActivity;
import com.zenvilia.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FcmMessageService extends FirebaseMessagingService {

    public FcmMessageService() {
    }


    NotificationManager mManager;
    public static final String CHANNEL_NAME = "beintouch";
    public static final String CHANNEL_ID = "com.tvisha.beintouch";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Map<String, String> data = remoteMessage.getData();

        System.out.println(remoteMessage.getData().toString());
        Log.w("FCM", "From: " + remoteMessage.getFrom());
        System.out.println("FCM From: " + remoteMessage.getFrom());

        String title = "Local News Wall";
        String msg = "";
        int sound = 0;
        int post_id = 0;

        // Fields are read in order: message and title first, then sound, id and postType are
        // parsed. If "sound" is missing, parseInt(null) throws, sound and post_id stay 0, and the
        // catch still posts a notification with the title and message already read.
        try {

            msg = data.get("message");
            title = data.get("title");


            sound = Integer.parseInt(data.get("sound"));
            post_id = Integer.parseInt(data.get("id"));
            final int post_type = Integer.parseInt(data.get("postType"));
            final String img_path = data.get("imagePath");

            System.out.println("msr = " + msg + "  sound =" + sound + "  post id " + post_id);


            Log.w("FCM", "From: " + remoteMessage.getData().toString());
            System.out.println("FCM From: " + remoteMessage.getData().toString());


            // Copies into final locals so the anonymous Runnable can capture them.
            final String finalNotification_title = title;
            final String finalMsg = msg;
            final int finalSound = sound;
            final int finalPost_id = post_id;
            // The download needs a non-empty path containing "http" and post type 1; any other
            // case skips it.
            if (img_path != null && !img_path.isEmpty() && img_path.contains("http") && post_type == 1) {


                // A separate thread downloads the image and then posts the notification, so this
                // method returns without waiting for the image.
                new Thread(new Runnable() {
                    @Override
                    public void run() {


                        getBitmapFromURL(getBaseContext(), img_path, "News Notification", finalNotification_title,
                                finalMsg, finalSound, finalPost_id, post_type, null, true);


                    }
                }).start();

            } else {

                sendNotification(getApplicationContext(), "News Notification", finalNotification_title, finalMsg, finalSound, finalPost_id, 0, null,true);


            }

        } catch (Exception e) {
            e.printStackTrace();

            // Concatenating with "" turns a null title or message from the map into the text
            // "null" rather than passing null.
            sendNotification(getApplicationContext(), "News Notification", "" + title, "" + msg, sound, post_id, 0, null,false);
            System.out.println("in catch =" + remoteMessage.getData().toString());
        }
    }


    /**
     * Builds and posts one notification for post_id. The intent carries the post id as extras. It
     * is wrapped with request code post_id and FLAG_UPDATE_CURRENT, so each post keeps its own
     * PendingIntent, and its extras are refreshed when the same post arrives again.
     */
    private void sendNotification(Context context, String ticker, String title, String content, int sound, int post_id, final int type, Bitmap notificationLargeIconBitmap, boolean isLargeMsg) {

        Intent intent = new Intent(context, LocalNewsActivity.class);
        intent.putExtra("notification", true);
        intent.putExtra("post_id", post_id);

        intent.setAction("CLOSE_NOTIFICATION");
        intent.putExtra("NOTICATION_ID", post_id);
        intent.setAction("notification_click_action");
        // SINGLE_TOP delivers the intent to an existing LocalNewsActivity at the top of its task
        // instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, post_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Setting up Notification layouts
        RemoteViews expandedView;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            expandedView = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
        } else {
            expandedView = new RemoteViews(this.getPackageName(), R.layout.kitkat_notification_layout);
        }


        // The title appears only through the custom view, parsed as HTML so that markup in the
        // payload renders as styling.
        expandedView.setTextViewText(R.id.title, Html.fromHtml(title));


        // The channel must exist before a notification tagged with CHANNEL_ID is posted on O and
        // later; creating an already existing channel id again does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The support builder takes no channel id; the built notification is put on the channel
        // created above just before it is posted.
        final NotificationCompat.Builder customNotificationBulid = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notify_01)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setTicker(ticker)
                .setCustomContentView(expandedView)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .setCategory("news");


        // Only a sound value of exactly 1 adds the default notification tone on the builder.
        if (sound == 1)
            customNotificationBulid.setSound(defaultSoundUri);


        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = customNotificationBulid.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(CHANNEL_ID).build();
        }
        // Using post_id as the notification id lets a later message for the same post replace the
        // earlier one; messages whose id failed to parse all share id 0.
        mNotificationManager.notify(post_id, notification);

    }

    /**
     * Downloads and decodes the image, then posts the notification with type 1. On any exception
     * it logs and posts with type 0, so a notification is sent whether or not the download works.
     * It returns the decoded bitmap, or null on failure.
     */
    public Bitmap getBitmapFromURL(Context context, String urlStr, String ticker, String title, String content, int sound, int post_id, int type, Bitmap notificationLargeIconBitmap, boolean isLargeMsg) {

        Log.e("getBitmapFromURL", "getBitmapFromURL-----------------------------------------" + urlStr);
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            sendNotification(context, ticker, title, content, sound, post_id, 1, bitmap, isLargeMsg);

            Log.e("getBitmapFromURL", "1   getBitmapFromURL-----------------------------------------");

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getBitmapFromURL", "getBitmapFromURL-----------------------------------------");
            sendNotification(context, ticker, title, content, sound, post_id, 0, notificationLargeIconBitmap, isLargeMsg);

            return null;
        }

    }

    /**
     * Registers CHANNEL_ID at high importance through getManager; the inner version check makes
     * the call do nothing below O.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void createChannels() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets whether notification posted to this channel should vibrate.
            androidChannel.enableVibration(true);
            // Sets the notification light color for notifications posted to this channel
            androidChannel.setLightColor(Color.GREEN);
            // Sets how much of notifications posted to this channel is shown on the lockscreen
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            getManager().createNotificationChannel(androidChannel);
        }
    }


    /**
     * Fetches the system NotificationManager on the first call and reuses it afterwards.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }
}
