/*
 * Snaps the third rating bar to activity.toScore of the new rating and keeps that score as text in
 * score3, whether or not the user made the change.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class ThirdRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate2Activity activity;

    ThirdRatingChangeListener(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.ratingBar3.setRating(activity.toScore(rating));
        activity.score3 = String.valueOf(activity.toScore(rating));

    }
}
