/*
 * Passes every change of the fifth rating bar through convertRating, writes it back to the bar,
 * and keeps it as the score5 string that Evaluate3SubmitTask posts.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class FifthRatingListener implements RatingBar.OnRatingBarChangeListener{

    final ServiceEvaluate3Activity activity;

    FifthRatingListener(ServiceEvaluate3Activity activity){
        this.activity=activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float currentRating, boolean fromUser) {
        activity.ratingBar5.setRating(activity.convertRating(currentRating));
        activity.score5=String.valueOf(activity.convertRating(currentRating));

    }


}
