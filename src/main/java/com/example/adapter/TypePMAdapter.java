/*
 * Lists category names and highlights one selected position with blue text and a visible marker
 * view; every other row gets dark grey text and no marker. The selection starts at 0 and changes
 * through setBackgroud. The add, remove and replace methods edit the held list, then refresh the
 * list.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.CategoriesBean;

import java.util.List;

public class TypePMAdapter extends BaseAdapter {

	private List<CategoriesBean> lsits;
	private Context mContext;
	/**
	 * Selected position. A value with no matching row, such as -1, highlights nothing.
	 */
	private int num = 0;

	public TypePMAdapter(Context mContext, List<CategoriesBean> lsits) {
		this.mContext = mContext;
		this.lsits = lsits;
	}
	
	public void setBackgroud(int  num){
	    this.num  = num;
	    notifyDataSetChanged();
	}

	public List<CategoriesBean> getAllData(){
		return lsits;
	}
	
	public int getItemPosition(){
		return num;
	}
	
	public void addAll(List<CategoriesBean> lists){
		lsits.addAll(lists);
		notifyDataSetChanged();
	}
	
	public void remove(List<CategoriesBean> t){
		lsits.removeAll(t);
		notifyDataSetChanged();
	}
	
	/**
	 * The held list is emptied in place, so any other reference to it also sees it empty, and the
	 * argument then becomes the data.
	 */
	public void removeAll(List<CategoriesBean> lists){
		lsits.clear();
		lsits = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lsits.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CategoriesBean; getAllData() gives access to the
		// beans.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_layout, parent,false);
		fillValues(position, view);
		return view;
	}

	/**
	 * Public so callers can style a row view themselves; the view must contain the text and view
	 * children.
	 */
	public void fillValues(final int position, View convertView) {
		TextView text = (TextView) convertView.findViewById(R.id.text);
		View view = convertView.findViewById(R.id.view);
		text.setText(lsits.get(position).getName());
		if(num == position){
			text.setTextColor(Color.parseColor("#0066cc"));
			view.setVisibility(View.VISIBLE);
		}else{
			text.setTextColor(0xFF323232);
			view.setVisibility(View.GONE);
		}
	}
}
