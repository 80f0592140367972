/*
 * Passes every change of the third rating bar through convertRating, writes it back to the bar,
 * and keeps it as the score3 string that Evaluate3SubmitTask posts.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RatingBar;

class ThirdRatingListener implements RatingBar.OnRatingBarChangeListener {

    final  ServiceEvaluate3Activity activity;

    ThirdRatingListener(ServiceEvaluate3Activity activity){
        this.activity=activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float currentRating, boolean fromUser) {
        activity.ratingBar3.setRating(activity.convertRating(currentRating));
        activity.score3=String.valueOf(activity.convertRating(currentRating));

    }


}
