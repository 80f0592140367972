/*
 * Snaps the fourth rating bar to activity.toScore of the new rating and keeps that score as text
 * in score4, whether or not the user made the change.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class FourthRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate2Activity activity;

    FourthRatingChangeListener(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.ratingBar4.setRating(activity.toScore(rating));
        activity.score4 = String.valueOf(activity.toScore(rating));

    }
}
