/*
 * Shows a feedback form with five text fields, checks them in a fixed cascade and posts them to
 * the server, then returns to the menu on success. The submit button and the Enter or D-pad center
 * key in any field run the same sequence: getDetail copies the fields into the shared String
 * fields and builds the request map, the check methods read those Strings and mark the first bad
 * field, and sendDataToServer runs only if every check passes. The progress dialog shown before
 * the request is dismissed in each callback, and each callback first returns early if the fragment
 * is no longer attached.
 */
package com.zenvilia.fragments;

import android.content.Context;
import android.graphics.Color;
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

public class FeedBackFragment extends Fragment implements  View.OnClickListener {
    LinearLayout back,submit;
    ImageView circle_logo,backGround;
    EditText getFirstName,getLastName,getMobile_num,getEmail,getTell_text;
    /**
     * Filled by getDetail on each submit and read by every check except checkFristName, so they
     * hold the previous submit's values (or null before the first) until getDetail runs again.
     */
    String firstName,lastName,moblieNo,emailId,feedBack;
    TextView back_text;
    /**
     * The app's own ProgressBar helper, used as a modal dialog through show, isShowing and
     * dismiss; it is created in initializeWidgets.
     */
    ProgressBar asyncDialog;
    Typeface futuraFont;
    View rootview;
    RelativeLayout menu_layout;

