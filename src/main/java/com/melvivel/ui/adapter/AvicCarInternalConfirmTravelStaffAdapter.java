/*
 * Lists the passengers of an internal ticket order. Each row shows the name with a cabin-class
 * suffix, an own-unit or outside-unit label, an info-completeness status and optional delete and
 * go icons. Tapping delete opens a confirmation dialog. When the adapter flag is 1, the deletion
 * goes straight to a server endpoint, picked by whether the passenger is own-unit or outside-unit.
 * Otherwise a message carrying the row position goes to the owner's Handler. Server replies come
 * back through onResponse, which sends empty message 0 to the same Handler on success. The login
 * name and permission role are read from shared preferences once, at construction.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalTicketOrderBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the listener so that JsonHttpController can deliver request results to onResponse.
 */
public class AvicCarInternalConfirmTravelStaffAdapter extends BaseAdapter implements HttpHandler.HttpHandlerListener {
    private List<AvicCarInternalTicketOrderBean.SubPersonBean> list;
    private Context context;
    private String orderId;
    private Handler handler;

    /**
     * 1 hides both icons and sends deletions to the server, and 3 hides delete but shows go. Any
     * other value leaves the delete icon as the role set it and does not change the go icon's
     * visibility.
     */
    private int flag;

    private AvicCarSharedPreference share;
    private String loginName;
    private int role;


