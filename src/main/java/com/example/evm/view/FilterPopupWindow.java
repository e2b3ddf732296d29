/*
 * Builds a full-screen filter panel, shown as a drop-down, with grids for brands, catalogs and
 * prices taken from a SaleAttributeVo. Each grid click toggles the tapped item and clears the
 * rest, so a grid then has at most one checked item. Reset clears all three grids. Confirm joins
 * the ids of checked items and sends them either as a Message on the given Handler or, when there
 * is none, to filter() on the hosting TypeListActivity, then dismisses. All wiring happens once in
 * getView(), which both constructors call. The catalog and price lists are the SaleAttributeVo's
 * own objects, so checked flags are written into them.
 */
package com.example.evm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.adapter.GoodsAttrsAdapter;
import com.example.evm.mode.FilterEVMMode;
import com.example.evm.mode.SaleAttributeVo;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow {
	// 声明变量
	private TextView tv_brands, tv_catalog, tv_price;// 品牌、分类、价格标题
	private TextView filterReset, filterSure;// 重置和确定
	private NonScrollGridView gr_brands;// 品牌网格
	private View contentView, goodsNoView;// 布局、点击其他区域关闭popupwindow
	private Context context;
	private NonScrollGridView gv_catalog, gv_price;
	private GoodsAttrsAdapter gr_brandsAdapter, gv_catalogAdapter, gv_priceAdapter;
	/**
	 * Source of the three lists; getView() may store empty catalog and price lists back into it.
	 */
	private SaleAttributeVo serviceList;
	/**
	 * Replaced in getView() by the list from serviceList, or by a new empty list when that list is
	 * null.
	 */
	private List<FilterEVMMode> brands = new ArrayList<FilterEVMMode>();// 品牌集合
	private List<FilterEVMMode> catalogs = new ArrayList<FilterEVMMode>();// 分类集合
	private List<FilterEVMMode> price = new ArrayList<FilterEVMMode>();// 价格集合
	/**
	 * Optional; when it is null, confirm calls the activity directly instead of sending a message.
	 */
	private Handler handler;

	public FilterPopupWindow(Activity context, SaleAttributeVo serviceList) {
		this.context = context;
		this.serviceList = serviceList;
		getView();
	}

	public FilterPopupWindow(Activity context, SaleAttributeVo serviceList, Handler handler) {
		this.context = context;
		this.serviceList = serviceList;
		this.handler = handler;
		getView();
	}

	/**
	 * Inflates and wires the whole panel. Adapters, listeners and window settings are only set if
	 * at least one list is non-empty.
	 */
	private void getView() {
		// 加载popupwindow要显示的布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入popupwindow布局
		contentView = inflater.inflate(R.layout.popup_good_details_evm, null);
		// 查找点击布局以外关闭popupwindow的控件
		goodsNoView = contentView.findViewById(R.id.popup_goods_noview);
		gr_brands = (NonScrollGridView) contentView.findViewById(R.id.gr_brands);
		gv_catalog = (NonScrollGridView) contentView.findViewById(R.id.gv_catalog);
		tv_brands = (TextView) contentView.findViewById(R.id.tv_brands);
		tv_catalog = (TextView) contentView.findViewById(R.id.tv_catalog);
		filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
		filterSure = (TextView) contentView.findViewById(R.id.filter_sure);
		gv_price = (NonScrollGridView) contentView.findViewById(R.id.gv_price);
		tv_price = (TextView) contentView.findViewById(R.id.tv_price);
		// 设置点击关闭按钮事件 点击其他地方关闭popupWindow
		goodsNoView.setOnClickListener(new CancelOnClickListener());
		// Back on key-down dismisses the popup; returning true consumes every key event that
		// reaches this view.
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && arg1 == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return true;
			}
		});
		// 获取品牌的list
		brands = serviceList.getBrands();
		// A null brand list is replaced only here; unlike catalogs and prices, it is not written
		// back to serviceList.
		if (brands == null) {
			brands = new ArrayList<FilterEVMMode>();
		}
		// 获取分类的list
		if (serviceList.getCatalogs() == null) {
			// Stored back so that the catalogs field and serviceList share one list.
			serviceList.setCatalogs(new ArrayList<FilterEVMMode>());
		}
		catalogs = serviceList.getCatalogs();

		// 获取价格的list
		if (serviceList.getPrice() == null) {
			serviceList.setPrice(new ArrayList<FilterEVMMode>());
		}
		price = serviceList.getPrice();

		// With all three lists empty, getView() stops here, leaving the grids, buttons and window
		// size, background and focus below unset.
		if (catalogs.size() == 0 && brands.size() == 0 && price.size() == 0) {
			return;
		}

		// An empty section hides both its header and its grid; the adapter is still attached
		// below.
		if (brands.size() == 0) {
			gr_brands.setVisibility(View.GONE);
			tv_brands.setVisibility(View.GONE);
		} else {
			gr_brands.setVisibility(View.VISIBLE);
			tv_brands.setVisibility(View.VISIBLE);
		}

		gr_brandsAdapter = new GoodsAttrsAdapter(context);
		gr_brands.setAdapter(gr_brandsAdapter);
		gr_brandsAdapter.notifyDataSetChanged(true, brands);
		if (catalogs.size() == 0) {
			gv_catalog.setVisibility(View.GONE);
			tv_catalog.setVisibility(View.GONE);
		} else {
			gv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setVisibility(View.VISIBLE);
		}
		// 初始化分类适配器
		gv_catalogAdapter = new GoodsAttrsAdapter(context);
		gv_catalog.setAdapter(gv_catalogAdapter);
		// Passes the shared list itself, so later setChecked calls on it show up on the next
		// notify.
		gv_catalogAdapter.notifyDataSetChanged(true, catalogs);
		gv_catalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Toggles the tapped item, then clears the rest. With A checked, tapping B leaves
				// only B checked; tapping B again leaves nothing checked.
				catalogs.get(position).setChecked(!catalogs.get(position).isChecked());

				for (int i = 0; i < catalogs.size(); i++) {
					if (i != position) {
						catalogs.get(i).setChecked(false);
					}
				}
				gv_catalogAdapter.notifyDataSetChanged(true, catalogs);
			}
		});

		if (price.size() == 0) {
			gv_price.setVisibility(View.GONE);
			tv_price.setVisibility(View.GONE);
		} else {
			gv_price.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
		}

		gv_priceAdapter = new GoodsAttrsAdapter(context);
		gv_price.setAdapter(gv_priceAdapter);
		gv_priceAdapter.notifyDataSetChanged(true, price);
		// Attached after the price adapter; the order does not matter because taps only come after
		// show.
		gr_brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				brands.get(position).setChecked(!brands.get(position).isChecked());

				for (int i = 0; i < brands.size(); i++) {
					if (i != position) {
						brands.get(i).setChecked(false);
					}
				}
				gr_brandsAdapter.notifyDataSetChanged(true, brands);
			}
		});
		gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				price.get(position).setChecked(!price.get(position).isChecked());

				for (int i = 0; i < price.size(); i++) {
					if (i != position) {
						price.get(i).setChecked(false);
					}
				}
				gv_priceAdapter.notifyDataSetChanged(true, price);
			}
		});

		// 重置按钮点击事件
		filterReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears every flag in all three lists, including any items that were checked in
				// serviceList before.
				for (int i = 0; i < brands.size(); i++) {
					brands.get(i).setChecked(false);
				}
				gr_brandsAdapter.notifyDataSetChanged(true, brands);
				for (int i = 0; i < catalogs.size(); i++) {
					catalogs.get(i).setChecked(false);
				}
				gv_catalogAdapter.notifyDataSetChanged(true, catalogs);
				for (int i = 0; i < price.size(); i++) {
					price.get(i).setChecked(false);
				}
				gv_priceAdapter.notifyDataSetChanged(true, price);
			}
		});

		// 确定按钮点击事件
		filterSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ids of checked items are appended with no separator; after grid taps, each
				// string holds at most one id, or is empty when nothing is checked.
				String str = "";
				for (int i = 0; i < brands.size(); i++) {
					if (brands.get(i).isChecked()) {
						str += brands.get(i).getId();
					}
				}
				String strcalog = "";
				for (int i = 0; i < catalogs.size(); i++) {
					if (catalogs.get(i).isChecked()) {
						strcalog += catalogs.get(i).getId();
					}
				}

				String strprice = "";
				for (int i = 0; i < price.size(); i++) {
					if (price.get(i).isChecked()) {
						strprice += price.get(i).getId();
					}
				}
				// The bundle keys are "str" for brands, "strcalog" for catalogs and "price" for
				// prices.
				if (handler != null) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("str", str);
					bundle.putString("strcalog", strcalog);
					bundle.putString("price", strprice);
					message.setData(bundle);
					handler.sendMessage(message);
				} else {
					((TypeListActivity) context).filter(str, strcalog, strprice);
				}
				// Dismisses on both delivery paths, after the ids have been sent.
				dismiss();// 关闭popupwindow
			}
		});
		// 设置显示的属性
		this.setContentView(contentView);// 设置popupwindow显示的布局
		this.setWidth(LayoutParams.MATCH_PARENT);// 设置显示宽度
		this.setHeight(LayoutParams.MATCH_PARENT);// 设置显示高度
		// A fully transparent color, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);// 设置popupwindow的透明背景
		// Focusable so the popup receives key events such as back while it is shown.
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.update();
	}

	/**
	 * Also replaces the stored context with the one passed in; it dismisses only on a back
	 * key-down but always returns true.
	 */
	public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
		this.context = context;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}

	/**
	 * 显示popupWindow，已显示时则关闭
	 */
	public void showFilterPopup(View parent) {
		// Acts as a toggle: shows the popup below parent if it is hidden, and dismisses it if it
		// is already showing.
		if (!this.isShowing()) {
			// 以下拉的方式显示
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}

	/**
	 * Attached to the area outside the panel so that a tap there closes the popup.
	 */
	public class CancelOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
