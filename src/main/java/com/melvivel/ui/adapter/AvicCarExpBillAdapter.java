/*
 * Binds swipeable ticket rows for a bill screen and sends one of two server actions when a row's
 * content area is tapped. The mode comes from the static AvicCarBillDetailActivity.expStatus. With
 * "2", rows show payment and write-off status, and tapping a row whose match_confirm is 1 asks for
 * confirmation and posts a request with tag 119. Any other value shows a selection checkbox per
 * row, and tapping checks the departure date and open state before asking to confirm an expense
 * claim, which is posted with tag 110. generateView only inflates the layout and fillValues does
 * all the binding. onResponse handles both tags, and after a success it reloads the screen by
 * triggering the pull-refresh on AvicCarBillDetailActivity.listView.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarBillDetailActivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarOrderListBean;
import com.melvivel.bean.DeleteRecordListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.listview.adapter.BaseSwipeAdapter;
import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;
import com.melvivel.ui.view.listview.view.ZSwipeItem;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as the HTTP listener for its own requests, so both the write-off and expense replies arrive
 * in onResponse on this adapter.
 */
public class AvicCarExpBillAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {
    protected static final String TAG = "ListViewAdapter";
    /**
     * The Activity serves as the context for dialogs and toasts and supplies the layout inflater.
     * It is also passed to Tools.isExpire.
     */
    private Activity context;
    /**
     * Each row reads its data from this list by position. The checkbox listener writes each row's
     * selection back into the matching entry.
     */
    private List<AvicCarOrderListBean.ListSubData> lists;
    private int pos;
    /**
     * Supplies company_id and login_name, which are sent as categoryId and obtUserName. It also
     * receives the flag_update flag after a successful expense claim.
     */
    private AvicCarSharedPreference share;

    public AvicCarExpBillAdapter(Activity context, List<AvicCarOrderListBean.ListSubData> lists) {
        this.context = context;
        this.lists = lists;
        share = AvicCarSharedPreference.getInstance(context);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same swipe container id is returned for every position, so all rows share one swipe
        // layout.
        return R.id.swipe_item;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // The row is inflated against the parent without being attached, so its layout params come
        // from the parent while the list stays in charge of adding it.
        return context.getLayoutInflater().inflate(R.layout.layout_bill_detail_item, parent, false);
    }

