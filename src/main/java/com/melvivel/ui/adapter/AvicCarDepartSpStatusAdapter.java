/*
 * Renders an approval flow as a timeline of status rows. Position 0 is drawn as the applicant's
 * start step, with its creation time and no advice. Each later row shows the approver, the over
 * time, and an icon, label and color chosen by is_pass. Advice text appears only for refused and
 * agreed steps. Both times go through Tools.StrToDateStr with the pattern yyyy-MM-dd HH:mm. The
 * last row's divider gets new params: a 2-pixel height and a 20-pixel top margin.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarDepartSpDetailBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/*
 * 员工出差审批状态
 * */
public class AvicCarDepartSpStatusAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarDepartSpDetailBean.FlowListBean> list;
    private boolean flag;

    public AvicCarDepartSpStatusAdapter(Context context, List<AvicCarDepartSpDetailBean.FlowListBean> list, boolean flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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
            // Inflated with a null parent, so the layout root's XML layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.layout_status_item, null);
            holder.stausImv = (ImageView) view.findViewById(R.id.imv_status);
            holder.nameTxv = (TextView) view.findViewById(R.id.name_txv);
            holder.statusTxv = (TextView) view.findViewById(R.id.status_txv);
            holder.dateTxv = (TextView) view.findViewById(R.id.date_txv);
            holder.adviseTxv = (TextView) view.findViewById(R.id.advise_txv);
            // The divider is kept in the holder so the last row can change its layout params.
            holder.lineView = view.findViewById(R.id.line);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        String dateStr = "";
        // is_pass is read for every row but is only used from position 1 on.
        int ispass = list.get(position).getIs_pass();
        // The first entry is the applicant, so it uses approved_person_name and create_time. Later
        // entries use approve_person_name and over_time.
        if (position == 0) {
            holder.nameTxv.setText(list.get(position).getApproved_person_name());
            holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
            holder.statusTxv.setText("发起申请");
            holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
            dateStr = Tools.StrToDateStr(list.get(position).getCreate_time(), "yyyy-MM-dd HH:mm");
            holder.adviseTxv.setVisibility(View.GONE);
        } else {
            dateStr = Tools.StrToDateStr(list.get(position).getOver_time(), "yyyy-MM-dd HH:mm");

            holder.nameTxv.setText(list.get(position).getApprove_person_name());
            // 1 in progress, 2 refused, 3 agreed, 4 withdrawn, 5 transferred; any other value
            // leaves icon, label and advice as the view already had them.
            if (ispass == 1) {
                holder.stausImv.setBackgroundResource(R.drawable.sping_icon);
                holder.statusTxv.setText("审批中");
                holder.statusTxv.setTextColor(Color.parseColor("#FFA113"));
                holder.adviseTxv.setVisibility(View.GONE);
            } else if (ispass == 2) {
                holder.stausImv.setBackgroundResource(R.drawable.icon_reject);
                holder.statusTxv.setText("已拒绝");
                holder.statusTxv.setTextColor(Color.parseColor("#FF0000"));
                // Refused and agreed steps are the only ones that show the approver's advice.
                holder.adviseTxv.setVisibility(View.VISIBLE);
                holder.adviseTxv.setText(list.get(position).getApproval_advise());
            } else if (ispass == 3) {
                holder.stausImv.setBackgroundResource(R.drawable.apply_agree_icon);
                holder.statusTxv.setText("已同意");
                holder.statusTxv.setTextColor(Color.parseColor("#35A940"));
                holder.adviseTxv.setVisibility(View.VISIBLE);
                holder.adviseTxv.setText(list.get(position).getApproval_advise());
            } else if (ispass == 4) {
                holder.stausImv.setBackgroundResource(R.drawable.icon_cx);
                holder.statusTxv.setText("已撤销");
                holder.statusTxv.setTextColor(Color.parseColor("#999999"));
                holder.adviseTxv.setVisibility(View.GONE);
            } else if (ispass == 5) {
                holder.stausImv.setBackgroundResource(R.drawable.trans_icon);
                holder.statusTxv.setText("已转交");
                holder.statusTxv.setTextColor(Color.parseColor("#007EC8"));
                holder.adviseTxv.setVisibility(View.GONE);
            }
        }

        holder.dateTxv.setText(dateStr);
        // Only the last row's divider is given new params, in pixels: MATCH_PARENT width, height
        // 2, top margin 20. For 4 entries that is position 3.
        if (list.size() - 1 == position) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            linearParams.setMargins(0, 20, 0, 0);
            holder.lineView.setLayoutParams(linearParams);
        }
        return view;

    }


    /**
     * Holds one row's views so each is looked up once per inflated row.
     */
    public class ViewHolder {
        ImageView stausImv;
        TextView nameTxv, statusTxv, dateTxv, adviseTxv;
        View lineView;
    }



}
