/*
 * Lists the cabinet slots of a product with a quantity stepper in each row. Plus raises a slot's
 * count up to its stock and minus lowers it to zero. The counts are written straight into the list
 * objects and the list is redrawn, so the caller reads the choices back through getFoodtypes.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.mode.Cabinet_products;
import com.example.evm.util.ToastUtilEVM;

import java.util.List;

public class DialogBJListAdapter extends BaseAdapter {

    private Context context;
    private List<Cabinet_products> foodtypes;
    int num = 0;

    /**
     * Returns the same list the stepper changes, so the chosen counts can be read from it.
     */
    public List<Cabinet_products> getFoodtypes() {
        return foodtypes;
    }

    public DialogBJListAdapter(List<Cabinet_products> list, Context context) {
        this.foodtypes = list;
        this.context = context;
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

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated fresh on each call, so the listeners below always capture the current
        // position.
        View v = LayoutInflater.from(context).inflate(R.layout.categoried_item_layout_evm, null);
        final ViewHolder holder = new ViewHolder(v);
        holder.code.setText(foodtypes.get(position).getCabinet_code());
        holder.stock_num.setText("库存：" + foodtypes.get(position).getStock_num());
        holder.address.setText("位置：" + foodtypes.get(position).getPosition());
        holder.num.setText(foodtypes.get(position).getNum() + "");
        holder.img_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The check is strict, so the count can reach the stock but not pass it: with
                // stock 3 and count 3 the toast shows. With stock 0 it shows on every tap.
                if (foodtypes.get(position).getNum() < foodtypes.get(position).getStock_num()) {
                    foodtypes.get(position).setNum(foodtypes.get(position).getNum() + 1);
                    notifyDataSetChanged();
                } else {
                    ToastUtilEVM.show(context, "添加数量不能超过库存数量");
                }
            }
        });
        holder.img_rm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Zero is the floor; a tap at zero does nothing and shows no message.
                if (foodtypes.get(position).getNum() > 0) {
                    foodtypes.get(position).setNum(foodtypes.get(position).getNum() - 1);
                    notifyDataSetChanged();
                }
            }
        });
        return v;
    }

    private class ViewHolder {
        public TextView num;
        public ImageButton img_add;
        public ImageButton img_rm;
        public TextView address;
        public TextView stock_num;
        public TextView code;

        public ViewHolder(View v) {
            this.num = (TextView) v.findViewById(R.id.num);
            this.img_add = (ImageButton) v.findViewById(R.id.img_add);
            this.img_rm = (ImageButton) v.findViewById(R.id.img_rm);
            this.address = (TextView) v.findViewById(R.id.address);
            this.stock_num = (TextView) v.findViewById(R.id.stock_num);
            this.code = (TextView) v.findViewById(R.id.code);
        }
    }

}
