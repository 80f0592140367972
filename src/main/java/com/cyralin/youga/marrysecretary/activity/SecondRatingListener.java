/*
 * Passes every change of the second rating bar through convertRating, writes it back to the bar,
 * and keeps it as the score2 string that Evaluate3SubmitTask posts.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class SecondRatingListener implements RatingBar.OnRatingBarChangeListener {

    final   ServiceEvaluate3Activity activity;

    SecondRatingListener(ServiceEvaluate3Activity activity){
        this.activity=activity;
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float currentRating, boolean fromUser) {
        activity.ratingBar2.setRating(activity.convertRating(currentRating));
        activity.score2=String.valueOf(activity.convertRating(currentRating));

    }


}
