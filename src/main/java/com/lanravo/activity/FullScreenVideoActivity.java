/*
 * showRemoteVideo puts the URI string into an extra that onCreate reads back. The activity
 * registers itself as the completion listener, so onCompletion's finish() ends it.
 */
package com.lanravo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a replay video full screen, with the platform's media controls, and closes when it ends.
 */
public class FullScreenVideoActivity extends Activity implements MediaPlayer.OnCompletionListener {

  private static final String EXTRA_VIDEO_URI = "video_uri";

  public static void showRemoteVideo(Context context, String videoUri) {
    Intent intent = new Intent(context, FullScreenVideoActivity.class);
    intent.putExtra(EXTRA_VIDEO_URI, videoUri);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    VideoView videoView = new VideoView(this);
    setContentView(videoView);
    videoView.setMediaController(new MediaController(this));
    videoView.setOnCompletionListener(this);
    // The extra must be present, as showRemoteVideo sets it; Uri.parse fails on null.
    videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URI)));
    videoView.start();
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Finishing returns the user to the screen that opened the video.
    finish();
  }
}
