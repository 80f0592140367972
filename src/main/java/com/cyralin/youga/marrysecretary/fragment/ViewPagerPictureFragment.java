/*
 * One page of a picture pager, showing a single drawable resource.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralin.youga.marrysecretary.R;

public class ViewPagerPictureFragment extends Fragment {
	/**
	 * Must be set through setPictureRes before onCreateView runs; otherwise it stays 0.
	 */
	private int pictureRes;
	
	public void setPictureRes(int pictureRes) {
		this.pictureRes = pictureRes;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// The layout's root must be an ImageView for this cast, and it is inflated without a
		// parent.
		ImageView imageView = (ImageView) inflater.inflate(R.layout.viewpager_picture_fragment, null);
		imageView.setImageResource(pictureRes);
		return imageView;
	}
}
