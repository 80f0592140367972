/*
 * Extends BaseActivity, reporting no title bar and a layout id of 0; its data, view and listener
 * hooks do nothing.
 */
package com.cyralin.youga.marrysecretary.activity;

public class FindWeddingCarActivity extends BaseActivity{

	@Override
	public boolean usesTitleBar() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initListener() {
		
	}

}
