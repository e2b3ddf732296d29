/*
 * Lists the user's delivery addresses in swipeable rows, where each row can be deleted or made the
 * default address. BaseSwipeAdapter calls generateView to create a row and fillValues to bind a
 * position to it. generateView wires the delete menu, and fillValues stores the bound position as
 * the menu's tag, which the delete handler reads when clicked. Both network callbacks change the
 * shared addresses list in place and then notify the adapter. A login-required reply clears the
 * token and starts LoginActivity, which only works when the context is an Activity.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout_yggc;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.abase.AbaseApp;
import com.example.activity.LoginActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.MyAddress;
import com.example.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends BaseSwipeAdapter {

    /**
     * This is the caller's list, kept by reference, so removals and default flags set here are
     * visible to the caller.
     */
    private List<MyAddress> addresses;

    private Context context;

    public AddressAdapter(List<MyAddress> addresses, Context context) {
        this.addresses = addresses;
        this.context = context;

    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id.
        return R.id.swipe_yggc;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_addresslist, null);

        SwipeLayout_yggc swipeLayout = (SwipeLayout_yggc) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout_yggc layout) {
            }
        });

        swipeLayout.setOnDoubleClickListener(new SwipeLayout_yggc.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout_yggc layout, boolean surface) {
            }
        });

        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tag that fillValues set, not from generateView's
                // parameter, so a recycled row acts on the position it was last bound to.
                final int position = (Integer) v.getTag();
                // The address id appears both in the path and in the query along with the token;
                // for id 42 the path is addresses/42?access_token=<token>&id=42.
                HttpUtils.executeDelete(context, "addresses/" + addresses.get(position).getId() + "?access_token=" + AbaseApp.getToken() + "&id=" + addresses.get(position).getId(), null, new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("status")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                ToastUtil.show(context, jsonObject1.getString("msg"));
                                // The position read at click time is used here; if the list
                                // changed meanwhile, this may remove a different row.
                                addresses.remove(position);
                                // Removing the item and notifying the adapter makes the list
                                // refresh with the deleted row gone.
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.show(context, jsonObject.getString("error_message"));
                                if (jsonObject.getString("error_message").equals("请先登录")) {
                                    AbaseApp.removeToken();
                                    Intent in = new Intent(context, LoginActivity.class);
                                    ((Activity) context).startActivity(in);
                                }
                            }
                        } catch (JSONException e) {
                            ToastUtil.show(context, "参数异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int httpcode, String errorMsg) {
                        // On failure only the error is shown, and the list is left unchanged.
                        ToastUtil.show(context, errorMsg);
                    }
                });
            }
        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {

        // A new holder is built on every bind and never stored, so the findViewById lookups run
        // each time.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.address_address = (TextView) convertView.findViewById(R.id.address_address);
        viewHolder.address_phone = (TextView) convertView
                .findViewById(R.id.address_phoneNumber);
        viewHolder.address_name = (TextView) convertView
                .findViewById(R.id.addres_name);
        viewHolder.rl_into = (ImageView) convertView
                .findViewById(R.id.address_into);
        viewHolder.address_name.setText(addresses.get(position)
                .getConsignee_name());
        viewHolder.address_phone.setText(addresses.get(position).getMobile());
        // Storing the position here is what lets the delete listener from generateView know which
        // address to delete.
        convertView.findViewById(R.id.ll_menu).setTag(position);
        viewHolder.shop_check = (CheckBox) convertView.findViewById(R.id.shop_check);
        viewHolder.shop_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the request is sent with no
                // extra parameters.
                HttpUtils.executeGet(context, "addresses/" + addresses.get(position).getId() + "/default_address", null, new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The address is saved locally as the default only when the server
                        // reports success.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("status")) {
                                // The default is stored as the joined province, city and county
                                // text plus the area id and address id as strings; for example
                                // "A"+"B"+"C" is saved as "ABC".
                                AbaseApp.SaveAddress(addresses.get(position).getProvince()+addresses.get(position).getCity()+addresses.get(position).getCounty(), addresses.get(position).getArea_id() + "", addresses.get(position).getId() + "");
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                ToastUtil.show(context, jsonObject1.getString("msg"));
                                // All flags are cleared before the tapped one is set, so exactly
                                // one address is marked default in the local list.
                                for (int i = 0; i < addresses.size(); i++) {
                                    addresses.get(i).setIs_default(false);
                                }
                                addresses.get(position).setIs_default(true);
                                // Invalidating the data set rebinds every row, so each checkbox's
                                // state and its label text are refreshed together.
                                notifyDataSetInvalidated();
                            } else {
                                // Rebinds so the tapped checkbox shows the unchanged flag again.
                                notifyDataSetInvalidated();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure does nothing, so the checkbox keeps the toggle from the
                    // tap until the rows are next rebound.
                    @Override
                    public void onFailure(int httpcode, String errorMsg) {

                    }
                });
            }
        });
        // The checkbox's checked state and label both come from is_default rather than from the
        // user's tap.
        if (addresses.get(position).getIs_default()) {
            viewHolder.shop_check.setChecked(true);
            viewHolder.shop_check.setText("默认地址");
        } else {
            viewHolder.shop_check.setChecked(false);
            viewHolder.shop_check.setText("设置默认");

        }
        // A null street shows only province, city and county; a street that already contains the
        // province is taken as a full address and shown alone, to avoid a repeated prefix.
        if(addresses.get(position).getStreet()!=null){
            if (addresses.get(position).getStreet().contains(addresses.get(position).getProvince())) {
                viewHolder.address_address.setText(addresses.get(position).getStreet());
            }else{
                // For example, province "P", city "C", county "X" and street "S Road" are shown as
                // "PCXS Road".
                viewHolder.address_address.setText(addresses.get(position).getProvince() + addresses.get(position).getCity() + addresses.get(position).getCounty() + addresses.get(position).getStreet());

            }
        }else{
            viewHolder.address_address.setText(addresses.get(position).getProvince() + addresses.get(position).getCity() + addresses.get(position).getCounty());

        }
    }

    /**
     * This holder only groups the views found during one bind.
     */
    private class ViewHolder {
        public TextView address_address;
        public TextView address_phone;
        public TextView address_name;
        public CheckBox shop_check;
        public ImageView rl_into;


    }

}
