/*
 * Backs a two-level shopping cart list in which each group is a shop holding its cart items, and
 * each row lets the user tick items or whole shops and change quantities. Each tick change is
 * posted to orders/dynamic as an underscore-joined list of product ids. Each quantity change goes
 * through saveNum to cart/change. After selection changes, and after a quantity save succeeds, the
 * flattened item list from getTotalPrice is sent to the caller's handler as message 10. The shared
 * number field carries a quantity from the click listeners and saveNum to the private handler,
 * which writes it back into the row's count field.
 */
package com.example.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.abase.AbaseApp;
import com.example.activity.DetailsActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.ShoopingItem;
import com.example.model.ShoppingAll;
import com.example.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group positions index groupList and child positions index that shop's items; both are returned
 * directly as ids and hasStableIds is false, so ids follow position, not item.
 */
public class MyShopAdapter extends BaseExpandableListAdapter {
	private Context ctx;
	/**
	 * Replaced by the constructor with the caller's list itself, so ready flags and counts changed
	 * here are seen by the caller.
	 */
	private List<ShoppingAll> groupList = new ArrayList<>();// 商家list
	private EditText editText;
	private ImageLoader imageLoader;
	LayoutInflater inflater;// 映射
	/**
	 * Receives message 10 carrying every item of every shop whenever selection or a saved quantity
	 * changes.
	 */
	private Handler mhandler;// 合计
	/**
	 * Written by the quantity buttons and by saveNum, and read by the private handler when a save
	 * succeeds, so these paths share it.
	 */
	private int number = 0;// 物品数量

	public MyShopAdapter(Context ctx, List<ShoppingAll> groupList,
			Handler mhandler) {
		this.ctx = ctx;
		this.groupList = groupList;
		this.mhandler = mhandler;
		inflater = LayoutInflater.from(ctx);

	}

	/**
	 * Sets the ready flag on every shop and every item, then sends all product ids in one request;
	 * for items 3 and 7 the builder holds "3_7_" and the trim below leaves "3_7". Unlike the shop
	 * clicks, this posts no message to mhandler.
	 */
	public void checkAll(Boolean isCheck) {
		StringBuffer pids = new StringBuffer();
		for (int i = 0; i < groupList.size(); i++) {
			groupList.get(i).setReady(isCheck);
			for (int j = 0; j < groupList.get(i).getItems().size(); j++) {
				groupList.get(i).getItems().get(j).setReady(isCheck);
				pids.append(groupList.get(i).getItems().get(j).getProduct_id()
						+ "_");
			}
		}
		// The guard lets an empty cart send an empty pids string instead of calling deleteCharAt
		// on an empty buffer.
		if (pids.length() > 0) {
			pids = pids.deleteCharAt(pids.length() - 1);
		}
		goCheckOut(pids.toString(), isCheck);
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public ShoopingItem getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Inflates a new row on each call rather than reusing convertView, then binds the shop logo,
	 * name and shop checkbox.
	 */
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ShoppingAll group = (ShoppingAll) getGroup(groupPosition);
		convertView = inflater.inflate(R.layout.shopping_list_all, null);
		final CheckBox shop_check = (CheckBox) convertView
				.findViewById(R.id.shop_check);
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_top)
				.showImageOnFail(R.drawable.banner_top).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(group.getEmall_img(), img, options);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		// A leading tab indents the shop name in the row.
		String spname = "\t" + group.getSupplier_name().toString();

