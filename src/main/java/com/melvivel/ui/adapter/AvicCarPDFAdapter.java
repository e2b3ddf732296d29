/*
 * Lists PDF file entries with name, time and formatted size, and lets the user tick up to nine of
 * them. Selection is kept in each PDFFileInfo's select flag, not in the checkbox. A click flips
 * the flag, and notifyDataSetChanged then redraws every row so each checkbox is set again from its
 * flag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.bean.PDFFileInfo;
import com.melvivel.util.PDFUtil;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarPDFAdapter extends BaseAdapter {
	private List<PDFFileInfo> list;
	private Context context;

	public AvicCarPDFAdapter(Context context, List<PDFFileInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_file_select_item, null);
			viewHolder.nameTxv = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.timeTxv = (TextView) convertView.findViewById(R.id.tv_size);
			viewHolder.sizeTxv = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.checkChk = (CheckBox) convertView.findViewById(R.id.img_select);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameTxv.setText(list.get(position).getFileName());
		viewHolder.timeTxv.setText(list.get(position).getTime());
		viewHolder.sizeTxv.setText(PDFUtil.FormetFileSize(list.get(position).getFileSize()));
		viewHolder.checkChk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).isSelect()) {
					list.get(position).setSelect(false);
				} else {
					// With nine already selected, tapping a tenth shows the limit toast and keeps
					// its flag false; the checkbox the click just ticked is cleared on the redraw.
					if (getSelectNumber() >= 9) {
						Toast.makeText(context, "最多可选择9个文件", Toast.LENGTH_SHORT).show();
						list.get(position).setSelect(false);
					} else {
						list.get(position).setSelect(true);
					}

				}
				notifyDataSetChanged();
			}
		});
		// Set after the listener is attached, which is fine because setChecked does not fire an
		// OnClickListener, and this keeps recycled rows from keeping an old tick.
		viewHolder.checkChk.setChecked(list.get(position).isSelect());
		return convertView;
	}

	/**
	 * Counts selected entries by scanning the whole list on every call, so the limit check always
	 * sees the current flags.
	 */
	private int getSelectNumber() {
		int number = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelect()) {
				number++;
			}

		}
		return number;
	}

	public class ViewHolder {
		TextView nameTxv;
		TextView timeTxv;
		TextView sizeTxv;
		CheckBox checkChk;
	}
}
