/*
 * Activity that plays a stream URL taken from resources in a VideoView with playback controls,
 * starting as soon as the screen is created.
 */
package com.evletra.tnnapp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the channel's live stream from R.string.liveStreamUrl.
 */
public class LiveStream extends BaseActivity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_stream);
		videoView = (VideoView) findViewById(R.id.live_stream_video);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getString(R.string.liveStreamUrl)));
		// If start comes before the stream is prepared, VideoView only records that it should play
		// and begins once preparation ends.
		videoView.start();
	}
}
