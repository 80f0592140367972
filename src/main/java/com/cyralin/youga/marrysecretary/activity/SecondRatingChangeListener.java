/*
 * Snaps the second rating bar to activity.toScore of the new rating and keeps that score as text
 * in score2, whether or not the user made the change.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class SecondRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate2Activity activity;

    SecondRatingChangeListener(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.ratingBar2.setRating(activity.toScore(rating));
        activity.score2 = String.valueOf(activity.toScore(rating));
    }
}
