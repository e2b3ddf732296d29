/*
 * Shows an order's tracking steps: the order number from the "num" extra is appended to a label,
 * and the serialized "list" extra of TrackMode entries feeds ListOrder_wl_Adapter along with the
 * "delivery_way" extra, which defaults to 0.
 */
package com.example.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.adapter.ListOrder_wl_Adapter;
import com.example.cloudmall.R;
import com.example.model.TrackMode;

import java.util.List;

public class Order_wl_Activity extends BaseActivity {

	private TextView tv_order_num;
	private ListView listview;
	private TextView tv_order;
	private List<TrackMode> list; 
	private ListOrder_wl_Adapter adapter;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_wl);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		findViewById(R.id.order_wl_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		tv_order_num = (TextView) findViewById(R.id.order_wl_num);
		listview = (ListView) findViewById(R.id.order_wl_list);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_order_num.append(getIntent().getStringExtra("num"));
		list = (List<TrackMode>) getIntent().getSerializableExtra("list");
		// A null or empty list hides the ListView and shows tv_order instead, so the adapter is
		// only built when there is at least one tracking entry.
		if(list != null && list.size()>=1){
		adapter = new ListOrder_wl_Adapter(list, this,getIntent().getIntExtra("delivery_way", 0));
		listview.setAdapter(adapter);
		}else{
			listview.setVisibility(View.GONE);
			tv_order.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}

}
