/*
 * Shows trip bills, each with a check box, for picking bills. getView reuses row views through a
 * ViewHolder kept as the view tag. It sets the check state from the bean, the date part of the
 * creation time, and a colored confirmation label. It also sets a colored exception badge with its
 * own background, the confirmed amount and the department name. The check box is only set from
 * isCheck here; the adapter never writes selection back to the beans.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvivel.bean.AvicCarDepartConnectBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/*
 * 选取出差账单
 * */
public class AvicCarDepartSelectBillAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarDepartConnectBean.SubListBean> list;


    public AvicCarDepartSelectBillAdapter(Context context, List<AvicCarDepartConnectBean.SubListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.layout_depart_select_item, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_cb);
            holder.dateTxv = (TextView) view.findViewById(R.id.date_txv);
            holder.billStateTxv = (TextView) view.findViewById(R.id.confirme_txv);
            holder.billExceptTxv = (TextView) view.findViewById(R.id.bill_except_state_txv);
            holder.payTxv = (TextView) view.findViewById(R.id.bill_money_txv);
            holder.departNameTxv = (TextView) view.findViewById(R.id.depart_txv);
            // Holder saved as the tag so a recycled convertView skips the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.checkBox.setChecked(list.get(position).isCheck());
        // Text before the first space of the creation time, e.g. "D T" gives "D".
        String d = list.get(position).getC_create_time().split(" ")[0];
        holder.dateTxv.setText(d);

        // Only states 0 and 1 are handled; for any other value the label keeps its previous text
        // and color.
        if (list.get(position).getState() == 0) {
            holder.billStateTxv.setText("未确认");//账单确认状态(0.未确认，1.已确认
            holder.billStateTxv.setTextColor(Color.parseColor("#FFA113"));
        } else if (list.get(position).getState() == 1) {
            holder.billStateTxv.setText("已确认");
            holder.billStateTxv.setTextColor(Color.parseColor("#34A749"));
        }

        // Each known exception state sets text, color and background together; values outside 1 to
        // 3 leave the badge as it was.
        if (list.get(position).getBillState() == 2) {//(1:无异常，2：含异常，3：异常已修正)
            holder.billExceptTxv.setText("含异常");
            holder.billExceptTxv.setTextColor(Color.parseColor("#FF7575"));
            holder.billExceptTxv.setBackgroundResource(R.drawable.bg_except_yes);
        } else if (list.get(position).getBillState() == 1) {
            holder.billExceptTxv.setText("无异常");
            holder.billExceptTxv.setTextColor(Color.parseColor("#50E3C2"));
            holder.billExceptTxv.setBackgroundResource(R.drawable.bg_except_no);
        } else if (list.get(position).getBillState() == 3) {
            holder.billExceptTxv.setText("异常已修正");
            holder.billExceptTxv.setTextColor(Color.parseColor("#007EC8"));
            holder.billExceptTxv.setBackgroundResource(R.drawable.bg_except_modify);
        }
        holder.payTxv.setText(list.get(position).getDeptConfirmationPrice() + "元");//账单金额
        holder.departNameTxv.setText(list.get(position).getDeptName());//部门名称
        return view;
    }

    /**
     * Holds one row's views so they are looked up once per inflated row.
     */
    public class ViewHolder {
        CheckBox checkBox;
        TextView dateTxv, payTxv, billExceptTxv, departNameTxv;
        TextView billStateTxv;//账单确认状态

    }

}
