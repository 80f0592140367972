/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar2 to toScore of the new rating and stores that same value, as text, in score2.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class RatingBarListener2 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener2(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingBar2.setRating(activity.toScore(rating));
        activity.score2 = String.valueOf(activity.toScore(rating));
    }
}
