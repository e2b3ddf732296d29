/*
 * Shows one promotional activity as a header image over a list of product floors, loaded by
 * activity id. initUI binds views and reads the id and title from the intent, and initData
 * requests activities/{id}. It builds the header from the response's img field and passes the
 * floors array to EventListAdapter. Every error path dismisses the progress bar and shows a toast.
 */
package com.example.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.adapter.EventListAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.tj_products_list;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends BaseActivity {
	private TextView barname_address;
	private ImageView img;
	private ListView home_listVIew;
	/**
	 * String extra read in initUI and used by initData to build the request path; a missing extra
	 * makes the path activities/null.
	 */
	private String activityId;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_event);
		Abase.getActManager().addActivity(this);

		rl_title.setVisibility(View.GONE);
		findViewById(R.id.order_wl_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		barname_address = (TextView) findViewById(R.id.barname_address);
		home_listVIew = (ListView) findViewById(R.id.home_listVIew);
		activityId = getIntent().getStringExtra("id");
		barname_address.setText(getIntent().getStringExtra("name"));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The params map is empty; the id travels only in the path.
		HttpUtils.executeGet(EventActivity.this, "activities/" + activityId, params,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String arg0) {
						try {
							Log.i("TAG", arg0);
							JSONObject object = new JSONObject(arg0);
							if (object.getBoolean("status")) {
								Gson gson = new Gson();
								List<tj_products_list> listList = new ArrayList<tj_products_list>();
								JSONObject object2 = new JSONObject(object
										.getString("data"));

								// Uses one placeholder while loading and on failure and another
								// for an empty URI; RGB_565 stores 2 bytes per pixel instead of 4.
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.showImageOnLoading(
												R.drawable.banner_top)
										.showImageOnFail(R.drawable.banner_top)
										.showImageForEmptyUri(R.drawable.wifi)
										.cacheInMemory(true)
										.cacheOnDisk(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
								ImageLoader imageLoader = ImageLoader
										.getInstance();
								View viewtop = LayoutInflater.from(
										EventActivity.this).inflate(
										R.layout.event_img, null);
								img = (ImageView) viewtop.findViewById(R.id.img);
								// The img value from the response is a relative path and gets the
								// site base URL prefixed.
								imageLoader.displayImage("https://shop.example/"+ 
										object2.getString("img"), img,options);
								// floors is a JSON array string; the TypeToken carries the generic
								// List type that erasure would otherwise lose.
								listList = gson.fromJson(
										object2.getString("floors"),
										new TypeToken<List<tj_products_list>>() {
										}.getType());
								EventListAdapter adapter = new EventListAdapter(
										listList, EventActivity.this);
								// Adds a header only when none exists, so repeated loads leave
								// just one header view.
								if (home_listVIew.getHeaderViewsCount() == 0) {
									home_listVIew.addHeaderView(viewtop);
								}
								// setAdapter comes after addHeaderView, the order that older
								// ListView versions require.
								home_listVIew.setAdapter(adapter);
								dismissProgressBar();

							} else {
								dismissProgressBar();
								ToastUtil.show(EventActivity.this,
										object.getString("error_message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dismissProgressBar();
							ToastUtil.show(EventActivity.this, "数据读取异常");
						}
					}

					// On network failure the progress bar is dismissed and a toast appears.
					@Override
					public void onFailure(int arg0, String arg1) {
						Log.i("EVENT", arg1);
						dismissProgressBar();
						ToastUtil.show(EventActivity.this, "数据读取异常");
					}
				});
	}
}
