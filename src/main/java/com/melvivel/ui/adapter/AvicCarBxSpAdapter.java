/*
 * Lays out approvers as a row of name cells followed by one trailing add cell, capped at 49 names,
 * at which point the add cell disappears. Arrows between names and whether the add cell shows
 * depend on type and on the static spRule and addPerson flags of AvicCarConsumeSendSubmitActivity,
 * so those flags must be set before the list is drawn.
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

import com.melvivel.activity.AvicCarConsumeSendSubmitActivity;
import com.melvivel.bean.NameEntity;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批人列表 adapter
 * 
 */
public class AvicCarBxSpAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<NameEntity> nameList = new ArrayList<NameEntity>();
	private boolean shape;
	private String type;
	public AvicCarBxSpAdapter(Context context, List<NameEntity> nameList,String type) {
		this.context = context;
		this.nameList = nameList;
		this.type = type;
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
		// 最多显示49项，未满时末尾多一项添加按钮
		if(nameList.size()==49){
			return 49;
		}
        // E.g. 3 names give 4 cells: positions 0–2 are names and position 3 is the add cell.
        return nameList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so each cell starts
		// from the layout's default visibility.
		convertView = inflater.inflate(R.layout.item_audit, parent, false);
		TextView tvAuditName = (TextView) convertView.findViewById(R.id.tvAuditName);
		ImageView iv_Next = (ImageView) convertView.findViewById(R.id.ivAuditArrow);
		// The position one past the last name is the add cell; with spRule 1 and type "2" it shows
		// only when addPerson is 1, otherwise it is always shown.
		if (position == nameList.size()) {
			if(AvicCarConsumeSendSubmitActivity.spRule == 1&&type.equals("2")){
				if (AvicCarConsumeSendSubmitActivity.spRule==1&&AvicCarConsumeSendSubmitActivity.addPerson==1&&type.equals("2")){
					tvAuditName.setVisibility(View.VISIBLE);
					tvAuditName.setBackground(ContextCompat.getDrawable(context, R.drawable.add_people_icon));
					tvAuditName.setText("");
				} else {
					tvAuditName.setVisibility(View.GONE);
				}
			}else{
				tvAuditName.setVisibility(View.VISIBLE);
				tvAuditName.setBackground(ContextCompat.getDrawable(context, R.drawable.add_people_icon));
				tvAuditName.setText("");
			}
			
			iv_Next.setVisibility(View.INVISIBLE);
			if (position == 49) 
			{
				tvAuditName.setVisibility(View.INVISIBLE);
				iv_Next.setVisibility(View.INVISIBLE);
			}
		} else {
			NameEntity name1 = nameList.get(position);
			// Position 48 is the last allowed name, so nothing follows it and its arrow is hidden.
			if(position==48){
				iv_Next.setVisibility(View.INVISIBLE);
			}else{
				if(type.equals("2")){
					if (position == nameList.size() -1) {
						// On the last name of type "2", the arrow is hidden when spRule is 1 and
						// addPerson is 0, because the add cell is then gone and nothing follows.
						if (AvicCarConsumeSendSubmitActivity.spRule==1&&AvicCarConsumeSendSubmitActivity.addPerson==0&&type.equals("2")){
							iv_Next.setVisibility(View.INVISIBLE);
						}else{
							iv_Next.setVisibility(View.VISIBLE);
						}
					}else{
						iv_Next.setVisibility(View.VISIBLE);
					}
				}else{
					iv_Next.setVisibility(View.INVISIBLE);
				}
			}
			tvAuditName.setText(name1.getName());
		}

		return convertView;
	}
}