    public FeedBackFragment() {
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
        rootview = inflater.inflate(R.layout.fragment_feed_back, container, false);
        // Loaded before setTheTypeface, which applies it to every field and the title.
        futuraFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/futura.ttf");
        menu_layout=(RelativeLayout)rootview.findViewById(R.id.menu_layout);
        backGround=(ImageView)rootview.findViewById(R.id.back_ground);
        Glide.with(this)
                .load(R.drawable.newspaper_bg_compressed)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(backGround);
        // initializeWidgets must run first: setTheTypeface, eventHandlings and the listeners below
        // all use the view fields it assigns, and would throw NullPointerException on unassigned
        // fields.
        initializeWidgets();
        setTheTypeface();
        eventHandlings();
        back_text.setText("FeedBack");

        // Each call to backGround builds a fresh drawable, so this button does not share its state
        // with any other view.
        submit.setBackground(backGround());
        circle_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only the key-down of Enter or D-pad center submits, and returning true consumes it so
        // the field does not also act on it; every other key and every key-up returns false and is
        // handled normally.
        getFirstName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            submitDataToServer();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        getLastName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            submitDataToServer();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        getMobile_num.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            submitDataToServer();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        getEmail.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            submitDataToServer();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // The feedback field gets the same handling, so Enter there submits the whole form too.
        getTell_text.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            submitDataToServer();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All fields share one window, so the feedback field's window token hides the
                // keyboard whichever field has focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getTell_text.getWindowToken(), 0);
            }
        });

        // Setting a listener makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views behind this fragment.
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootview;
    }
    /**
     * Both views route to this fragment's onClick, which tells them apart by view id.
     */
    private void eventHandlings() {
      back.setOnClickListener(this);
      submit.setOnClickListener(this);
    }

    private void setTheTypeface() {
        getFirstName.setTypeface(futuraFont);
        getLastName.setTypeface(futuraFont);
        getMobile_num.setTypeface(futuraFont);
        getEmail.setTypeface(futuraFont);
        getTell_text.setTypeface(futuraFont);
        back_text.setTypeface(futuraFont);
    }

    /**
     * Must run after inflation, because each lookup searches rootview.
     */
    private void initializeWidgets() {
        back=(LinearLayout)rootview.findViewById(R.id.back_layout);
        submit=(LinearLayout)rootview.findViewById(R.id.submit_btn);
        circle_logo=(ImageView)rootview.findViewById(R.id.circle_logo);
        getFirstName=(EditText)rootview.findViewById(R.id.username);
        getLastName=(EditText)rootview.findViewById(R.id.last_name);
        getMobile_num=(EditText)rootview.findViewById(R.id.mobile_no);
        getEmail=(EditText)rootview.findViewById(R.id.email);
        getTell_text=(EditText)rootview.findViewById(R.id.tell_something);
        back_text=(TextView)rootview.findViewById(R.id.back);
        asyncDialog=new ProgressBar(getActivity());
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * A rectangle with the two colors as a gradient in GradientDrawable's default top-to-bottom
     * orientation and corners rounded by 5 pixels.
     */
    GradientDrawable backGround() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(new int[]{Color.parseColor("#d4678e"), Color.parseColor("#7b5fa5")});
        gd.setCornerRadius(5f);
        return gd;
    }
    /**
     * Reads the view directly instead of the firstName field, so it is correct even when getDetail
     * has not run.
     */
    boolean checkFristName(){
        boolean valid=true;
        if(getFirstName.getText().toString().isEmpty()){
            getFirstName.setError("Enter your First Name");
            valid=false;
        }
        return valid;
    }
    /**
     * An empty name is skipped here and left to checkFristName, so a field never receives both
     * errors at once.
     */
    boolean isFristnameValid(){
        boolean valid=true;
        if(!Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getFirstName.setError("Enter atlest three characters");
            valid=false;
        }
        return valid;
    }
    /**
     * Each later check fires only when every earlier field is present and valid, so one submit
     * flags at most the first failing field; for example, with both names filled and the mobile
     * empty, checkMobile returns false and every check after it returns true because it needs a
     * non-empty mobile.
     */
    boolean checkLastName(){
        boolean valid=true;
        if(TextUtils.isEmpty(lastName)&&Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getLastName.setError("Enter your Last Name");
            valid=false;
        }
        return valid;
    }
    boolean checkMobile(){
        boolean valid=true;
        if(TextUtils.isEmpty(moblieNo)&&!TextUtils.isEmpty(lastName)&&Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getMobile_num.setError("Enter your Mobile number");
            valid=false;
        }
        return valid;
    }
    /**
     * Fires only for a non-empty number that Utilities.isValidPhone rejects; an empty one is left
     * to checkMobile.
     */
    boolean checkValidMobile(){
        boolean valid=true;
        if(!Utilities.isValidPhone(moblieNo)&&!TextUtils.isEmpty(moblieNo)&&!TextUtils.isEmpty(lastName)&&Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getMobile_num.setError("Enter valid  Mobile number");
            valid=false;
        }
        return valid;
    }

    /**
     * Requires a valid mobile, so a bad number and a missing email are never flagged together.
     */
    boolean checkEmail(){
        boolean valid=true;
        if(TextUtils.isEmpty(emailId)&&Utilities.isValidPhone(moblieNo)&&!TextUtils.isEmpty(moblieNo)&&!TextUtils.isEmpty(lastName)&&Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getEmail.setError("Enter your email address");
            valid=false;
        }
        return valid;
    }
    /**
     * Fires only for a non-empty address that Utilities.validEmail rejects.
     */
    boolean checkValidEmail(){
        boolean valid=true;
        if(!Utilities.validEmail(emailId)&&!TextUtils.isEmpty(emailId)&&Utilities.isValidPhone(moblieNo)&&!TextUtils.isEmpty(moblieNo)&&!TextUtils.isEmpty(lastName)&&Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getEmail.setError("Enter valid email address");
            valid=false;
        }
        return valid;
    }
    /**
     * The last step of the cascade: it can fail only when every other field has passed.
     */
    boolean checkFeedBack(){
        boolean valid=true;
        if(TextUtils.isEmpty(feedBack)&&Utilities.validEmail(emailId)&&!TextUtils.isEmpty(emailId)&&Utilities.isValidPhone(moblieNo)&&!TextUtils.isEmpty(moblieNo)&&!TextUtils.isEmpty(lastName)&&Utilities.isValidName(firstName)&&!TextUtils.isEmpty(firstName)){
            getTell_text.setError("Field Required");
            valid=false;
        }
        return valid;
    }

    /**
     * The submit branch repeats submitDataToServer step for step, so a change to the submit rules
     * must be made in both places.
     */
    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.submit_btn:

                // Must come before the checks, which read the String fields this fills; the map is
                // built now but sent only if all checks pass.
                Map<String,String> data = getDetail();
                boolean checkFristName = checkFristName();
                boolean checkLastName = checkLastName();
                boolean isNameValid = isFristnameValid();
                boolean checkMobile = checkMobile();
                boolean isMobileValid = checkValidMobile();
                boolean checkEmail = checkEmail();
                boolean isEmailValid = checkValidEmail();
                boolean checkFeedBack=checkFeedBack();
                System.out.println("frist name " + checkFristName + " valid frist name " + checkLastName + " last name " + checkLastName + " mobile " + checkMobile + " valid mobile " + isMobileValid+" Email "+checkEmail+" valid email "+isEmailValid+" FeedBack "+checkFeedBack);
                // All eight results must be true; because of the cascade, a false result means
                // exactly one field has been marked with an error.
                if (checkFristName && checkLastName&&isNameValid&&checkMobile&&isMobileValid&&checkEmail&&isEmailValid&&checkFeedBack) {
                    sendDataToServer(data);
                }
                break;
            // Leaves the form without submitting and without clearing the fields.
            case R.id.back_layout:
                changeFragment();
                break;
        }
    }
    /**
     * Returns a new map on each call with the field text under the server's parameter names, and
     * updates the shared String fields as a side effect.
     */
    Map<String,String> getDetail(){

        Map<String,String> hashMap=new HashMap<String,String>();
        firstName=getFirstName.getText().toString();
        lastName=getLastName.getText().toString();
        moblieNo=getMobile_num.getText().toString();
        emailId=getEmail.getText().toString();
        feedBack=getTell_text.getText().toString();
        hashMap.put("first_name",firstName);
        hashMap.put("last_name",lastName);
        hashMap.put("mobile_number",moblieNo);
        hashMap.put("email",emailId);
        hashMap.put("description",feedBack);
        return hashMap;
    }
    /**
     * Empties every field and removes its error marker; called only after the server reports
     * success, just before leaving the screen.
     */
    void clearData(){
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
     * Replaces whatever is in the menu container with a new MenuAcitivty instance each time;
     * addToBackStack lets the system Back key return to this form.
     */
    void changeFragment(){
        Fragment mFragment = new MenuAcitivty();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.menu, mFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
    /**
     * Shows the dialog, checks connectivity, then sends the map through ApiCallHelper; the
     * listener's three callbacks each dismiss the dialog and tell the user the outcome.
     */
    void sendDataToServer(Map data){
        // Guarding on isShowing keeps a quick second submit from showing the dialog twice.
        if(asyncDialog!=null&&!asyncDialog.isShowing()) {
            asyncDialog.show();
        }
        try {
            // A status above zero is treated as connected; zero or less takes the else branch,
            // which closes the dialog and shows the network message without a request.
            if (Utilities.getConnectivityStatus(getActivity()) > 0) {
                try {
                        ApiCallHelper apiCallHelper = new ApiCallHelper(getActivity(),"https://newsportal.example/api/index/send-feedback", data);
                        apiCallHelper.execute();
                        apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                            @Override
                            public void onCompleteTask(String responce) {
                                // The screen was closed while waiting (the fragment is detached),
                                // and its dialog with it: nothing is left to update.
                                if(getActivity()==null){
                                    return;
                                }
                                if(asyncDialog.isShowing()){
                                    asyncDialog.dismiss();
                                }
                                System.out.println("response ===" + responce);
                                // A null response closes the dialog but shows no message and keeps
                                // the form as it was.
                                if (responce!=null){
                                    try {
                                        // The response must carry "success" and "message";
                                        // getString also turns a JSON boolean into text, so
                                        // {"success":true,"message":"Thanks"} clears the form,
                                        // opens the menu and shows Thanks, while "success":false
                                        // keeps the form and still shows the message. A missing
                                        // key throws JSONException and nothing is shown.
                                        JSONObject reader= new JSONObject(responce);
                                        String success= reader.getString("success");
                                        if(success.equals("true")){
                                            clearData();
                                            changeFragment();
                                        }
                                        String data=reader.getString("message");
                                        Toast.makeText(getActivity(),data,Toast.LENGTH_LONG).show();
                                        // Hides the keyboard after the toast, whether or not the
                                        // submission succeeded.
                                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        mgr.hideSoftInputFromWindow(getTell_text.getWindowToken(), 0);

                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onFailedToCompleteTask(Exception e) {
                                // A failed request and a timeout give the user the same network
                                // message as having no connection.
                                if(getActivity()==null){
                                    return;
                                }
                                if(asyncDialog.isShowing()){
                                    asyncDialog.dismiss();
                                }
                                Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onRequestTimeout(String message) {
                                if(getActivity()==null){
                                    return;
                                }
                                if(asyncDialog.isShowing()){
                                    asyncDialog.dismiss();
                                }
                                Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
                            }

                        });
                    }


                 catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (asyncDialog.isShowing()) {
                    asyncDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Entry point for the Enter-key listeners; it runs the same read, check and send sequence as
     * the submit button.
     */
    void submitDataToServer(){
        Map<String,String> data = getDetail();
        boolean checkFristName = checkFristName();
        boolean checkLastName = checkLastName();
        boolean isNameValid = isFristnameValid();
        boolean checkMobile = checkMobile();
        boolean isMobileValid = checkValidMobile();
        boolean checkEmail = checkEmail();
        boolean isEmailValid = checkValidEmail();
        boolean checkFeedBack=checkFeedBack();
        System.out.println("frist name " + checkFristName + " valid frist name " + checkLastName + " last name " + checkLastName + " mobile " + checkMobile + " valid mobile " + isMobileValid+" Email "+checkEmail+" valid email "+isEmailValid+" FeedBack "+checkFeedBack);
        if (checkFristName && checkLastName&&isNameValid&&checkMobile&&isMobileValid&&checkEmail&&isEmailValid&&checkFeedBack) {
            sendDataToServer(data);
        }
    }
}
