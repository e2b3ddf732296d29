/*
 * Supplies list rows for the products of one order, each showing a name and cover image. A
 * trailing mode argument of 1 turns the rows into review rows. In that mode the action label
 * depends on getIs_customer(), and tapping it either opens CommentActivity for a result or finds
 * the product's entry in the comment list and opens LookPJActivity with it. Any other mode shows
 * quantity and prices, and tapping the whole row opens DetailsActivity for that product.
 */
package com.example.adapter;

import android.app.Activity;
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

import com.example.activity.CommentActivity;
import com.example.activity.DetailsActivity;
import com.example.activity.LookPJActivity;
import com.example.cloudmall.R;
import com.example.model.Comment;
import com.example.model.Order_Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {
    private Context context;
    private String state;
    /**
     * Order number, sent as the "id" extra to CommentActivity in review mode.
     */
    private String num;
    private int MODE; //1 评价
    /**
     * Each instance holds its own lists, so adapters do not replace each other's data.
     */
    private List<Order_Product> order_Products;
    /**
     * Searched by product id when a review is viewed; the constructor replaces this empty list
     * with the caller's list.
     */
    private List<Comment> comment = new ArrayList<>();
    private ImageLoader imageLoader;
    public OrderDetailsAdapter(List<Order_Product> orders, Context context, String state, String num,List<Comment> comment,int ...mode) {
        this.order_Products =orders;
        this.context = context;
        this.state=state;
        this.num=num;
        // Exactly one trailing value sets MODE; none or several leave it at 0, which selects the
        // quantity-and-price rows. For example (list, ctx, s, n, comments, 1) gives review rows,
        // while passing 1, 2 gives the default rows.
        if(mode !=null&&mode.length==1){
            MODE = mode[0];
        }
        this.comment =comment;
        imageLoader = ImageLoader.getInstance();
    }

    public void update(List<Order_Product> products) {
        // The old list is cleared before the reference is replaced, unless the caller passes that
        // same list.
        if (order_Products != products) {
            order_Products.clear();
        }
        order_Products = products;
        notifyDataSetChanged();//显示数据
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
        // A new row is inflated on every call and convertView is ignored, so each row's texts and
        // listeners are set from scratch for its position.
        View view = LayoutInflater.from(context).inflate(R.layout.list_order_details, null);
        final ViewHolder holder = new ViewHolder(view);
        // Placeholders cover loading, failure and an empty URI; RGB_565 decoding uses two bytes
        // per pixel instead of the four of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_top) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.banner_top) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(R.drawable.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
        Log.i("TAG",order_Products.get(position).getName());
        holder.shop_name.setText(order_Products.get(position).getName());
        imageLoader.displayImage(order_Products.get(position).getCover_url(), holder.shop_photo, options);
        // getItemId still returns the position, so the product id is carried only through the row
        // view's id.
        view.setId(order_Products.get(position).getProduct_id());
        if(MODE==1){
            // The label is chosen by getIs_customer(), and the click handler below branches on
            // this same literal text, so the string here and the one compared in onClick must stay
            // identical.
            holder.shoping_id.setText(order_Products.get(position).getIs_customer()?"评价商品":"查看评价");
            holder.shoping_id.setBackground(context.getResources().getDrawable(R.drawable.find));
            holder.shop_price.setVisibility(View.GONE);
            holder.shoping_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.shoping_id.getText().toString().equals("评价商品")){
                        // The context is cast to Activity to start CommentActivity for a result
                        // with request code 200, which reaches the hosting Activity's
                        // onActivityResult; any non-Activity context fails here. The "id" extra
                        // carries the order's num and "product_id" carries getId(), not
                        // getProduct_id().
                        Intent intent = new Intent(context, CommentActivity.class);
                        intent.putExtra("id", num);
                        intent.putExtra("url", order_Products.get(position).getCover_url());
                        intent.putExtra("product_id", order_Products.get(position).getId());
                        ((Activity) context).startActivityForResult(intent, 200);
                    }else{
                        // Linear search for the first comment whose product id equals this row's;
                        // the Comment is passed as a Serializable extra, and if nothing matches
                        // the tap does nothing.
                        for(int i=0;i<comment.size();i++){
                            if(order_Products.get(position).getProduct_id()==comment.get(i).getProduct_id()){
                                Intent intent = new Intent(context, LookPJActivity.class);
                                intent.putExtra("id", (Serializable) comment.get(i));
                                context.startActivity(intent);
                                break;
                            }
                        }
                    }
                }
            });
        }else {
            // Default mode: the quantity label plus one TextView holding both prices on two lines,
            // split by a newline.
            holder.shoping_id.setText("数量："+order_Products.get(position).getNum());
            holder.shop_price.setText("采购单价:￥" + order_Products.get(position).getPrice()+"\n电商价:￥"+order_Products.get(position).getEmall_price());
            // In this mode the whole row is clickable, whereas review mode makes only the label
            // clickable.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    intent.putExtra("id", order_Products.get(position).getProduct_id());
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Looks up the four row widgets once per inflated row; it is not stored on the view as a tag.
     */
    private class ViewHolder {
        private TextView shop_name;
        private TextView shop_price;
        private TextView shoping_id;
        private ImageView shop_photo;

        public ViewHolder(View view) {
            shop_name = (TextView) view.findViewById(R.id.shop_name);
            shop_price = (TextView) view.findViewById(R.id.shop_price);
            shoping_id = (TextView) view.findViewById(R.id.shoping_id);
            shop_photo = (ImageView) view.findViewById(R.id.shop_photo);
        }
    }
}
