/*
 * Entry screen that shows two Glide-loaded backgrounds and a custom font, then decides where the
 * user goes next based on a location saved in shared preferences. On creation it reads the stored
 * city and state names; if either is non-empty it opens LocalNewsActivity at once with both values
 * as extras and finishes. Otherwise it stays until the button is pressed, which sets the
 * showDialog flag, reads the preferences again and routes to LocalNewsActivity or
 * LocationActivity. A Firebase instance token is read into a field, and a toast warns when there
 * is no connection.
 */
package com.zenvilia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvilia.Helper.Utilities;

public class MainActivity extends AppCompatActivity {
    ImageView backGround;
    Button btn;
    TextView breifing_txt;


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String token;
    Typeface futuraFont;
    TextView welcome_txt, telugu_txt;
    ImageView wall_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getSupportActionBar() returns null when the theme has no action bar; the exception
            // is swallowed so the screen still opens.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_main);


        backGround = (ImageView) findViewById(R.id.start_background);
        wall_background = (ImageView) findViewById(R.id.mainImage);
        Glide.with(this)
                .load(R.drawable.start_background)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(backGround);

        Glide.with(this)
                .load(R.drawable.wall_background)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(wall_background);

        btn = (Button) findViewById(R.id.enter_btn);
        welcome_txt = (TextView) findViewById(R.id.Welcome);
        telugu_txt = (TextView) findViewById(R.id.telugutext2);
        breifing_txt = (TextView) findViewById(R.id.englishText);
        breifing_txt.setText("Breaking & Briefing");

        futuraFont = Typeface.createFromAsset(getAssets(), "fonts/futura.ttf");
        breifing_txt.setTypeface(futuraFont);
        welcome_txt.setTypeface(futuraFont);
        telugu_txt.setTypeface(futuraFont);

        // The same preference file and keys are read again in the click handler, so both checks
        // agree.
        sharedPreferences = getSharedPreferences("com.tvisha.online_news", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        String cityname = sharedPreferences.getString("city_name", null);
        String statename = sharedPreferences.getString("state_name", null);
        token = FirebaseInstanceId.getInstance().getToken();
        // A location was already chosen: go straight to the news screen
        if ((cityname != null && !cityname.isEmpty()) || (statename != null && !statename.isEmpty())) {
            Intent intent = new Intent(getApplicationContext(), LocalNewsActivity.class);
            // CLEAR_TOP with NEW_TASK clears activities above an existing LocalNewsActivity in its
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Either extra may be null, because only one of the two names has to be non-empty.
            intent.putExtra("city_position", cityname);
            intent.putExtra("state_position", statename);
            startActivity(intent);
            // finish() does not return from onCreate, so the connectivity check and listener setup
            // below still run.
            finish();
        }


        // A result above zero counts as connected; zero or less shows the toast instead.
        if (Utilities.getConnectivityStatus(getApplicationContext()) > 0) {

            token = FirebaseInstanceId.getInstance().getToken();

        } else {

            Toast.makeText(getApplicationContext(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
        }


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as true on every press, before the location check decides the target
                // screen.
                editor.putBoolean("showDialog", true).apply();
                // Read again at click time, so values saved after onCreate are seen.
                sharedPreferences = getSharedPreferences("com.tvisha.online_news", Context.MODE_PRIVATE);
                String cityname = sharedPreferences.getString("city_name", null);
                String statename = sharedPreferences.getString("state_name", null);
                System.out.println(" city_name====>" + cityname);


                // For example, city null and state "A" still goes to LocalNewsActivity with
                // city_position null.
                if ((cityname != null && !cityname.isEmpty()) || (statename != null && !statename.isEmpty())) {
                    Intent intent = new Intent(getApplicationContext(), LocalNewsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("city_position", cityname);
                    intent.putExtra("state_position", statename);
                    startActivity(intent);
                    finish();
                } else {
                    // No saved location, so the user is sent to choose one.
                    Intent in = new Intent(MainActivity.this, LocationActivity.class);
                    startActivity(in);
                    finish();
                }
            }
        });


    }


}
