/*
 * Shows a list of products, each row tied to one or more cabinet stock entries, and lets the user
 * add items to the cart or remove a marked entry. fillValues binds one row and stores state in
 * view tags. The cabinet label's tag holds the chosen Cabinet_products, the stock label's tag
 * holds its stock count, and the add button's tag counts clicks since the last bind or cabinet
 * change. When a product has more than one cabinet entry, tapping the label opens a
 * SpinerPopWindow. Picking an entry rewrites the label, the stock and both tags, and resets the
 * click count. type selects the mode: when type is 1 the add button is shown and a row tap opens
 * GoodsActivity with id. Any other type shows a remove button that sends a DELETE request and
 * drops the row on success, and a row tap then sends product_id.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Cabinet_products;
import com.example.evm.mode.Products;
import com.example.evm.util.AddCart;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.SpinerPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EvmProListAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied. The remove callback also deletes from it by index.
     */
    private List<Products> lsits;
    private Context mContext;
    private Handler handler = null;
    private String keyword = "";
    /**
     * 1 shows the add button and uses getId for the detail screen; any other value shows the
     * remove button and uses getProduct_id.
     */
    private int type = 1;
    /**
     * Set only by the five-argument constructor; a non-zero value hides the cabinet label.
     */
    private int cabinet_ids = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One field shared by all rows. It holds the popup opened most recently, so that popup's item
     * listener can dismiss it.
     */
    SpinerPopWindow mSpinerPopWindow;
    /**
     * Uses the placeholder image while loading and on failure, caches in memory and on disk, and
     * decodes as RGB_565.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_product_evm) // resource or drawable
            .showImageOnFail(R.drawable.img_product_evm) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public EvmProListAdapter(Context context, List<Products> lists,
                             Handler handler) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.handler = handler;
    }

    public EvmProListAdapter(Context context, List<Products> lists,
                             Handler handler, int type) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.type = type;
        this.handler = handler;
    }

    public EvmProListAdapter(Context context, List<Products> lists,
                             Handler handler, String keyword) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.keyword = keyword;
        this.handler = handler;
    }

    public EvmProListAdapter(Context context, List<Products> lists,
                             Handler handler, String keyword, int cabinet_ids) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.keyword = keyword;
        this.cabinet_ids = cabinet_ids;
        this.handler = handler;
    }

    public void addAll(List<Products> foodtypes) {
        this.lsits.addAll(foodtypes);
        this.notifyDataSetChanged();
    }

    public void remove(List<Products> foodtypes) {
        this.lsits.removeAll(foodtypes);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the backing list with the given one after clearing the old one; the list the caller
     * passed earlier is left empty, unless the same list is passed again.
     */
    public void removeAll(List<Products> foodtypes) {
        // Without the identity check, passing the current list back in would clear it and leave
        // the adapter empty.
        if (this.lsits != foodtypes) {
            this.lsits.clear();
        }
        this.lsits = foodtypes;
        this.notifyDataSetChanged();
    }

    /**
     * Every row needs at least one entry in getCabinet_products(), because get(0) is read
     * unconditionally. mContext must be an Activity, because the click handlers cast it to one.
     */
    public void fillValues(final int position, View convertView) {
        ImageView img = (ImageView) convertView.findViewById(R.id.shop_photo);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(lsits.get(position).getCover_url(), img,
                options);
        TextView shop_name = (TextView) convertView
                .findViewById(R.id.product_name_evm);
        TextView shop_price = (TextView) convertView
                .findViewById(R.id.price_evm);
        TextView shop_id = (TextView) convertView
                .findViewById(R.id.email_price);
        shop_name.setText(lsits.get(position).getName());
        // When keyword is non-empty, the highlighted text replaces the plain name set just above.
        if (!TextUtils.isEmpty(keyword)) {
            richText(shop_name, lsits.get(position).getName());
        }
        final TextView shop_yhj = (TextView) convertView
                .findViewById(R.id.tv_value);
        if (cabinet_ids != 0) {
            shop_yhj.setVisibility(View.GONE);
        } else {
            shop_yhj.setVisibility(View.VISIBLE);
        }
        final ImageView img_add = (ImageView) convertView
                .findViewById(R.id.add_shop);
        final TextView stock_num = (TextView) convertView
                .findViewById(R.id.stock_num);
        final TextView sale_unit = (TextView) convertView
                .findViewById(R.id.sale_unit);
        // The click count starts at 0 on every bind, since each getView call makes a fresh row.
        img_add.setTag(0);
        img_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count goes up before the stock check, so the first click sends 1, then 2 and
                // so on, and it rises even when stock is empty.
                v.setTag(Integer.parseInt(v.getTag().toString()) + 1);
                // Reads the stock of the cabinet entry selected right now, which is kept in the
                // tag. Zero or less shows a fixed toast and does not call add_cart.
                if (Integer.parseInt(stock_num.getTag().toString()) > 0) {
                    try {
                        // Passes the click count, the product id, 2, the handler, the selected
                        // Cabinet_products from the label's tag, and 0.
                        AddCart.add_cart((Activity) mContext,
                                Integer.parseInt(v.getTag().toString()),
                                lsits.get(position).getId(), 2, handler,
                                shop_yhj.getTag(), 0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtilEVM.show(mContext, "库存不足");
                }
            }
        });
        // Shows the first entry's code, or its cabinet_code when code is null. After a selection
        // from the popup, the label always shows cabinet_code.
        shop_yhj.setText(lsits.get(position).getCabinet_products().get(0)
                .getCode() == null ? lsits.get(position).getCabinet_products()
                .get(0).getCabinet_code()
                : lsits.get(position).getCabinet_products().get(0).getCode());
        sale_unit.setText(lsits.get(position).getSale_unit());
        // Text is the fixed prefix, then the stock, then the sale unit. For example, stock 5 and
        // unit "box" gives the prefix followed by "5box".
        stock_num.setText("库存:"
                + lsits.get(position).getCabinet_products().get(0)
                .getStock_num() + lsits.get(position).getSale_unit());
        // The click handler above reads the stock from this tag, not from the displayed text.
        stock_num.setTag(lsits.get(position).getCabinet_products().get(0)
                .getStock_num());

        // The tag carries the chosen entry to add_cart; it starts as the first entry.
        shop_yhj.setTag(lsits.get(position).getCabinet_products().get(0));

        // The arrow icon marks labels that can open a chooser. setCompoundDrawables needs bounds
        // already set, so they are taken from the drawable's minimum size.
        if (lsits.get(position).getCabinet_products().size() > 1) {
            Drawable drawable1 = mContext.getResources().getDrawable(
                    R.drawable.xiangxia_evm_products);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            shop_yhj.setCompoundDrawables(drawable1, null, null, null);
        } else {
            shop_yhj.setCompoundDrawables(null, null, null, null);
        }
        shop_yhj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With only one cabinet entry, the tap does nothing.
                if (lsits.get(position).getCabinet_products().size() > 1) {
                    mSpinerPopWindow = new SpinerPopWindow<Cabinet_products>(
                            mContext, lsits.get(position).getCabinet_products(),
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int index, long id) {
                                    // The popup is dismissed before the row is updated to the
                                    // chosen index.
                                    mSpinerPopWindow.dismiss();
                                    shop_yhj.setText(lsits.get(position)
                                            .getCabinet_products().get(index)
                                            .getCabinet_code());
                                    stock_num.setText("库存:"
                                            + lsits.get(position)
                                            .getCabinet_products()
                                            .get(index).getStock_num()
                                            + lsits.get(position).getSale_unit());
                                    // Keeps the stock tag in step with the new text, so the add
                                    // check uses the chosen cabinet's stock.
                                    stock_num
                                            .setTag(lsits.get(position)
                                                    .getCabinet_products()
                                                    .get(index).getStock_num());
                                    // Resets the click count so the first add for the new cabinet
                                    // sends 1 again.
                                    img_add.setTag(0);
                                    Log.i("TAG", lsits.get(position)
                                            .getCabinet_products().get(index)
                                            .getCabinet_code());
                                    // From now on, add_cart gets the chosen entry instead of the
                                    // first one.
                                    shop_yhj.setTag(lsits.get(position)
                                            .getCabinet_products().get(index));
                                }
                            });
                    // Makes the dropdown exactly as wide as the label it opens from.
                    mSpinerPopWindow.setWidth(shop_yhj.getWidth());
                    mSpinerPopWindow.showAsDropDown(shop_yhj);

                }

            }
        });

        // Price is prefixed with the yuan sign.
        shop_price.setText("￥" + lsits.get(position).getPrice());
        // Shows the supplier name, a fixed suffix and the market price.
        shop_id.setText(lsits.get(position).getSupplier_name().toString()
                + "价:" + lsits.get(position).getMarket_price());
        final Button remove_mar = (Button) convertView
                .findViewById(R.id.remove_mar);
        if (type == 1) {
            img_add.setVisibility(View.VISIBLE);
            remove_mar.setVisibility(View.GONE);
        } else {
            img_add.setVisibility(View.GONE);
            remove_mar.setVisibility(View.VISIBLE);
        }
        remove_mar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed in both onSuccess and onFailure.
                ProgressDialogUtilEVM.showLoading((Activity) mContext);
                // The access token and this row's id go in the query string; the body map is
                // empty.
                HttpUtils.executeDelete(
                        mContext,
                        "user_marks?access_token=" + AbaseApp.getTokenEVM()
                                + "&user_mark_id="
                                + lsits.get(position).getId(),
                        new HashMap<String, String>(),
                        new HttpRequestListener() {

                            @Override
                            public void onSuccess(String result) {
                                ProgressDialogUtilEVM
                                        .dismiss((Activity) mContext);
                                try {
                                    JSONObject js = new JSONObject(result);
                                    // On success, "data" holds a nested JSON string that is parsed
                                    // again to read the message.
                                    if (js.getBoolean("status")) {
                                        JSONObject json = new JSONObject(
                                                js.getString("data"));
                                        ToastUtilEVM.show(mContext,
                                                json.getString("msg"));
                                        // Uses the int overload of remove, so the entry is deleted
                                        // by index, the index captured when the row was bound.
                                        lsits.remove(position);
                                        notifyDataSetInvalidated();
                                    } else {

                                        ToastUtilEVM.show(
                                                mContext,
                                                js.getString("error_message")
                                        );
                                        // When the error text equals that fixed string, the stored
                                        // token is removed and every activity the manager tracks
                                        // is finished.
                                        if (js.getString("error_message")
                                                .equals("请先登录")) {
                                            AbaseApp.removeTokenEVM();
                                            Abase.getActManager()
                                                    .finishAllActivity();
                                        }
                                    }
                                } catch (JSONException e) {
                                    ToastUtilEVM.show(mContext,
                                            "数据解析异常");
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String reason) {
                                ProgressDialogUtilEVM
                                        .dismiss((Activity) mContext);

                                ToastUtilEVM.show(mContext,
                                        reason);

                            }
                        });
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, GoodsActivity.class);
                // Chooses the id field by mode, matching what the row stands for in that mode.
                in.putExtra("id",
                        type == 1 ? lsits.get(position).getId() : lsits
                                .get(position).getProduct_id());
                in.putExtra("order_type", 2);

                mContext.startActivity(in);
            }
        });
    }

    @Override
    public int getCount() {
        return lsits.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Products entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView,
            android.view.ViewGroup parent) {
        // A fresh row is inflated on every call, so the tags set in fillValues never carry over
        // from another position.
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.products_listview_item_yggc_evm, parent, false);
        fillValues(position, v);
        return v;
    }

    /**
     * The keyword is matched literally and case-insensitively. For example, keyword "ab" in "xAB
     * ab" colors 1..3 and 4..6.
     */
    public void richText(TextView tv, String text) {

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {

            int startPos = m.start(0);

            int endPos = m.end(0);
            // Spans are exclusive at both ends, so text inserted later next to a match stays
            // uncolored.
            style.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#0790FF")),
                    startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv.setText(style);
    }
}
