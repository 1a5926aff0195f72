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

public class CopyRightFragment extends Fragment implements View.OnClickListener {
    View rootView;
    Typeface futuraFont;
    ImageView backGround,circle_logo;
    LinearLayout back;
    TextView about_us_text;
    TextView about_back;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.copyright_layout,container,false);
        backGround = (ImageView)rootView.findViewById(R.id.back_ground);
        // SOURCE caches the original, untransformed image data on disk, so later loads of the same
        // resource can reuse it.
        Glide.with(this).load(R.drawable.newspaper_bg_compressed).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(backGround);
        futuraFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/futura.ttf");
        about_us_text = (TextView)rootView.findViewById(R.id.about_us_text);
        back = (LinearLayout)rootView.findViewById(R.id.back_layout);
        about_back = (TextView)rootView.findViewById(R.id.back);
        circle_logo = (ImageView)rootView.findViewById(R.id.circle_logo);
        about_back.setTypeface(futuraFont);
        about_back.setText("Copy Rights");
        about_us_text.setTypeface(futuraFont);
        // The empty listener only makes the logo clickable, so taps on it are consumed and go no
        // further.
        circle_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(this);
        // This listener likewise swallows taps on the root, so they do not pass through to views
        // behind this screen.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            // Only the back area is registered with this listener, so this is the only id handled.
            // The back stack entry lets the back key return here.
            case R.id.back_layout:
                Fragment mFragment = new MenuAcitivty();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.menu,mFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }

    }
}
