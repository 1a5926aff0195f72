/*
 * Shows a menu overlay above a host news screen and keeps two server-side switches, notifications
 * and sound, in step with their icons. When the view is built, it reads the saved location,
 * district count and host screen number from shared preferences. If a Firebase messaging token
 * exists, it then asks the server for both switch states and paints the icons when the answer
 * arrives. Taps on menu rows open a location screen or a share chooser, or swap content fragments
 * into the host's menu container with back-stack entries. Taps on the two switch icons post the
 * current value and take on the status the server returns, and the three requests share the data
 * map, the progress dialog and the two status fields.
 */
package com.zenvilia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvilia.ApiCallHelper.ApiCallHelper;
import com.zenvilia.Helper.ProgressBar;
import com.zenvilia.Helper.Utilities;
import com.zenvilia.fragments.AboutusFragment;
import com.zenvilia.fragments.ContactUsFragment;
import com.zenvilia.fragments.CopyRightFragment;
import com.zenvilia.fragments.DeveloperFragment;
import com.zenvilia.fragments.FeedBackFragment;
import com.zenvilia.fragments.Notifications;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAcitivty extends Fragment implements View.OnClickListener {

    /**
     * Labels that only receive the Futura typeface in onCreateView; the taps themselves are caught
     * by the surrounding rows, not by these text views.
     */
    TextView about, share, notif, contact, developer, copy_rights, feed, notif_txt;
    TextView choose, location1;
    ImageView logo;
    ImageView backGround;
    Animation anim;
    LinearLayout back;
    SharedPreferences sharedPreferences;

    /**
     * Tappable rows, each registered with this fragment as click listener and told apart in
     * onClick by view id; notification and speaker are the two switch buttons, whose ids are
     * power_icon and speaker_icon.
     */
    RelativeLayout rl_view_loc, notification_rl, share_rl, about_us_rl, contact_us_rl, developers_rl, copy_rights_rl, feed_back_rl, notification, speaker;
    RelativeLayout notification_rls;
    /**
     * Host screen number read from the "Activity" preference (default 1): 1 means the host is
     * LocalNewsActivity and 2 means ImportantNews, and closing the menu uses it to reshow that
     * host's footer; any other value closes without touching a footer.
     */
    int id;
    ImageView plus_icon, notification_icon, speaker_icon;
    /**
     * Firebase messaging token, sent as fcm_id in every request; when it is null the initial
     * status fetch is skipped, while the toggle taps pass it on as it is.
     */
    String token;
    /**
     * One progress dialog shared by all three requests: each request shows it only if it is not
     * already showing, and any callback that runs dismisses it if it is showing, so overlapping
     * requests share a single dialog.
     */
    ProgressBar asyncDialog;
    /**
     * Request parameters, replaced by a new map on each request; the callbacks log this field, so
     * they print the most recent map, which may belong to a later request.
     */
    Map<String, String> data;
    /**
     * Last known switch states, where 0 means off and any other value on; both start at 0 until
     * the server answers, and the toggle taps send these current values.
     */
    int nofication_status, sound_status;
    /**
     * Rebuilt in each onClick case that swaps a content fragment into the menu container.
     */
    Fragment mFragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Loaded from the bundled font asset on every onCreateView and applied to the location label
     * and all menu labels.
     */
    Typeface futuraFont;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * screen takes its state from shared preferences rather than from constructor arguments.
     */
    public MenuAcitivty() {
        // Required empty public constructor
    }


    /**
     * Only forwards to the superclass; the host's type is not checked here but is cast later, when
     * the menu closes.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the menu view, fills it from preferences, starts the status fetch and wires every
     * click. The switch icons are looked up before senddata runs, so they are already assigned
     * when its callback paints them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.menu_layout, container, false);
        // Arguments only affect logging; id has not been read from preferences yet at this point,
        // so a fresh instance prints 0.
        if (getArguments() != null) {
            System.out.println("arguments id" + this.id);
        } else {
            System.out.println("arguments null");
        }
        backGround = (ImageView) rootView.findViewById(R.id.back_ground);
        // Glide loads the background drawable asynchronously with the SOURCE disk cache strategy,
        // which keeps the original data rather than resized results.
        Glide.with(this)
                .load(R.drawable.newspaper_bg_compressed)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(backGround);


        // Typeface.createFromAsset throws if the font asset cannot be read, which would stop the
        // view from being built.
        futuraFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/futura.ttf");
        sharedPreferences = getActivity().getSharedPreferences("com.tvisha.online_news", Context.MODE_PRIVATE);
        final String location = sharedPreferences.getString("city_name", null);
        String ts_state = sharedPreferences.getString("ts_selected", null);
        String ap_state = sharedPreferences.getString("ap_selected", null);
        // dist_count defaults to 1 when it was never saved, which keeps the plus icon hidden; only
        // counts above 1 show it.
        int dist_count = sharedPreferences.getInt("dist_count", 1);
        this.id = sharedPreferences.getInt("Activity", 1);
        System.out.println("dist count =" + dist_count);
        asyncDialog = new ProgressBar(getActivity());
        token = FirebaseInstanceId.getInstance().getToken();
        System.out.println("fcm token " + token);

        back = (LinearLayout) rootView.findViewById(R.id.back_layout);
        location1 = (TextView) rootView.findViewById(R.id.location1);
        location1.setTypeface(futuraFont);
        // The label shows the first non-empty value of city name, then ts_selected, then
        // ap_selected; for example, with no city saved and ts_selected set, the ts_selected text
        // is shown. If all three are null or empty, the layout's own text stays.
        if (location != null && !location.isEmpty()) {
            location1.setText(location);
        } else if (ts_state != null && !ts_state.isEmpty()) {
            location1.setText(ts_state);
        } else if (ap_state != null && !ap_state.isEmpty()) {
            location1.setText(ap_state);
        }
        notification = (RelativeLayout) rootView.findViewById(R.id.power_icon);
        speaker = (RelativeLayout) rootView.findViewById(R.id.speaker_icon);
        notification_icon = (ImageView) rootView.findViewById(R.id.notification_icon);
        speaker_icon = (ImageView) rootView.findViewById(R.id.speak_icon);

        // Without a token no status request is made, so both icons keep their layout images and
        // both status fields stay 0.
        if (token != null) {
            // senddata returns as soon as the request is started; the statuses arrive later, when
            // the callback writes them into nofication_status, sound_status and the icons, not
            // into the returned array.
            int[] status = senddata(token);
            System.out.println("getting status =" + nofication_status + "  " + status[1]);

        }


        rl_view_loc = (RelativeLayout) rootView.findViewById(R.id.rl_view_loc);
        notification_rl = (RelativeLayout) rootView.findViewById(R.id.notification_rl);

        share_rl = (RelativeLayout) rootView.findViewById(R.id.share_rl);
        about_us_rl = (RelativeLayout) rootView.findViewById(R.id.about_us_rl);
        contact_us_rl = (RelativeLayout) rootView.findViewById(R.id.contact_us_rl);
        developers_rl = (RelativeLayout) rootView.findViewById(R.id.developers_rl);
        copy_rights_rl = (RelativeLayout) rootView.findViewById(R.id.copy_rights_rl);
        feed_back_rl = (RelativeLayout) rootView.findViewById(R.id.feed_back_rl);
        notification_rls = (RelativeLayout) rootView.findViewById(R.id.notifications);
        plus_icon = (ImageView) rootView.findViewById(R.id.plus_icon);

        choose = (TextView) rootView.findViewById(R.id.choose);
        notif = (TextView) rootView.findViewById(R.id.navig_text);

        share = (TextView) rootView.findViewById(R.id.share_text);
        about = (TextView) rootView.findViewById(R.id.about);
        contact = (TextView) rootView.findViewById(R.id.contact_text);
        developer = (TextView) rootView.findViewById(R.id.developer_text);
        copy_rights = (TextView) rootView.findViewById(R.id.copy_text);
        feed = (TextView) rootView.findViewById(R.id.feed_text);
        notif_txt = (TextView) rootView.findViewById(R.id.notification_text);
        choose.setTypeface(futuraFont);
        notif.setTypeface(futuraFont);
        share.setTypeface(futuraFont);
        about.setTypeface(futuraFont);
        contact.setTypeface(futuraFont);
        developer.setTypeface(futuraFont);
        copy_rights.setTypeface(futuraFont);
        feed.setTypeface(futuraFont);
        notif_txt.setTypeface(futuraFont);

        // All rows share this fragment's onClick; the logo and the back layout get their own
        // listeners below because they close the menu instead.
        rl_view_loc.setOnClickListener(this);


        notification_rl.setOnClickListener(this);

        share_rl.setOnClickListener(this);
        about_us_rl.setOnClickListener(this);
        contact_us_rl.setOnClickListener(this);
        developers_rl.setOnClickListener(this);
        copy_rights_rl.setOnClickListener(this);
        feed_back_rl.setOnClickListener(this);
        notification.setOnClickListener(this);
        speaker.setOnClickListener(this);
        notification_rls.setOnClickListener(this);

        logo = (ImageView) rootView.findViewById(R.id.circle_logo);
        // The exit animation is played on the whole menu view just before it is hidden.
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit);
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.containet);
        if (dist_count > 1) {
            plus_icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between the two cases.
            plus_icon.setVisibility(View.INVISIBLE);
        }

        // Closing: animate, hide the menu view (the fragment stays attached and is not removed),
        // then reshow the host's footer chosen by id. The catch also absorbs a ClassCastException
        // if the host is not of the type that id names.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    rootView.startAnimation(anim);
                    rootView.setVisibility(View.GONE);
                    System.out.println("Acitivity no=" + id);
                    if (id == 1) {
                        ((LocalNewsActivity) getActivity()).footer_lay.setVisibility(View.VISIBLE);
                    }
                    if (id == 2) {
                        ((ImportantNews) getActivity()).footer_lay.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same close steps as the logo, for the back layout.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    rootView.startAnimation(anim);
                    rootView.setVisibility(View.GONE);
                    System.out.println("Activity " + id);
                    if (id == 1) {
                        ((LocalNewsActivity) getActivity()).footer_lay.setVisibility(View.VISIBLE);
                    }
                    if (id == 2) {
                        ((ImportantNews) getActivity()).footer_lay.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        return rootView;
    }

    /**
     * Asks the server for both switch states of token. Without connectivity it only dismisses the
     * dialog and shows a toast. Otherwise it shows the dialog and starts the request; on a reply
     * whose success is "true", the callback parses status.notification_status and
     * status.sound_status as ints and picks the icons, 0 giving the off image and anything else
     * the on image.
     */
    private int[] senddata(final String token) {
        int[] stat = new int[2];
        try {
            // A connectivity value above 0 is treated as connected; 0 or below goes to the toast
            // branch.
            if (Utilities.getConnectivityStatus(getActivity()) > 0) {
                data = new HashMap<>();

                data.put("fcm_id", token);


                try {
                    if (asyncDialog != null && !asyncDialog.isShowing()) {
                        asyncDialog.show();
                    }
                    ApiCallHelper apiCallHelper = new ApiCallHelper(getActivity(), "https://portal.example/api/index/get-sound-notification-status", data);
                    apiCallHelper.execute();
                    apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                        @Override
                        public void onCompleteTask(String responce) {
                            System.out.println("responce---->" + data + "  " + responce + "  ");
                            if (responce != null) {
                                try {
                                    final JSONObject reader = new JSONObject(responce);
                                    String success = reader.getString("success");
                                    // success is compared as a string; any other value leaves the
                                    // fields and icons untouched and only closes the dialog.
                                    if (success.equals("true")) {
                                        JSONObject status = reader.getJSONObject("status");

                                        // Both values arrive as strings and are parsed; for
                                        // example, a status of
                                        // {"notification_status":"1","sound_status":"0"} gives the
                                        // on notification icon and the off sound icon.
                                        nofication_status = Integer.parseInt(status.getString("notification_status"));
                                        sound_status = Integer.parseInt(status.getString("sound_status"));
                                        System.out.println("status = " + nofication_status + "  " + sound_status);
                                        if (nofication_status == 0) {
                                            notification_icon.setImageResource(R.drawable.off_notification);

                                        } else {
                                            notification_icon.setImageResource(R.drawable.on_notification);

                                        }
                                        if (sound_status == 0) {
                                            speaker_icon.setImageResource(R.drawable.off_mute);
                                        } else {
                                            speaker_icon.setImageResource(R.drawable.on_mute);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Reached after both a parsed and a null response, so the dialog
                            // closes even when nothing was updated.
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }

                        }

                        // Failure and timeout only close the dialog here; the icons keep their
                        // previous images and, unlike the toggle requests, no toast is shown.
                        @Override
                        public void onFailedToCompleteTask(Exception error) {
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                        }

                        @Override
                        public void onRequestTimeout(String errorType) {
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (asyncDialog.isShowing()) {
                    asyncDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stat;
    }

    /**
     * Only calls the superclass; after detaching, getActivity() returns null, which is what the
     * toggle callbacks check before touching the view.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Dispatches on the tapped view's id. Each case has its own try/catch that only prints the
     * stack trace, so a failing case leaves the menu as it was.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_view_loc:
                try {
                    Intent intent = new Intent(getActivity(), LocationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing the host means the location screen is not stacked above it, and
                    // back does not return to this news screen.
                    getActivity().finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share_rl:

                try {
                    // Plain-text share of the app's link through the system chooser, which lists
                    // the apps that handle ACTION_SEND.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                    i.putExtra(Intent.EXTRA_TEXT, "https://portal.example/share");

                    startActivity(Intent.createChooser(i, "Share URL"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.about_us_rl:
                try {
                    mFragment = new AboutusFragment();
                    fragmentTransaction = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    fragmentTransaction.replace(R.id.menu, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.contact_us_rl:
                try {
                    mFragment = new ContactUsFragment();
                    fragmentTransaction = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    fragmentTransaction.replace(R.id.menu, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.developers_rl:
                try {
                    mFragment = new DeveloperFragment();
                    fragmentTransaction = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    fragmentTransaction.replace(R.id.menu, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.copy_rights_rl:
                try {
                    mFragment = new CopyRightFragment();
                    fragmentTransaction = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    fragmentTransaction.replace(R.id.menu, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.feed_back_rl:
                try {
                    mFragment = new FeedBackFragment();
                    fragmentTransaction = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    fragmentTransaction.replace(R.id.menu, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Sends the current notification value as it is, not a flipped one; the server's reply
            // decides the new state, and the field and icon follow it.
            case R.id.power_icon:
                try {
                    System.out.println("power off " + nofication_status);
                    sendNotificationStatus(token, nofication_status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Same exchange for sound: the current sound_status is sent and the reply's status
            // replaces it.
            case R.id.speaker_icon:
                try {
                    sendSoundStatus(token, sound_status);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.notifications:
                try {
                    mFragment = new Notifications();
                    fragmentTransaction = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    Bundle args = new Bundle();
                    // The Notifications page receives YourKey = 1 in its arguments; it is the only
                    // content page here that gets any.
                    args.putInt("YourKey", 1);
                    mFragment.setArguments(args);
                    fragmentTransaction.replace(R.id.menu, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }

    }

    /**
     * Posts fcm_id and notification_status, the latter taken from the field nofication_status, to
     * the change-notification-status endpoint. On a reply it stores the top-level status as the
     * new value, swaps the icon and toasts the state. On failure or timeout it closes the dialog
     * and shows a network toast, and every callback first returns if the fragment is no longer
     * attached.
     */
    private void sendNotificationStatus(final String token, int nofication_stat) {
        try {
            // Offline: no request is made and the field keeps its value, so the icon still matches
            // the last known state.
            if (Utilities.getConnectivityStatus(getActivity()) > 0) {
                data = new HashMap<>();

                data.put("fcm_id", token);
                // Concatenation with the empty string turns the int into its decimal text, for
                // example 1 becomes "1".
                data.put("notification_status", "" + nofication_status);
                try {
                    if (asyncDialog != null && !asyncDialog.isShowing()) {
                        asyncDialog.show();
                    }
                    ApiCallHelper apiCallHelper = new ApiCallHelper(getActivity(), "https://portal.example/api/index/change-notification-status", data);
                    apiCallHelper.execute();
                    apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                        @Override
                        public void onCompleteTask(String responce) {
                            // The screen was closed while waiting (the menu is detached), and its
                            // dialog with it: nothing is left to update.
                            if (getActivity() == null) {
                                return;
                            }
                            System.out.println("responce---->" + data + "  " + responce + "  ");
                            if (responce != null) {
                                try {
                                    final JSONObject reader = new JSONObject(responce);
                                    String success = reader.getString("success");
                                    // Only the top-level status is used, parsed from a string;
                                    // success is read but does not gate the update, and a reply
                                    // missing either key throws JSONException, which leaves the
                                    // field and icon unchanged.
                                    nofication_status = Integer.parseInt(reader.getString("status"));
                                    System.out.println("power status " + nofication_status);
                                    if (nofication_status == 0) {
                                        notification_icon.setImageResource(R.drawable.off_notification);
                                        Toast.makeText(getActivity(), "Notification off", Toast.LENGTH_SHORT).show();
                                    } else {
                                        notification_icon.setImageResource(R.drawable.on_notification);
                                        Toast.makeText(getActivity(), "Notification on", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Dismissed for a null response too; failure and timeout do the same.
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailedToCompleteTask(Exception error) {
                            // Failure and timeout behave the same way: close the dialog and show
                            // the network toast, unless the fragment has been detached.
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRequestTimeout(String errorType) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (asyncDialog.isShowing()) {
                    asyncDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendNotificationStatus for the sound switch: posts fcm_id and the field
     * sound_status to the change-sound-status endpoint, then takes the reply's status as the new
     * sound_status and shows the matching speaker image and toast.
     */
    private void sendSoundStatus(final String token, int sound_stat) {
        try {
            if (Utilities.getConnectivityStatus(getActivity()) > 0) {
                data = new HashMap<>();

                data.put("fcm_id", token);
                data.put("sound_status", "" + sound_status);
                try {
                    if (asyncDialog != null && !asyncDialog.isShowing()) {
                        asyncDialog.show();
                    }
                    ApiCallHelper apiCallHelper = new ApiCallHelper(getActivity(), "https://portal.example/api/index/change-sound-status", data);
                    apiCallHelper.execute();
                    apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                        @Override
                        public void onCompleteTask(String responce) {
                            // The screen was closed while waiting (the menu is detached), and its
                            // dialog with it: nothing is left to update.
                            if (getActivity() == null) {
                                return;
                            }
                            System.out.println("responce---->" + data + "  " + responce + "  ");
                            if (responce != null) {
                                try {
                                    final JSONObject reader = new JSONObject(responce);
                                    String success = reader.getString("success");
                                    // For example, a reply {"success":"true","status":"0"} sets
                                    // sound_status to 0 and shows the off_mute image and the Sound
                                    // Off toast; any non-zero status gives on_mute and Sound On.
                                    sound_status = Integer.parseInt(reader.getString("status"));
                                    System.out.println("sound status " + sound_status);
                                    if (sound_status == 0) {
                                        speaker_icon.setImageResource(R.drawable.off_mute);
                                        Toast.makeText(getActivity(), "Sound Off", Toast.LENGTH_SHORT).show();
                                    } else {
                                        speaker_icon.setImageResource(R.drawable.on_mute);
                                        Toast.makeText(getActivity(), "Sound On", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailedToCompleteTask(Exception error) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRequestTimeout(String errorType) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline: the request is skipped and sound_status keeps its value, so the speaker
                // icon still shows the last known state.
                if (asyncDialog.isShowing()) {
                    asyncDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public method with an empty body; calling it changes nothing.
     */
    public void onButtonPressed(Uri uri) {

    }


}
