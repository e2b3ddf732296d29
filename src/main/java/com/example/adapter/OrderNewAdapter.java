/*
 * Shows each Product_info of a fixed list as a row with cover image, name, two prices and
 * quantity. Rows are display-only: no click handling is set, and the list given to the constructor
 * is used as is, with no method to change it.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Product_info;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderNewAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private List<Product_info> products;

    public OrderNewAdapter(List<Product_info> products, Context context) {
        this.products = products;
        this.context = context;

    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The passed view is overwritten by a fresh inflation, so recycled rows are never reused
        // and each row starts from the layout's defaults.
        view = LayoutInflater.from(context).inflate(R.layout.order_new_shop_item, null);
        // The holder only groups the lookups for this call; it is not attached to the view.
        ViewHolder holder = new ViewHolder();
        holder.order_photo = (ImageView) view.findViewById(R.id.shop_photo);

        holder.shop_name = (TextView) view.findViewById(R.id.shop_name);
        holder.shop_price = (TextView) view.findViewById(R.id.shop_price);
        holder.shoping_id = (TextView) view.findViewById(R.id.shoping_id);
        // getInstance returns the same loader every time, so assigning the field here on each call
        // yields the same object for every row.
        imageLoader = ImageLoader.getInstance();
        // Loading and failure show banner_top; unlike the order details rows, no separate image is
        // set for an empty URI. Images are cached in memory and on disk and decoded as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_top) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.banner_top) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
        imageLoader.displayImage(products.get(position).getCover_url(), holder.order_photo, options);
      holder.shop_name.setText(products.get(position).getName());
        // Both prices share one TextView, split onto two lines by a newline.
        holder.shop_price.setText("采购价:￥"+ products.get(position).getPrice()+"\n电商价:￥"+ products.get(position).getEmall_price());
        holder.shoping_id.setText("数量:" + products.get(position).getNum());
        return view;
    }

    private class ViewHolder {
        private TextView shop_name;
        private TextView shop_price;
        private TextView shoping_id;
        public ImageView order_photo;
    }
}
