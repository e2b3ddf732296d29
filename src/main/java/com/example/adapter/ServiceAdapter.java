/*
 * Builds after-sales rows for the products of one order, each with image, name, sku and quantity.
 * Product flags choose the controls. getCan_apply() shows an apply button that opens
 * AddServiceActivity; otherwise a notice appears, and tapping it shows the refusal reason in a
 * dialog. getHas_applied_before() shows a details button that opens LookServiceDetailsActivity.
 * Both service screens receive the order num and the product's item_id, while taps on the image or
 * name open DetailsActivity with the product id.
 */
package com.example.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.activity.AddServiceActivity;
import com.example.activity.DetailsActivity;
import com.example.activity.LookServiceDetailsActivity;
import com.example.cloudmall.R;
import com.example.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceAdapter extends BaseAdapter{
    private Context context;
    private List<com.example.model.Product> products;
    /**
     * Order number forwarded as the "num" extra to both service screens.
     */
    private String num;
    private ImageLoader imageLoader;
    public ServiceAdapter(Context context, List<com.example.model.Product> products, String num) {
        this.context = context;
        this.products = products;
        this.num = num;
        imageLoader = ImageLoader.getInstance();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so the visibility and listeners
        // below are set for every row, with no state left from another position.
        View view = LayoutInflater.from(context).inflate(R.layout.service_item, null);
        // Same options as the other product lists: banner_top while loading and on failure, memory
        // and disk caching, RGB_565 decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_top) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.banner_top) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
        ViewHolder holder = new ViewHolder(view);
        holder.product_name.setText(products.get(position).getName());
        holder.sku.setText("sku:" + products.get(position).getSku());
        holder.num.setText("数量:"+products.get(position).getNum());
        imageLoader.displayImage(products.get(position).getCover_url(), holder.img, options);
        // Image and name open the same product page; both cast the context to Activity, so this
        // adapter needs an Activity context.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DetailsActivity.class);
                intent.putExtra("id",products.get(position).getProduct_id());
                ((Activity)context).startActivity(intent);
            }
        });
        holder.product_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DetailsActivity.class);
                intent.putExtra("id",products.get(position).getProduct_id());
                ((Activity)context).startActivity(intent);
            }
        });
        // Exactly one of the apply button and the notice is visible in each row.
        if(products.get(position).getCan_apply()){
            holder.order_sh.setVisibility(View.VISIBLE);
            holder.tv_text.setVisibility(View.GONE);
        }else {
            holder.order_sh.setVisibility(View.GONE);
            holder.tv_text.setVisibility(View.VISIBLE);
            holder.tv_text.setText("暂不支持售后服务");
        }
        // A tap opens the dialog only when the refusal reason is non-empty; an empty reason makes
        // the tap do nothing.
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!products.get(position).getCannot_apply_reason().equals("")){
                    showDialog(products.get(position).getCannot_apply_reason());
                }
            }
        });
        // This button depends only on earlier applications, not on whether a new one is allowed,
        // so the details and apply buttons can show together.
        if(products.get(position).getHas_applied_before()){
            holder.order_xq.setVisibility(View.VISIBLE);
        }else {
            holder.order_xq.setVisibility(View.GONE);
        }
        // These two buttons start activities straight from the context, without the Activity cast
        // used for the image and name.
        holder.order_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,LookServiceDetailsActivity.class);
                intent.putExtra("num",num);
                intent.putExtra("item_id",products.get(position).getItem_id());
                context.startActivity(intent);
            }
        });
        holder.order_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AddServiceActivity.class);
                intent.putExtra("num",num);
                intent.putExtra("item_id",products.get(position).getItem_id());
                context.startActivity(intent);
            }
        });
        return view;
    }
    /**
     * Shows a modal message dialog with the given text. setCancelable(false) keeps the back key
     * from closing it, so only img_close and service_sure dismiss it. service_continue is hidden,
     * so the dialog offers no other action.
     */
    private void showDialog(String text) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service,null);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Declared final so the listener below can read its text.
        final TextView tv_message=(TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(text);
        view.findViewById(R.id.service_continue).setVisibility(View.GONE);
        view.findViewById(R.id.service_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(context, tv_message.getText().toString());
            }
        });
        view.findViewById(R.id.service_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

    }
    /**
     * Widget lookups for one freshly inflated row; not kept on the view.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView tv_text;
        private TextView product_name;
        private TextView sku;
        private TextView num;
        private Button order_xq;
        private Button order_sh;

        public ViewHolder(View view) {

            img = (ImageView) view.findViewById(R.id.img);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            product_name = (TextView) view.findViewById(R.id.product_name);
            sku = (TextView) view.findViewById(R.id.sku);
            num = (TextView) view.findViewById(R.id.num);
            order_xq=(Button)view.findViewById(R.id.order_xq);
            order_sh=(Button)view.findViewById(R.id.order_sh);
        }
    }
}
