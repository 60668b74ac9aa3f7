package listener;

import android.datingcore.basiccore.view.likeview.LikeButton;

/**
 * Told once per tap on a LikeButton. Implement either liked/unLiked or onLiked/onUnliked:
 * LikeButton calls liked/unLiked, which by default hand on to onLiked/onUnliked.
 */
public interface LikeListener {

    default void liked(LikeButton likeButton) {
        onLiked(likeButton);
    }

    default void unLiked(LikeButton likeButton) {
        onUnliked(likeButton);
    }

    default void onLiked(LikeButton likeButton) {
    }

    default void onUnliked(LikeButton likeButton) {
    }
}
