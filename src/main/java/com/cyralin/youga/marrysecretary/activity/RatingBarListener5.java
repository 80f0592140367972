/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar5 to toScore of the new rating and stores that same value, as text, in score5.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class RatingBarListener5 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener5(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingBar5.setRating(activity.toScore(rating));
        activity.score5 = String.valueOf(activity.toScore(rating));
    }
}
