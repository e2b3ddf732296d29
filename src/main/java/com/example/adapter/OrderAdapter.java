/*
 * Binds a list of OrdersDemo orders to order-list rows, with one layout for orders holding several
 * items and another for single-item orders. getView inflates the row and fills in the supplier,
 * order number, quantity and total. It then maps the order's workflow state to a status label and
 * to the texts and visibility of four buttons. The button listeners later read those texts to
 * decide what to do, so the state mapping is what sets each button's action. Actions open other
 * screens or send GET requests to finish, track or cancel the order, parse the JSON reply, and
 * report through toasts and the hosting OrderActivity.
 */
package com.example.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.activity.CommentActivity;
import com.example.activity.DetailsActivity;
import com.example.activity.LookPJActivity;
import com.example.activity.OrderActivity;
import com.example.activity.OrderDetailsActivity;
import com.example.activity.OrderPJActivity;
import com.example.activity.Order_wl_Activity;
import com.example.activity.ServiceActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Order_Product;
import com.example.model.OrdersDemo;
import com.example.model.TrackMode;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps a reference to the caller's list rather than a copy, so the add, remove and replace
 * methods change the caller's list and then ask the attached view to redraw.
 */
public class OrderAdapter extends BaseAdapter {
	private List<OrdersDemo> orders;
	private Context context;
	final int TYPE_1 = 0;// 多个商品
	final int TYPE_2 = 1;// 单个商品
	/**
	 * The shared image loader singleton, which the app must configure before the first
	 * displayImage call here.
	 */
	private ImageLoader imageLoader;
	/**
	 * Overwritten with the bound order's items on every getView call; the click listeners do not
	 * read it and instead look the order up again in orders.
	 */
	private List<Order_Product> order_Products;