    @Override
    public void fillValues(final int position, View itemView) {

        // Views are looked up by id on every fill, because no holder is kept for these rows.
        TextView expNoTxv = (TextView) itemView.findViewById(R.id.exp_no_txv);
        TextView expNameTxv = (TextView) itemView.findViewById(R.id.exp_name_txv);
        TextView ticketnoTxv = (TextView) itemView.findViewById(R.id.ticket_num_txv);
        TextView state1 = (TextView) itemView.findViewById(R.id.state1_txv);
        TextView state2 = (TextView) itemView.findViewById(R.id.state2_txv);
        TextView strokeTxv = (TextView) itemView.findViewById(R.id.stroke_txv);
        TextView moneyTxv = (TextView) itemView.findViewById(R.id.money_txv);
        CheckBox selectCb = (CheckBox) itemView.findViewById(R.id.select_item_cb);
        LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.layout_status);
        LinearLayout unexpTicketLayout = (LinearLayout) itemView.findViewById(R.id.layout_unexp_ticket);
        LinearLayout ticketLayout = (LinearLayout) itemView.findViewById(R.id.layout_ticket);
        TextView expTxv = (TextView) itemView.findViewById(R.id.exp_txv);
        final LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.ll);

        // The mode is read from a static field of the bill activity on every fill, so rows reflect
        // whatever that screen last set.
        if (AvicCarBillDetailActivity.expStatus.equals("2")) {
            selectCb.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            unexpTicketLayout.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.GONE);
            expNoTxv.setPadding(0, 0, 0, 0);
            expTxv.setText("冲销");

            int matchConfirm = lists.get(position).getMatch_confirm();

            // A match_before_pay of 1 labels state2 as before payment, and 2 labels it as after
            // payment. Other values set nothing on state2.
            int matchpay = lists.get(position).getMatch_before_pay();
            if (matchpay == 1) {
                state2.setBackgroundResource(R.drawable.record_status_part_match);
                state2.setText("支付前");
            } else if (matchpay == 2) {
                state2.setBackgroundResource(R.drawable.record_status_already_match);
                state2.setText("支付后");
            }

            // A match_confirm of 1 means the write-off is pending: the row is orange with a "待冲销"
            // label. A value of 2 means it is done: the row is grey and both labels read "已冲销".
            // The click handler reads the same field to decide whether a write-off may be sent.
            if (matchConfirm == 1) {
                contentLayout.setBackgroundColor(Color.parseColor("#FE581C"));
                state1.setBackgroundResource(R.drawable.record_status_no_syn);
                state1.setText("待冲销");
                expTxv.setText("冲销");

            } else if (matchConfirm == 2) {
                contentLayout.setBackgroundColor(Color.parseColor("#908E91"));
                state1.setBackgroundResource(R.drawable.record_status_tobe_syn);
                state1.setText("已冲销");
                expTxv.setText("已冲销");
            }
        } else {
            // In claim mode every row is orange, and the status block is hidden in favour of the
            // selection checkbox.
            contentLayout.setBackgroundColor(Color.parseColor("#FE581C"));
            selectCb.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
            unexpTicketLayout.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.GONE);
            expTxv.setText("报销");
            expNoTxv.setPadding(10, 0, 0, 0);

            // The listener is set before setChecked. If a recycled row's old listener were still
            // attached, restoring this row's state would write it into the previous row's entry.
            selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    lists.get(position).setSelectFlag(isChecked);
                    if (!isChecked) {
                        // Unchecking any single row also unchecks the static select-all box, so
                        // that box never stays checked while one row is unselected.
                        AvicCarBillDetailActivity.selectAll.setChecked(false);
                    }
                }
            });
            // This call fires the listener that was just set, which writes the row's own value
            // back unchanged. If the value is false, it also clears select-all.
            selectCb.setChecked(lists.get(position).isSelectFlag());
        }
        String ticket = "";
        // A ticketstate of 0 adds "(退)", 1 adds "(正)", and any other value adds "(改)". For
        // example, ticket number T with state 1 shows "票号T(正)".
        if (lists.get(position).getTicketstate() == 0) {
            ticket = "(退)";
        } else if (lists.get(position).getTicketstate() == 1) {
            ticket = "(正)";
        } else {
            ticket = "(改)";
        }
        expNoTxv.setText("票号" + lists.get(position).getTicketNo() + ticket);
        final ZSwipeItem swipeItem = (ZSwipeItem) itemView.findViewById(R.id.swipe_item);
        expNameTxv.setText(lists.get(position).getPassengername());
        ticketnoTxv.setText("票号" + lists.get(position).getTicketNo() + ticket);
        strokeTxv.setText(lists.get(position).getCh_start() + "-" + lists.get(position).getCh_end());
        moneyTxv.setText(lists.get(position).getTotalprice() + "元");
        // 设置拖动模式
        swipeItem.setShowMode(ShowMode.PullOut);
        // 设置拖动打开方向
        swipeItem.setDragEdge(DragEdge.Right);
        // This listener only logs swipe events with the row position; it changes no state.
        swipeItem.addSwipeListener(new SwipeListener() {
            @Override
            public void onClose(ZSwipeItem layout) {
                Log.d(TAG, "关闭:" + position);
            }

            @Override
            public void onOpen(ZSwipeItem layout) {
                Log.d(TAG, "打开:" + position);
            }

            @Override
            public void onStartOpen(ZSwipeItem layout) {
                Log.d(TAG, "准备打开:" + position);

            }

            @Override
            public void onStartClose(ZSwipeItem layout) {
                Log.d(TAG, "准备关闭:" + position);

            }

            @Override
            public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
                Log.d(TAG, "手势释放");
            }

            @Override
            public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset) {
                Log.d(TAG, "位置更新");
            }
        });
        // The tap target is the content layout inside the swipe item, so swiping and tapping are
        // handled separately.
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AvicCarBillDetailActivity.expStatus.equals("2")) {
                    // Only a pending row (match_confirm 1) can be written off. An already
                    // written-off row just gets a toast, and the swipe item closes either way.
                    if (lists.get(position).getMatch_confirm() == 1) {
                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                        builder.setMessage("是否确认冲销?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                // Without a connection nothing is sent, and the user only sees a
                                // toast.
                                if (Tools.isNetworkConnected(context)) {

                                    String company_id = share.getString("company_id");
                                    String loginName = share.getString("login_name");
                                    // The order id is read when the user confirms, so it belongs
                                    // to whatever entry sits at this position at that moment.
                                    String orderId = lists.get(position).getId() + "";
                                    pos = position;

                                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                                    params.add(new BasicNameValuePair("categoryId", company_id));
                                    params.add(new BasicNameValuePair("obtUserName", loginName));
                                    params.add(new BasicNameValuePair("orderId", orderId));

                                    // Tag 119 routes the reply to the write-off branch in
                                    // onResponse.
                                    JsonHttpController.loginRequest(context, AvicCarExpBillAdapter.this,
                                            "https://api.example/wsOrderlist/orderMatchConfirm",
                                            119, params);
                                } else {

                                    Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }

                        });

                        builder.create(true).show();
                        // The swipe item is closed right after the dialog is shown, without
                        // waiting for the user's choice.
                        swipeItem.close();
                    } else {
                        Toast.makeText(context, "此订单已冲销", Toast.LENGTH_LONG).show();
                        swipeItem.close();
                    }

                } else {
                    String currentDate = Tools.getCurrentDate();
                    // Tools.compareDate compares the departure time with today. If the result is
                    // false, the claim is blocked with the not-yet-departed message.
                    boolean isExit = Tools.compareDate(lists.get(position).getDeparturetime(), currentDate);
                    // A claim is blocked when the ticket is still open (is_open_state 1) or when
                    // the date check fails. The message depends only on the date check: if the
                    // date check passed, the block must come from the open state, so the
                    // unused-ticket text is shown. In that case the dialog has only a confirm
                    // button and no request is sent.
                    if (lists.get(position).getIs_open_state() == 1 || !isExit) {
                        String msg = "";
                        if (isExit) {
                            msg = "此机票未使用，不可报销";
                        } else {
                            msg = "没到起飞日期，不能报销";
                        }

                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                        builder.setMessage(msg);
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create(true).show();
                    } else {
                        final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                        builder.setMessage("是否确认报销?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                if (Tools.isNetworkConnected(context)) {

                                    String company_id = share.getString("company_id");
                                    String obtUserName = share.getString("login_name");
                                    lists.get(position).getId();
                                    String ticketNo = lists.get(position).getTicketNo();
                                    String passengerName = lists.get(position).getPassengername();
                                    // The current time goes out as expenseTime, so the claim
                                    // records when the user confirmed, not when the row was bound.
                                    String updateTime = Tools.getCurrentTime();
                                    pos = position;

                                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                                    params.add(new BasicNameValuePair("expenseTime", updateTime));
                                    params.add(new BasicNameValuePair("expenseName", passengerName));
                                    params.add(new BasicNameValuePair("categoryId", company_id));
                                    params.add(new BasicNameValuePair("obtUserName", obtUserName));
                                    // expenseType is always "1" for claims sent from this adapter.
                                    // The ticket is identified by its ticket number and passenger
                                    // name, not by the entry id.
                                    params.add(new BasicNameValuePair("expenseType", "1"));
                                    params.add(new BasicNameValuePair("expenseTicketNo", ticketNo));

                                    // Tag 110 routes the reply to the expense branch in
                                    // onResponse.
                                    JsonHttpController.loginRequest(context, AvicCarExpBillAdapter.this,
                                            "https://api.example/wsExpense/saveExpense", 110, params);
                                } else {

                                    Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }

                        });

                        builder.create(true).show();
                        swipeItem.close();
                    }

                }

            }
        });

    }

    @Override
    public void onResponse(int tag, int statusCode, String headers, JSONObject response) {
        // Any reply that contains a "msg" key is treated as a failed connection before either tag
        // is checked.
        if (response.has("msg")) {

            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (tag == 119) {

            Gson gson = new Gson();

            // The write-off reply is parsed into DeleteRecordListBean. A null result is skipped
            // silently with no toast.
            DeleteRecordListBean model = gson.fromJson(response.toString(), DeleteRecordListBean.class);

            if (model != null) {
                int state = model.getCommonModel().getState();
                // When a token refresh is required, no success or failure message is shown, and
                // control passes to Tools.isExpire.
                if (!model.getCommonModel().isTokenRefreshState()) {
                    if (state == 1) {
                        Toast.makeText(context, "冲销成功", Toast.LENGTH_SHORT).show();

                        // On success the list is not edited locally. The bill screen's list view
                        // is pull-refreshed so the row comes back with its new match_confirm
                        // value.
                        AvicCarBillDetailActivity.listView.doPullRefreshing(true, 0);
                    } else {
                        // The failure text comes from getResultMsg here. The expense branch uses
                        // getResultStr instead.
                        String resultStr = model.getCommonModel().getResultMsg();
                        Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.isExpire(context);
                }
            }
        } else if (tag == 110) {

            Gson gson = new Gson();

            // The expense reply has its own bean, and its status is read from getExpense rather
            // than getCommonModel.
            AvicCarAddRecordBean model = gson.fromJson(response.toString(), AvicCarAddRecordBean.class);
            if (model != null) {
                // Success (state 1) and failure both give feedback; a refresh-required reply goes
                // to Tools.isExpire.
                int state = model.getExpense().getState();
                if (model.getExpense().isTokenRefreshState()) {
                    Tools.isExpire(context);
                } else if (state == 1) {
                    String resultStr = model.getExpense().getResultStr();
                    // The success toast is centered on screen; the failure toast keeps the default
                    // position.
                    Toast toast = Toast.makeText(context, resultStr, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // flag_update is stored as true in the shared preferences before the list
                    // reloads.
                    share.putBoolean("flag_update", true);
                    AvicCarBillDetailActivity.listView.doPullRefreshing(true, 0);
                } else {
                    String resultStr = model.getExpense().getResultStr();
                    Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

}
