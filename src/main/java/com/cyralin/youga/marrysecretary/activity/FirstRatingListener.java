/*
 * Passes every change of the first rating bar through convertRating, writes it back, and stores it
 * as score1 for Evaluate3SubmitTask; fromUser is not checked, so ratings set from code count too.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class FirstRatingListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate3Activity activity;

    FirstRatingListener(ServiceEvaluate3Activity activity) {
        this.activity=activity;
    }

    //当RatingBar的评分发生变化时会executed
    @Override
    public void onRatingChanged(RatingBar ratingBar, float currentRating, boolean fromUser) {
        activity.ratingBar1.setRating(activity.convertRating(currentRating));
        activity.score1=String.valueOf(activity.convertRating(currentRating));
    }


}
