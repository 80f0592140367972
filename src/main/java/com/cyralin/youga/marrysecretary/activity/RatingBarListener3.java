/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar3 to toScore of the new rating and stores that same value, as text, in score3.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class RatingBarListener3 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener3(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingBar3.setRating(activity.toScore(rating));
        activity.score3= String.valueOf(activity.toScore(rating));
    }
}
