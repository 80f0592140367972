/*
 * Opens the express-tracking screen with no extras, lets pending work settle, and checks three
 * things. The step list is shown instead of the empty picture. The newest step comes first, with
 * the start marker. The back row finishes the screen.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.ListView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Express tracking, as the order tab's express row opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class QueryExpressActivityTest {

    @Test
    public void showsTheTrackingStepsNewestFirst() {
        QueryExpressActivity express = Robolectric.buildActivity(QueryExpressActivity.class).setup().get();
        TestSupport.settle();
        assertEquals(View.VISIBLE, express.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.GONE, express.findViewById(R.id.iv_no_express).getVisibility());
        ListView steps = express.findViewById(R.id.lv_express_speed);
        // getChildCount counts the rows the ListView has laid out, so all nine steps must be laid
        // out by the time settle returns.
        assertEquals(9, steps.getChildCount());
        assertEquals("快递已被签收   收件人签字", TestSupport.text(steps.getChildAt(0), R.id.tv_item_express_statu));
        // The first row carries the start marker and the second the middle one, so the marker is
        // chosen by row position.
        assertEquals(View.VISIBLE, steps.getChildAt(0).findViewById(R.id.iv_item_express_start).getVisibility());
        assertEquals(View.VISIBLE, steps.getChildAt(1).findViewById(R.id.iv_item_express_mid).getVisibility());
        express.findViewById(R.id.rl_express_back).performClick();
        TestSupport.settle();
        assertEquals(true, express.isFinishing());
    }
}