    public AvicCarInternalConfirmTravelStaffAdapter(List<AvicCarInternalTicketOrderBean.SubPersonBean> list, Context context,
                                                    String orderId, Handler handler, int flag) {
        this.list = list;
        this.context = context;
        this.orderId = orderId;
        this.handler = handler;
        this.flag = flag;

        // Read only here, so a later change to these preferences does not reach an adapter that
        // already exists.
        share = AvicCarSharedPreference.getInstance(context);
        loginName = share.getString("login_name");
        role = share.getInt("order_permission");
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_travel_staff_item, null);
            viewHolder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            viewHolder.dwTxv = (TextView) convertView.findViewById(R.id.bdw_txv);
            viewHolder.statusTxv = (TextView) convertView.findViewById(R.id.msg_status_txv);
            viewHolder.lineView = convertView.findViewById(R.id.line_imv);
            viewHolder.deleteImv = (ImageView) convertView.findViewById(R.id.delete_imv);
            viewHolder.goImv = (ImageView) convertView.findViewById(R.id.go_imv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String name = list.get(position).getName();
        // Farebasis 1, 2 and 3 each add their own cabin label. Any other value leaves the name
        // without a suffix.
        if (list.get(position).getFarebasis() == 1) {
            name = name + " (头等舱)";
        } else if (list.get(position).getFarebasis() == 2) {
            name = name + " (公务舱)";
        } else if (list.get(position).getFarebasis() == 3) {
            name = name + " (经济舱)";
        }
        viewHolder.nameTxv.setText(name);
        // Only the exact string "1" counts as own unit, and everything else is outside unit. A
        // null flag throws NullPointerException.
        if (list.get(position).getFlag().equals("1")) {
            viewHolder.dwTxv.setText("本单位");
        } else {
            viewHolder.dwTxv.setText("外单位");
        }
        // The role check runs first and the flag check below overrides it. For example, a role of
        // 2 shows the delete icon, but a flag of 1 then hides it again.
        if (role == 0) {
            viewHolder.deleteImv.setVisibility(View.GONE);
        } else {
            viewHolder.deleteImv.setVisibility(View.VISIBLE);
        }
        if (flag == 1) {
            viewHolder.deleteImv.setVisibility(View.GONE);
            viewHolder.goImv.setVisibility(View.GONE);
        } else if (flag == 3) {
            viewHolder.deleteImv.setVisibility(View.GONE);
            viewHolder.goImv.setVisibility(View.VISIBLE);
        }
        // The separator is hidden under the last row only and shown again when a recycled view
        // lands on any other position.
        if (position == list.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // State 0 marks the passenger as incomplete and any other value as complete, each shown in
        // its own text colour.
        if (list.get(position).getInfoCompleteState() == 0) {
            viewHolder.statusTxv.setText("信息不完善");
            viewHolder.statusTxv.setTextColor(Color.parseColor("#E15769"));
        } else {
            viewHolder.statusTxv.setText("信息完善");
            viewHolder.statusTxv.setTextColor(Color.parseColor("#9B9B9B"));
        }
        // Attached again on every bind, so the dialog always acts on the passenger at the row's
        // current position.
        viewHolder.deleteImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                builder.setMessage("确定要删除?");
                builder.setTitle("提示");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed first, then the branch runs on the
                                // position captured when the row was bound.
                                dialog.dismiss();
                                // The row flag picks the identity used. Own-unit rows use
                                // getPersonId with the category endpoint, or message what 4.
                                // Outside-unit rows use getInternationalNonCategoryPersonId with
                                // the non-category endpoint, or message what 5. In the message
                                // path arg1 carries the position and the adapter's list is left
                                // for the Handler's owner to change.
                                if (list.get(position).getFlag().equals("1")) {
                                    if (flag == 1) {
                                        // Concatenating with an empty string turns the id into the
                                        // string form the request parameter needs.
                                        deleteBdwStaff(list.get(position).getPersonId() + "");
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 4;
                                        msg.arg1 = position;
                                        handler.sendMessage(msg);
                                    }
                                } else {
                                    if (flag == 1) {
                                        deleteWdwStaff(list.get(position).getInternationalNonCategoryPersonId() + "");
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 5;
                                        msg.arg1 = position;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create(true).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;// 姓名
        TextView dwTxv;// 本单位或外单位
        TextView statusTxv;// 信息完善或信息不完善
        View lineView;
        ImageView deleteImv;
        ImageView goImv;
    }

    /**
     * Sends the login name, the category person id and the order id. Request code 214 lets
     * onResponse recognise the reply. Without a network connection only a long toast is shown and
     * nothing is sent.
     */
    private void deleteBdwStaff(String personId) {
        if (Tools.isNetworkConnected(context)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("categoryPersonId", personId));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            JsonHttpController.loginRequest(context, this, "https://api.example/wsInternationalAirTicket/deleteCategoryPersonFromDraft", 214, params);
        } else {
            Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    // 删除外单位乘机人
    private void deleteWdwStaff(String personId) {
        // Works like deleteBdwStaff but sends the non-category person id and tags the request with
        // code 215.
        if (Tools.isNetworkConnected(context)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("nonCategoryPersonId", personId));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            JsonHttpController.loginRequest(context, this, "https://api.example/wsInternationalAirTicket/deleteNonCategoryPersonFromDraft", 215, params);
        } else {
            Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any reply whose JSON has a "msg" key is treated as a connection failure for every request
     * code, and a null json would throw here. Only codes 214 and 215 are read further. This method
     * never changes the adapter's list.
     */
    @Override
    public void onResponse(int requestCode, int resultCode, String resultMsg,
                           JSONObject json) {
        if (json.has("msg")) {
            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            if (requestCode == 214 || requestCode == 215) {
                // Parsing into CommonBean gives the common model that holds the token-refresh
                // state, the state and the result text used below.
                CommonBean bean = new Gson().fromJson(json.toString(), CommonBean.class);
                if (bean != null && bean.getCommonModel() != null) {
                    // When the token-refresh state is true nothing happens, with no message and no
                    // toast.
                    if (!bean.getCommonModel().isTokenRefreshState()) {
                        // State 1 sends empty message 0 so the Handler's owner can refresh the
                        // passengers. Any other state shows the server's result text as a toast.
                        if (bean.getCommonModel().getState() == 1) {
                            handler.sendEmptyMessage(0);
                        } else {
                            Toast.makeText(context, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

    }
}
