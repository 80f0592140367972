/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar6 to toScore of the new rating and stores that same value, as text, in score6.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class RatingBarListener6 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener6(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingBar6.setRating(activity.toScore(rating));
        activity.score6 = String.valueOf(activity.toScore(rating));
    }
}
