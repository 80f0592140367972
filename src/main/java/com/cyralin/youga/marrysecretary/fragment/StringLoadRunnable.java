/*
 * Runnable that fills the mine fragment's shareText and shareUrl from string resources; the
 * fragment must be attached, since both reads go through getActivity().
 */
package com.cyralin.youga.marrysecretary.fragment;

import com.cyralin.youga.marrysecretary.R;

class StringLoadRunnable implements Runnable {
    final MineFragment fragment;

    StringLoadRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shareText = fragment.getActivity().getString(R.string.share_text);
        fragment.shareUrl = fragment.getActivity().getResources().getString(R.string.app_name);
    }
}
