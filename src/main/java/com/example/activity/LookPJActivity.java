/*
 * Shows a single comment in a list. initData sets the title and calls getAll. getAll uses a
 * Comment passed in the "id" extra directly, or, when none is passed, fetches the order named by
 * the "order_id" extra and takes the comment of its first order's first item. Either way, the one
 * comment is wrapped in a list for CommentAdapter. The back area sets result 201 before finishing.
 */
package com.example.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.CommentAdapter;
import com.example.adapter.OrderDetailsAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Comment;
import com.example.model.OrdersDemo;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookPJActivity extends BaseActivity {

	private ListView list_view;
	List<Comment> list;
	private OrderDetailsAdapter adapter;
	private CommentAdapter commentAdapter;
	private TextView barname_sureOrder;
	String state, id_2;
	Comment comm;
	/**
	 * Orders parsed from the response, kept after getAll returns.
	 */
	private List<OrdersDemo> demo;

	@Override
	public void initUI(Bundle arg0) {
		setContentView(R.layout.order_pj);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		findViewById(R.id.sureOrder_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Result 201 is set only when leaving through this back area.
						setResult(201);
						finish();
					}
				});
		barname_sureOrder = (TextView) findViewById(R.id.barname_sureOrder);
		list_view = (ListView) findViewById(R.id.list_view);
		list_view.setDivider(null);
		list_view.setDividerHeight(0);

	}

	@Override
	public void initData(Bundle arg0) {
		barname_sureOrder.setText("我的评价");
		getAll();

	}

	public void getAll() {
		// The "id" extra carries a whole serialized Comment, not an id.
		comm = (Comment) getIntent().getSerializableExtra("id");
		if (comm == null) {
			// The order id and token are put into the path and query string; no request body is
			// sent.
			HttpUtils.executeGet(LookPJActivity.this, "orders/"
					+ getIntent().getStringExtra("order_id") + "?access_token="
					+ AbaseApp.getToken(), null,
					new HttpRequestListener() {
						@Override
						public void onSuccess(String s) {
							Log.i("TAG", s);
							try {
								JSONObject json = new JSONObject(s);
								if (json.getBoolean("status")) {
									Gson gson = new Gson();
									// "data" is parsed as a JSON array of orders, and only the
									// first item of the first order is used.
									demo = gson.fromJson(json.getString("data"),
											new TypeToken<List<OrdersDemo>>() {
											}.getType());
									comm = demo.get(0).getOrder_items().get(0)
											.getComment();
									list = new ArrayList<Comment>();
									list.add(comm);
									commentAdapter = new CommentAdapter(list,
											LookPJActivity.this);
									list_view.setAdapter(commentAdapter);
								} else {
									ToastUtil.show(LookPJActivity.this, json.getString("error_message"));
									// A rejected request shows the server's error and closes the
									// screen.
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.show(LookPJActivity.this, "获取订单详情有误");
								// A parse failure also closes the screen, after the toast.
								finish();
							}
							dismissProgressBar();
						}

						@Override
						public void onFailure(int arg0, String arg1) {
							dismissProgressBar();
						}
					});

		} else {
			// This branch makes no request and shows the passed Comment at once.
			list = new ArrayList<Comment>();
			list.add(comm);
			commentAdapter = new CommentAdapter(list, this);
			list_view.setAdapter(commentAdapter);

		}
	}
}
