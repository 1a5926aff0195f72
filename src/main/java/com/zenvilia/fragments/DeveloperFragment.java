/*
 * Shows the developers screen over a Glide-loaded background, sets the asset font on the header
 * and body text, and relabels the header. It returns to the menu fragment when the back area is
 * tapped. onCreateView inflates the layout, fills the widget fields through initialWidgets, then
 * registers the listeners. onClick replaces this fragment in the R.id.menu container.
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

public class DeveloperFragment extends Fragment implements View.OnClickListener {

    View rootView;
    Typeface futuraFont;
    LinearLayout back_layout;
    ImageView backGround,circle_logo;
    TextView back,about_us_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.developer_layout,container,false);
        futuraFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/futura.ttf");
        backGround = (ImageView)rootView.findViewById(R.id.back_ground);
        Glide.with(this).load(R.drawable.newspaper_bg_compressed).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(backGround);
        // Must come before the styling and listener lines below, because they dereference the
        // fields that initialWidgets assigns.
        initialWidgets();
        eventHandlings();
        back.setTypeface(futuraFont);
        back.setText("Developers");
        about_us_text.setTypeface(futuraFont);
        // An empty listener still makes the logo clickable, so taps on it are consumed here
        // instead of reaching anything underneath.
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
        // The root view consumes taps in the same way, so touches on empty parts of this screen do
        // not fall through to views behind it.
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
                // A new MenuAcitivty fragment takes over the R.id.menu container. Adding the
                // transaction to the back stack lets the system back key bring this screen back.
                Fragment mFragment = new MenuAcitivty();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.menu,mFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }

    }
}
