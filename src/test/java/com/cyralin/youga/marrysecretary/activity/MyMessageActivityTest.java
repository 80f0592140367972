/*
 * Checks the message list screen, whose rows are SwipeMenuLayout views that each hold a content
 * view and a swipe menu. setUp builds the activity and drains the main looper so the rows are laid
 * out before any test reads them by child index. Deleting goes through the menu's first button and
 * a confirming alert. Opening goes through the content view and starts MessageTestActivity with
 * the message as a serializable extra.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.MessageTestActivity;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.model.UserInfo;
import com.cyralin.youga.marrysecretary.swipeview.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the list, deleting one through its swipe menu, opening one. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private MyMessageActivity messages;
    private ListView list;

    @Before
    public void setUp() {
        messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        list = messages.findViewById(R.id.my_swipe);
        // Runs the posted layout work so getChildAt returns rows; before this the list may have no
        // children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SwipeMenuLayout row(int position) {
        // position is an index among the visible child views, not an adapter position.
        return (SwipeMenuLayout) list.getChildAt(position);
    }

    private String title(int position) {
        return ((TextView) row(position).getContentView().findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theSampleMessagesListAndOneIsDeletedThroughItsSwipeMenu() {
        assertEquals(3, list.getCount());
        assertEquals("a", title(0));
        assertEquals("b", title(1));

        // The first menu child asks for the delete; the row goes only after the alert's positive
        // button is pressed and the looper runs.
        row(0).getMenuView().getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
        assertEquals("b", title(0));
    }

    @Test
    public void anOpenedMessageShowsItsTitleAndText() {
        // Clicks the content view of the second row, so the message opened is the one titled b,
        // whose text must hold its name followed by its phone.
        row(1).getContentView().performClick();
        MessageTestActivity shown = TestSupport.open(MessageTestActivity.class);
        UserInfo message = (UserInfo) shown.getIntent().getSerializableExtra("MESSAGE");
        assertEquals("b", message.getName());
        String text = ((TextView) shown.findViewById(R.id.text_test)).getText().toString();
        assertTrue(text, text.contains("b" + message.getPhone()));
    }
}
