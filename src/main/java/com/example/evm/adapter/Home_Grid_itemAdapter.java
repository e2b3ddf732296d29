/*
 * Fills a grid with either supplier (Emalls) or catalog cells, and opens the matching screen when
 * a cell is tapped. The mode is chosen by catalogs: when it is null, emalls supplies the count,
 * names and images, and a tap opens EmallEVMActivity. Otherwise catalogs is used everywhere and a
 * tap opens TypeListActivity. Rows are recycled through a ViewHolder kept in the view's tag, so
 * each bind overwrites the text, image and click listener.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.EmallEVMActivity;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.mode.Catalog;
import com.example.evm.mode.Emalls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Home_Grid_itemAdapter extends BaseAdapter {
    private Context context;
    private List<Emalls> emalls;
    /**
     * Null selects supplier mode; then emalls must be non-null, since getCount and getView read
     * it.
     */
    private List<Catalog> catalogs;
    private DisplayImageOptions options;

    public Home_Grid_itemAdapter(Context context, List<Emalls> emalls,
            List<Catalog> catalogs) {
        super();
        this.context = context;
        this.emalls = emalls;
        this.catalogs = catalogs;
        // The placeholder image is shown while loading and on failure; images are cached in memory
        // and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.img_product_evm) // resource or
                                                                // drawable
                .showImageOnFail(R.drawable.img_product_evm) // resource or
                                                             // drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // Uses the same null test as getView, so the count always comes from the list being shown.
        return catalogs == null ? emalls.size() : catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Emalls or Catalog entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        Log.i("TAG", "getView");
        // A view is inflated, without a parent, only when the grid has none to recycle; the holder
        // is stored in its tag at the same time.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_home_item_gridview_item_evm, null);
            holder = new ViewHolder();
            holder.tv_evm = (TextView) view.findViewById(R.id.tv_evm);
            holder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        }
        // Both fresh and recycled views get their holder from the tag here.
        holder = (ViewHolder) view.getTag();
        if (catalogs == null) {
            holder.tv_evm.setText(emalls.get(position).getName());
            ImageLoader.getInstance().displayImage(
                    emalls.get(position).getImg(), holder.img, options);
        } else {
            holder.tv_evm.setText(catalogs.get(position).getName());
            ImageLoader.getInstance().displayImage(
                    catalogs.get(position).getImg(), holder.img, options);
        }

        if (catalogs == null) {
            // The listener is set again on every bind, so a recycled cell opens the item for its
            // current position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EmallEVMActivity.class);
                    // The supplier id is a String and is parsed here; a non-numeric value throws
                    // NumberFormatException when tapped.
                    intent.putExtra("supplier_id",
                            Integer.parseInt(emalls.get(position)
                                    .getSupplier_id()));
                    intent.putExtra("tel", emalls.get(position).getTel());
                    intent.putExtra("name", emalls.get(position).getName());
                    context.startActivity(intent);
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TypeListActivity.class);
                    // The catalog id is parsed to an int the same way and sent as category_id.
                    intent.putExtra("category_id",
                            Integer.parseInt(catalogs.get(position)
                                    .getCatalog_id()));
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Caches the two child views so recycled cells skip findViewById.
     */
    private class ViewHolder {
        private TextView tv_evm;
        private ImageView img;
    }
}
