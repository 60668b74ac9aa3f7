/*
 * Plays one video, whose URL comes from the intent, inside the videoContainer layout. It uses an
 * anonymous VideoSurfaceCreator subclass that supplies the URL and the playback settings. The
 * creator is built on the first onResume rather than in onCreate. It is then paused in onPause,
 * resumed on later resumes, and released in onDestroy. A rotate button switches between portrait
 * and landscape, and tapping the video area closes the screen.
 */
package android.datingcore.basiccore.ui.ac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.datingcore.basiccore.app.BaseActivity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.config.ConfigKeys;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import android.datingcore.basiccore.videoplay.VideoSurfaceCreator;

@ContentView(R.layout.ac_video_play)
public class VideoPlayActivity extends BaseActivity {

    /**
     * Container the video surface is added to. Tapping it closes the activity.
     */
    @ViewInject(R.id.rlVideo)
    RelativeLayout videoContainer;
    /**
     * Set only when the player reports it is prepared. It stays null before that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read in onCreate, so it is set before onResume builds the creator that returns it from
     * getVideoUrl.
     */
    private String showUrl;
    /**
     * Null until the first onResume. It doubles as the flag that tells onResume whether to build
     * the player.
     */
    private VideoSurfaceCreator surfaceVideoViewCreator;

    /**
     * Sets autoplay on, no placeholder, zero default sizes and an empty cover. With autoplay on,
     * playback starts without an explicit resume call.
     */
    private void initUI() {
        surfaceVideoViewCreator = new VideoSurfaceCreator(this, videoContainer) {

            @Override
            protected Activity getActivity() {
                return VideoPlayActivity.this;
            }

            @Override
            protected String getVideoUrl() {
                return showUrl;
            }

            @Override
            protected String getPlaceholderUrl() {
                return null;
            }

            @Override
            protected int getDefaultWidth() {
                return 0;
            }

            @Override
            protected int getDefaultHeight() {
                return 0;
            }

            @Override
            protected boolean isAutoPlay() {
                return true;
            }

            @Override
            protected void setupCover(SimpleDraweeView draweeView) {

            }

        };
        surfaceVideoViewCreator.setListener(new VideoSurfaceCreator.VideoPlayerListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                // After any seek, playback restarts if it was paused, so seeking always leaves the
                // video playing.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (!mp.isPlaying()) {
                            mp.start();
                        }
                    }
                });
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    final int[] nowTime = {0};

    private void removeVideoData() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (surfaceVideoViewCreator != null) {
            surfaceVideoViewCreator.pause();
            surfaceVideoViewCreator.release();
        }
        surfaceVideoViewCreator = null;
        videoContainer.removeAllViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the extra is absent, in which case the creator receives a null URL.
        showUrl = getIntent().getStringExtra(ConfigKeys.showVideoUrl);
    }

    /**
     * Releases the creator's resources. The creator is not cleared, because the activity is
     * ending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (surfaceVideoViewCreator != null) {
            surfaceVideoViewCreator.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (surfaceVideoViewCreator != null) {
            surfaceVideoViewCreator.pause();
        }
    }

    /**
     * On the first resume the creator is null, so resume() is skipped and initUI builds the
     * player. On later resumes the existing creator is resumed after the pause from onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceVideoViewCreator != null) {
            surfaceVideoViewCreator.resume();
        }
        setToolbarTitle(getString(R.string.video));
        if (surfaceVideoViewCreator == null) {
            initUI();
        }
    }


    /**
     * The rotate button flips the requested orientation. When the current orientation is neither
     * landscape nor portrait, nothing changes.
     */
    @Event(value = {R.id.ivrRotate, R.id.rlVideo})
    @SuppressLint("SourceLockedOrientationActivity")
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ivrRotate:
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.rlVideo:
                finish();
                break;
        }
    }
}