		tv_name.setText(spname);
		shop_check.setTag(groupPosition);
		shop_check.setChecked(group.getReady());
		// The click has already flipped the box, so its new state is copied to the shop and to
		// each of its items before their ids are sent and the list is rebound.
		shop_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer pids = new StringBuffer();
				groupList.get(groupPosition).setReady(shop_check.isChecked());
				for (int i = 0; i < groupList.get(groupPosition).getItems()
						.size(); i++) {
					groupList.get(groupPosition).getItems().get(i)
							.setReady(shop_check.isChecked());
					pids.append(groupList.get(groupPosition).getItems().get(i)
							.getProduct_id()
							+ "_");
				}
				// Drops the trailing separator, so "4_9_" becomes "4_9".
				pids = pids.deleteCharAt(pids.length() - 1);
				goCheckOut(pids.toString(), shop_check.isChecked());
				MyShopAdapter.this.notifyDataSetChanged();
				// Message 10 carries the flattened list of all items in every shop, ticked or not,
				// as built by getTotalPrice.
				mhandler.sendMessage(mhandler.obtainMessage(10,getTotalPrice()));
			}
		});
		// Tapping anywhere on the shop row flips the checkbox by hand, then runs the same steps as
		// a direct checkbox click.
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shop_check.isChecked()) {
					shop_check.setChecked(false);
				} else {
					shop_check.setChecked(true);
				}
				StringBuffer pids = new StringBuffer();
				groupList.get(groupPosition).setReady(shop_check.isChecked());
				for (int i = 0; i < groupList.get(groupPosition).getItems()
						.size(); i++) {
					groupList.get(groupPosition).getItems().get(i)
							.setReady(shop_check.isChecked());
					pids.append(groupList.get(groupPosition).getItems().get(i)
							.getProduct_id()
							+ "_");
				}
				pids = pids.deleteCharAt(pids.length() - 1);
				goCheckOut(pids.toString(), shop_check.isChecked());
				MyShopAdapter.this.notifyDataSetChanged();
				mhandler.sendMessage(mhandler.obtainMessage(10,getTotalPrice()));
			}
		});
		return convertView;
	}

	/* 子条目数据 */
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Log.i("TAG", "--------childView---------");
		final ShoopingItem item = getChild(groupPosition, childPosition);
		// As with the shop rows, a new view is inflated each time instead of reusing convertView.
		convertView = inflater.inflate(R.layout.shopping_list_item, null);
		ImageView shop_photo = (ImageView) convertView
				.findViewById(R.id.shop_photo);
		TextView shop_name = (TextView) convertView
				.findViewById(R.id.shop_name);
		TextView shop_price = (TextView) convertView
				.findViewById(R.id.shop_price);
		final EditText shop_number = (EditText) convertView
				.findViewById(R.id.shop_number_clicd);
		CheckBox shop_check = (CheckBox) convertView
				.findViewById(R.id.shop_check);
		ImageButton shop_button_add = (ImageButton) convertView
				.findViewById(R.id.numAdd);
		final ImageButton numSub = (ImageButton) convertView
				.findViewById(R.id.numSub);
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_top)
				.showImageOnFail(R.drawable.banner_top).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(item.getCover_url(), shop_photo, options);
		shop_name.setText(item.getName());
		// The price is held as a string and shown with two decimals, so "12.5" is displayed as
		// ￥12.50.
		double div = Double.parseDouble(item.getPrice());
		String str = "￥" + new DecimalFormat("0.00").format(div);
		shop_price.setText(str);
		Log.i("TAG", "----------" + item.getNum());
		shop_number.setTag(item.getId());
		// Input type TYPE_NULL stops the soft keyboard, so the count is changed only through the buttons
		// or the dialog.
		shop_number.setInputType(InputType.TYPE_NULL);
		// The watcher is attached before the initial setText below, so it runs once at bind time
		// and picks the minus icon: the active one above 1, the plain one at 1 or below.
		shop_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int val = Integer.parseInt(s.toString());
				if (val > 1) {
					numSub.setImageResource(R.drawable.numsub_true);
				} else {
					numSub.setImageResource(R.drawable.numsub);
				}

			}
		});
		
		shop_number.setText(item.getNum() + "" );
		shop_number.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the quantity dialog seeded with the model's count rather than the field's
				// text.
				showQuantityDialog(String.valueOf(item.getNum()), shop_number, groupPosition,
						childPosition);
			}
		});

		// Both buttons share one listener class, which tells plus from minus by the clicked view's
		// id.
		shop_button_add.setOnClickListener(new ButtonClickListener(
				shop_number, groupPosition, childPosition));
		numSub.setOnClickListener(new ButtonClickListener(shop_number,
				groupPosition, childPosition));
		// The state is set before the listener is attached to this newly inflated box, so binding
		// does not send a selection request.
		shop_check.setChecked(item.getReady());
		shop_check.setOnCheckedChangeListener(new CheckBoxChangedListener(
				groupPosition, childPosition));
		convertView.setTag(item.getProduct_id());

		shop_photo.setTag(item.getProduct_id());
		// Photo and name both open the details screen, passing the product id held in the view's
		// tag as an int extra named id.
		shop_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, DetailsActivity.class);
				intent.putExtra("id", Integer.parseInt(v.getTag().toString()));
				Log.i("TAG", "id:" + Integer.parseInt(v.getTag().toString()));
				ctx.startActivity(intent);
			}
		});

		shop_name.setTag(item.getProduct_id());
		shop_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, DetailsActivity.class);
				intent.putExtra("id", Integer.parseInt(v.getTag().toString()));
				Log.i("TAG", "id:" + Integer.parseInt(v.getTag().toString()));
				ctx.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 购物车选择商品
	 * 
	 * @param pids
	 * @param isCheck
	 */
	private void goCheckOut(String pids, boolean isCheck) {
		// Sends the ids with the ready flag as the text true or false and the current token; a
		// false status or an unparsable reply shows a toast, and onFailure does nothing.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pids", String.valueOf(pids));
		params.put("ready", String.valueOf(isCheck));
		params.put("access_token", AbaseApp.getToken());
		HttpUtils.executePost("orders/dynamic", params,
				new HttpRequestListener() {
					@Override
					public void onSuccess(String response) {
						Log.i("LIST", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							boolean status = jsonObject.getBoolean("status");
							if (!status) {
								ToastUtil.show(ctx, jsonObject
										.getString("error_message"));
							}
						} catch (JSONException e) {
							ToastUtil.show(ctx, "数据解析异常");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int code, String msg) {

					}
				});
	}

	/* 弹出修改购买数量对话框 */
	private void showQuantityDialog(final String num, final EditText edit,
			final int position, final int clidposition) {
		// The dialog is built non-cancelable, so only its cancel or confirm button closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.purchase_quantity_dialog, null);
		Button btn_delete_goods = (Button) view
				.findViewById(R.id.dialog_delete_goods);
		Button btn_cancel_delete = (Button) view
				.findViewById(R.id.dialog_cancel_delete);
		ImageButton tv_reduce = (ImageButton) view
				.findViewById(R.id.dialog_tv_reduce);
		ImageButton tv_add = (ImageButton) view
				.findViewById(R.id.dialog_tv_add);
		final EditText dialog_tv_num = (EditText) view
				.findViewById(R.id.dialog_tv_num);
		dialog_tv_num.setText(num);
		builder.setView(view);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Typing 0 is replaced with 1; an empty field is left as it is here, and each button sets
		// it to 1 before parsing.
		dialog_tv_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!(dialog_tv_num.getText().toString()).equals("")
						&& Integer.parseInt(dialog_tv_num.getText().toString()) == 0) {
					dialog_tv_num.setText("1");
				}

			}
		});
		// Set again after the watcher is attached, so a stored count of 0 is shown as 1.
		dialog_tv_num.setText(num + "");
		tv_reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog_tv_num.getText().toString() == null
						|| (dialog_tv_num.getText().toString()).equals("")) {
					dialog_tv_num.setText("1");
				}
				// Minus never goes below 1: 1 stays 1 and 5 becomes 4.
				if (Integer.parseInt(dialog_tv_num.getText().toString()) <= 1) {
					dialog_tv_num.setText("1");
				} else {
					dialog_tv_num.setText((Integer.parseInt(dialog_tv_num
							.getText().toString()) - 1)
							+ "");
				}
			}
		});
		tv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog_tv_num.getText().toString() == null
						|| (dialog_tv_num.getText().toString()).equals("")) {
					dialog_tv_num.setText("1");
				}
				// Plus has no upper bound.
				dialog_tv_num.setText((Integer.parseInt(dialog_tv_num.getText()
						.toString()) + 1)
						+ "");

			}
		});
		/* 取消 */
		btn_cancel_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		/* 确认修改数量 */
		btn_delete_goods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog_tv_num.getText().toString() == null
						|| (dialog_tv_num.getText().toString()).equals("")) {
					dialog_tv_num.setText("1");
				}
				// Confirm writes the number into the row field and the model first; saveNum then
				// builds its request from the model count.
				edit.setText(dialog_tv_num.getText().toString());
				groupList.get(position).getItems().get(clidposition)
						.setNum(Integer.parseInt(dialog_tv_num.getText().toString()));
				saveNum(dialog_tv_num.getText().toString(), position,clidposition,dialog_tv_num);
				dialog.dismiss();
			}
		});

	}
	
	/**
	 * Returns every item of every shop, shop by shop, in one new list; no sum is computed here.
	 */
	private List<ShoopingItem> getTotalPrice()
	{
		List<ShoopingItem> list = new ArrayList<>();
		for (int i = 0; i < groupList.size(); i++) {
			for (int j = 0; j < groupList.get(i).getItems().size(); j++) {
				list.add(groupList.get(i).getItems().get(j));
			}
		}
		
		return list;
	}
	/*                  购物车item自增减                                 */
	private final class ButtonClickListener implements OnClickListener {
		/**
		 * Hold the positions and count field of the row this listener was created for; each bind
		 * creates new listeners, so they stay matched to that row.
		 */
		private int position;
		private int childposition;
		private EditText tvNumber;

		public ButtonClickListener(EditText tvNumber, int position,
				int childposition) {
			this.tvNumber = tvNumber;
			this.position = position;
			this.childposition = childposition;
		}

		@Override
		public void onClick(View v) {
			// Minus stops at 1 and then leaves the model unchanged, while plus always adds one, so
			// a field showing 3 sets the model to 2 on minus and 4 on plus.
			String val = tvNumber.getText().toString();
			int num = Integer.valueOf(val);
			number = num;
			if (v.getId() == R.id.numSub) {
				if (number > 1) {
					number = number - 1;
					groupList.get(position).getItems().get(childposition)
					.setNum(number);
				}
			} else if (v.getId() == R.id.numAdd) {
				number = number + 1;
				groupList.get(position).getItems().get(childposition)
				.setNum(number);
			}
			// The request URL in saveNum is built from the model count set above.
			saveNum(val, position, childposition, tvNumber);
		}
	};
	//子条目选择框
	private final class CheckBoxChangedListener implements
	OnCheckedChangeListener {
		/**
		 * Positions of the item row this listener belongs to.
		 */
		private int groupPosition;
		private int childPosition;

		public CheckBoxChangedListener(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Updates this item, sends only its product id, and posts the flattened items to the
			// caller before recomputing the shop flag.
			groupList.get(groupPosition).getItems().get(childPosition)
			.setReady(isChecked);
			goCheckOut(groupList.get(groupPosition).getItems()
					.get(childPosition).getProduct_id(), isChecked);
			mhandler.sendMessage(mhandler.obtainMessage(10,getTotalPrice()));
			// The shop is marked ready only when every one of its items is ready, so 2 of 3 ticked
			// leaves it unticked.
			int count = 0;
			for (int i = 0; i < groupList.get(groupPosition).getItems()
					.size(); i++) {
				if (groupList.get(groupPosition).getItems().get(i)
						.getReady()) {
					count++;
				}
			}
			if (count == groupList.get(groupPosition).getItems().size()) {
				groupList.get(groupPosition).setReady(true);
			} else {
				groupList.get(groupPosition).setReady(false);
			}
			for (int i = 0; i < groupList.size(); i++) {
				if (groupList.get(i).getReady()) {

				}
			}
			// Rebinding redraws the shop checkbox from the recomputed flag.
			MyShopAdapter.this.notifyDataSetChanged();

		}

	}
	/**
	 * 保存购物车item数量
	 * @param value
	 * @param groupposition
	 * @param childposition
	 * @param tvnumber
	 */
	private void saveNum(String value,final int groupposition,int childposition,final EditText tvnumber )
	{
		// The value must parse as an int and a request is sent only for 1 or more; the URL carries
		// the model's count, not this value.
		final String nums = value;
		number = Integer.valueOf(nums);
		if (number >= 1) {
			String urlString;
			// The token is compared with the text "null"; in that case the request is built
			// without access_token.
			if (!AbaseApp.getToken().equals("null")) {
				urlString = "cart/change"
						+ "?num="
						+ groupList.get(groupposition).getItems()
						.get(childposition).getNum() 
						+ "&product_id="
						+ groupList.get(groupposition).getItems()
						.get(childposition).getProduct_id()
						+ "&access_token="
						+ AbaseApp.getToken() + "&set=true";
			} else {
				urlString = "cart/change"
						+ "?num="
						+ groupList.get(groupposition).getItems()
						.get(childposition).getNum()
						+ "&product_id="
						+ groupList.get(groupposition).getItems()
						.get(childposition).getProduct_id()+ "&set=true";
			}
			// On a true status the field is handed to the private handler as message 1; a false
			// status, an unparsable reply or a failure each show a toast.
			HttpUtils.executeGet(ctx, urlString, null,
					new HttpRequestListener() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject jsonObject = new JSONObject(
								response);
						boolean status = jsonObject
								.getBoolean("status");
						if (status) {
							handler.sendMessage(handler
									.obtainMessage(1, tvnumber));
						} else {
							ToastUtil.show(ctx,
									jsonObject
									.getString("error_message"));
						}
					} catch (JSONException e) {
						ToastUtil.show(ctx, "数据解析异常");
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					ToastUtil.show(ctx, msg);

				}
			});
		}
	}
	
	/**
	 * Message 1 writes number into the given field, posts the flattened items to mhandler as
	 * message 10 and rebinds the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				((EditText) msg.obj).setText(number + "");
				mhandler.sendMessage(mhandler.obtainMessage(10,getTotalPrice()));
				MyShopAdapter.this.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
}
