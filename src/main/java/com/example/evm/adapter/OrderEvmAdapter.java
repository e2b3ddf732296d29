/*
 * Lists orders, one row per OrdersDemo, with order number, type, workflow state, item count and
 * total, a strip of product thumbnails and one button per status operation. Each button's tag
 * holds the operation id, and its click handler maps that id either to a server call
 * (orders/cancel, orders/purchase_second, orders/confirm_finished) or to one of three other
 * screens. After a successful cancel or confirm, the handler casts the context to
 * OrderActivityEvm, calls setPage(1) and reloads, so the adapter must be hosted by that activity.
 * addAll, remove, removeAll and replaceAll edit the shared order list and then refresh the view.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.OrderActivityEvm;
import com.example.evm.activity.OrderDetalisActivityEvm;
import com.example.evm.activity.OrderPJActivityEvm;
import com.example.evm.activity.Order_WlActivity_EVM;
import com.example.evm.activity.QhmActivityEvm;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Order_Product;
import com.example.evm.mode.Order_Status_Operation;
import com.example.evm.mode.OrdersDemo;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class OrderEvmAdapter extends BaseAdapter {
	private Context context;
	private List<OrdersDemo> foodtypes;
	/**
	 * Reassigned in every getView call to the items of the order being bound; it is read only
	 * within that same call, so it carries nothing between rows.
	 */
	private List<Order_Product> order_Products;
	private ImageLoader imageLoader;

	public OrderEvmAdapter(List<OrdersDemo> foodtypes, Context context) {
		this.foodtypes = foodtypes;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public void addAll(List<OrdersDemo> orders) {
		// Appends to the list object passed to the constructor (or adopted later), modifying it in
		// place.
		foodtypes.addAll(orders);
		this.notifyDataSetChanged();
	}

	public void remove(List<OrdersDemo> orders) {
		// List.removeAll matches by equals, so rows are removed only when OrdersDemo equality
		// matches the given objects.
		foodtypes.removeAll(orders);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the old list, unless orders is that same list object, and then adopts orders.
	 */
	public void removeAll(List<OrdersDemo> orders) {
		if (foodtypes != orders) {
			foodtypes.clear();
		}
		foodtypes = orders;
		this.notifyDataSetChanged();
	}

	/**
	 * Overwrites positions pnum, pnum+1 and so on, one for each entry in orders, using
	 * orders in order; for example with 4 entries in orders and pnum 0, the first four slots are replaced by
	 * orders.get(0..3). pnum plus the size of orders must not
	 * run past the end of the list.
	 */
	public void replaceAll(List<OrdersDemo> orders, int pnum){
		for(int i=0;i<orders.size();i++){
			// Each step removes and then reinserts at the same index, so the list size stays the
			// same and entries outside the range are untouched.
			foodtypes.remove(pnum+i);
			foodtypes.add(pnum+i, orders.get(i));
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return foodtypes.size();
	}

	@Override
	public Object getItem(int position) {
		return foodtypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, so the buttons and thumbnails added below never
		// pile up on a reused view.
		View view = LayoutInflater.from(context).inflate(
				R.layout.evm_order_item_list, null);
		ViewHolder holder = new ViewHolder();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_product_evm) // resource or
																// drawable
				.showImageOnFail(R.drawable.img_product_evm) // resource or
																// drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		holder.tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
		holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
		holder.tv_order_id.setText("订单编号:"
				+ foodtypes.get(position).getEmall_order_no());
		// Order type 1 is labelled a supermarket order; any other value, including 0, is shown as
		// a vending machine order.
		holder.tv_type.setText(foodtypes.get(position).getOrder_type()==1?"超市订单":"自动售货机订单");
		holder.tv_order_state = (TextView) view
				.findViewById(R.id.tv_order_state);
		holder.tv_order_state.setText(foodtypes.get(position)
				.getWorkflow_state());

		holder.tv_page = (TextView) view.findViewById(R.id.tv_page);
		// For example 3 item kinds and a total of 25 give "共3种  实付款：¥25元".
		holder.tv_page.setText("共" + foodtypes.get(position).getItems_num()
				+ "种  实付款：\u00a5" + foodtypes.get(position).getTotal() + "元");
		order_Products = foodtypes.get(position).getItems();
		holder.toolbar_items = (LinearLayout) view
				.findViewById(R.id.toolbar_items);

		// Tapping the lv_all area opens the order details screen with the order id passed as a
		// string.
		view.findViewById(R.id.lv_all).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(context,
								OrderDetalisActivityEvm.class);
						in.putExtra("id", foodtypes.get(position).getId() + "");
						context.startActivity(in);
					}
				});
		holder.lv_btn = (LinearLayout) view.findViewById(R.id.lv_btn);
		// Buttons are added in operation-list order; an order with no operations gets an empty
		// button bar.
		for (int i = 0; i < foodtypes.get(position).getStatus_operation().size(); i++) {
			final Button button = new Button(context);
			// Each button is 80 dp wide with 5 dp side margins, converted to pixels for the
			// current screen density by dip2px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dip2px(context, 80), LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(dip2px(context, 5), 0, dip2px(context, 5), 0);
			button.setLayoutParams(params);
			button.setBackground(context.getResources().getDrawable(
					R.drawable.order_shop_add));
			button.setTextColor(context.getResources().getColor(
					R.color.shoppingName));
			button.setTextSize(11);
			button.setSingleLine(true);
			button.setGravity(Gravity.CENTER);
			button.setText(foodtypes.get(position).getStatus_operation().get(i)
					.getValue());
			// The click handler dispatches on this operation id, not on the visible text.
			button.setTag(foodtypes.get(position).getStatus_operation().get(i)
					.getId());

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Id 1002 is tested before the label check, so it calls orders/cancel even
					// when labelled 查看; the access token and order id travel in the query string.
					if (Integer.parseInt(button.getTag().toString()) == 1002) {
						// The loading dialog is dismissed first in both onSuccess and onFailure,
						// so it closes whatever the outcome.
						ProgressDialogUtilEVM.showLoading((Activity) context);
						HttpUtils.executeGet(context, "orders/cancel?access_token="
								+ AbaseApp.getTokenEVM() + "&order_id="
								+ foodtypes.get(position).getId(), null,
								new HttpRequestListener() {

									@Override
									public void onSuccess(String result) {
										ProgressDialogUtilEVM
												.dismiss((Activity) context);
										try {
											JSONObject json = new JSONObject(result);
											// A false status shows the server's error_message; any
											// exception, such as a missing key or an unparsable
											// body, falls through to the generic toast.
											if (json.getBoolean("status")) {
												// setPage(1) runs before getOrdersByo, so the reload
												// uses the page value just set; both calls need the
												// context to be an OrderActivityEvm.
												ToastUtilEVM.show(context, "操作成功");
												((OrderActivityEvm) context).setPage(1);
												((OrderActivityEvm) context)
														.getOrdersByo();
											} else {
												ToastUtilEVM.show(context, json.getString("error_message"));
											}
										} catch (Exception e) {
											ToastUtilEVM
													.show(context, "解析失败");
										}
									}

									@Override
									public void onFailure(int errCode,
											String reason) {
										ProgressDialogUtilEVM
												.dismiss((Activity) context);
										ToastUtilEVM.show(context, reason);
									}
								});
					} else if (!button.getText().toString().equals("查看")) {
						if (Integer.parseInt(button.getTag().toString()) == 1003) {
							ProgressDialogUtilEVM.showLoading((Activity) context);
							// Unlike cancel, a successful orders/purchase_second call only shows a
							// toast and does not reload the list.
							HttpUtils.executeGet(context, "orders/purchase_second?access_token="
									+ AbaseApp.getTokenEVM() + "&order_id="
									+ foodtypes.get(position).getId(), null,
									new HttpRequestListener() {

										@Override
										public void onSuccess(String result) {
											ProgressDialogUtilEVM.dismiss((Activity) context);
											try {
												JSONObject json = new JSONObject(result);
												if (json.getBoolean("status")) {
													ToastUtilEVM.show(context, "操作成功");
												} else {
													ToastUtilEVM.show(context, json.getString("error_message"));
												}
											} catch (Exception e) {
												ToastUtilEVM
														.show(context, "解析失败");
											}
										}

										@Override
										public void onFailure(int errCode,
												String reason) {
											ProgressDialogUtilEVM.dismiss((Activity) context);
											ToastUtilEVM.show(context, reason);
										}
									});
						} else if (Integer.parseInt(button.getTag().toString()) == 1001) {
							// Confirmation is asked first: the request is sent only from the
							// positive button, and the negative button with a null listener just
							// closes the dialog.
							new AlertDialog.Builder(context)
									.setMessage("确认收货么？")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													ProgressDialogUtilEVM.showLoading((Activity) context);
													HttpUtils.executeGet(
																	context,
																	"orders/confirm_finished?access_token="+ AbaseApp.getTokenEVM()+ "&order_id="+ foodtypes.get(position).getId(),
																	null,
																	new HttpRequestListener() {

																		@Override
																		public void onSuccess(String result) {
																			ProgressDialogUtilEVM.dismiss((Activity) context);
																			Log.i("TAG",result);
																			try {
																				JSONObject json = new JSONObject(result);
																				if (json.getBoolean("status")) {
																					// The "data" field is read as a string and parsed
																					// again as a JSON object whose msg is shown, and
																					// then the list reloads as it does after a cancel.
																					JSONObject jsonObject = new JSONObject(json.getString("data"));
																					ToastUtilEVM.show(context,jsonObject.getString("msg"));
																					((OrderActivityEvm) context).setPage(1);
																					((OrderActivityEvm) context).getOrdersByo();
																				} else {
																					ToastUtilEVM.show(context, json.getString("error_message"));
																				}
																			} catch (Exception e) {
																				ToastUtilEVM
																						.show(context,"解析失败");
																			}
																		}

																		@Override
																		public void onFailure(int errCode,
																				String reason) {
																			ProgressDialogUtilEVM
																					.dismiss((Activity) context);
																			ToastUtilEVM
																					.show(context,
																							reason);
																		}
																	});
												}
											}).setNegativeButton("取消", null)
									.create().show();
						} else if (Integer.parseInt(button.getTag().toString()) == 1004) {
							// Ids 1004, 1006 and 1005 only open screens; 1006 also passes the
							// order number as "num", while the others pass just the order id.
							Intent in = new Intent(context,QhmActivityEvm.class);
							in.putExtra("id", foodtypes.get(position).getId() + "");
							context.startActivity(in);
						} else if (Integer.parseInt(button.getTag().toString()) == 1006) {
							Intent in = new Intent(context,Order_WlActivity_EVM.class);
							in.putExtra("id", foodtypes.get(position).getId() + "");
							in.putExtra("num",foodtypes.get(position).getEmall_order_no()+ "");
							context.startActivity(in);
							
						} else if (Integer.parseInt(button.getTag().toString()) == 1005) {
							Intent intent = new Intent(context,OrderPJActivityEvm.class);
							intent.putExtra("id", foodtypes.get(position).getId()+ "");
							context.startActivity(intent);
						}
					}

				}
			});
			holder.lv_btn.addView(button);
		}
		// Any exception in the thumbnail loop, for example if getItems returned null, stops adding
		// images and the row is still returned with those added so far.
		try {
			for (Order_Product order : order_Products) {
				// 循环生成图片添加到解析好的toolbar
				ImageView img = new ImageView(context);
				// Each thumbnail's width and maximum size come from the strip's layout height, so
				// every image gets a slot as wide as the strip is tall.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						holder.toolbar_items.getLayoutParams().height,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(20, 5, 10, 5);

				img.setLayoutParams(params);
				img.setAdjustViewBounds(true);
				img.setMaxWidth(holder.toolbar_items.getLayoutParams().height);
				img.setMaxHeight(holder.toolbar_items.getLayoutParams().height);
				img.setScaleType(ImageView.ScaleType.CENTER);
				// The product id tag is set, but the click handler below opens the whole order's
				// details rather than the product.
				img.setTag(order.getProduct_id());
				imageLoader.displayImage(order.getCover_url(), img, options);
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(context, OrderDetalisActivityEvm.class);
						in.putExtra("id", foodtypes.get(position).getId()+ "");
						context.startActivity(in);
					}
				});
				holder.toolbar_items.addView(img);
			}
			return view;
		} catch (Exception c) {
			return view;

		}

	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel; for example 5 dp at density
		// 1.5 is 7.5, plus 0.5 gives 8.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2pxComm(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Divides spValue by the scaled font density and then rounds half up; for example 24 at
		// scaledDensity 3.0 is 8.0, plus 0.5 gives 8.5, truncated to 8.
		return (int) (spValue / fontScale + 0.5f);
	}

	/**
	 * Built fresh per row and never set as a tag, it only groups the view lookups made within one
	 * getView call.
	 */
	private class ViewHolder {
		private TextView tv_type;
		public TextView tv_order_id;
		public TextView tv_order_state;
		private TextView tv_page;
		private LinearLayout toolbar_items;
		private LinearLayout lv_btn;
		private LinearLayout lv_menu;

	}
}
