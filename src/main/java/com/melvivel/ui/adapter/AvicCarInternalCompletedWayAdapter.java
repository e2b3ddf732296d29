/*
 * Shows one row for each selected quotation scheme of a completed order. Each row holds a nested
 * segment list from AvicCarInternalCompletedWayItemlAdapter, a total price and a detail link.
 * Tapping the detail text copies the row's scheme into the bean type that
 * AvicCarInternalWayDetailActivity receives, then starts that activity with the order id, a fixed
 * title and the selected value. The selected value given at construction decides whether rows get
 * a numbered label or all share the fixed selected-scheme title.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivel.activity.AvicCarInternalWayDetailActivity;
import com.melvivel.bean.AvicCarInternalCompletedOrderBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalCompletedWayAdapter extends BaseAdapter {

    private List<AvicCarInternalCompletedOrderBean.SelectedQuotationSchemeBean> list;
    /**
     * Reassigned on every getView call, so it only ever refers to the nested adapter of the row
     * bound most recently.
     */
    private AvicCarInternalCompletedWayItemlAdapter adapter;
    private Context context;

    private String orderId;

    /**
     * "1" gives each row a numbered label and any other value gives the fixed title. It is also
     * forwarded to the detail activity as the "flag" extra.
     */
    private String selected;
    private String quoteTime;

    public AvicCarInternalCompletedWayAdapter(List<AvicCarInternalCompletedOrderBean.SelectedQuotationSchemeBean> list, Context context,
                                              String orderId, String quoteTime, String selected){
        this.list = list;
        this.context = context;
        this.orderId = orderId;
        this.quoteTime = quoteTime;
        this.selected = selected;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_travel_way_item, null);
            viewHolder.nameTxv = (TextView) convertView.findViewById(R.id.way_name_txv);
            viewHolder.moneyTxv = (TextView) convertView.findViewById(R.id.money_txv);
            viewHolder.detailTxv = (TextView) convertView.findViewById(R.id.way_detail_txv);
            viewHolder.listView = (ListView) convertView.findViewById(R.id.listview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached again on every bind and captures the final position, so a
        // recycled view always opens the scheme it currently shows.
        viewHolder.detailTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AvicCarInternalWayDetailActivity.class);
                Gson gson = new Gson();
                // Gson writes the completed-order scheme to JSON and reads it back as the
                // select-way scheme type, carrying over fields whose JSON names match. The result
                // goes into putExtra, which only accepts it as a Serializable or Parcelable value.
                AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean map = gson.fromJson(
                        gson.toJson(list.get(position)),
                        AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean.class);
                intent.putExtra("wayMsg", map);
                intent.putExtra("orderId", orderId);
                intent.putExtra("title", "已选方案");
                intent.putExtra("flag", selected);
                context.startActivity(intent);
            }
        });
        // When the scheme has no segment list, no adapter is set, so this row shows no segments.
        if (list.get(position).getSegmentInformationModelList() != null){
            adapter = new AvicCarInternalCompletedWayItemlAdapter(list.get(position).getSegmentInformationModelList(), context);
        } else {
            adapter = null;
        }
        // Passing null removes any nested adapter a recycled row still had.
        viewHolder.listView.setAdapter(adapter);
        // Called after setAdapter, so it works on this row's segments.
        Tools.setListViewHeightBasedOnChildren(viewHolder.listView);
        // Position 0 gives "方案" followed by Tools.numberToChinese(1), position 1 the same with 2,
        // and so on.
        String name = "方案" + Tools.numberToChinese(position + 1);
        if (selected.equals("1")) {
            viewHolder.nameTxv.setText(name);
        } else {
            viewHolder.nameTxv.setText("已选方案");
        }
        // The price is placed between the text prefix and the currency suffix by string
        // concatenation, so a null price would show as "null".
        viewHolder.moneyTxv.setText("总金额" +list.get(position).getTotalPrice() + "元");

        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
        ListView listView;
        TextView moneyTxv;
        TextView detailTxv;
    }
}
