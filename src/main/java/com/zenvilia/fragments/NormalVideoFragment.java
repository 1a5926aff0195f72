/*
 * Plays a video whose path arrives in the "video_url" argument, streamed from the portal's base
 * address with the platform MediaController as its controls. The spinner is hidden and playback
 * starts only once the player reports it is prepared. onPause and onStop hide the VideoView and
 * onResume shows it again.
 */
package com.zenvilia.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.zenvilia.R;

public class NormalVideoFragment extends Fragment {
    VideoView simpleVideoView;
    MediaController mc;
    String path,base_path;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_normal_video, container,false);
        simpleVideoView = (VideoView)view.findViewById(R.id.simpleVideoView);
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        // The controller is anchored to the video view and drives it as its media player, so its
        // play, pause and seek buttons act on this video.
        mc = new MediaController(getActivity());
        mc.setAnchorView(simpleVideoView);
        mc.setMediaPlayer(simpleVideoView);
        simpleVideoView.setMediaController(mc);
        Bundle arguments = getArguments();
        // Without arguments, path stays null and string concatenation puts the text "null" into
        // the URL.
        if(arguments!= null){
            path = arguments.getString("video_url");
        }
        System.out.println("getting url "+path);
        String baseUrl= "https://newsportal.example/";
        // drop the trailing slash; the video path starts with one
        base_path = baseUrl.substring(0, baseUrl.length() -1);
        simpleVideoView.setVideoURI(Uri.parse(base_path+path));
        simpleVideoView.requestFocus();
        simpleVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Called once the stream is ready, so the spinner stays visible during buffering
            // before playback begins.
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                simpleVideoView.start();

            }
        });





        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("normal video on pause ");
        if(simpleVideoView != null){
            // The view is hidden rather than stopped, so it is not visible when the fragment goes
            // into the background; onResume shows it again.
            simpleVideoView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(simpleVideoView != null){
            simpleVideoView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        System.out.println("normal video on stop ");
        if(simpleVideoView != null){
            simpleVideoView.setVisibility(View.GONE);
        }
    }
}
