/*
 * Stand-in for the viewbadger library's BadgeView: a small TextView badge (white text on a red rounded
 * background) over the top-right corner of a target view.
 * On construction the target is taken out of its parent and put, with its own layout params and at its
 * own index, into a FrameLayout that takes its place; the badge sits in that frame over the target.
 * A target already wrapped this way gets further badges in the same frame. A target with no parent gets
 * no frame, and its badge is never shown.
 * The badge starts hidden: show() shows it, setVisibility(View.GONE) hides it again.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    private final View target;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
        // viewbadger also makes the badge text bold.
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padH = (int) (5 * density);
        int padV = (int) (1 * density);
        // viewbadger pads the badge only on the left and right, with no top or bottom padding.
        setPadding(padH, padV, padH, padV);
        setVisibility(View.GONE);
        attach();
    }

    private void attach() {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        // viewbadger keeps the badge 5dp in from the edges of the corner; here it sits flush in
        // the corner.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        if (parent instanceof BadgeFrame) {
            ((BadgeFrame) parent).addView(this, badgeParams);
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        BadgeFrame frame = new BadgeFrame(getContext());
        group.addView(frame, index, targetParams);
        frame.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this, badgeParams);
    }

    /** Shows the badge. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** The frame put in place of a badged target. */
    static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
