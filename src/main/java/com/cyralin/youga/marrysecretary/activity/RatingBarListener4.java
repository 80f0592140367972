/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar4 to toScore of the new rating and stores that same value, as text, in score4.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class RatingBarListener4 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener4(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingBar4.setRating(activity.toScore(rating));
        activity.score4 = String.valueOf(activity.toScore(rating));
    }
}
