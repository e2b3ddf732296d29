package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarFeiYongCenterBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Budget nodes chosen so far on a trip or claim request, with the money left.
 */
public class AvicCarYusuanLiyangAdapter extends BaseAdapter {
    private List<AvicCarFeiYongCenterBean.SubModelBean> list;
    private Context context;

    public AvicCarYusuanLiyangAdapter(List<AvicCarFeiYongCenterBean.SubModelBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_tree_center_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.moneyTxv = (TextView) convertView.findViewById(R.id.money_txv);
            holder.arrowImv = (ImageView) convertView.findViewById(R.id.arrow_imv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarFeiYongCenterBean.SubModelBean bean = list.get(position);
        holder.nameTxv.setText(bean.getName());
        holder.moneyTxv.setText("剩余 ¥" + bean.getResidueMoney());
        holder.arrowImv.setVisibility(bean.getChild() == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
        TextView moneyTxv;
        ImageView arrowImv;
    }
}
