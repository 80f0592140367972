/*
 * Handles rating changes on the RatingBar this listener is registered with. It sets
 * activity.ratingBar1 to the activity's toScore of the new rating, keeps that same value as text
 * in score1, and logs it.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.util.Log;
import android.widget.RatingBar;

class RatingBarListener1 implements RatingBar.OnRatingBarChangeListener{
    final ServiceEvaluateActivity activity;
    RatingBarListener1(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The activity's ratingBar1 is updated, not the ratingBar argument, and toScore is applied
        // to both the bar and the stored text so the two stay equal.
        activity.ratingBar1.setRating(activity.toScore(rating));
        activity.score1 = String.valueOf(activity.toScore(rating));
        Log.i("ratingBar1", "小星星"+activity.score1);
    }
}
