/*
 * Builds a full-screen drop-down filter panel with four choice grids (brands, catalogs, emalls,
 * prices) filled from a SaleAttributeVo. The constructor does all the wiring: each grid gets its
 * own GoodsAttrsAdapter and a click handler that toggles one FilterMode and clears the others in
 * its list. The four list fields are the state that these handlers, the reset button and the
 * confirm button share. Confirming collects the checked ids of each group, passes them to the
 * hosting TypeListActivity's filter method and dismisses; showFilterPopup opens or closes the
 * panel.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.adapter.GoodsAttrsAdapter;
import com.example.cloudmall.R;
import com.example.model.FilterMode;
import com.example.model.SaleAttributeVo;
import com.example.swiperefreshloadlistview.TypeListActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class FilterPopupWindow extends PopupWindow {

	/**
	 * Activity passed to the constructor; the confirm handler casts it to TypeListActivity, and
	 * onKeyDown can replace it.
	 */
	private Context context;
	private View contentView;
	private View goodsNoView;
	private GridView gr_brands;
	private NoScrollGridView  gv_catalog;
	private NoScrollGridView  gv_email;
	private NoScrollGridView  gv_price;
	private TextView tv_price,tv_brands,tv_email,tv_catalog,filterReset,filterSure;
	
	/**
	 * Each starting list is replaced in the constructor by the list from the SaleAttributeVo, so
	 * the handlers read and change the checked flags of those FilterMode objects.
	 */
	private List<FilterMode> brands = new ArrayList<FilterMode>();
	private List<FilterMode> emalls = new ArrayList<FilterMode>();
	private List<FilterMode> catalogs = new ArrayList<FilterMode>();
	private List<FilterMode> prices = new ArrayList<FilterMode>();
	/**
	 * One adapter per grid; each is refreshed with its list after every checked-flag change so
	 * that the grid redraws.
	 */
	private GoodsAttrsAdapter gr_brandsAdapter;
	private GoodsAttrsAdapter gv_priceAdapter;
	private GoodsAttrsAdapter gv_catalogAdapter;
	private GoodsAttrsAdapter gv_emailAdapter;
	
	@SuppressLint({ "InflateParams", "ShowToast" })
	public FilterPopupWindow(final Activity context,SaleAttributeVo saleAttributeVo) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_goods_details, null);
		goodsNoView = contentView.findViewById(R.id.popup_goods_noview);
		
		gr_brands = (GridView) contentView.findViewById(R.id.gr_brands);
		gv_catalog = (NoScrollGridView) contentView.findViewById(R.id.gv_catalog);
		gv_email = (NoScrollGridView) contentView.findViewById(R.id.gv_email);
		gv_price = (NoScrollGridView) contentView.findViewById(R.id.gv_price);
		tv_price = (TextView) contentView.findViewById(R.id.tv_price);
		tv_brands = (TextView) contentView.findViewById(R.id.tv_brands);
		tv_email = (TextView) contentView.findViewById(R.id.tv_email);
		tv_catalog = (TextView) contentView.findViewById(R.id.tv_catalog);
		filterReset=(TextView) contentView.findViewById(R.id.filter_reset);
		filterSure=(TextView) contentView.findViewById(R.id.filter_sure);
		
		goodsNoView.setOnClickListener(new CancelOnClickListener());
		// The listener returns true for every key, so all key events reaching the content view are
		// consumed; only a back-key press-down dismisses.
		contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN&& keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return true;
			}
		});
		
		brands = saleAttributeVo.getBrands();
		// An empty group hides both its title and its grid; catalogs, emalls and prices below
		// follow the same rule.
		if(brands.size()==0){
			gr_brands.setVisibility(View.GONE);
			tv_brands.setVisibility(View.GONE);
		}else{
			gr_brands.setVisibility(View.VISIBLE);
			tv_brands.setVisibility(View.VISIBLE);
		}
		gr_brandsAdapter=new GoodsAttrsAdapter(context);
		gr_brands.setAdapter(gr_brandsAdapter);
		gr_brandsAdapter.notifyDataSetChanged(true, brands);
		
		catalogs = saleAttributeVo.getCatalogs();
		if(catalogs.size()==0){
			gv_catalog.setVisibility(View.GONE);
			tv_catalog.setVisibility(View.GONE);
		}else{
			gv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setVisibility(View.VISIBLE);
		}
		
		emalls = saleAttributeVo.getEmalls();
		if(emalls.size()==0){
			gv_email.setVisibility(View.GONE);
			tv_email.setVisibility(View.GONE);
		}else{
			tv_email.setVisibility(View.VISIBLE);
			gv_email.setVisibility(View.VISIBLE);
		}
		prices = saleAttributeVo.getPrice();
		if(prices.size()==0){
			gv_price.setVisibility(View.GONE);
			tv_price.setVisibility(View.GONE);
		}else{
			gv_price.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
		}
		gv_priceAdapter = new GoodsAttrsAdapter(context);
		gv_price.setAdapter(gv_priceAdapter);
		gv_priceAdapter.notifyDataSetChanged(true, prices);
		
		gv_emailAdapter=new GoodsAttrsAdapter(context);
		gv_email.setAdapter(gv_emailAdapter);
		gv_emailAdapter.notifyDataSetChanged(true, emalls);
		
		gv_catalogAdapter=new GoodsAttrsAdapter(context);
		gv_catalog.setAdapter(gv_catalogAdapter);
		gv_catalogAdapter.notifyDataSetChanged(true, catalogs);
			
		// Tapping an item flips it and clears every other item in the group, so at most one stays
		// checked after a tap. With A checked, tapping B leaves only B checked, and tapping B
		// again leaves none checked. The other three grids repeat this logic.
		gv_catalog.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				catalogs.get(position).setChecked(!catalogs.get(position).isChecked());
				for (int i = 0; i < catalogs.size(); i++) {
					if(i!=position){
						catalogs.get(i).setChecked(false);
					}
				}
				gv_catalogAdapter.notifyDataSetChanged(true, catalogs);
			}
		});
		
		gv_email.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				emalls.get(position).setChecked(!emalls.get(position).isChecked());
				for (int i = 0; i < emalls.size(); i++) {
					if(i!=position){
						emalls.get(i).setChecked(false);
					}
				}
				gv_emailAdapter.notifyDataSetChanged(true, emalls);
			}
		});
		
		gr_brands.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				brands.get(position).setChecked(!brands.get(position).isChecked());
				for (int i = 0; i < brands.size(); i++) {
					if(i!=position){
						brands.get(i).setChecked(false);
					}
				}
				gr_brandsAdapter.notifyDataSetChanged(true, brands);
			}
		});
		gv_price.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				prices.get(position).setChecked(!prices.get(position).isChecked());
				for (int i = 0; i < prices.size(); i++) {
					if(i!=position){
						prices.get(i).setChecked(false);
					}
				}
				gv_priceAdapter.notifyDataSetChanged(true, prices);
			}
		});
		
		// Reset clears every flag in all four groups and refreshes each grid, but it keeps the
		// popup open and applies no filter.
		filterReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (int i = 0; i < prices.size(); i++) {
					prices.get(i).setChecked(false);
				}
				gv_priceAdapter.notifyDataSetChanged(true, prices);
				for (int i = 0; i < brands.size(); i++) {
					brands.get(i).setChecked(false);
				}
				gr_brandsAdapter.notifyDataSetChanged(true, brands);
				for (int i = 0; i < catalogs.size(); i++) {
					catalogs.get(i).setChecked(false);
				}
				gv_catalogAdapter.notifyDataSetChanged(true, catalogs);
				for (int i = 0; i < emalls.size(); i++) {
					emalls.get(i).setChecked(false);
				}
				gv_emailAdapter.notifyDataSetChanged(true, emalls);
				
			}
		});
		
		filterSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checked ids are appended with no separator, so checked ids 5 and 9 would give
				// "59". After a tap at most one id per group is checked, and the string stays
				// empty when none is checked.
				String brandId="";
				for (int i = 0; i < brands.size(); i++) {
					if(brands.get(i).isChecked()){
						brandId+=brands.get(i).getId();
					}
				}
				
				String catalogId="";
				for (int i = 0; i < catalogs.size(); i++) {
					if(catalogs.get(i).isChecked()){
						catalogId+=catalogs.get(i).getId();
					}
				}
				String emailId="";
				for (int i = 0; i < emalls.size(); i++) {
					if(emalls.get(i).isChecked()){
						emailId+=emalls.get(i).getId();
					}
				}
				
				String priceId="";
				for (int i = 0; i < prices.size(); i++) {
					if(prices.get(i).isChecked()){
						priceId+=prices.get(i).getId();
					}
				}
				
				// The popup must have been built from a TypeListActivity; any other Activity
				// raises ClassCastException here on confirm.
				TypeListActivity typeListActivity = (TypeListActivity) context;
				typeListActivity.filter(brandId, catalogId, emailId, priceId);
				dismiss();
			}
		});
		
		// The window is full-screen with a transparent background and is focusable, so the back
		// key reaches the content view's key listener. Outside touches are off, so the panel
		// closes through goodsNoView, the back key or the buttons.
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.update();
	}
	
	/**
	 * Dismisses on any click; it is attached to goodsNoView, so a tap there closes the panel.
	 */
	public class CancelOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
	
	/**
	 * Dismisses on a back-key press-down and always returns true; it also overwrites the stored
	 * context, which the confirm handler later casts.
	 */
	public boolean onKeyDown(Context context, int i, KeyEvent keyEvent) {
		this.context = context;
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN&& i == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}

	
	/**
	 * Shows the panel anchored below parent when it is hidden, and dismisses it when it is already
	 * showing.
	 */
	public void showFilterPopup(View parent){
		if (!isShowing()) {
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
		
	}
	
}
