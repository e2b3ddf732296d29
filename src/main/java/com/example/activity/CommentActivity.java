/*
 * Posts a product review for one order item. initUI reads the order id, item id and image URL from
 * the launching intent, shows the product image and wires the submit text to onClick. onClick
 * serializes the typed text and the star rating with Gson and posts them. On success it returns
 * result 200 with the item id and closes.
 */
package com.example.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.OrderReview;
import com.example.model.OrderReviewDemo;
import com.example.util.ToastUtil;
import com.example.view.ContainsEmojiEditText;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 发布评价Activity
 *
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener{
	private ImageView img_oder;

	private RelativeLayout address_back;

	private ContainsEmojiEditText edit_content;
	private TextView tv_pj;  //发布评价

	private RatingBar ratingBar;
	private String content = "" ;
	/**
	 * Defaults to 0 when the launcher omits "product_id"; it is used both in the request path and
	 * as the order item id in the body.
	 */
	private int product_id;
	
	private ImageLoader imageLoader;
	private int num = 0;
	private String orderNum = "" ;
	
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_evaluate);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		
		Intent intent = getIntent() ;
		orderNum = intent.getStringExtra("id") ;
		product_id = intent.getIntExtra("product_id", 0) ;
		
		address_back = (RelativeLayout) findViewById(R.id.address_back);
		address_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		edit_content = (ContainsEmojiEditText) findViewById(R.id.edit_content);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		tv_pj = (TextView) findViewById(R.id.tv_pj) ;
		img_oder = (ImageView) findViewById(R.id.img_oder);
		
		imageLoader = ImageLoader.getInstance();

		// RGB_565 stores two bytes per pixel instead of four, halving the bitmap's memory at the
		// cost of transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.banner_top)
		.showImageOnFail(R.drawable.banner_top)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		imageLoader.displayImage(intent.getStringExtra("url"), img_oder, options);
		
		tv_pj.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The progress bar is dismissed in each callback and in the outer catch, so every path out
		// of the request hides it.
		showProgressBar();
	
			Gson gson = new Gson();
			OrderReview review = new OrderReview();
			
			review.setContent(edit_content.getText().toString());
			// The rating is truncated to an int, so 3.5 stars are sent as 3.
			review.setTotal_rating((int) ratingBar.getRating());
			
			OrderReviewDemo demo =new OrderReviewDemo();
    		demo.setAccess_token(AbaseApp.getToken());	
    		demo.setId(orderNum);
    		demo.setOrder_item_id(product_id);
    		demo.setReview(review);
    		try {
			// Gson turns the wrapper object into a JSON string, which is reparsed into a
			// JSONObject because the request helper takes a JSONObject body.
			JSONObject json=new JSONObject(gson.toJson(demo));
			HttpUtils.getHttpData("order_items/"+product_id+"/comment", json, new HttpRequestListener() {
    			
    			@Override
    			public void onSuccess(String result) {
    				dismissProgressBar();
    				Log.d("TAG", "result:"+result);
    				try {
    					JSONObject object = new JSONObject(result) ;
    					if(object.getBoolean("status")){
							// On success the "data" field holds a nested JSON string whose "msg"
							// is shown as the confirmation.
							JSONObject object1 = new JSONObject(object.getString("data"));
							ToastUtil.show(CommentActivity.this, object1.getString("msg"));
							Intent intent=new Intent();
							intent.putExtra("product_id", product_id);
							CommentActivity.this.setResult(200, intent);
							finish();
						}else{
							ToastUtil.show(CommentActivity.this, object.getString("error_message"));
						}
    				} catch (JSONException e) {
    					e.printStackTrace();
    					// If the success shape could not be read, the raw result is parsed again
    					// for an error message; when that also fails, a generic failure toast is
    					// shown.
    					try {
    						JSONObject object = new JSONObject(result);
    						ToastUtil.show(CommentActivity.this, object.getString("error_message"));
    					} catch (JSONException e1) {
    						ToastUtil.show(CommentActivity.this, "评论失败");
    						e1.printStackTrace();
    					}
    				}
    			}
    			
    			@Override
    			public void onFailure(int arg0, String arg1) {
    				dismissProgressBar();
    				ToastUtil.show(CommentActivity.this, arg1);
    			}
    		});
			} catch (JSONException e) {
				// Reached only if the request body could not be built; no request is sent, so the
				// progress bar is hidden here.
				dismissProgressBar();
				e.printStackTrace();
			}
	}

	/**
	 * All setup happens in initUI, and nothing is loaded here.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
	}
}
