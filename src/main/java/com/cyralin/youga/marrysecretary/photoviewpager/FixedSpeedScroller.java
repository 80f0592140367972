/*
 * A Scroller that makes every scroll last its own fixed duration of 4000 ms, whatever duration the
 * caller asks for. attachToPager installs it in a ViewPager by writing the pager's private
 * mScroller field through reflection, so the pager's page-settling scrolls run through startScroll
 * here.
 */
package com.cyralin.youga.marrysecretary.photoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {
    private int duration = 4000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }



    /**
     * If the field lookup or write fails, the exception is only printed and the pager keeps the
     * scroller it already had.
     */
    public void attachToPager(ViewPager viewPager) {
        try {
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScrollerField.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
