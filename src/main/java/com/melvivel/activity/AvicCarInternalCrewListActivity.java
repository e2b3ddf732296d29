/*
 * Lists an order's travellers from a serialized list passed in the Intent, and opens the edit
 * screen for the tapped one. The adapter is built over the same list the click handler reads, so a
 * row position indexes straight into it. The tapped bean and the orderId are forwarded with
 * request code 0, and the back button simply finishes.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.ui.adapter.AvicCarInternalCrewAdapter;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalCrewListActivity extends AvicCarBaseActivity
		implements View.OnClickListener {

	private RelativeLayout layoutBack;
	private ListView listView;
	private String orderId;

	private List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list;
	private AvicCarInternalCrewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.initSystemBar(this, R.color.white, this);
		setContentView(R.layout.layout_internal_crew);

		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview_crew);

		orderId = getIntent().getStringExtra("orderId");
		// Unchecked cast of the listCategory extra. The list must be present, since the adapter
		// and the click handler use it directly.
		list = (List<AvicCarInternalSelectWayBean.NonCategoryPersonBean>) getIntent()
				.getSerializableExtra("listCategory");
		adapter = new AvicCarInternalCrewAdapter(list, this, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(AvicCarInternalCrewListActivity.this, AvicCarInternalEditCrewMsgActivity.class);
				// Position indexes the list the adapter displays, so the edit screen receives
				// exactly the tapped bean.
				intent.putExtra("categoryBean", list.get(position));
				intent.putExtra("orderId", orderId);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;

		default:
			break;
		}
	}
}
