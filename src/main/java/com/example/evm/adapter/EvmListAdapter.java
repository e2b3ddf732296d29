/*
 * Shows a list of cabinet records, one row per CabinetMode, and opens TypeListActivity for the row
 * the user taps. getView inflates a new row on every call and hands it to fillValues, which loads
 * the picture through the shared ImageLoader, fills five text fields and attaches the click
 * handler. The adapter keeps a reference to the caller's list, so addAll, remove and removeAll
 * change that same list and then call notifyDataSetChanged so the ListView asks again for count
 * and rows. richText colors each case-insensitive, literal match of keyword inside a string.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.mode.CabinetMode;
import com.example.evm.view.SpinerPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvmListAdapter extends BaseAdapter {
    SpinerPopWindow mSpinerPopWindow;
    /**
     * Same object the caller passed in, not a copy, so changes made here are also seen by the
     * caller. Each position given to getView indexes into it.
     */
    private List<CabinetMode> lsits;
    private Context mContext;
    private Handler handler = null;
    /**
     * Set only by the String constructor; richText matches it literally.
     */
    private String keyword = "";
    private int type = 1;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The placeholder image is shown while loading and when loading fails. Images are cached in
     * memory and on disk, and decoded as RGB_565 at two bytes per pixel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_product_evm) // resource or drawable
            .showImageOnFail(R.drawable.img_product_evm) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public EvmListAdapter(Context context, List<CabinetMode> lists,
            Handler handler) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.handler = handler;
    }

    public EvmListAdapter(Context context, List<CabinetMode> lists,
            Handler handler, int type) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.type = type;
        this.handler = handler;
    }

    public EvmListAdapter(Context context, List<CabinetMode> lists,
            Handler handler, String keyword) {
        super();
        this.mContext = context;
        this.lsits = lists;
        this.keyword = keyword;
        this.handler = handler;
    }

    /**
     * Appends to the shared list; the notify call is needed or the ListView keeps showing the old
     * count.
     */
    public void addAll(List<CabinetMode> foodtypes) {
        this.lsits.addAll(foodtypes);
        this.notifyDataSetChanged();
    }

    /**
     * List.removeAll drops every element that equals any element of the argument, so duplicates go
     * too.
     */
    public void remove(List<CabinetMode> foodtypes) {
        this.lsits.removeAll(foodtypes);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the backing list with the given one after clearing the old one; the list the caller
     * passed earlier is left empty, unless the same list is passed again.
     */
    public void removeAll(List<CabinetMode> foodtypes) {
        // The identity check matters: if the adapter's own list were passed back in, clearing it
        // first would leave the adapter empty.
        if (this.lsits != foodtypes) {
            this.lsits.clear();
        }
        this.lsits = foodtypes;
        this.notifyDataSetChanged();
    }

    /**
     * position must be in 0..getCount()-1. Views are looked up on every call because getView never
     * reuses a row.
     */
    public void fillValues(final int position, View convertView) {
        final ImageView img = (ImageView) convertView
                .findViewById(R.id.img_evm);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(lsits.get(position).getPic_url(), img,
                options);
        TextView code = (TextView) convertView.findViewById(R.id.code);
        TextView ck = (TextView) convertView.findViewById(R.id.ck);
        TextView address = (TextView) convertView.findViewById(R.id.address);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView is_used = (TextView) convertView.findViewById(R.id.is_used);

        code.setText(lsits.get(position).getCabinet_code());
        ck.setText(lsits.get(position).getWarehouse_name());
        address.setText(lsits.get(position).getPosition());
        status.setText(lsits.get(position).getStatus());
        is_used.setText(lsits.get(position).getUse_status());
        // The listener looks up lsits.get(position) only when the row is clicked, so it reads
        // whatever is at that index at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TypeListActivity.class);
                intent.putExtra("cabinet_ids", lsits.get(position)
                        .getCabinet_id());
                intent.putExtra("code", lsits.get(position)
                        .getCabinet_code());
                // Always sends 2 as order_type, next to the cabinet id and code of the clicked
                // row.
                intent.putExtra("order_type", 2);

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return lsits.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the CabinetMode.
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
        // attachToRoot is false, so the parent's layout params apply but the ListView adds the row
        // itself. convertView is ignored, which is why the ViewHolder lint is suppressed.
        View v = LayoutInflater.from(mContext).inflate(R.layout.evm_list_all,
                parent, false);

        fillValues(position, v);
        return v;
    }

    /**
     * Pattern.quote makes keyword match as plain text, so characters such as '.' or '*' are not
     * treated as regex syntax. For example, keyword "ab" in "Abxab" colors 0..2 and 3..5.
     */
    public void richText(TextView tv, String text) {

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {

            int startPos = m.start(0);

            int endPos = m.end(0);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a match from
            // picking up the color.
            style.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#0790FF")),
                    startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv.setText(style);
    }
}
