/*
 * Shows a list of the user's product reviews, each with a cover image, a star rating and the
 * review text. getView inflates a fresh row for every position and loads the cover through the
 * shared Universal Image Loader instance. Tapping a row opens DetailsActivity for the reviewed
 * product.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.activity.DetailsActivity;
import com.example.cloudmall.R;
import com.example.model.Comment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * The list and context belong to this adapter instance.
     */
    private List<Comment> order_Products;
    private Context context;

    /**
     * This is the shared ImageLoader singleton, which the library requires to be configured with
     * init before displayImage is called.
     */
    private ImageLoader imageLoader;

    public CommentAdapter(List<Comment> order_Products,
                          Context context) {
        this.order_Products = order_Products;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return order_Products.size();
    }

    @Override
    public Object getItem(int position) {
        return order_Products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call inflates a new row and looks up its views again.
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_pj, null);
        ViewHolder viewHolder = new ViewHolder(view);

        // The options are rebuilt for each row: banner_top appears while loading and on failure,
        // the launcher icon for an empty URI, and RGB_565 uses 2 bytes per pixel instead of
        // ARGB_8888's 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_top) //设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.banner_top)  //设置图片加载/解码过程中错误时候显示的图片
                .showImageForEmptyUri(R.drawable.ic_launcher)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();
        imageLoader.displayImage(order_Products.get(position)
                        .getCover_url(), viewHolder.shop_photo,
                options);

        // The rating bar shows the review's total_rating value as it is.
        viewHolder.ratingbar.setRating(order_Products.get(position).getTotal_rating());
        viewHolder.shop_name.setText(order_Products.get(position).getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                // The reviewed product's id is passed to DetailsActivity under the key id.
                intent.putExtra("id", order_Products.get(position).getProduct_id());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The holder only keeps the three views it finds in the freshly inflated row.
     */
    private class ViewHolder {
        private TextView shop_name;
        private ImageView shop_photo;
        private RatingBar ratingbar;

        public ViewHolder(View view) {
            shop_name = (TextView) view.findViewById(R.id.shop_name);

            ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);

            shop_photo = (ImageView) view.findViewById(R.id.shop_photo);
        }
    }
}
