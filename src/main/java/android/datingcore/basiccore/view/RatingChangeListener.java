/*
 * Callback interface that receives the ProperRatingBar whose rating changed.
 */
package android.datingcore.basiccore.view;

public interface RatingChangeListener {
    void onRatingChanged(ProperRatingBar ratingBar);
}
