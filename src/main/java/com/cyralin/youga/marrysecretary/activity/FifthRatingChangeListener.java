/*
 * Snaps the fifth rating bar to activity.toScore of the new rating and keeps that score as text in
 * score5, whether or not the user made the change.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class FifthRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate2Activity activity;

    FifthRatingChangeListener(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.ratingBar5.setRating(activity.toScore(rating));
        activity.score5 = String.valueOf(activity.toScore(rating));

    }
}
