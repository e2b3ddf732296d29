/*
 * Lists an order being confirmed, one row per shop, each with an order type label, a radio group
 * of payment methods built at runtime, and a nested list of its items. Each row's chosen payment
 * is kept in checkedIds by position, so a rebuilt row checks the same button again. Every payment
 * selection is sent to the caller's Handler. Tapping an item opens GoodsActivity for that product.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.mode.Product_Data;
import com.example.evm.view.NonScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DSOrderNewAdapter extends BaseAdapter {

    private Context context;
    private Handler mHandler;
    private List<Product_Data> foodtypes;
    private ImageLoader imageLoader;
    /**
     * Maps a row position to the id of its checked radio button (1000 plus the payment index); a
     * row with no entry falls back to 1000, the first payment.
     */
    private SparseIntArray checkedIds = new SparseIntArray();
    public DSOrderNewAdapter(List<Product_Data> foodtypes, Context context, Handler mHandler) {
        this.foodtypes = foodtypes;
        this.context = context;
        this.mHandler = mHandler;
    }

    @Override
    public int getCount() {
        return foodtypes.size();
    }

    @Override
    public Object getItem(int position) {
        return foodtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is ignored, so the radio buttons and
        // listeners are always built fresh.
        View v = LayoutInflater.from(context).inflate(R.layout.order_sure_item_evm, null);
        final ViewHolder item = new ViewHolder();
        item.emall_name = (TextView) v.findViewById(R.id.emall_name);
        item.listview = (NonScrollListView) v.findViewById(R.id.review);
        item.radio_button = (RadioGroup) v.findViewById(R.id.radio_button);
        item.tv_type = (TextView)v.findViewById(R.id.tv_type);
        // Order type 1 is labelled as a supermarket order; any other value is labelled as a
        // vending machine order.
        if(foodtypes.get(position).getOrder_type()==1){
            item.tv_type.setText("超市订单");
        }else {
            item.tv_type.setText("自动售货机订单");
        }
        item.emall_name.setText(foodtypes.get(position).getEmall_name());
        // The shop id is put in the name view's tag so the payment listener can add it to the
        // message.
        item.emall_name.setTag(foodtypes.get(position).getEmall_id());
        // The listener is attached before the buttons are added, so the check() on the chosen
        // button (the first by default) also fires it and sends that payment for this shop.
        item.radio_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final RadioButton r = (RadioButton)group.findViewById(checkedId);
                checkedIds.put(position, checkedId);
                // The message's what is the button id, and its obj joins the payment id and shop
                // id; payment 3 at shop 12 sends "3_12". Only the shop id in the string tells the
                // rows apart.
                mHandler.sendMessage(mHandler.obtainMessage(r.getId(),r.getTag().toString()+"_"+item.emall_name.getTag().toString()));
            }
        });
        //支付方式
        for (int i = 0; i < foodtypes.get(position).getPayments().size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setTextSize(12);
            // Ids start at 1000 in every row; they only need to be unique within this row's own
            // group.
            radioButton.setId(1000 + i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(10, 0, 10, 0);
            radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.btn_check_evm));
            radioButton.setTag(foodtypes.get(position).getPayments().get(i).getId());
            radioButton.setText("\t" + foodtypes.get(position).getPayments().get(i).getName());
            item.radio_button.addView(radioButton);
            // The saved choice, or else the first button, is checked as it is added. With an empty
            // payments list nothing is checked and no message is sent.
            if (radioButton.getId() == checkedIds.get(position, 1000)) {
                item.radio_button.check(radioButton.getId());
            }
        }
        OrderNewAdapter orderNewAdapter = new OrderNewAdapter(foodtypes.get(position).getItems(), context,foodtypes.get(position).getOrder_type());
        item.listview.setAdapter(orderNewAdapter);
        item.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                Intent in = new Intent(context, GoodsActivity.class);
                // i indexes this shop's items, not the outer rows.
                in.putExtra("id", foodtypes.get(position).getItems().get(i).getProduct_id());
                in.putExtra("order_type",foodtypes.get(position).getOrder_type());
                context.startActivity(in);
            }
        });
        return v;
    }

    private class ViewHolder {
        private TextView emall_name;
        private RadioGroup radio_button;
        public NonScrollListView listview;
        private TextView tv_type;
    }
}
