/*
 * Draws a horizontal strip of root categories in which the entry at index num is highlighted.
 * setNum moves the highlight and redraws the strip.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.mode.Categoried_roots;

import java.util.List;

public class EvmHorizontalListAdapter extends BaseAdapter {

    private Context context;
    private List<Categoried_roots> foodtypes;
    /**
     * Index of the highlighted entry; it starts at 0, so the first category is highlighted until
     * setNum is called.
     */
    private int num = 0;

    public EvmHorizontalListAdapter(List<Categoried_roots> list, Context context) {

        this.foodtypes = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return foodtypes.size();
    }

    /**
     * A value outside 0 to count minus 1 leaves no entry highlighted.
     */
    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return foodtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.hor_evm_list_item, null);
        final ViewHolder holder = new ViewHolder(v);
        holder.name.setText(foodtypes.get(position).getName());
        // The selected entry gets blue text and a blue underline; the others get dark grey text
        // and a light grey line.
        if (num == position) {
            holder.name.setTextColor(Color.parseColor("#0790FF"));
            holder.iv_line.setBackgroundColor(Color.parseColor("#0790FF"));

        } else {
            holder.name.setTextColor(Color.parseColor("#323232"));
            holder.iv_line.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        return v;
    }

    private class ViewHolder {
        public TextView name;
        public View iv_line;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.name);
            iv_line = v.findViewById(R.id.iv_line);


        }
    }
}