	public OrderAdapter(List<OrdersDemo> orders, Context context) {
		this.orders = orders;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Appends after the existing rows, for example the next page of results, and refreshes the
	 * list.
	 */
	public void addAll(List<OrdersDemo> datas) {
		orders.addAll(datas);
		this.notifyDataSetChanged();
	}

	/**
	 * Removes every element that is equal by OrdersDemo.equals to an element of datas, so matching
	 * depends on how that class defines equality.
	 */
	public void remove(List<OrdersDemo> datas) {
		orders.removeAll(datas);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the current list object before switching to datas, so any other holder of the
	 * previous list also sees it empty afterwards.
	 */
	public void removeAll(List<OrdersDemo> datas) {
		orders.clear();
		orders = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * One holder is built per getView call and is not stored on the row. Only the fields that the
	 * chosen layout uses are filled: order_ptype belongs to the multi-item layout, and order_name,
	 * order_photo and ll_type to the single-item one.
	 */
	private class ViewHolder {
		private ImageView img;
		public TextView order_name;
		public TextView order_price;
		public TextView order_num;
		public TextView order_id;
		public TextView order_state;
		public ImageView order_photo;
		public Button order_cancle1,order_cancle, btn_pj, btn_look;
		private HorizontalScrollView horizontalScrollView;
		private LinearLayout ll_type, toolbar_items;
		private TextView tv_name, order_ptype;
	}

	/**
	 * Overwrites entries starting at offset i and stops at whichever list ends first. Example:
	 * with 5 orders, 3 new entries and i = 3, indexes 3 and 4 are replaced, and the third entry is
	 * dropped because 3 + 2 is not below 5.
	 */
	public void replaceAll(List<OrdersDemo> datas, int i) {
		for (int j = 0; j < datas.size() && j + i < orders.size(); j++) {
			orders.remove(j + i);
			orders.add(j + i, datas.get(j));

		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return orders.size();
	}

	@Override
	public Object getItem(int position) {

		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row id is just the position, so it changes when earlier rows are removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Returns TYPE_1 only for more than one item. An empty item list also yields TYPE_2, whose
		// binding reads item 0, so every order needs at least one item.
		if (orders.get(position).getItems().size() > 1)
			return TYPE_1;
		else
			return TYPE_2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the button listeners below can read the holder's button texts at click time.
		final ViewHolder holder = new ViewHolder();
		int type = getItemViewType(position);

		// The supplier logo and product thumbnails share these options: banner_top is shown while
		// loading and on failure, images are cached in memory and on disk, and RGB_565 uses two
		// bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_top)
				.showImageOnFail(R.drawable.banner_top).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Both layout cases replace this with a newly inflated row, so a recycled convertView is
		// only returned in the default case.
		View view = convertView;
		// Stays empty if no case sets it, and an empty state matches none of the branches below,
		// leaving the layout's default labels.
		String state = "";
		// Always prints two decimals: 24.8 becomes "24.80", and a value below one such as 0.5
		// becomes ".50" because the integer digit is optional.
		DecimalFormat df = new DecimalFormat("#.00");
		switch (type) {
		case TYPE_1:
			// Inflated without a parent, so the row's root layout parameters from the XML are not
			// applied.
			view = LayoutInflater.from(context).inflate(
					R.layout.item_orderlist2, null);
			holder.order_ptype = (TextView) view.findViewById(R.id.order_ptype);
			holder.order_id = (TextView) view.findViewById(R.id.tv_order_id);
			holder.toolbar_items = (LinearLayout) view
					.findViewById(R.id.toolbar_items);
			holder.order_cancle = (Button) view.findViewById(R.id.order_cancle);
			holder.order_price = (TextView) view
					.findViewById(R.id.order_price);
			holder.order_state = (TextView) view
					.findViewById(R.id.tv_order_state);
			holder.order_num = (TextView) view.findViewById(R.id.order_num);
			holder.btn_look = (Button) view.findViewById(R.id.order_look);
			holder.btn_pj = (Button) view.findViewById(R.id.order_pj);
			holder.order_cancle1= (Button) view.findViewById(R.id.order_cancle1);
			holder.img=(ImageView) view.findViewById(R.id.img);
			holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
			holder.tv_name.setText(orders.get(position).getSupplier_name());
			imageLoader.displayImage(orders.get(position).getSupplier_img(), holder.img, options);
			order_Products = orders.get(position).getItems();
			holder.order_id.setText("订单号：" + orders.get(position).getNum());

			holder.order_ptype.setText(orders.get(position).getPtype());

			state = orders.get(position).getWorkflow_state();
			// Everything that depends on the item list sits inside this try. If any step throws,
			// the remaining thumbnails and both total texts are skipped.
			try {
				int num_sum = 0;
				double price_sum = 0.0;
				// 每个商品一张缩略图，同时累计数量与总额
				for (final Order_Product op : order_Products) {
					final ImageView img2 = new ImageView(context);
					// Each thumbnail is a square whose side equals the height of the toolbar_items
					// container.
					LayoutParams lp = new LayoutParams(holder.toolbar_items
							.getLayoutParams().height,
							holder.toolbar_items.getLayoutParams().height);
					// Pixel margins of 20 on the left and 10 on the right space out the thumbnails
					// in the horizontal strip.
					lp.setMargins(20, 0, 10, 0);
					img2.setLayoutParams(lp);
					img2.setScaleType(ScaleType.CENTER);
					imageLoader.displayImage(op.getCover_url(), img2, options);
					num_sum += op.getNum();
					// The product id travels in the tag so the click handler can read it back with
					// Integer.parseInt. This requires the id's string form to be an integer.
					img2.setTag(op.getProduct_id());
					// Worked example: items priced 9.9 × 2 and 5 × 1 give num_sum 3 and price_sum
					// 24.8, shown as "总额：￥24.80".
					price_sum += op.getPrice() * op.getNum();
					// Captured per item and unboxed when clicked; a null value would throw at the
					// negation below.
					final Boolean isCustomer=op.getIs_customer();
					img2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Items that are not customer items open the product details screen,
							// and its result is returned to the host activity with request code
							// 200.
							if (!isCustomer) {
								Intent intent = new Intent(context,
										DetailsActivity.class);
								intent.putExtra("id", Integer.parseInt(img2
										.getTag().toString()));
								((Activity) context).startActivityForResult(
										intent, 200);
							}else{
								// Customer items open a review screen. The order's customer items
								// are gathered; more than one opens the multi-item review,
								// otherwise the single review uses the tapped item.
								if(orders.get(position).getItems().size()>1){
									List<Order_Product> li=new ArrayList<Order_Product>();
									for(int i=0;i<orders.get(position).getItems().size();i++){
										if(orders
												.get(position).getItems()
												.get(i).getIs_customer()){
											li.add(orders
													.get(position).getItems()
													.get(i));
										}
									}
									if(li.size()>1){

										Intent intent = new Intent(context,
												OrderPJActivity.class);
										intent.putExtra(
												"id",
												orders
														.get(position).getNum());
										// Only the customer items gathered above are passed, and
										// the ArrayList itself satisfies the Serializable cast.
										intent.putExtra("products",
												(Serializable) li);
										intent.putExtra(
												"state",
												orders
														.get(position)
														.getWorkflow_state());
										((Activity) context)
												.startActivityForResult(intent,
														200);
									}else{
										Intent it = new Intent(context,
												CommentActivity.class);
										it.putExtra("id", orders
												.get(position).getNum());
										// The single review uses the tapped thumbnail's cover and
										// its getId value, not getProduct_id as the details path
										// does.
										it.putExtra("url",
												op.getCover_url());
										it.putExtra(
												"product_id",
												op.getId());
										((Activity) context)
												.startActivityForResult(it,
														200);
									}
								}else{
									// An order with only one item reviews item 0, which is the
									// only item and so also the tapped one.
									Intent it = new Intent(context,
											CommentActivity.class);
									it.putExtra("id", orders
											.get(position).getNum());
									it.putExtra("url",
											orders
													.get(position)
													.getItems()
													.get(0)
													.getCover_url());
									it.putExtra(
											"product_id",
											orders
													.get(position)
													.getItems().get(0)
													.getId());
									((Activity) context)
											.startActivityForResult(it,
													200);
								}
							}
						}
					});
					// The container begins with only its layout contents because the row was just
					// inflated, so thumbnails are not duplicated across bindings.
					holder.toolbar_items.addView(img2);
				}

				// Reached only when every item was processed without throwing.
				holder.order_num.setText("数量：" + num_sum);
				holder.order_price.setText("总额：￥" + df.format(price_sum));

			} catch (Exception e) {
				// The row is still returned, showing the supplier, number and any thumbnails added
				// before the failure.
				e.printStackTrace();
			}

			break;
		case TYPE_2:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_orderlist, null);
			holder.order_name = (TextView) view.findViewById(R.id.order_name);
			holder.order_id = (TextView) view.findViewById(R.id.tv_order_id);
			holder.toolbar_items = (LinearLayout) view
					.findViewById(R.id.toolbar_items);
			holder.ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
			holder.order_photo = (ImageView) view
					.findViewById(R.id.order_photo);
			holder.order_cancle1 = (Button) view.findViewById(R.id.order_cancle1);
			holder.order_cancle = (Button) view.findViewById(R.id.order_cancle);
			
			holder.order_price = (TextView) view
					.findViewById(R.id.order_price);
			holder.order_state = (TextView) view
					.findViewById(R.id.tv_order_state);
			holder.order_num = (TextView) view.findViewById(R.id.order_num);
			holder.btn_look = (Button) view.findViewById(R.id.order_look);
			holder.btn_pj = (Button) view.findViewById(R.id.order_pj);
			holder.img=(ImageView) view.findViewById(R.id.img);
			holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
			// This layout reads item 0 directly, relying on getItemViewType having sent orders
			// with more than one item to the other layout.
			order_Products = orders.get(position).getItems();
			// The product name and the order's ptype are shown on two lines of the same text view.
			holder.order_name.setText(String.valueOf(order_Products.get(0)
					.getName()) + "\n" + orders.get(position).getPtype());
			holder.tv_name.setText(orders.get(position).getSupplier_name());
			imageLoader.displayImage(orders.get(position).getSupplier_img(), holder.img, options);
			holder.order_id.setText("订单号：" + orders.get(position).getNum());
			holder.order_num.setText("数量：" + order_Products.get(0).getNum());
			// Total is unit price times quantity of the single item; for example, 12.5 × 2 prints
			// "总额：￥25.00".
			holder.order_price.setText("总额：￥"
					+ df.format(order_Products.get(0).getPrice()
							* order_Products.get(0).getNum()));
			state = orders.get(position).getWorkflow_state();
			imageLoader.displayImage(order_Products.get(0).getCover_url(),
					holder.order_photo, options);
			// Here the whole row is clickable, whereas multi-item rows attach a handler to each
			// thumbnail.
			view.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The order is looked up again when the click happens, so the handler sees the
					// list's contents at that moment rather than at bind time.
					if (!orders.get(position).getItems().get(0)
							.getIs_customer()) {
						Intent intent = new Intent(context,
								DetailsActivity.class);

						intent.putExtra(
								"id",
								(orders.get(position).getItems().get(0)
										.getProduct_id()));
						((Activity) context).startActivityForResult(intent,
								200);
					} else {
						
						// Mirrors the thumbnail logic, but every single-review target below is
						// item 0, since this row has no tapped item.
						if(orders.get(position).getItems().size()>1){
							List<Order_Product> li=new ArrayList<Order_Product>();
							for(int i=0;i<orders.get(position).getItems().size();i++){
								if(orders
										.get(position).getItems()
										.get(i).getIs_customer()){
									li.add(orders
											.get(position).getItems()
											.get(i));
								}
							}
							
								if(li.size()>1){
									Intent intent = new Intent(context,
											OrderPJActivity.class);
									intent.putExtra(
											"id",
											orders
													.get(position).getNum());
									intent.putExtra("products",
											(Serializable) li);
									intent.putExtra(
											"state",
											orders
													.get(position)
													.getWorkflow_state());
									((Activity) context)
											.startActivityForResult(intent,
													200);
								}else{
									Intent it = new Intent(context,
											CommentActivity.class);
									it.putExtra("id", orders
											.get(position).getNum());
									it.putExtra("url",
											orders
													.get(position)
													.getItems()
													.get(0)
													.getCover_url());
									it.putExtra(
											"product_id",
											orders
													.get(position)
													.getItems().get(0)
													.getId());
									((Activity) context)
											.startActivityForResult(it,
													200);
								}
							
						
							
						}else{
							Intent it = new Intent(context,
									CommentActivity.class);
							it.putExtra("id", orders
									.get(position).getNum());
							it.putExtra("url",
									orders
											.get(position)
											.getItems()
											.get(0)
											.getCover_url());
							it.putExtra(
									"product_id",
									orders
											.get(position)
											.getItems().get(0)
											.getId());
							((Activity) context)
									.startActivityForResult(it,
											200);
						}
					
						
					}
				}
			});

			break;

		default:
			break;
		}
		// Sets the status label and relabels or hides buttons for each known state. The texts
		// written here, such as "确认收货", "查看物流", "订单评价", "查看评价" and "申请售后", are exactly the values
		// the listeners compare against. Changing a label here changes what that button does.
		if (state.equals("cutting")) {
			holder.order_state.setText("已拆单");
			holder.btn_pj.setText("订单详情");
		} else if (state.equals("wait_pay")) {
			holder.order_state.setText("正在处理");
			holder.btn_pj.setText("订单详情");
			holder.btn_look.setText("查看物流");
		} else if (state.equals("paid")) {
			// For a paid order, order_cancle1 is shown, order_cancle switches to tracking, and
			// btn_look switches to confirming receipt.
			holder.order_cancle1.setVisibility(View.VISIBLE);
			holder.order_cancle.setText("查看物流");
			holder.btn_look.setText("确认收货");
			holder.btn_pj.setText("订单详情");
			holder.order_state.setText("等待收货");
		} else if (state.equals("stockout")) {
			holder.order_state.setText("缺货中");
		} else if (state.equals("returning")) {
			holder.order_state.setText("退换货中");
			holder.btn_look.setText("查看物流");
		} else if (state.equals("canceled")) {
			holder.order_state.setText("已取消");
			holder.btn_look.setVisibility(View.GONE);
			holder.btn_pj.setText("订单详情");
			holder.order_cancle.setVisibility(View.GONE);
		} else if (state.equals("half_canceled")) {
			holder.btn_pj.setText("订单详情");
			holder.btn_look.setText("查看物流");
			holder.order_state.setText("部分取消");
		} else if (state.equals("finished")) {
			// The order-level customer flag chooses between writing a review and viewing one, and
			// this label later drives order_cancle's handler.
			if (orders.get(position).getIs_customer())
				holder.order_cancle.setText("订单评价");
			else
				holder.order_cancle.setText("查看评价");
			holder.order_state.setText("已完成");
			holder.btn_pj.setText("订单详情");
			holder.btn_look.setText("查看物流");
			// After-sale service is offered only when the order allows it; otherwise order_cancle1
			// is hidden, which also removes its cancel action.
			if(orders.get(position).getCan_after_service()){
				holder.order_cancle1.setText("申请售后");
				holder.order_cancle1.setVisibility(View.VISIBLE);
			}else{
				holder.order_cancle1.setVisibility(View.GONE);
			}
		} else if (state.equals("wait_remit")) {
			// The remittance and swapping states hide every action except the details button.
			holder.order_state.setText("待汇款");
			holder.order_cancle.setVisibility(View.GONE);
			holder.btn_pj.setText("订单详情");
			holder.order_cancle1.setVisibility(View.GONE);
			holder.btn_look.setVisibility(View.GONE);
		} else if (state.equals("deal_remit")) {
			holder.order_state.setText("汇款处理");
			holder.order_cancle.setVisibility(View.GONE);
			holder.btn_pj.setText("订单详情");
			holder.order_cancle1.setVisibility(View.GONE);
			holder.btn_look.setVisibility(View.GONE);
		} else if (state.equals("swaping")) {
			holder.order_state.setText("换货中");
			holder.order_cancle.setVisibility(View.GONE);
			holder.btn_pj.setText("订单详情");
			holder.order_cancle1.setVisibility(View.GONE);
			holder.btn_look.setVisibility(View.GONE);
		}

		// The details button opens the same screen in every state, keyed by the order number.
		holder.btn_pj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailsActivity.class);
				intent.putExtra("id", orders.get(position).getNum());
				((Activity) context).startActivityForResult(intent, 200);
			}
		});
		holder.btn_look.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The label chooses the action: "确认收货" asks before finishing the order, and any
				// other text fetches tracking directly.
				if (holder.btn_look.getText().toString().equals("确认收货")) {
					new AlertDialog.Builder(context)
							.setMessage("确认收货么？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											((BaseActivity) context)
													.showProgressBar();
											// Calls GET orders/{num}/finish with the app's access
											// token appended as a query parameter; the listener
											// receives the raw response text.
											HttpUtils
													.executeGet(
															context,
															"orders/"
																	+ orders
																			.get(position)
																			.getNum()
																	+ "/finish?access_token="
																	+ AbaseApp
																			.getToken(),
															null,
															new HttpRequestListener() {

																@Override
																public void onSuccess(
																		String response) {
																	((BaseActivity) context)
																			.dismissProgressBar();
																	Log.i("TAG",
																			response);
																	try {
																		JSONObject obj = new JSONObject(
																				response);
																		// Replies carry a boolean status. On false,
																		// error_message is shown instead of data.
																		if (obj.getBoolean("status")) {
																			// data arrives as a string holding a JSON object, so
																			// it is parsed a second time.
																			JSONObject data = new JSONObject(
																					obj.getString("data"));
																			// Read before msg is checked, so a reply without
																			// delivery_way throws and shows the parse-failure
																			// toast even when it has a msg.
																			int i=data.getInt("delivery_way");
																			// No msg means the track array is present and the
																			// tracking screen can open; a msg instead means
																			// there is nothing to show.
																			if (data.isNull("msg")) {
																				// json 转换list
																				// 解析 item的内容类
																				Gson g = new Gson();
																				// The anonymous TypeToken subclass keeps the generic
																				// element type, so Gson builds a List of TrackMode
																				// rather than plain maps.
																				Type type = new TypeToken<List<TrackMode>>() {
																				}
																						.getType();
																				List<TrackMode> list = g
																						.fromJson(
																								data.getString("track"),
																								type);
																				Intent intent = new Intent(
																						context,
																						Order_wl_Activity.class);
																				intent.putExtra(
																						"list",
																						(Serializable) list);
																				intent.putExtra(
																						"delivery_way",i);
																				intent.putExtra(
																						"num",
																						orders
																								.get(position)
																								.getNum());
																				((Activity) context)
																						.startActivityForResult(
																								intent,
																								200);
																			} else {
																				// After the message is shown, the host OrderActivity
																				// resets its URL and reloads the orders. This
																				// requires the context to be an OrderActivity, and a
																				// failed cast lands in the catch below.
																				ToastUtil.show(
																						context,
																						data.getString("msg"));
																				((OrderActivity) context)
																						.setUrl("");
																				((OrderActivity) context)
																						.getOrdersByo(".....");

																			}
																		} else {
																			ToastUtil.show(
																					context,
																					obj.getString("error_message"));
																		}
																	} catch (Exception e) {
																		// Any JSON error, missing key or failed cast ends
																		// here with one generic toast.
																		ToastUtil
																				.show(context,
																						"解析失败");
																	}
																}

																// The progress bar is dismissed on both paths so it
																// never stays up after a request ends.
																@Override
																public void onFailure(
																		int errorCode,
																		String msg) {
																	((BaseActivity) context)
																			.dismissProgressBar();
																	ToastUtil
																			.show(context,
																					msg);

																}
															});
										}
									}).setNegativeButton("取消", null).create()
							.show();
				} else {
					((BaseActivity) context).showProgressBar();
					// Same tracking request and reply handling as the finish path, but without a
					// confirmation dialog.
					HttpUtils.executeGet(context, "orders/"
							+ orders.get(position).getNum()
							+ "/track?access_token=" + AbaseApp.getToken(),
							null, new HttpRequestListener() {

								@Override
								public void onSuccess(String response) {
									((BaseActivity) context)
											.dismissProgressBar();
									Log.i("TAG", response);
									try {
										JSONObject obj = new JSONObject(response);
										if (obj.getBoolean("status")) {
											JSONObject data = new JSONObject(
													obj.getString("data"));
											int i=data.getInt("delivery_way");
											if (data.isNull("msg")) {
												// json 转换list
												// 解析 item的内容类
												Gson g = new Gson();
												Type type = new TypeToken<List<TrackMode>>() {
												}.getType();
												List<TrackMode> list = g
														.fromJson(
																data.getString("track"),
																type);
												Intent intent = new Intent(
														context,
														Order_wl_Activity.class);
												intent.putExtra("list",
														(Serializable) list);
												intent.putExtra(
														"num",
														orders
																.get(position)
																.getNum());
												intent.putExtra("delivery_way",i);
												((Activity) context)
														.startActivityForResult(
																intent, 200);
											} else {
												ToastUtil.show(context,
														data.getString("msg"));
												((OrderActivity) context)
														.setUrl("");
												((OrderActivity) context)
														.getOrdersByo(".....");
											}
										} else {
											ToastUtil.show(context,
													obj.getString("error_message"));
										}
									} catch (Exception e) {
										ToastUtil.show(context, "解析失败");
									}
								}

								@Override
								public void onFailure(int errorCode, String msg) {
									((BaseActivity) context)
											.dismissProgressBar();
									ToastUtil.show(context, msg);

								}
							});
				}
			}
		});
		holder.order_cancle1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shown as "申请售后" for finished orders, it opens the after-sale screen without
				// waiting for a result. Any other text sends a cancel request.
				if (holder.order_cancle1.getText().toString().equals("申请售后")) {
					Intent intent = new Intent(context, ServiceActivity.class);
					intent.putExtra("num", orders.get(position).getNum());
					context.startActivity(intent);
				}else{
					((BaseActivity) context).showProgressBar();
					// Calls GET orders/{num}/cancel with the access token; a successful reply must
					// include data.msg, which is shown before the orders reload.
					HttpUtils.executeGet(
							context,
							"orders/" + orders.get(position).getNum()
									+ "/cancel?access_token="
									+ AbaseApp.getToken(), null,
							new HttpRequestListener() {

								@Override
								public void onSuccess(String response) {
									((BaseActivity) context)
											.dismissProgressBar();
									Log.i("TAG", response);
									try {
										JSONObject obj = new JSONObject(response);
										if (obj.getBoolean("status")) {
											JSONObject data = new JSONObject(
													obj.getString("data"));
											// On success the message is read from data's
											// "msg", as in the other cancel path. A missing key
											// throws and shows the parse-failure toast.
											ToastUtil.show(context,
													data.getString("msg"));
											((OrderActivity) context).setUrl("");
											((OrderActivity) context)
													.getOrdersByo("....");
										} else {
											ToastUtil.show(context,
													obj.getString("error_message"));
										}
									} catch (Exception e) {
										ToastUtil.show(context, "解析失败");
									}
								}

								@Override
								public void onFailure(int errorCode, String msg) {
									((BaseActivity) context)
											.dismissProgressBar();
									ToastUtil.show(context, msg);
								}
							});
				}
			}
		});
		holder.order_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label set in the state block picks among writing a review, viewing reviews,
				// tracking and, for any other text, cancelling.
				if (holder.order_cancle.getText().equals("订单评价")) {
					if(orders.get(position).getItems().size()>1){
						Intent intent = new Intent(context,
								OrderPJActivity.class);
						intent.putExtra(
								"id",
								orders.get(position).getNum());
						// Unlike the thumbnail path, the full item list is passed here, customer
						// and non-customer items alike.
						intent.putExtra("products",
								(Serializable) orders.get(position).getItems());
						intent.putExtra(
								"state",
								orders.get(position)
										.getWorkflow_state());
						((Activity) context)
								.startActivityForResult(intent, 200);
					}else{
						Intent it = new Intent(context,
								CommentActivity.class);
						it.putExtra("id", orders.get(position)
								.getNum());
						it.putExtra("url",
								orders.get(position).getItems().get(0)
										.getCover_url());
						it.putExtra("product_id",orders.get(position).getItems()
							.get(0).getId());
						((Activity) context)
								.startActivityForResult(it, 200);
					}
				} else if (holder.order_cancle.getText().equals("查看评价")) {
					if(orders.get(position).getItems().size()>1){
						Intent intent = new Intent(context,
								OrderPJActivity.class);
						intent.putExtra(
								"id",
								orders.get(position).getNum());
						intent.putExtra("products",
								(Serializable) orders.get(position).getItems());
						intent.putExtra(
								"state",
								orders.get(position)
										.getWorkflow_state());
						((Activity) context)
								.startActivityForResult(intent, 200);
					}else{
						// A single-item order opens the review viewer keyed by "order_id", without
						// waiting for a result.
						Intent it = new Intent(context,
								LookPJActivity.class);
						it.putExtra("order_id", orders.get(position)
								.getNum());
						context.startActivity(it);
					}
				}else if (holder.order_cancle.getText().toString()
						.equals("查看物流")) { 
					
					((BaseActivity) context).showProgressBar();
					// Tracking request identical in handling to btn_look's, shown when a paid
					// order's label is "查看物流".
					HttpUtils.executeGet(context, "orders/"
							+ orders.get(position).getNum()
							+ "/track?access_token=" + AbaseApp.getToken(),
							null, new HttpRequestListener() {

								@Override
								public void onSuccess(String response) {
									((BaseActivity) context)
											.dismissProgressBar();
									Log.i("TAG", response);
									try {
										JSONObject obj = new JSONObject(response);
										if (obj.getBoolean("status")) {
											JSONObject data = new JSONObject(
													obj.getString("data"));
											int i=data.getInt("delivery_way");
											if (data.isNull("msg")) {
												// json 转换list
												// 解析 item的内容类
												Gson g = new Gson();
												Type type = new TypeToken<List<TrackMode>>() {
												}.getType();
												List<TrackMode> list = g
														.fromJson(
																data.getString("track"),
																type);
												
												Intent intent = new Intent(
														context,
														Order_wl_Activity.class);
												intent.putExtra("list",
														(Serializable) list);
												intent.putExtra("delivery_way",i);
												intent.putExtra(
														"num",
														orders
																.get(position)
																.getNum());
												((Activity) context)
														.startActivityForResult(
																intent, 200);
											} else {
												ToastUtil.show(context,
														data.getString("msg"));
												
												((OrderActivity) context)
														.getOrdersByo(".....");
												
											}
										} else {
											ToastUtil.show(context,
													obj.getString("error_message"));
										}
									} catch (Exception e) {
										ToastUtil.show(context, "解析失败");
									}
								}

								@Override
								public void onFailure(int errorCode, String msg) {
									((BaseActivity) context)
											.dismissProgressBar();
									ToastUtil.show(context, msg);

								}
							});
				} else {
					((BaseActivity) context).showProgressBar();
					// Fallback cancel request; on success it reloads through the no-argument
					// getOrdersByo after clearing the URL.
					HttpUtils.executeGet(
							context,
							"orders/" + orders.get(position).getNum()
									+ "/cancel?access_token="
									+ AbaseApp.getToken(), null,
							new HttpRequestListener() {

								@Override
								public void onSuccess(String response) {
									((BaseActivity) context)
											.dismissProgressBar();
									Log.i("TAG", response);
									try {
										JSONObject obj = new JSONObject(response);
										if (obj.getBoolean("status")) {
											JSONObject data = new JSONObject(
													obj.getString("data"));
											ToastUtil.show(context,
													data.getString("msg"));
											((OrderActivity) context).setUrl("");
											((OrderActivity) context)
													.getOrdersByo();
										} else {
											ToastUtil.show(context,
													obj.getString("error_message"));
										}
									} catch (Exception e) {
										ToastUtil.show(context, "解析失败");
									}
								}

								@Override
								public void onFailure(int errorCode, String msg) {
									((BaseActivity) context)
											.dismissProgressBar();
									ToastUtil.show(context, msg);
								}
							});
				}
			}
		});
		// Returns the newly inflated row for both layouts, with all listeners attached for this
		// position.
		return view;
	}
}
