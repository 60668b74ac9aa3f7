package listener;

import android.datingcore.basiccore.view.likeview.LikeButton;

/**
 * Told when the animation a tap on a LikeButton starts has finished.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
