/*
 * Snaps the first rating bar to activity.toScore of the new rating and keeps that score as text in
 * score1, whether or not the user made the change.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class FirstRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate2Activity activity;

    FirstRatingChangeListener(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.ratingBar1.setRating(activity.toScore(rating));
        activity.score1 = String.valueOf(activity.toScore(rating));

    }

}
