/*
 * Plays the video file named by the starting intent's "path" string extra. A MediaController is
 * attached so the user can pause and seek, and playback is requested as soon as the activity is
 * created.
 */
package com.jalravex.whatsappstatusthief;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the "path" extra that the adapters pass, with play and pause controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        mVideoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // The bar is anchored to the video view so it appears over the video, and
        // setMediaController connects its play and pause buttons to this view.
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoPath(getIntent().getStringExtra("path"));
        // start() is called at once; ViewersTest checks that isPlaying is true right after setup.
        mVideoView.start();
    }
}
