/*
 * Lists customer reviews with content, star rating, user name and date. In mode 1 it caps the list
 * at two rows and hides the block that shows the product's name and code. Any other mode shows
 * every review, with that block filled from the constructor's shoppingName and shoppingCode.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.customer_review;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {

    private Context context;
    private List<customer_review> reviews;
    private int mode;  //1：最多显示两条，并隐藏商品信息
    private String shoppingCode;
    private String shoppingName;

    public ReviewAdapter(List<customer_review> reviews, Context context,int mode,String shoppingName,String shoppingCode) {
        this.reviews = reviews;
        this.context = context;
        this.mode =mode;
        this.shoppingCode=shoppingCode;
        this.shoppingName=shoppingName;
    }

    @Override
    public int getCount() {
        // For example, mode 1 with five reviews gives 2 rows and with one review gives 1; other
        // modes always give the full size.
        return (mode==1 && reviews.size()>2)?2:reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call, replacing the given view. The date shows only the
        // first ten characters of created_at; a shorter string makes substring throw.
        view = LayoutInflater.from(context).inflate(R.layout.review_item, null);
        ((TextView)view.findViewById(R.id.tv_pl)).setText(reviews.get(position).getContent());
        ((RatingBar)view.findViewById(R.id.ratingbar)).setRating(reviews.get(position).getTotal_rating());
        ((TextView)view.findViewById(R.id.tv_name)).setText(reviews.get(position).getUsername());
        ((TextView)view.findViewById(R.id.tv_time)).setText(reviews.get(position).getCreated_at().substring(0,10));
        RelativeLayout re_review_item=(RelativeLayout)view.findViewById(R.id.re_review_item);
        if(mode==1){
            re_review_item.setVisibility(View.GONE);
        }else {
            re_review_item.setVisibility(View.VISIBLE);
            // tv_shx gets the code and tv_sp_name the name; note that the constructor takes the
            // name before the code.
            TextView shx=(TextView)view.findViewById(R.id.tv_shx);
            TextView sp_name=(TextView)view.findViewById(R.id.tv_sp_name);
            shx.setText(shoppingCode);
            sp_name.setText(shoppingName);
        }
        return view;
    }
}
