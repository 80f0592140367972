/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar7 to toScore of the new rating and stores that same value, as text, in score7.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class RatingBarListener7 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener7(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingBar7.setRating(activity.toScore(rating));
        activity.score7 = String.valueOf(activity.toScore(rating));
    }
}
