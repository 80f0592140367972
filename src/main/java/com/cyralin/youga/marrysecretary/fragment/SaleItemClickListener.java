package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyralin.youga.marrysecretary.activity.SaleInformationActivity;
import com.cyralin.youga.marrysecretary.model.Product;

/** 优惠卡点击：打开优惠详情 */
class SaleItemClickListener implements AdapterView.OnItemClickListener {

	final SaleFragment fragment;

	SaleItemClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header row takes position 0 and carries no item.
		Product coupon = (Product) parent.getItemAtPosition(position);
		if (coupon != null) {
			Intent intent = new Intent(fragment.getActivity(), SaleInformationActivity.class);
			intent.putExtra("id", coupon.getProductId());
			fragment.startActivity(intent);
		}
	}

}
