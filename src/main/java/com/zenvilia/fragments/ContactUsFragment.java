/*
 * Collects a contact form (first and last name, mobile, email and free text), validates it, and
 * posts the values to a contact endpoint through ApiCallHelper while a progress dialog shows.
 * Submission starts from the submit button or from Enter or D-pad center in any field. Both paths
 * first call getDetail, which copies the field texts into the String members the validators read,
 * then run all eight checks. The checks after the first name flag their own field only once the
 * earlier fields pass, so errors appear one step at a time. A successful response clears the form
 * and returns to the menu fragment.
 */
package com.zenvilia.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvilia.ApiCallHelper.ApiCallHelper;
import com.zenvilia.Helper.ProgressBar;
import com.zenvilia.Helper.Utilities;
import com.zenvilia.MenuAcitivty;
import com.zenvilia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    View rootview;
    EditText getFirstName, getLastName, getMobile_num, getEmail, getTell_text;

    /**
     * Helper dialog that is shown while the request runs. Each callback dismisses it, provided the
     * fragment is still attached.
     */
    ProgressBar asyncDialog;

    /**
     * Snapshots of the field texts, refreshed by getDetail. The validators read these rather than
     * the EditTexts, so the values are stale until getDetail runs.
     */
    String firstName, lastName, moblieNo, emailId, feedBack;
    TextView local, addr, cont, back_text;
    LinearLayout back, submit;
    RelativeLayout menu_layout;
    Typeface futuraFont;
    ImageView backGround, circle_logo;

    public ContactUsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.contact_us_layout, container, false);
        futuraFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/futura.ttf");
        backGround = (ImageView) rootview.findViewById(R.id.back_ground);
        menu_layout = (RelativeLayout) rootview.findViewById(R.id.menu_layout);
        Glide.with(this).load(R.drawable.newspaper_bg_compressed).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(backGround);

        // Widget lookup must come first, because setTypeface and eventHandlings dereference the
        // fields it assigns; futuraFont must already be loaded for setTypeface.
        initializeWidgets();
        setTypeface();
        eventHandlings();

        // The two colours blend from top to bottom over 50 pixels. With REPEAT the gradient starts
        // over every 50 pixels, so taller text shows the band again rather than a flat end colour.
        int[] color = {Color.parseColor("#d4678e"), Color.parseColor("#7b5fa5")};
        float[] position = {0, 1};
        Shader.TileMode tile_mode = Shader.TileMode.REPEAT;
        LinearGradient linear_gradient = new LinearGradient(0, 0, 0, 50,
                color, position, tile_mode);
        // Setting the shader on the text paint draws this TextView's glyphs with the gradient
        // instead of its plain text colour.
        cont.getPaint().setShader(linear_gradient);

        // submit is a layout rather than a button, so its rounded gradient background is built in
        // code by backGround().
        submit.setBackground(backGround());

        // The empty listener only makes the logo clickable, so taps on it are consumed and go no
        // further.
        circle_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Enter or D-pad center on key down submits the form from this field, and returning true
        // consumes that key. Any other key returns false and is handled normally by the field. The
        // same handler is repeated for each of the five fields.
        getFirstName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            sendDataToserver();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        getLastName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            sendDataToserver();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        getMobile_num.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            sendDataToserver();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });




        getEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            sendDataToserver();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        getTell_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            sendDataToserver();

                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        // Tapping the area around the form hides the soft keyboard. The window token of
        // getTell_text serves for any field, because they all sit in one window.
        menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getTell_text.getWindowToken(), 0);

            }
        });

        // An empty listener makes the root clickable, so taps on blank parts of the form stop here
        // instead of passing through.
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootview;
    }

    /**
     * Both the back area and the submit layout route to onClick, which tells them apart by view
     * id.
     */
    private void eventHandlings() {

        back.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    private void setTypeface() {

        getFirstName.setTypeface(futuraFont);
        getLastName.setTypeface(futuraFont);
        getMobile_num.setTypeface(futuraFont);
        getEmail.setTypeface(futuraFont);
        getTell_text.setTypeface(futuraFont);
        local.setTypeface(futuraFont);
        addr.setTypeface(futuraFont);
        cont.setTypeface(futuraFont);
        back_text.setTypeface(futuraFont);

    }

    /**
     * Besides the view lookups, this builds the progress dialog with the hosting activity, so it
     * has to run while the fragment is attached, as it is inside onCreateView.
     */
    private void initializeWidgets() {
        back = (LinearLayout) rootview.findViewById(R.id.back_layout);
        submit = (LinearLayout) rootview.findViewById(R.id.submit_btn);

        getFirstName = (EditText) rootview.findViewById(R.id.username);
        getLastName = (EditText) rootview.findViewById(R.id.last_name);
        getMobile_num = (EditText) rootview.findViewById(R.id.mobile_no);
        getEmail = (EditText) rootview.findViewById(R.id.email);
        getTell_text = (EditText) rootview.findViewById(R.id.tell_something);


        circle_logo = (ImageView) rootview.findViewById(R.id.circle_logo);

        local = (TextView) rootview.findViewById(R.id.local_wall_text);
        addr = (TextView) rootview.findViewById(R.id.address);
        cont = (TextView) rootview.findViewById(R.id.contact_us);
        back_text = (TextView) rootview.findViewById(R.id.back);
        // The shared header TextView is relabelled for this screen.
        back_text.setText("Contact Us");
        asyncDialog = new ProgressBar(getActivity());

    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds a fresh rectangle drawable with the same two colours as the heading text, blended top
     * to bottom by GradientDrawable's default orientation, with 5-pixel rounded corners.
     */
    GradientDrawable backGround() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(new int[]{Color.parseColor("#d4678e"), Color.parseColor("#7b5fa5")});
        gd.setCornerRadius(5f);

        return gd;
    }


    /**
     * Reads each EditText once, stores the texts in the snapshot fields, and returns them under
     * the keys the endpoint receives. It must be called before any validator except
     * checkFristName, which reads its EditText directly. An empty field yields an empty string,
     * not a missing key.
     */
    Map<String, String> getDetail() {

        Map<String, String> hashMap = new HashMap<>();

        firstName = getFirstName.getText().toString();
        lastName = getLastName.getText().toString();
        moblieNo=getMobile_num.getText().toString();
        emailId = getEmail.getText().toString();
        feedBack = getTell_text.getText().toString();


        hashMap.put("first_name", firstName);
        hashMap.put("last_name", lastName);
        hashMap.put("mobile_number", moblieNo);
        hashMap.put("email", emailId);
        hashMap.put("description", feedBack);
        return hashMap;
    }

    /**
     * This is the only check that reads the widget itself, and it flags an empty first name
     * regardless of the other fields.
     */
    boolean checkFristName() {
        boolean namecek = true;
        if (getFirstName.getText().toString().isEmpty()) {
            getFirstName.setError("Enter your First Name");
            namecek = false;
        } else {
            namecek = true;
        }
        return namecek;
    }

    /**
     * Empty names are left to checkFristName. This check only flags text that is present but fails
     * Utilities.isValidName, so an empty first name gets one error, not two.
     */
    boolean isFristnameValid() {
        boolean namecek = true;
        if (!Utilities.isValidName(firstName)) {
            if (!TextUtils.isEmpty(firstName)) {
                getFirstName.setError("Enter atlest three characters");
                namecek = false;
            } else namecek = true;
        } else {
            namecek = true;
        }
        return namecek;
    }

    /**
     * Flags an empty last name only when the first name is non-empty and passes isValidName;
     * otherwise it returns true with no error. Example: an accepted first name with a blank last
     * name gives false and "Enter your Last Name". A blank first name gives true here, leaving
     * only the first-name error on screen.
     */
    boolean checkLastName() {
        boolean namecek = true;
        if (TextUtils.isEmpty(lastName)) {
            if (Utilities.isValidName(firstName)) {
                if (!TextUtils.isEmpty(firstName)) {
                    getLastName.setError("Enter your Last Name");
                    namecek = false;
                }

            } else namecek = true;
        } else {
            namecek = true;
        }
        return namecek;
    }

    /**
     * Flags a blank mobile number only when both names are present and the first name passes
     * isValidName.
     */
    boolean checkMobile() {
        boolean mobilecek = true;
        if (TextUtils.isEmpty(moblieNo)) {
            if (Utilities.isValidName(firstName))
                if (!TextUtils.isEmpty(firstName))
                    if (!TextUtils.isEmpty(lastName)) {
                        getMobile_num.setError("Enter your Mobile number");
                        mobilecek = false;
                    }

        } else {
            mobilecek = true;
        }
        return mobilecek;
    }

    /**
     * Under the same name conditions, flags a non-empty number that fails isValidPhone. A blank
     * number is left to checkMobile.
     */
    boolean checkValidMobile()
    {
        boolean mobilecek = true;
        if (!Utilities.isValidPhone(moblieNo)) {
            if (!TextUtils.isEmpty(moblieNo))
                if (Utilities.isValidName(firstName))
                    if (!TextUtils.isEmpty(firstName))
                        if (!TextUtils.isEmpty(lastName)) {
                            getMobile_num.setError("Enter valid  Mobile number");
                            mobilecek = false;
                        }

        } else {
            mobilecek = true;
        }
        return mobilecek;
    }


    /**
     * Flags a blank email only once the mobile number and both names would pass, so this error
     * appears only after the earlier fields are fixed.
     */
    boolean checkEmail() {
        boolean emailcek = true;

        if (TextUtils.isEmpty(emailId)) {
            if (Utilities.isValidPhone(moblieNo))
                if (!TextUtils.isEmpty(moblieNo))
                    if (Utilities.isValidName(firstName))
                        if (!TextUtils.isEmpty(firstName))
                            if (!TextUtils.isEmpty(lastName)) {
                                getEmail.setError("Enter your email address");
                                emailcek = false;
                            }


        } else {
            emailcek = true;
        }
        return emailcek;
    }

    /**
     * Flags a non-empty email that fails validEmail, under the same conditions as checkEmail.
     */
    boolean checkValidEmail() {
        boolean emailcek = true;

        if (!Utilities.validEmail(emailId)) {
            if (!TextUtils.isEmpty(emailId))
                if (Utilities.isValidPhone(moblieNo))
                    if (!TextUtils.isEmpty(moblieNo))
                        if (Utilities.isValidName(firstName))
                            if (!TextUtils.isEmpty(firstName))
                                if (!TextUtils.isEmpty(lastName)) {
                                    getEmail.setError("Enter valid email address");
                                    emailcek = false;
                                }


        } else {
            emailcek = true;
        }
        return emailcek;
    }

    /**
     * Last link of the chain: the free-text field is required, but its error shows only when the
     * email and every field before it pass.
     */
    boolean checkFeedBack() {
        boolean namecek = true;
        if (TextUtils.isEmpty(feedBack)) {

            if (Utilities.validEmail(emailId))
                if (!TextUtils.isEmpty(emailId))
                    if (Utilities.isValidPhone(moblieNo))
                        if (!TextUtils.isEmpty(moblieNo))
                            if (Utilities.isValidName(firstName))
                                if (!TextUtils.isEmpty(firstName))
                                    if (!TextUtils.isEmpty(lastName)) {
                                        getTell_text.setError("Field Required");
                                        namecek = false;
                                    }


        } else {
            namecek = true;
        }
        return namecek;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_layout:
                changeFragment();
                break;

            // getDetail runs first so the validators see the current texts. All eight checks then
            // run, each setting or skipping its own field error, and the nested ifs send only when
            // every result is true.
            case R.id.submit_btn:
                Map<String, String> data = getDetail();
                boolean checkFristName = checkFristName();
                boolean checkLastName = checkLastName();
                boolean isNameValid = isFristnameValid();
                boolean checkMobile = checkMobile();
                boolean isMobileValid = checkValidMobile();
                boolean checkEmail = checkEmail();
                boolean isEmailValid = checkValidEmail();
                boolean checkFeedBack = checkFeedBack();


                if (checkFristName && checkLastName && isNameValid)
                    if (checkMobile && isMobileValid)
                        if (checkEmail && isEmailValid)
                            if (checkFeedBack) {
                                sendDataToServer(data);
                            }


                break;
        }
    }

    /**
     * Does the same navigation as the back buttons on the other screens: a new MenuAcitivty
     * fragment replaces the content of R.id.menu. The step is recorded on the back stack, so the
     * back key returns to this form.
     */
    void changeFragment() {
        Fragment mFragment = new MenuAcitivty();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.menu, mFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Sends only when Utilities.getConnectivityStatus reports a value above zero. Otherwise it
     * dismisses any visible dialog and shows a network toast without contacting the server.
     */
    void sendDataToServer(Map data) {
        try {
        String url = "https://news-portal.example/api/index/send-contact-us";

            if (Utilities.getConnectivityStatus(getActivity()) > 0) {
                try {
                    // The dialog is shown only if it is not already visible, so a repeated submit
                    // does not call show again.
                    if (asyncDialog != null && !asyncDialog.isShowing())
                        asyncDialog.show();

                    // The helper is given the activity, the endpoint and the field map, and its
                    // outcome arrives through the listener set below.
                    ApiCallHelper apiCallHelper = new ApiCallHelper(getActivity(), url, data);
                    apiCallHelper.execute();
                    apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                        @Override
                        public void onCompleteTask(String responce) {
                            // The screen was closed while waiting (the fragment is detached), and
                            // its dialog with it: nothing is left to update.
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            // A null response only dismisses the dialog, with no message shown.
                            if (responce != null) {
                                try {
                                    JSONObject reader = new JSONObject(responce);

                                    // getString throws JSONException if "success" or "message" is
                                    // absent, which ends in the catch below with no toast. A body
                                    // whose success is "true" clears the form and returns to the
                                    // menu before the message is shown.
                                    if (reader.getString("success").equals("true"))
                                    {
                                        clearData();
                                        changeFragment();
                                    }

                                    // The server's message is shown whether or not success was
                                    // "true", so a rejected submission reports its reason and
                                    // leaves the form filled.
                                    String message = reader.getString("message");

                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                    // The keyboard is hidden once the response has been handled,
                                    // using the same window token as the tap-outside handler.
                                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mgr.hideSoftInputFromWindow(getTell_text.getWindowToken(), 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Timeout and failure are handled alike: the dialog is dismissed and a
                        // generic network message is shown.
                        @Override
                        public void onRequestTimeout(String res) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailedToCompleteTask(Exception e) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (asyncDialog.isShowing()) {
                                asyncDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (asyncDialog.isShowing()) {
                    asyncDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Please Check Network Connection",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing the text does not remove error markers set by earlier validation, so each field's
     * error is also reset to null.
     */
    void clearData()
    {
        getFirstName.getText().clear();
        getLastName.getText().clear();
        getMobile_num.getText().clear();
        getEmail.getText().clear();
        getTell_text.getText().clear();


        getFirstName.setError(null);
        getLastName.setError(null);
        getMobile_num.setError(null);
        getEmail.setError(null);
        getTell_text.setError(null);

    }

    /**
     * This is the keyboard path of submission and follows the same steps as the submit_btn case in
     * onClick. getDetail runs first so the validators read the current field texts.
     */
    void sendDataToserver()
    {
        Map<String, String> data = getDetail();
        boolean checkFristName = checkFristName();
        boolean checkLastName = checkLastName();
        boolean isNameValid = isFristnameValid();
        boolean checkMobile = checkMobile();
        boolean isMobileValid = checkValidMobile();
        boolean checkEmail = checkEmail();
        boolean isEmailValid = checkValidEmail();
        boolean checkFeedBack = checkFeedBack();


        if (checkFristName && checkLastName && isNameValid)
            if (checkMobile && isMobileValid)
                if (checkEmail && isEmailValid)
                    if (checkFeedBack) {
                        sendDataToServer(data);
                    }
    }
}
