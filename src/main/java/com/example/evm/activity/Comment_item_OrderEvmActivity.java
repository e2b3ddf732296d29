/*
 * Lets the user rate and review one ordered item, or view an existing review read-only. onCreate
 * fills in the price, name and image from intent extras. If a customer_review arrives under
 * "content", the stars and text are locked and the submit button is hidden; otherwise the stars
 * start at 0 and the listener keeps the chosen value in rading. Submitting wraps the text and the
 * whole-star rating, together with the token and ids, into a JSON body sent to "order_items/<id>";
 * a true status shows the server's message, returns result code 200 with the product id and closes
 * the screen.
 */
package com.example.evm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.OrderReview;
import com.example.evm.mode.OrderReviewDemo;
import com.example.evm.mode.customer_review;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.RatingBar;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CutPasteId")
public class Comment_item_OrderEvmActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout address_back;
	private TextView price, product_name;
	private Button activity_add_address_btn;
	private EditText edit_content;
	private TextView tv_pj;
	private ImageView img_oder;
	/**
	 * Order item id read as a string from the "id" extra; it is used in the request path and again
	 * inside the request body.
	 */
	private String id_2="";


	private ImageLoader imageLoader;
	private String content = "";
	private int num = 0;
	private RatingBar ratingBar;
	/**
	 * Integer from the "product_id" extra, defaulting to 0. It is sent as order_item_id, passed to
	 * the goods screen under "id", and returned to the caller after a successful submit.
	 */
	private int product_id;
	private EditText edit_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_evm);
		Intent in = getIntent();
		id_2 = in.getStringExtra("id");
		product_id = in.getIntExtra("product_id", 0);
		address_back = (RelativeLayout) findViewById(R.id.address_back);
		address_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Comment_item_OrderEvmActivity.this.finish();
			}
		});
		edit_text = (EditText) findViewById(R.id.edit_text);
		price = (TextView) findViewById(R.id.price);
		// The price arrives as a string extra and is shown after the currency sign without any
		// formatting.
		price.setText("¥"+getIntent().getStringExtra("price"));
		product_name = (TextView) findViewById(R.id.product_name);
		product_name.setText(getIntent().getStringExtra("name"));

		activity_add_address_btn = (Button) findViewById(R.id.activity_add_address_btn);
		// edit_text and edit_content are both looked up by R.id.edit_text, so they are the same
		// view: edit_text is filled in view mode and edit_content is read on submit.
		edit_content = (EditText) findViewById(R.id.edit_text);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		img_oder = (ImageView) findViewById(R.id.img_oder);
		
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(in.getStringExtra("url"), img_oder, options);

		activity_add_address_btn.setOnClickListener(this);
		
		img_oder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(Comment_item_OrderEvmActivity.this, GoodsActivity.class);
				in.putExtra("id", product_id);
				startActivity(in);
			}
		});
		
		
		ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
					@Override
					public void onRatingChange(float ratingCount) {
						// Stores the raw float; submit truncates it with an int cast, so 3.5 stars
						// is sent as 3.
						rading = ratingCount;
					}
				});
		// 如果是查看评论
				cReview = (customer_review) getIntent().getSerializableExtra("content");
				// In view mode, disabling the stars and removing focus from the text stop edits,
				// and hiding the button means submit cannot be tapped.
				if (cReview != null) {
					activity_add_address_btn.setVisibility(View.GONE);

					ratingBar.setStar(cReview.getTotal_rating());
					ratingBar.setEnabled(false);
					ratingBar.setFocusableInTouchMode(false);

					edit_text.setText(cReview.getContent());
					edit_text.setFocusable(false);
					edit_text.setFocusableInTouchMode(false);
				} else {
					activity_add_address_btn.setVisibility(View.VISIBLE);
					ratingBar.setStar(0);
				}
				
				
					}

	private customer_review cReview;

	/**
	 * Latest star value from the listener. It starts at 0, so submitting without touching the
	 * stars sends a rating of 0.
	 */
	float rading = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_add_address_btn:
			ProgressDialogUtilEVM.showLoading(Comment_item_OrderEvmActivity.this);
			Gson gson = new Gson();
			OrderReview review = new OrderReview();
			review.setContent(edit_content.getText().toString());
			review.setTotal_rating((int) rading);
			OrderReviewDemo r = new OrderReviewDemo();
			r.setAccess_token(AbaseApp.getTokenEVM());
			r.setId(id_2);
			r.setOrder_item_id(product_id);
			r.setReview(review);
			try {
				// Gson serializes the request object, and the result is parsed again into the
				// JSONObject that getHttpData takes as the body.
				JSONObject dataJson = new JSONObject(gson.toJson(r));
				HttpUtils.getHttpData("order_items/"+id_2, dataJson,
						new HttpRequestListener() {
							@Override
							public void onSuccess(String result) {
								ProgressDialogUtilEVM.dismiss(Comment_item_OrderEvmActivity.this);
								Log.d("TAG", "result:" + result);
								try {
									JSONObject js=new JSONObject(result);
									if(js.getBoolean("status")){
										// "data" holds a nested JSON string, and its "msg" field
										// is the text shown to the user.
										JSONObject jsonObject = new JSONObject(js
												.getString("data"));
									ToastUtilEVM.show(Comment_item_OrderEvmActivity.this,
											jsonObject.getString("msg"));
									Intent in = new Intent();
							    	in.putExtra("product_id", product_id);
							    	Comment_item_OrderEvmActivity.this.setResult(200, in);
							    	Comment_item_OrderEvmActivity.this.finish();
									
								}else {
									ToastUtilEVM.show(Comment_item_OrderEvmActivity.this, js.getString("error_message"));
								}
								} catch (JSONException e) {
									e.printStackTrace();
									// If the success path throws, for example because "data" or
									// "msg" is missing, the raw response is parsed again to show
									// its error_message; if that also fails, a generic
									// review-failed toast appears.
									try {
										JSONObject json = new JSONObject(
												result);
										ToastUtilEVM.show(Comment_item_OrderEvmActivity.this,
												json.getString("error_message"));
									} catch (JSONException e1) {
										ToastUtilEVM.show(
												Comment_item_OrderEvmActivity.this, "评论失败");
										e1.printStackTrace();
									}

								}
							}

							@Override
							public void onFailure(int errCode, String reason) {
								ProgressDialogUtilEVM.dismiss(Comment_item_OrderEvmActivity.this);
								ToastUtilEVM.show(Comment_item_OrderEvmActivity.this, reason);
							}
						}, 1);
			} catch (JSONException e2) {
				// Reached only when building the JSON body fails; the loading dialog is dismissed
				// here because no request was sent and no callback will close it.
				ProgressDialogUtilEVM.dismiss(this);
				e2.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
