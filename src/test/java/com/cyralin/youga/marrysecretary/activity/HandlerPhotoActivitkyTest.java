/*
 * Checks the calendar screen, whose CaldroidFragment sits in R.id.candler_id, through its toasts.
 * One toast shows when the view is created, one for a click and one for a long click on day 15
 * with that date, and one when the ">" button moves to the next month. find walks the view tree to
 * reach the day and arrow views by their text.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.candlerviews.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandlerPhotoActivitkyTest {

    /** The first view under root showing this text. */
    private static View find(View root, String text) {
        // Searches depth-first in child order, checking a view before its children. It returns
        // null when nothing matches, so a missing text ends the test with a NullPointerException
        // at the click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheMonthAndTellsItsClicksAndMonthChanges() {
        HandlerPhotoActivitky screen = Robolectric.buildActivity(HandlerPhotoActivitky.class).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.candler_id) instanceof CaldroidFragment);
        TestSupport.toasted("Caldroid view is created");
        View calendar = screen.findViewById(R.id.candler_id);

        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        // The expected text uses the default locale's month abbreviation, so it matches only if
        // the screen formats the date the same way.
        String date = new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
        find(calendar, "15").performClick();
        TestSupport.toasted(date);
        find(calendar, "15").performLongClick();
        TestSupport.toasted("Long click " + date);

        // The date is moved ahead one month before the click, so the expected toast names the new
        // month. MONTH counts from 0, hence the +1, and add rolls December into January of the
        // next year.
        day.add(Calendar.MONTH, 1);
        find(calendar, ">").performClick();
        TestSupport.toasted("month: " + (day.get(Calendar.MONTH) + 1) + " year: " + day.get(Calendar.YEAR));
    }
}
