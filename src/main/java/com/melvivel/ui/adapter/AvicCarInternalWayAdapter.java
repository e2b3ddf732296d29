/*
 * Shows quotation schemes followed by abandoned quotations in one list view. Positions below the
 * scheme count map to schemes, and the rest map, offset by that count, to the abandoned list. Each
 * scheme row nests an AvicCarInternalWayItemAdapter over its segments, sets a numbered title that
 * can be marked overdue, and shows the total price. Abandoned rows get a marked title and a zero
 * total. Tapping the detail text opens a detail screen for a scheme, passing the order id and
 * selected flag, or a quotation screen for an abandoned entry.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivel.activity.AvicCarInternalBjqkActivity;
import com.melvivel.activity.AvicCarInternalWayDetailActivity;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AvicCarInternalWayAdapter extends BaseAdapter {
    private List<AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean> list;
    private Context context;
    private AvicCarInternalWayItemAdapter adapter;
    private String orderId;
    /**
     * Passed to the detail screen as its flag. The value "1" gives numbered titles and overdue
     * checks, and any other value gives the fixed selected-scheme title. It must be non-null
     * because equals is called on it.
     */
    private String selected;

    private List<AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean> listFq;//放弃方案列表


    public AvicCarInternalWayAdapter(List<AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean> list, Context context,
                                     String orderId, String selected, List<AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean> listFq) {
        this.list = list;
        this.context = context;
        this.orderId = orderId;
        this.selected = selected;
        this.listFq=listFq;
    }

    @Override
    public int getCount() {
        // The scheme list must be non-null; a missing list of abandoned quotations counts as empty.
        return list.size()+(listFq == null ? 0 : listFq.size());
    }

    @Override
    public Object getItem(int i) {
        // Indices 0 to list.size()-1 return schemes, and larger indices subtract list.size(). With
        // 3 schemes, index 4 returns the second abandoned entry.
        if (i<list.size()){
            return list.get(i);
        }else{
            return listFq.get(i-list.size());
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_travel_way_item, null);
            holder.nameTxv = convertView.findViewById(R.id.way_name_txv);
            holder.moneyTxv = convertView.findViewById(R.id.money_txv);
            holder.detailTxv = convertView.findViewById(R.id.way_detail_txv);
            holder.listView = convertView.findViewById(R.id.listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind, so a recycled row's previous listener, which captured
        // another position, is replaced.
        holder.detailTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scheme rows start AvicCarInternalWayDetailActivity for a result with request
                // code 0, and the cast requires context to be an Activity. Abandoned rows use a
                // plain startActivity.
                if (position<list.size()){
                    Intent intent = new Intent(context, AvicCarInternalWayDetailActivity.class);
                    intent.putExtra("wayMsg", list.get(position));
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("flag", selected);
                    String numTitle = Tools.numberToChinese(position + 1);
                    String wayTitle = "方案" + numTitle;
                    if (selected.equals("1")) {
                        intent.putExtra("title", wayTitle);
                    } else {
                        intent.putExtra("title", "已选方案");
                    }

                    ((Activity) context).startActivityForResult(intent, 0);
                }else{
                    Intent intent = new Intent(context, AvicCarInternalBjqkActivity.class);
                    intent.putExtra("bjData",listFq.get(position-list.size()));
                    // The abandoned-quotation title numbers from the overall position, so with 3
                    // schemes the first abandoned entry is numbered 4.
                    intent.putExtra("title", "报价"+Tools.numberToChinese(position + 1));
                    context.startActivity(intent);

                }

            }
        });
        if (position<list.size()){
            adapter = new AvicCarInternalWayItemAdapter(list.get(position).getSegmentInformationModelList(), context);
            holder.listView.setAdapter(adapter);
            Tools.setListViewHeightBasedOnChildren(holder.listView);
            String numTitle = Tools.numberToChinese(position + 1);
            String wayTitle = "方案" + numTitle;
            if (selected.equals("1")) {

                // A scheme is checked for expiry only when the flag is "1" and a non-empty
                // validity time exists. Both the current time and the validity time are parsed
                // with the same yyyy-MM-dd HH:mm:ss pattern.
                String now = Tools.getCurrentTime();
                String quotationTime = list.get(position).getQuotationSchemeValidityTime();
                if (quotationTime != null && !quotationTime.equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    Date quotation = null;
                    try {
                        date = format.parse(now);
                        quotation = format.parse(quotationTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If parsing fails, the current time falls back to the system clock and the
                    // limit falls back to Long.MAX_VALUE. An unparsable validity time therefore
                    // never marks a scheme overdue.
                    Long nomalDate = date != null ? date.getTime() : System.currentTimeMillis();
                    Long limitDate = quotation != null ? quotation.getTime() : Long.MAX_VALUE;
                    // The scheme is overdue only when now is strictly later than the limit; equal
                    // times keep the plain title.
                    if (nomalDate > limitDate) {
                        String tem = wayTitle + "(已超期)";
                        SpannableString spannableString = new SpannableString(tem);

                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.BLACK);
                        // The title range 0 to wayTitle.length() is black, and the appended suffix
                        // from there to the end is red. For a title of length 3, the spans are 0–3
                        // and 3 to the full length.
                        spannableString.setSpan(foregroundColorSpan1, 0, wayTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.RED);
                        spannableString.setSpan(foregroundColorSpan2, wayTitle.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.nameTxv.setText(spannableString);
                    } else {
                        holder.nameTxv.setText(wayTitle);
                    }
                } else {
                    holder.nameTxv.setText(wayTitle);
                }
            } else {
                holder.nameTxv.setText("已选方案");
            }
            holder.moneyTxv.setText("总金额" + list.get(position).getTotalPrice() + "元");
        }else{
            //放弃方案
            holder.listView.setAdapter(null);
            String numTitle = Tools.numberToChinese(position + 1);
            String wayTitle = "方案" + numTitle;

           // The suffix is wrapped in a font tag and parsed by Html.fromHtml, so only the suffix
           // takes the given color.
           String titleStr= wayTitle + "<font color='#D93246'>(放弃方案)</font>";
            holder.nameTxv.setText(Html.fromHtml(titleStr));

            // Abandoned rows show a fixed zero total, whatever their data holds.
            holder.moneyTxv.setText("总金额0.00元");
        }


        return convertView;
    }

    class ViewHolder {
        ListView listView;
        TextView nameTxv;
        TextView moneyTxv;
        TextView detailTxv;
    }
}
