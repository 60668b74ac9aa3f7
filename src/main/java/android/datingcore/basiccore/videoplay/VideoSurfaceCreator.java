/*
 * The constructor does all the work. It builds a FrameLayout holding three stacked layers and adds
 * it to the container. It calls the subclass hooks and wires MediaPlayer callbacks, then starts
 * the spinner and sets the path, which begins loading. The callbacks read the listener field when
 * they fire, so setListener can be called after construction. fitVideo sizes the surface from
 * root's current size and does nothing while root has not yet been laid out. pause, resume and
 * release pass straight through to the SurfaceVideoView.
 */
package android.datingcore.basiccore.videoplay;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Puts a video player into a container: a SurfaceVideoView for the video, a cover image
 * (getPlaceholderUrl, then setupCover) over it until the video is ready, and a spinning
 * LoadingCircleView while it loads. The video is fitted into the container, or into
 * getDefaultWidth x getDefaultHeight when those are not 0, keeping its aspect ratio. When ready
 * it starts by itself if isAutoPlay says so, and the listener is told.
 */
public abstract class VideoSurfaceCreator {

    /**
     * Holds the three layers. It is the only view added to the container, and it stays there after
     * release.
     */
    private final FrameLayout root;
    private final SurfaceVideoView videoView;
    private final SimpleDraweeView coverView;
    private final LoadingCircleView loadingView;
    private VideoPlayerListener listener;

    public VideoSurfaceCreator(Activity activity, ViewGroup container) {
        root = new FrameLayout(activity);
        videoView = new SurfaceVideoView(activity);
        coverView = new SimpleDraweeView(activity);
        loadingView = new LoadingCircleView(activity);

        // The order of the addView calls sets the drawing order: the cover is drawn over the
        // video, and the spinner over both.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        root.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // 48dp in pixels; for example, a density of 3 gives 144 px.
        int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        root.addView(loadingView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        // A default of 0 or less means MATCH_PARENT in that direction, so the player fills the
        // container.
        int width = getDefaultWidth() > 0 ? getDefaultWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getDefaultHeight() > 0 ? getDefaultHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(root, new ViewGroup.LayoutParams(width, height));

        // setupCover is called whether or not a placeholder URL was given, so the subclass can
        // style the cover either way.
        if (!TextUtils.isEmpty(getPlaceholderUrl())) {
            coverView.setImageURI(getPlaceholderUrl());
        }
        setupCover(coverView);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.clearAnimation();
                loadingView.setVisibility(ViewGroup.GONE);
                coverView.setVisibility(ViewGroup.GONE);
                // If root has no size yet, fitVideo returns early and the surface stays
                // MATCH_PARENT until a later size-change callback fits it.
                fitVideo(videoView.getVideoWidth(), videoView.getVideoHeight());
                // Auto-start happens before the listener hears onPrepared, so a listener sees the
                // video already playing.
                if (isAutoPlay()) {
                    videoView.start();
                }
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.clearAnimation();
                loadingView.setVisibility(ViewGroup.GONE);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // onCompletion. The cover stays visible and the listener is not told.
                return true;
            }
        });
        videoView.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
                fitVideo(w, h);
            }
        });

        loadingView.restartSpin(true);
        // The spinner starts before the path is set, so it is already turning while the player
        // prepares.
        videoView.setVideoPath(getVideoUrl());
    }

    /**
     * Sizes the surface to the largest rectangle of the video's aspect ratio inside the box.
     */
    private void fitVideo(int videoWidth, int videoHeight) {
        int boxWidth = root.getWidth();
        int boxHeight = root.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        // Takes the smaller of the two scale factors so the video fits both ways. For example, a
        // 1080x1920 box and a 1280x720 video give min(0.84375, 2.667) = 0.84375, so the surface
        // becomes 1080x608.
        float scale = Math.min((float) boxWidth / videoWidth, (float) boxHeight / videoHeight);
        // Changes the existing FrameLayout params in place. This keeps their CENTER gravity, so
        // the fitted surface stays centred in the box.
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        videoView.setLayoutParams(lp);
    }

    protected abstract Activity getActivity();

    protected abstract String getVideoUrl();

    protected abstract String getPlaceholderUrl();

    protected abstract int getDefaultWidth();

    protected abstract int getDefaultHeight();

    protected abstract boolean isAutoPlay();

    protected abstract void setupCover(SimpleDraweeView draweeView);

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void pause() {
        videoView.pause();
    }

    /**
     * Reopens the video after a pause; it starts again when ready if isAutoPlay says so.
     */
    public void resume() {
        videoView.resume();
    }

    public void release() {
        // The spinner's animation is cleared before the player is released.
        loadingView.clearAnimation();
        videoView.release();
    }

    public interface VideoPlayerListener {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);
    }
}
