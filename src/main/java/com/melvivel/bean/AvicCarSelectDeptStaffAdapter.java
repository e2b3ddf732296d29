/*
 * Supplies an AdapterView such as a ListView with one row per department staff entry. Each row
 * shows the person's name and, depending on the flag given at construction, either their e-mail or
 * their phone number. The list passed in is used directly, so getCount and getView read whatever
 * it holds at each call, and getItemId simply returns the row position.
 */
package com.melvivel.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarSelectDeptStaffAdapter extends BaseAdapter {
    private Context context;


    private List<AvicCarDepartBean.SubListBean> list;
    /**
     * Compared with "3" in every getView call, so it must not be null.
     */
    private String flag;

    public AvicCarSelectDeptStaffAdapter(Context context, List<AvicCarDepartBean.SubListBean> list, String flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates the row layout only when no recycled view is offered. It keeps the two
        // TextViews in a ViewHolder tag so that recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_staff_item, null);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.telTxv = (TextView) convertView.findViewById(R.id.tel_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.nameTxv.setText(list.get(position).getName());
        // flag "3" shows the e-mail address, anything else the phone number
        if (flag.equals("3")) {
            // A null or empty e-mail is replaced by a fixed placeholder text, so the second line
            // is not left empty in this mode.
            if (list.get(position).getEmail() == null || list.get(position).getEmail().equals("")) {
                holder.telTxv.setText("无邮箱");
            } else {
                holder.telTxv.setText(list.get(position).getEmail());
            }


        } else {

            // The phone number is shown as given, with no placeholder for a missing value.
            holder.telTxv.setText(list.get(position).getTel());
        }


        return convertView;
    }

    public class ViewHolder {
        TextView nameTxv, telTxv;

    }
}
