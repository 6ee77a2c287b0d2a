/*
 * Plays the video at the intent's data URI as soon as the screen is created; no media controller
 * is attached here.
 */
package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.spton.news.R;

/**
 * 视频播放
 */
public class VideoDetailActivity extends Activity {

	private VideoView video_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail);
		video_view = (VideoView) findViewById(R.id.video_view);
		video_view.setVideoURI(getIntent().getData());
		video_view.start();
	}
}
