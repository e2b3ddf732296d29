/*
 * Shows the user's delivery addresses in a swipeable list where each row can be deleted or made
 * the default address. generateView inflates a row once and wires the delete action on its swipe
 * menu. fillValues binds an address into that row, stores the address object as the menu's tag for
 * the delete action, and wires the checkbox that asks the server to make it the default. Both
 * server calls expect a JSON reply with a boolean "status" and a "data" string that itself holds
 * JSON with a "msg". On success they change the shared list and tell the list to redraw.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout_yggc;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.MyAddress;
import com.example.evm.util.ToastUtilEVM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list reference is kept as given, so removals and default flag changes made here are seen by
 * the caller's list too.
 */
public class AddressAdapter extends BaseSwipeAdapter {

    private Context context;
    private List<MyAddress> foodtypes;

    public AddressAdapter(List<MyAddress> foodtypes, Context context) {
        this.foodtypes = foodtypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return foodtypes.size();
    }

    @Override
    public Object getItem(int position) {
        return foodtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The base class uses this id to find the swipe layout inside each inflated row.
        return R.id.swipe_yggc;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_addresslist_evm, null);
        SwipeLayout_yggc swipeLayout = (SwipeLayout_yggc) (v.findViewById(getSwipeLayoutResourceId(position)));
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
        (v.findViewById(R.id.ll_menu)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address comes from the menu's tag, which fillValues resets on every bind, so
                // this listener, set once at inflation, deletes whatever address the row shows now
                // rather than the one it first held.
                final MyAddress address = (MyAddress) v.getTag();
                // The id goes both in the path and in the query, with the session token between
                // them; for id 15 this gives "addresses/15?access_token=<token>&id=15".
                final String url = "addresses/" + address.getId() + "?access_token=" + AbaseApp.getTokenEVM() + "&id=" + address.getId();
                HttpUtils.executeDelete(context, url, null, new HttpRequestListener() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // A failed request leaves the list unchanged and only shows the error
                        // text.
                        ToastUtilEVM.show(context, errMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject Objects;
                        try {
                            Objects = new JSONObject(result);
                            if (Objects.getBoolean("status")) {
                                // "data" is a JSON string nested inside the reply, so it is parsed
                                // a second time to reach "msg".
                                JSONObject js = new JSONObject(Objects.getString("data"));
                                ToastUtilEVM.show(context, js.getString("msg"));
                                // Removes the entry that was bound to the row when it was tapped.
                                foodtypes.remove(address);
                                // Removing by object rather than by index works even if rows have
                                // shifted since the tap.
                                notifyDataSetChanged();
                            } else {
                                // When status is false the server's error_message is shown and
                                // nothing is removed.
                                ToastUtilEVM.show(context, Objects.getString("error_message"));
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks these keys, shows a fixed
                            // message and leaves the list as it was.
                            ToastUtilEVM.show(context, "参数异常");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // A new holder is built on every bind and is never stored on the view, so each call looks
        // up all its views again.
        ViewHolder holder = new ViewHolder();
        holder.address_address = (TextView) convertView.findViewById(R.id.address_address);
        holder.address_phone = (TextView) convertView.findViewById(R.id.address_phoneNumber);
        holder.address_name = (TextView) convertView.findViewById(R.id.addres_name);
        holder.rl_into = (ImageView) convertView.findViewById(R.id.address_into);
        // This tag is what the delete listener set up in generateView reads.
        convertView.findViewById(R.id.ll_menu).setTag(foodtypes.get(position));
        holder.address_name.setText(foodtypes.get(position).getConsignee_name());
        holder.address_phone.setText(foodtypes.get(position).getMobile());
        holder.shop_check = (CheckBox) convertView.findViewById(R.id.shop_check);
        holder.shop_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address is read through the position captured at bind time, e.g. id 7 gives
                // "addresses/7/default_address".
                final String url = "addresses/" + foodtypes.get(position).getId() + "/default_address";
                HttpUtils.executeGet(context, url, null, new HttpRequestListener() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject Objects;
                        try {
                            Objects = new JSONObject(result);
                            if (Objects.getBoolean("status")) {
                                // The address is saved locally only when status is true.
                                AbaseApp.SaveAddressEVM(foodtypes.get(position).getProvince() + foodtypes.get(position).getCity() + foodtypes.get(position).getCounty(),
                                        foodtypes.get(position).getArea_id() + "",foodtypes.get(position).getId()+"");
                                // The saved location text joins province, city and county with no
                                // separator, and area id and address id are passed as strings.
                                JSONObject jsonObject = new JSONObject(
                                        Objects.getString("data"));
                                ToastUtilEVM.show(context, jsonObject.getString("msg"));
                            } else {
                                // Rebinds so the tapped checkbox shows the unchanged flag again.
                                notifyDataSetInvalidated();
                                // Returning here skips the flag update below, so the local default
                                // stays as it was.
                                return;
                            }
                            // Exactly one entry is marked default after a reply whose status is
                            // true. The loop clears every flag, then the tapped entry is set.
                            for (int i = 0; i < foodtypes.size(); i++) {
                                foodtypes.get(i).setIs_default(false);
                            }
                            foodtypes.get(position).setIs_default(true);
                            notifyDataSetInvalidated();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The checkbox is driven only by the stored flag, so after any rebind a tap shows the
        // server-confirmed state.
        if (foodtypes.get(position).getIs_default()) {
            holder.shop_check.setChecked(true);
            holder.shop_check.setText("默认地址");
        } else {
            holder.shop_check.setChecked(false);
            holder.shop_check.setText("设置默认");
        }
        // If the street already contains the province name it is shown alone. Otherwise it gets
        // province, city and county in front, so province "X" with street "X Rd 1" shows just "X
        // Rd 1". A null street shows only the three region parts.
        if (foodtypes.get(position).getStreet()!=null) {
            if (foodtypes.get(position).getStreet().contains(foodtypes.get(position).getProvince())) {
                holder.address_address.setText(foodtypes.get(position).getStreet());
            } else {
                holder.address_address.setText(foodtypes.get(position).getProvince() +
                        foodtypes.get(position).getCity() + foodtypes.get(position).getCounty() + foodtypes.get(position).getStreet());
            }
        } else {
            holder.address_address.setText(foodtypes.get(position).getProvince() + foodtypes.get(position).getCity() + foodtypes.get(position).getCounty());
        }


    }

    private class ViewHolder {
        public TextView address_name;
        public TextView address_address;
        public TextView address_phone;
        public ImageView rl_into;
        public CheckBox shop_check;
    }
}
