package android.datingcore.basiccore.ui.dg;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads an animation resource. A resource whose root is a set gives an AnimationSet.
 */
public class AnimationLoader {

    public static Animation load(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
