/*
 * Plays a video through MediaPlayer on this SurfaceView and ties the player's life to the surface:
 * surfaceCreated reopens the last URI and surfaceDestroyed releases the player. Progress is kept
 * in the integer playState. openVideo sets 1 before preparing, onPrepared moves 1 to 2, start sets
 * 3, pause sets 4, completion and release set 5, and errors set -1. targetState records the last
 * request, so when preparation ends, onPrepared either notifies the caller (2) or starts playback
 * (3). The player's callbacks go to internal listeners, which update state and then forward to the
 * caller's listeners stored in the fields.
 */
package android.datingcore.basiccore.videoplay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Caller listeners. Only the buffering one is handed to the player itself; the internal
     * wrappers read the others when a callback fires, so they may be set at any time.
     */
    private MediaPlayer.OnBufferingUpdateListener     bufferingUpdateListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener               errorListener;
    private MediaPlayer.OnInfoListener                infoListener;
    private PlayStateListener                         playStateListener;
    private MediaPlayer.OnPreparedListener            preparedListener;
    private MediaPlayer.OnSeekCompleteListener        seekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener    videoSizeListener;

    /**
     * Called with true after start and false after pause succeeds.
     */
    public static interface PlayStateListener {
        public abstract void onPlayStateChanged(boolean isPlaying);
    }

    private MediaPlayer mediaPlayer = null;
    private SurfaceHolder surfaceHolder = null;
    private Uri videoUri;
    /**
     * Milliseconds, reset to 0 by each open and filled in by onPrepared, so it reads 0 until
     * preparation ends.
     */
    private int duration;
    private int videoHeight;
    private int videoWidth;
    /**
     * Methods such as seekTo, setVolume and setLooping act only in states 2 to 5.
     */
    private int playState = 0;
    /**
     * Read only by onPrepared to choose between notifying the caller and starting playback.
     */
    private int targetState = 0;

    public SurfaceVideoView(Context context) {
        super(context);

        initVideoView();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    /**
     * Ratio of current to maximum music stream volume, e.g. 6 of 15 gives 0.4; 0.5 is returned
     * when there is no context or the audio service throws UnsupportedOperationException.
     */
    public static float getVolumeLevel(Context context) {
        if (context != null) {
            AudioManager audioManager;
            int maxVolume;
            int currentVolume;
            try {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } catch (UnsupportedOperationException ex) {
                return 0.5f;
            }
            return ((float)currentVolume) * 1f / ((float)maxVolume);
        } else {
            return 0.5f;
        }
    }

    /**
     * Marks the error and reopens the last URI, resetting the player. targetState is left
     * unchanged, so after preparing again a failed start starts once more, while a failed pause
     * neither starts nor notifies.
     */
    private void handleError(Exception exception) {
        playState = -1;

        openVideo(videoUri);
    }

    /**
     * Queries the player only while playing or paused. Completed reports the full duration, and
     * any other state or a thrown exception gives 0.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            switch (playState) {
                case 3:
                case 4:
                    try {
                        return mediaPlayer.getCurrentPosition();
                    } catch (Exception exc) {
                        return 0;
                    }
                case 5:
                    return getDuration();
            }
        }

        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Registering this view as the holder callback is what lets surface creation and destruction
     * open and release the player.
     */
    protected void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().setFormat(1);
        getHolder().addCallback(this);

        if (Build.VERSION.SDK_INT < 11) {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        playState = 0;
        targetState = 0;
    }

    /**
     * True only in state 3 when the player also reports playing; a player exception counts as not
     * playing.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null && playState == 3) {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception exc) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True when there is no player or it has not started, failed, or completed or been released.
     */
    public boolean isIdle() {
        return mediaPlayer == null || playState == 0 || playState == -1 || playState == 5;
    }

    /**
     * Without a surface only the URI is kept, so the next surfaceCreated can open it via resume. A
     * null URI returns without changing anything.
     */
    public void openVideo(Uri url) {
        if (url == null || surfaceHolder == null || getContext() == null) {
            if (surfaceHolder == null && url != null) {
                videoUri = url;
            }

            return;
        }

        videoUri = url;
        duration = 0;
        Exception exception = null;

        try {
            // The player is created once and wired to the internal listeners and the current
            // surface; later opens reset and reuse that same instance.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

                // Listeners are attached when the player is created. A caller's buffering
                // listener set after the first open is attached by its setter.
                mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
                mediaPlayer.setOnInfoListener(internalInfoListener);
                mediaPlayer.setDisplay(surfaceHolder);
            } else {
                mediaPlayer.reset();
            }

            mediaPlayer.setDataSource(getContext(), url);
            mediaPlayer.prepareAsync();
            // Set after prepareAsync is issued; onPrepared acts only while the state is still 1,
            // so a preparation finishing after an error or release is ignored.
            playState = 1;
        } catch (IOException ex) {
            exception = ex;
        } catch (IllegalArgumentException ex2) {
            exception = ex2;
        } catch (Exception e) {
            exception = e;
        }

        // Any failure while opening is reported as error code 1 with extra 0 through the internal
        // listener, which forwards it to the caller's error listener.
        if (exception != null) {
            playState = -1;

            if (internalErrorListener != null) {
                internalErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    /**
     * Ignored when there is no player or it has not been prepared; player exceptions are
     * swallowed.
     */
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            switch (playState) {
                case 2:
                case 3:
                case 4:
                case 5:
                    try {
                        mediaPlayer.setLooping(looping);
                    } catch (Exception e) {
                        // pass
                    }
                    break;
            }
        }
    }

    /**
     * Pushed to a live player too, since the player calls this listener directly rather than
     * through a wrapper.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;

        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setOnPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    /**
     * Null or empty paths are ignored. Target 2 prepares without playing and then fires the
     * caller's prepared listener.
     */
    public void setVideoPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            targetState = 2;
            openVideo(Uri.parse(path));
        }
    }

    /**
     * Applies the same level to the left and right channels, with the same state gate as seekTo.
     */
    public void setVolume(float f) {
        if (mediaPlayer != null) {
            switch (playState) {
                case 2:
                case 3:
                case 4:
                case 5:
                    try {
                        mediaPlayer.setVolume(f, f);
                    } catch (Exception e) {
                        // pass
                    }
                    break;
            }
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Opens only when no holder was kept, i.e. on first creation or after surfaceDestroyed cleared
     * it.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        boolean shouldOpenVideo = this.surfaceHolder == null;
        this.surfaceHolder = surfaceHolder;

        if (shouldOpenVideo) {
            resume();
        }
    }

    /**
     * The holder is cleared before release, so release's removeCallback fails and is swallowed;
     * the view stays registered, and a new surface reopens the video through surfaceCreated.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = null;
        release();
    }

    /**
     * Pause the playback.
     *
     * @see #release()
     */
    public void pause() {
        // targetState is set even when not playing, so a video still preparing neither starts nor
        // notifies when preparation ends.
        targetState = 4;

        if (mediaPlayer != null && playState == 3) {
            try {
                mediaPlayer.pause();
                playState = 4;

                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
            } catch (IllegalStateException exc) {
                handleError(exc);
            } catch (Exception exc) {
                handleError(exc);
            }
        }
    }

    /**
     * Reopen the last video; playback does not start by itself.
     */
    public void resume() {
        // Target 2 means the caller's prepared listener runs once preparation ends.
        targetState = 2;
        openVideo(videoUri);
    }

    /**
     * Release the media player and detach from the surface holder.
     */
    public void release() {
        // Both states become 5 so isIdle reports true and onPrepared ignores any late callback.
        // Clearing mediaPlayer makes the next open build a new, fully wired player.
        targetState = 5;
        playState = 5;

        try {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        } catch (Exception e) {
            // pass
        }

        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                // pass
            }

            mediaPlayer = null;
        }
    }

    /**
     * Negative positions are clamped to 0; exceptions are swallowed.
     */
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            switch (playState) {
                case 2:
                case 3:
                case 4:
                case 5:
                    try {
                        mediaPlayer.seekTo(position < 0 ? 0 : position);
                    } catch (Exception e) {
                        // pass
                    }
                    break;
            }
        }
    }

    /**
     * Setting the target first means a call made while preparing (state 1) is carried out by
     * onPrepared. In state 5 this replays a completed video; after release there is no player, so
     * nothing happens.
     */
    public void start() {
        targetState = 3;

        if (mediaPlayer != null) {
            switch (playState) {
                case 2:
                case 3:
                case 4:
                case 5:
                    try {
                        if (!isPlaying())
                        {
                            mediaPlayer.start();
                        }

                        // State and listener are updated even when the player was already playing.
                        playState = 3;

                        if (playStateListener != null) {
                            playStateListener.onPlayStateChanged(true);
                        }
                    } catch (IllegalStateException exc) {
                        handleError(exc);
                        break;
                    } catch (Exception exc) {
                        handleError(exc);
                        break;
                    }
                    break;
            }
        }
    }

    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        /**
         * Called to indicate the end of a media playback.
         *
         * @param mp the MediaPlayer that reached the end of the file
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completed state makes getCurrentPosition report the duration and still allows start
            // to replay.
            playState = 5;

            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };

    MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        /**
         * Called to indicate an info or a warning.
         *
         * @param mp    the MediaPlayer the info pertains to.
         * @param what  the type of info or warning.
         * @param extra an extra code, specific to the info. Typically
         *              implementation dependant.
         * @return always false; the info is not marked as handled.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);

            }

            // The caller's return value is ignored.
            return false;
        }
    };

    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the MediaPlayer that is ready for playback
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Duration and size are read here; if either read throws, the earlier values are kept,
            // e.g. a duration of 0.
            if (playState == 1) {
                playState = 2;

                try {
                    duration = mp.getDuration();
                } catch (IllegalStateException exc) {
                    // pass
                }

                try {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                } catch (IllegalStateException exc) {
                    // pass
                }

                // Targets other than 2 and 3 (paused or released) leave the prepared player idle.
                switch (targetState) {
                    case 2: {
                        if (preparedListener != null) {
                            preparedListener.onPrepared(mediaPlayer);
                        }

                        break;
                    }
                    case 3: {
                        start();
                        break;
                    }
                }
            }
        }
    };

    MediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        /**
         * Called to indicate the video size
         *
         * @param mp     the MediaPlayer associated with this callback
         * @param width  the width of the video
         * @param height the height of the video
         */
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Stored so getVideoWidth and getVideoHeight follow size changes during playback.
            videoWidth = width;
            videoHeight = height;

            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp the MediaPlayer that issued the seek operation
         */
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        /*
         * Called to indicate an error.
         * @param mp      the MediaPlayer the error pertains to
         * @param what    the type of error that has occurred
         * @param extra   an extra code, specific to the error. Typically
         *                implementation dependant.
         * @return always true; the error is treated as handled.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true reports the error as handled, so MediaPlayer does not then call the
            // completion listener.
            playState = -1;

            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }

            return true;
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
     * the view. Message 0 pauses. Message 1 seeks to arg1 and reposts itself after arg2
     * milliseconds, replaying from that point until playback stops.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    pause();
                    break;
                }
                case 1: {
                    if (isPlaying()) {
                        seekTo(msg.arg1);
                        // Reposts the same position and delay; the chain ends once isPlaying turns
                        // false.
                        sendMessageDelayed(
                                messageHandler.obtainMessage(1, msg.arg1, msg.arg2), msg.arg2);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };
}
