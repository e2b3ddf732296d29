/*
 * Shows one after-sales service record. initUI binds the views and sets up the title bar, whose
 * back icon finishes the activity. initData then fetches the record over HTTP using the item id
 * and num from the launching intent plus the app token. On a true status flag, the JSON "data" is
 * parsed into a Service: its name and cover image fill the header, its items feed the embedded
 * list, and its product id is passed on when the header row is tapped. Otherwise the server's
 * error message is shown as a toast.
 */
package com.example.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.LookServiceDetailsAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Service;
import com.example.util.ToastUtil;
import com.example.util.Utility;
import com.example.view.NoScrollListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class LookServiceDetailsActivity extends BaseActivity {
	private LookServiceDetailsAdapter serviceAdapter;
	private Service service;
	private LinearLayout lv_product;
	private NoScrollListView list_service;
	private ImageView img;
	private TextView product_name;

	@Override
	public void initUI(Bundle savedInstanceState) {

		setContentView(R.layout.service_details_layout);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.VISIBLE);
		barname.setText("申请单");
		btn_add.setVisibility(View.GONE);
		lv_product = (LinearLayout) findViewById(R.id.lv_product);
		list_service = (NoScrollListView) findViewById(R.id.list_service);
		img = (ImageView) findViewById(R.id.img);
		product_name = (TextView) findViewById(R.id.product_name);

		barname.setVisibility(View.VISIBLE);
		edit.setVisibility(View.GONE);
		img_xx.setVisibility(View.GONE);
		img_sm.setImageResource(R.drawable.back2);
		img_sm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		showProgressBar();
		// The path embeds item_id, which defaults to 0 when the extra is absent, and num, which
		// string concatenation turns into the text "null" when absent. For example, item_id 7 and
		// num "3" give after_services/7/return_policy_list?access_token=...&num=3.
		HttpUtils.executeGet(this, "after_services/"
				+ getIntent().getIntExtra("item_id", 0)
				+ "/return_policy_list?access_token=" + AbaseApp.getToken()
				+ "&num=" + getIntent().getStringExtra("num"), null,
				new HttpRequestListener() {
					@Override
					public void onSuccess(String response) {
						// Dismissed before parsing, so the progress bar goes away even if the JSON
						// turns out malformed.
						dismissProgressBar();
						Log.i("TAG", response);
						try {
							JSONObject obj = new JSONObject(response);
							// A missing status or data key throws JSONException, which is caught
							// below and leaves the views unfilled.
							if (obj.getBoolean("status")) {
								Gson gson = new Gson();
								service = gson.fromJson(obj.getString("data"),
										Service.class);
								serviceAdapter = new LookServiceDetailsAdapter(
										LookServiceDetailsActivity.this,
										service.getItems());
								// The listener is attached only after service is assigned, so the
								// click handler never reads an unparsed record.
								lv_product
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(
														LookServiceDetailsActivity.this,
														DetailsActivity.class);
												intent.putExtra("id",
														service.getProduct_id());
												startActivity(intent);
											}
										});

								product_name.setText(service.getName());
								DisplayImageOptions options;
								// The banner_top drawable is the placeholder both while loading
								// and on failure; RGB_565 uses two bytes per pixel instead of
								// four.
								options = new DisplayImageOptions.Builder()
										.showImageOnLoading(
												R.drawable.banner_top)
										.showImageOnFail(R.drawable.banner_top)
										.cacheInMemory(true).cacheOnDisk(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
								ImageLoader.getInstance().displayImage(
										(service.getCover_url()), img, options);
								list_service.setAdapter(serviceAdapter);
								// Runs after setAdapter so the adapter's items are present when
								// the list is sized.
								Utility.setListViewHeightBasedOnChildren(list_service);

							} else {

								ToastUtil.show(
										LookServiceDetailsActivity.this,
										obj.getString("error_message"));

							}
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						dismissProgressBar();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
