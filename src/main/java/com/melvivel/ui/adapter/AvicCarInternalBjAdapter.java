/*
 * Shows the quotes for one order as a single list. Each submitted quote from list comes first,
 * then each company from listBjqk that gave up quoting, so a row index at or past list.size() is
 * shifted down by list.size() into listBjqk. Rows show a 1-based quote number, the company short
 * name, a total price and a selection icon, with a marker on quotes priced exactly at minValue.
 * Tapping a row's detail text opens either a quote detail screen or an abandoned-quote screen, and
 * the quote screen also receives order data and static state from AvicCarInternalSelectBjActivity.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.activity.AvicCarInternalBjDetailActivity;
import com.melvivel.activity.AvicCarInternalBjqkActivity;
import com.melvivel.activity.AvicCarInternalSelectBjActivity;
import com.melvivel.bean.AvicCarInternalSelectWayBean.NonCategoryPersonBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;

public class AvicCarInternalBjAdapter extends BaseAdapter {
	private ArrayList<SelectedQuotationSchemeBean> list;
	private Context context;
	private ArrayList<NonCategoryPersonBean> listPerson;
	private String orderId;
	private String spNum;
	/**
	 * When true, quote rows take their icon from schemeUsed instead of canSelected; the value is
	 * also forwarded to the detail screen as bjspflag.
	 */
	private boolean flag;
	
	private ArrayList<UnQuotationCompanyOrderlistModelBean> listBjqk;
	private boolean isSpFlag;//是否执行过审批操作，true表示执行过，false表示没有执行过
	/**
	 * Total that earns the lowest-price marker and the "1" detail flag; it is compared with ==, so
	 * only an exact match counts.
	 */
	private double minValue;
	
	public AvicCarInternalBjAdapter(double minValue,ArrayList<SelectedQuotationSchemeBean> list, Context context,
			ArrayList<NonCategoryPersonBean> listPerson, String orderId, String spNum,
			ArrayList<UnQuotationCompanyOrderlistModelBean> listBjqk, boolean flag,boolean isSpFlag) {
		super();
		this.list = list;
		this.context = context;
		this.listPerson = listPerson;
		this.orderId = orderId;
		this.spNum = spNum;
		this.listBjqk = listBjqk;
		this.minValue=minValue;
		this.flag = flag;
		this.isSpFlag=isSpFlag;
	}

	@Override
	public int getCount() {
		return list.size()+listBjqk.size();
	}

	@Override
	public Object getItem(int position) {
		if (position<list.size()) {
			return list.get(position);
		}else{
			// For example, with 3 quotes, row 3 returns listBjqk.get(0).
			return listBjqk.get(position-list.size());
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_internal_bg_three,
					null);
			holder.selectImv=(ImageView) view.findViewById(R.id.crew_imv);
			holder.bjNumTxv=(TextView) view.findViewById(R.id.bg_num);
			holder.zdTxv=(TextView) view.findViewById(R.id.easy_txv);
			// Read at inflation before any bind writes to the view, so it holds the layout's
			// original marker text.
			holder.zdText=holder.zdTxv.getText();
			holder.detailTxv=(TextView) view.findViewById(R.id.see_detail_txv);
			holder.serviceNameTxv=(TextView) view.findViewById(R.id.service_name_txv);
			holder.faTypeTxv=(TextView) view.findViewById(R.id.fa_type_txv);
			holder.totalPriceTxv=(TextView) view.findViewById(R.id.total_price_txv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//点击选择
		int selected=0;
		// Abandoned rows keep 0 and always get the unselected icon; a canSelected other than 0 or
		// 1 sets no icon, so the recycled row keeps its previous one.
		if(position<list.size()){
			selected = list.get(position).getCanSelected();
		}
		if (selected == 1) {
			holder.selectImv
					.setBackgroundResource(R.drawable.selected_sex);
		} else if (selected == 0) {
			holder.selectImv
					.setBackgroundResource(R.drawable.unselected_sex);
		}

		if (position < list.size()) {
			// 赋值
			if(list.get(position).getTotalPrice()==minValue){
			   holder.zdTxv.setText(holder.zdText);
			   holder.zdTxv.setVisibility(View.VISIBLE);
			}else{
				// Hidden explicitly because a recycled view may still show the marker or the
				// abandoned label.
				holder.zdTxv.setVisibility(View.GONE);
			}
			holder.serviceNameTxv.setText("服务商："+list.get(position).getCompanyContactsModel().getNameShort());
			// The double is printed as Java formats it, so 1200.0 appears as 1200.0 rather than
			// with two fixed decimals.
			holder.totalPriceTxv.setText("报价总金额："+list.get(position).getTotalPrice()+"元");
			holder.faTypeTxv.setText("方案类型：--");

		} else {
			// The marker view is reused as a label here; rows from list restore the marker text
			// kept in the holder.
			holder.zdTxv.setVisibility(View.VISIBLE);
			holder.zdTxv.setText("(放弃报价)");

			// Abandoned rows show a fixed zero total rather than a value from the bean.
			holder.serviceNameTxv.setText("服务商："+listBjqk.get(position-list.size()).getCompanyContactsModel().getNameShort());
			holder.totalPriceTxv.setText("报价总金额：0.00元");
			holder.faTypeTxv.setText("方案类型：--");
		}
		// END赋值
		
		if (flag) {
			if(position<list.size()){
				// Runs after the canSelected choice, so when flag is set schemeUsed wins: 0 shows
				// unselected, anything else shows selected.
				if (list.get(position).getSchemeUsed() == 0) {
					holder.selectImv
							.setBackgroundResource(R.drawable.unselected_sex);
				} else {
					holder.selectImv
							.setBackgroundResource(R.drawable.selected_sex);
				}
			}

		}
		// Numbering continues across both lists, so with 2 quotes the first abandoned company is
		// labelled quote three.
		String bjNum = Tools.numberToChinese(position + 1);
		holder.bjNumTxv.setText("报价"+bjNum);
		// A fresh listener replaces the recycled view's old one, and the final position ties the
		// click to this row.
		holder.detailTxv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (position < list.size()) {
					// Started for a result with request code 0, which needs context to be an
					// Activity because of the cast below.
					Intent i = new Intent(context,
							AvicCarInternalBjDetailActivity.class);
					i.putExtra("detailData", list.get(position));
					i.putExtra("listPerson", listPerson);
					i.putExtra("orderId", orderId);
					i.putExtra("spNum", spNum);
					i.putExtra("bjspflag", flag);
					i.putExtra("isSpFlag", isSpFlag);
					// These static fields are read at click time, not when the adapter was built.
					i.putExtra("isUpFarebasis", AvicCarInternalSelectBjActivity.isUpFarebasis);
					i.putExtra("ticketIssueAfterApproval", AvicCarInternalSelectBjActivity.ticketIssueAfterApproval);
					i.putExtra("upFarebasisApprovalState", AvicCarInternalSelectBjActivity.upFarebasisApprovalState);
					i.putExtra("instructionNumState", AvicCarInternalSelectBjActivity.instructionNumState);
					i.putExtra("farebasisState", AvicCarInternalSelectBjActivity.farebasisState);
					String bjNumText = Tools.numberToChinese(position + 1);
					// Both branches set the same title; only the flag extra differs.
					if(list.get(position).getTotalPrice()==minValue){
						//标识为最低价
						i.putExtra("title", "报价"+bjNumText);
						i.putExtra("flag", "1");
					}else{
						//标识为普通方案
						i.putExtra("title", "报价"+bjNumText);
						i.putExtra("flag", "2");
					}
					((Activity)context).startActivityForResult(i, 0);
				} else {
					// Abandoned rows open their own screen with plain startActivity, passing only
					// the bean and the numbered title, so no result comes back.
					Intent i=new Intent(context,AvicCarInternalBjqkActivity.class);
					i.putExtra("bjData", listBjqk.get(position-list.size()));
					i.putExtra("title", "报价"+Tools.numberToChinese(position+1));
					context.startActivity(i);
				}
			}
		});
		return view;
	}

	public class ViewHolder {
		TextView bjNumTxv;
		ImageView selectImv;
		TextView zdTxv;
		CharSequence zdText;
		TextView detailTxv;
		TextView serviceNameTxv;
		TextView faTypeTxv;
		TextView totalPriceTxv;
	}
}
