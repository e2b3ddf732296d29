/*
 * Loads one order from the server and lists its products for review, or lists the comments already
 * written on them. initData reads the products, order id and state from the launching Intent. With
 * a state it pairs the products with comments built from the order's items in an
 * OrderDetailsAdapter; without one, getAll shows only the comments through a CommentAdapter. When
 * a child screen returns a product_id, onActivityResult calls Update, which fetches the order
 * again, rebuilds the comments and flips that product's is_customer flag before setting a new
 * adapter.
 */
package com.example.activity;

import android.content.Intent;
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
import com.example.model.Order_Product;
import com.example.model.OrdersDemo;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评价列表页
 *
 */
public class OrderPJActivity extends BaseActivity {
	private ListView list_view;
	/**
	 * Products passed in the "products" extra; Update does nothing while this is null.
	 */
	List<Order_Product> list;
	private OrderDetailsAdapter adapter;
	/**
	 * A non-null state selects the product-and-comment list in initData, and it is also handed to
	 * OrderDetailsAdapter.
	 */
	String orderId, state;
	private List<OrdersDemo> demo;
	private TextView barname_sureOrder;
	/**
	 * initData appends to this list without clearing it, Update replaces it, and getAll uses its
	 * own local list instead.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	private CommentAdapter commentAdapter;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.order_pj);
		Abase.getActManager().addActivity(this);
		// The shared title bar is hidden because this layout has its own back button and title.
		rl_title.setVisibility(View.GONE);
		findViewById(R.id.sureOrder_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Result code 201 is reported to the calling screen when the back button
						// closes this one.
						setResult(201);
						finish();
					}
				});
		barname_sureOrder = (TextView) findViewById(R.id.barname_sureOrder);

		list_view = (ListView) findViewById(R.id.list_view);
	}

	public void Update(int id) {
		if (list != null) {
			HttpUtils.executeGet(this, "orders/" + orderId + "?access_token="
					+ AbaseApp.getToken(), null, new HttpRequestListener() {

				@Override
				public void onSuccess(String json) {
					Log.i("TAG", json);
					try {
						JSONObject jb = new JSONObject(json);
						if (jb.getBoolean("status")) {
							Gson gson = new Gson();
							demo = gson.fromJson(jb.getString("data"),
									new TypeToken<List<OrdersDemo>>() {
									}.getType());
							// A new list is needed here, or the fetched comments would be appended
							// after the ones already shown.
							comments = new ArrayList<Comment>();
							// Only the first order in "data" is read; each item's comment is given
							// that item's product_id and cover_url, so an item with product 7
							// yields a comment carrying product 7 and its cover.
							for (int i = 0; i < demo.get(0).getOrder_items()
									.size(); i++) {
								Comment comment = demo.get(0).getOrder_items()
										.get(i).getComment();
								comment.setProduct_id(demo.get(0)
										.getOrder_items().get(i).getProduct_id());
								comment.setCover_url(demo.get(0)
										.getOrder_items().get(i).getCover_url());
								comments.add(comment);
							}
							for (int i = 0; i < list.size(); i++) {
								// Only products whose id equals the returned id are changed, e.g.
								// a product with id 7 and is_customer true becomes false.
								if (id == list.get(i).getId()) {
									list.get(i)
											.setIs_customer(
													!list.get(i)
															.getIs_customer());
								}
							}
							barname_sureOrder.setText("待评价商品");
							adapter = new OrderDetailsAdapter(list,
									OrderPJActivity.this, state, orderId, comments,
									new int[] { 1 });
							list_view.setAdapter(adapter);

						} else {
							ToastUtil.show(OrderPJActivity.this,
									jb.getString("error_message"));
							// When status is false the server's error_message is shown and the
							// screen closes; a JSONException is handled the same way with a fixed
							// message.
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.show(OrderPJActivity.this, "获取订单详情有误");
						finish();
					}
					dismissProgressBar();
				}

				@Override
				public void onFailure(int code, String msg) {
					dismissProgressBar();
				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// getIntExtra yields 0 when product_id is absent, so 0 means no product was returned
			// and no refresh happens.
			if (data.getIntExtra("product_id", 0) != 0) {
				int id = data.getIntExtra("product_id", 0);
				Update(id);
			}
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		list = (List<Order_Product>) getIntent().getSerializableExtra(
				"products");
		orderId = getIntent().getStringExtra("id");
		state = getIntent().getStringExtra("state");

		// The request runs without showProgressBar, yet its callbacks still dismiss the bar.
		if (state != null) {
			HttpUtils.executeGet(this, "orders/" + orderId + "?access_token="
					+ AbaseApp.getToken(), null, new HttpRequestListener() {

				@Override
				public void onSuccess(String json) {
					Log.i("TAG", json);
					try {
						JSONObject jb = new JSONObject(json);
						if (jb.getBoolean("status")) {
							Gson gson = new Gson();
							demo = gson.fromJson(jb.getString("data"),
									new TypeToken<List<OrdersDemo>>() {
									}.getType());
							// Comments are added to the field list, so they follow any entries it
							// already holds.
							for (int i = 0; i < demo.get(0).getOrder_items()
									.size(); i++) {
								Comment comment = demo.get(0).getOrder_items()
										.get(i).getComment();
								comment.setProduct_id(demo.get(0)
										.getOrder_items().get(i).getProduct_id());
								comment.setCover_url(demo.get(0)
										.getOrder_items().get(i).getCover_url());
								comments.add(comment);
							}
							// The title follows the first order's is_customer flag: false gives
							// the reviewed-list title, true the pending-review one.
							if (!demo.get(0).getIs_customer()) {
								barname_sureOrder.setText("已评价列表");
							} else {
								barname_sureOrder.setText("待评价列表");
							}

							adapter = new OrderDetailsAdapter(list,
									OrderPJActivity.this, state, orderId, comments,
									new int[] { 1 });
							list_view.setAdapter(adapter);

						} else {
							ToastUtil.show(OrderPJActivity.this,
									jb.getString("error_message"));
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.show(OrderPJActivity.this, "获取订单详情有误");
						finish();
					}
					dismissProgressBar();
				}

				@Override
				public void onFailure(int code, String msg) {
					dismissProgressBar();
				}
			});

		} else {
			// With no state the title is set before the request, and the list shows comments only.
			barname_sureOrder.setText("我的评价");
			getAll();

		}
	}

	public void getAll() {
		// getAll is the only request here that shows the progress bar; both of its callbacks
		// dismiss it.
		showProgressBar();
		HttpUtils.executeGet(this, "orders/" + orderId + "?access_token="
				+ AbaseApp.getToken(), null, new HttpRequestListener() {

			@Override
			public void onSuccess(String json) {
				Log.i("TAG", json);
				try {
					JSONObject jb = new JSONObject(json);
					if (jb.getBoolean("status")) {
						Gson gson = new Gson();
						demo = gson.fromJson(jb.getString("data"),
								new TypeToken<List<OrdersDemo>>() {
								}.getType());
						// This local list shadows the comments field, so the field is left
						// untouched by getAll.
						List<Comment> comments = new ArrayList<Comment>();
						for (int i = 0; i < demo.get(0).getOrder_items().size(); i++) {
							Comment comment = demo.get(0).getOrder_items()
									.get(i).getComment();
							comment.setProduct_id(demo.get(0).getOrder_items()
									.get(i).getProduct_id());
							comment.setCover_url(demo.get(0).getOrder_items()
									.get(i).getCover_url());
							comments.add(comment);
						}
						// CommentAdapter receives the comments alone, without the product list,
						// state or order id.
						commentAdapter = new CommentAdapter(comments,
								OrderPJActivity.this);
						list_view.setAdapter(commentAdapter);

					} else {
						ToastUtil.show(OrderPJActivity.this,
								jb.getString("error_message"));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(OrderPJActivity.this, "获取订单详情有误");
					finish();
				}
				dismissProgressBar();
			}

			@Override
			public void onFailure(int code, String msg) {
				dismissProgressBar();
			}
		});
	}

}
