/*
 * Passes every change of the fourth rating bar through convertRating, writes it back to the bar,
 * and keeps it as the score4 string that Evaluate3SubmitTask posts.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class FourthRatingListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluate3Activity activity;

    FourthRatingListener(ServiceEvaluate3Activity activity){
        this.activity=activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float currentRating, boolean fromUser) {
        activity.ratingBar4.setRating(activity.convertRating(currentRating));
        activity.score4=String.valueOf(activity.convertRating(currentRating));

    }


}
