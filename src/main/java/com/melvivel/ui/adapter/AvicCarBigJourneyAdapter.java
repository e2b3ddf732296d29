/*
 * Lists the small journeys of one big journey and lets the user remove one. The row type picks the
 * labels: "0" air, "1" train, "2" car, anything else (null included) hotel. Tapping remove opens a
 * confirm dialog; confirming checks the network and sends the user, the big journey id, the
 * journey id and the type with request code 311. The adapter is its own response listener; on
 * state 1 it posts "0" and leaves its own list untouched, so the visible rows change only when the
 * screen reloads.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAllJourneyBean;
import com.melvivel.bean.AvicCarBigJourneyDetailBean;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The small journeys (air, train, car, hotel) of a big journey. Removing one asks the server,
 * then posts "0" on the EventBus so that the detail screen reloads.
 */
public class AvicCarBigJourneyAdapter extends BaseAdapter implements HttpHandler.HttpHandlerListener {

    /**
     * Held by reference; callers who change it must call notifyDataSetChanged.
     */
    private List<AvicCarBigJourneyDetailBean.SmallJourneyDetailModelBean> list;
    private Context context;
    /**
     * Not shown in the rows; sent with every removal request.
     */
    private String bigJourneyId;

    public AvicCarBigJourneyAdapter(List<AvicCarBigJourneyDetailBean.SmallJourneyDetailModelBean> list,
                                    Context context, String bigJourneyId) {
        this.list = list;
        this.context = context;
        this.bigJourneyId = bigJourneyId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are recycled through the ViewHolder stored as the view's tag, so findViewById runs
     * only once per inflated row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_big_journey_item, parent, false);
            holder.typeTxv = (TextView) convertView.findViewById(R.id.type_txv);
            holder.placeTxv = (TextView) convertView.findViewById(R.id.place_txv);
            holder.dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
            holder.priceTxv = (TextView) convertView.findViewById(R.id.price_txv);
            holder.removeTxv = (TextView) convertView.findViewById(R.id.remove_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarBigJourneyDetailBean.SmallJourneyDetailModelBean bean = list.get(position);
        AvicCarAllJourneyBean.ModelBean model = bean.getModel();
        // type "0" air, "1" train, "2" car, otherwise hotel.
        String type = bean.getType() == null ? "" : bean.getType();
        if (model != null) {
            if (type.equals("0")) {
                holder.typeTxv.setText("机票 " + model.getFlightNo());
                holder.placeTxv.setText(model.getDeparturePlace() + " - " + model.getDestination());
                holder.dateTxv.setText(model.getDepartureDate());
            } else if (type.equals("1")) {
                holder.typeTxv.setText("火车票 " + model.getTrainNo());
                holder.placeTxv.setText(model.getDeparturePlace() + " - " + model.getArrivingPlace());
                holder.dateTxv.setText(model.getDepartureDate());
            } else if (type.equals("2")) {
                holder.typeTxv.setText("用车 " + model.getServiceTypeDesc());
                holder.placeTxv.setText(model.getStartAddress() + " - " + model.getEndAddress());
                holder.dateTxv.setText(model.getDepartureDate());
            } else {
                holder.typeTxv.setText("酒店");
                holder.placeTxv.setText(model.getHotelName());
                holder.dateTxv.setText(model.getCheckInDate() + " 至 " + model.getCheckOutDate());
            }
            // String concatenation, so a total of 520 shows as "¥520".
            holder.priceTxv.setText("¥" + model.getTotalPrice());
        }
        // A new listener is set on every bind so that a recycled row removes the bean now shown,
        // not the one it was first made for.
        holder.removeTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                builder.setTitle("提示");
                builder.setMessage("是否确认将该行程移出确认函?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed before the request, so the dialog does not stay open while the
                        // server answers.
                        dialog.dismiss();
                        removeJourney(bean);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
            }
        });
        return convertView;
    }

    private void removeJourney(AvicCarBigJourneyDetailBean.SmallJourneyDetailModelBean bean) {
        // A row without a model has no journey id to send, so nothing is requested.
        if (bean == null || bean.getModel() == null) {
            return;
        }
        if (!Tools.isNetworkConnected(context)) {
            Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("obtUserName",
                AvicCarSharedPreference.getInstance(context).getString("login_name")));
        params.add(new BasicNameValuePair("bigJourneyId", bigJourneyId));
        // Appending "" turns the id into text whatever its type.
        params.add(new BasicNameValuePair("journeyId", bean.getModel().getJourneyId() + ""));
        params.add(new BasicNameValuePair("type", bean.getType()));
        JsonHttpController.loginRequest(context, this, Constant.removeSmallJourneyUrl, 311, params);
    }

    @Override
    public void onResponse(int requestCode, int statusCode, String content, JSONObject json) {
        // A null reply or one with a "msg" key is shown as a network failure.
        if (json == null || json.has("msg")) {
            Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        AvicCarCommonBean bean = new Gson().fromJson(json.toString(), AvicCarCommonBean.class);
        if (bean == null || bean.getCommonModel() == null) {
            return;
        }
        // The server's result text is shown whether or not removal succeeded.
        Toast.makeText(context, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
        if (bean.getCommonModel().getState() == 1) {
            // Only state 1 triggers the reload event.
            EventBus.getDefault().post("0");
        }
    }

    class ViewHolder {
        TextView typeTxv;
        TextView placeTxv;
        TextView dateTxv;
        TextView priceTxv;
        TextView removeTxv;
    }
}
