/*
 * Backs a list of order steps with one row per entry in items, each row showing the step text, an
 * icon and an evaluation message. Rows 0, 1 and 2 read their status from
 * AppSettings.firstStepEvaluation, secondStepEvaluation and thirdStepEvaluation respectively. That
 * status picks the message and whether the row's "待评价" badge is shown or hidden. Rows are recycled
 * through an EvaluationViewHolder stored as the view's tag.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.readystatesoftware.viewbadger.BadgeView;

public class OrderEvaluationAdapter extends BaseAdapter {
	/**
	 * Step labels; its length sets the row count, so it must be non-null before the list first
	 * calls getCount.
	 */
	private String items[] = null;
	private Context context ;
	/**
	 * All three end up pointing at the badge of whichever row was bound last, so they carry no
	 * per-step state between rows.
	 */
	BadgeView badgeFirst ;
	BadgeView badgeSecond ;
	BadgeView badgeThird ;
	public OrderEvaluationAdapter( Context context ,String[] items) {
		this.items = items;
		this.context = context ;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluationViewHolder holder;
		if (convertView == null) {
			holder = new EvaluationViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_evlauation_lv_item, null);
			holder.stepText = (TextView) convertView.findViewById(R.id.tv_evlauation_step);
			holder.speedIcon = (ImageView) convertView.findViewById(R.id.iv_evlauation_speed);
			holder.evaluationText = (TextView) convertView.findViewById(R.id.tv_pingjia);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.pingjia);
			// Made once per inflated row, using the context passed to the constructor rather than
			// the parent's context.
			holder.badge = new BadgeView(context,holder.container) ;
			convertView.setTag(holder);
		} else {
			holder = (EvaluationViewHolder) convertView.getTag();
		}
		// Each row has one badge, attached to holder.container when the row is made; a recycled row
		// shows or hides that same badge.
		badgeFirst = holder.badge ;
		badgeSecond = holder.badge ;
		badgeThird = holder.badge ;
		// status "0": not yet evaluated, "1": evaluated, "2": evaluation not possible yet
		switch (position) {
			case 0 :
				holder.speedIcon.setImageResource(R.drawable.my_order720_06);
				// A status that is none of "0", "1" or "2" changes neither message nor badge. For
				// example, a firstStepEvaluation of "0" gives row 0 the pending message and a
				// size-10 "待评价" badge, while "1" gives the thank-you message and sets the badge to
				// GONE.
				if (AppSettings.firstStepEvaluation.equals("0")) {
					holder.evaluationText.setText("您还没给小二们评价呢");
					badgeFirst.setText("待评价");
					badgeFirst.setTextSize(10);
					badgeFirst.show();
				}
				if (AppSettings.firstStepEvaluation.equals("1")) {
					holder.evaluationText.setText("谢谢您的评价，我们会做的更好");
					badgeFirst.setVisibility(View.GONE);
				}
				if (AppSettings.firstStepEvaluation.equals("2")) {
					holder.evaluationText.setText("现在暂时还不能评价");
					badgeFirst.setVisibility(View.GONE);
				}
				break;
			case 1 :
				holder.speedIcon.setImageResource(R.drawable.my_order720_03);
				if (AppSettings.secondStepEvaluation.equals("0")) {
					holder.evaluationText.setText("您还没给小二们评价呢");
					badgeSecond.setText("待评价");
					badgeSecond.setTextSize(10);
					badgeSecond.show();
				}
				if (AppSettings.secondStepEvaluation.equals("1")) {
					holder.evaluationText.setText("谢谢您的评价，我们会做的更好");
					badgeSecond.setVisibility(View.GONE);
				}
				if (AppSettings.secondStepEvaluation.equals("2")) {
					holder.evaluationText.setText("现在暂时还不能评价");
					badgeSecond.setVisibility(View.GONE);
				}
				break;
			case 2 :
				holder.speedIcon.setImageResource(R.drawable.my_order720_08);
				if (AppSettings.thirdStepEvaluation.equals("0")) {
					holder.evaluationText.setText("您还没给小二们评价呢");
					badgeThird.setText("待评价");
					badgeThird.setTextSize(10);
					badgeThird.show();
				}
				if (AppSettings.thirdStepEvaluation.equals("1")) {
					holder.evaluationText.setText("谢谢您的评价，我们会做的更好");
					badgeThird.setVisibility(View.GONE);
				}
				if (AppSettings.thirdStepEvaluation.equals("2")) {
					holder.evaluationText.setText("现在暂时还不能评价");
					badgeThird.setVisibility(View.GONE);
				}
				break;
		}
		// Runs for every position after the switch, including positions past 2.
		holder.stepText.setText(items[position]);
		
		return convertView;
	}

}
