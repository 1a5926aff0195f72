/*
 * Shows a static information screen over a background image loaded with Glide, sets a font from
 * the app assets on the header and body text, and opens the menu fragment when the back area is
 * tapped. onCreateView inflates the layout, fills the view fields, then attaches listeners.
 * onClick later reads those same fields, so it depends on onCreateView having run first.
 */
package com.zenvilia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvilia.MenuAcitivty;
import com.zenvilia.R;

public class AboutusFragment extends Fragment implements View.OnClickListener {

    View rootView;
    Typeface futuraFont;
    LinearLayout back_layout;

    ImageView backGround,circle_logo;
    TextView back,about_us_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aboutus_layout,container,false);
        futuraFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/futura.ttf");
        backGround = (ImageView)rootView.findViewById(R.id.back_ground);
        Glide.with(this).load(R.drawable.newspaper_bg_compressed).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(backGround);
        // Must run before the lines below, because they dereference the widget fields that it
        // assigns.
        initialWidgets();
        eventHandlings();
        back.setText("About Us");
        back.setTypeface(futuraFont);
        about_us_text.setTypeface(futuraFont);
        // Setting a listener, even an empty one, makes the view clickable, so taps on it are
        // consumed here rather than passed to views beneath.
        circle_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        backGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The same applies to the root view: taps anywhere on this screen stop here instead of
        // reaching views behind it in the container.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    private void eventHandlings() {
        back_layout.setOnClickListener(this);
    }

    private void initialWidgets() {
        about_us_text  = (TextView)rootView.findViewById(R.id.about_us_text);
        back = (TextView)rootView.findViewById(R.id.back);
        back_layout = (LinearLayout)rootView.findViewById(R.id.back_layout);
        circle_logo = (ImageView)rootView.findViewById(R.id.circle_logo);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.back_layout:
                // The current content of R.id.menu is replaced with a new MenuAcitivty fragment.
                // Recording the step on the back stack lets the system back key restore this
                // screen afterwards.
                Fragment mFragment = new MenuAcitivty();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.menu,mFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }

    }
}
