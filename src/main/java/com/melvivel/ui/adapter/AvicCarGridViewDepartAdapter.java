/*
 * Fills a grid of approver names followed by one extra "add person" cell, capped at 49 cells.
 * Visibility of the add cell and of each name's arrow depends on the type string passed in and on
 * the static spRule and addPerson fields of AvicCarDepartSendShenpiActivity. Those fields are read
 * at bind time, so the host must set them before the grid is drawn.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.activity.AvicCarDepartSendShenpiActivity;
import com.melvivel.bean.NameEntity;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

public class AvicCarGridViewDepartAdapter extends BaseAdapter {
	private List<NameEntity> nameList = new ArrayList<NameEntity>();
	private LayoutInflater inflater;
	private boolean shape;
	private Context context;
	private String type;


	public AvicCarGridViewDepartAdapter(Context context,List<NameEntity> nameList,String type) {
		super();
		this.context = context;
		this.nameList = nameList;
		this.type=type;
		inflater = LayoutInflater.from(context);
	}

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	@Override
	public int getCount() {
		// With 49 names the add cell is dropped and 49 are returned; otherwise one extra cell is
		// added, so 3 names give 4 cells, and the add cell sits at position 3.
		if(nameList.size()==49){
			return 49;
		}else{
			return (nameList.size() + 1);
		}
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed, so click handlers must index nameList by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a fresh view is inflated on every call, so no state carries
		// over from recycled cells.
		convertView = inflater.inflate(R.layout.item_audit, parent,false);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tvAuditName);
		ImageView img=(ImageView) convertView.findViewById(R.id.ivAuditArrow);
		if (position == nameList.size()) {//默认加号
			// The add icon shows when spRule is not 1, when type is "3", or when spRule is 1 with
			// addPerson 1 and type "2". For example, spRule 1, addPerson 0 and type "2" hide it.
			if((AvicCarDepartSendShenpiActivity.spRule!=1||(type.equals("3")))
					||(AvicCarDepartSendShenpiActivity.spRule==1&&AvicCarDepartSendShenpiActivity.addPerson==1&&(type.equals("2")))){
				tv_name.setVisibility(View.VISIBLE);
				tv_name.setBackground(ContextCompat.getDrawable(context, R.drawable.add_people_icon));
				tv_name.setText("");
			}else{
				tv_name.setVisibility(View.GONE);
			}
			img.setVisibility(View.INVISIBLE);
			if (position == 49) {
				tv_name.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
			}
		} else {
			NameEntity nameEntity = nameList.get(position);
			// Position 48 is the last cell of a full list, so it shows no arrow. Types other than
			// "2" never show arrows. For type "2", every name shows one, except the last when
			// spRule is 1 and addPerson is 0.
			if(position==48){ //列表最多49项，最后一项不显示箭头
				img.setVisibility(View.INVISIBLE);
			}else if(!type.equals("2")){
				img.setVisibility(View.INVISIBLE);
			}else{
				if(position==nameList.size()-1){
					if(AvicCarDepartSendShenpiActivity.spRule!=1||AvicCarDepartSendShenpiActivity.addPerson!=0||!type.equals("2")){
						img.setVisibility(View.VISIBLE);
					}else{
						img.setVisibility(View.INVISIBLE);
					}
				}else{
					img.setVisibility(View.VISIBLE);
				}
			}
			tv_name.setText(nameEntity.getName());
		}
		return convertView;
	}

}
