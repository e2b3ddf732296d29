/*
 * Builds the home page as a list of category floors. Each row shows a category name, and under it
 * a non-scrolling grid of that category's products. Tapping the header opens TypeListActivity for
 * that category.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.mode.Floors;
import com.example.evm.view.GradientColorTextViewForManagerName;
import com.example.evm.view.NonScrollGridView;

import java.util.List;

public class EvmHomeListAdapter extends BaseAdapter {

    private Context context;
    private List<Floors> list_two;

    public EvmHomeListAdapter(List<Floors> list_two, Context context) {
        this.list_two = list_two;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_two.size();
    }

    @Override
    public Object getItem(int position) {
        return list_two.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        Log.i("TAG","getView");
        // Row views are reused when given; only the first use inflates. The listener and grid
        // adapter are still set again on every call.
        if(contentView==null){
            contentView = LayoutInflater.from(context).inflate(R.layout.fragment_grid_all, null);
        }
        final ViewHolder holder = new ViewHolder();
        holder.tv_name= (GradientColorTextViewForManagerName) contentView.findViewById(R.id.tv_name);
        holder.tv_name.setText(list_two.get(position).getCatalog_name());
        holder.rv_all = (RelativeLayout)contentView.findViewById(R.id.rv_all);
        holder.rv_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,TypeListActivity.class);
                // The catalog id is a string parsed to int when tapped; a non-numeric id throws
                // NumberFormatException at that moment.
                intent.putExtra("category_id",Integer.parseInt(list_two.get(position).getCatalog_id()));
                context.startActivity(intent);
            }
         });
        holder.gridView = (NonScrollGridView) contentView.findViewById(R.id.home_noScrollGridView);
        // A new grid adapter is made each time the row is bound.
        Home_Grid_product_itemAdapter adapters2 = new Home_Grid_product_itemAdapter(context,list_two.get(position).getProducts());
        holder.gridView.setAdapter(adapters2);
       return contentView;
    }

    private class ViewHolder {
        private RelativeLayout rv_all;
        private GradientColorTextViewForManagerName tv_name;
        private NonScrollGridView gridView;

    }
}
