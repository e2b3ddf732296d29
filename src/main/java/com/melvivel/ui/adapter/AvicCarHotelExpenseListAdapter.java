/*
 * Binds hotel orders to swipeable list rows and lets the user file or withdraw an expense claim
 * for one order. fillValues reads the order model at a position and fills the row's date, badge,
 * room, stay, price and status views. It also wires a swipe listener that only logs, plus a click
 * handler on the action text view. The click handler picks the request from the text fillValues
 * put on that view, asks for confirmation in a dialog, then posts the user name and order id with
 * this adapter as the response listener. onResponse parses the reply and, on success, makes the
 * expense manager activity's static hotel list view pull to refresh.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarExpenseMangerActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
import com.melvivel.bean.AvicCarHotelTravelBean;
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
 * Only the row binding is customised: generateView inflates the row and fillValues binds it. Both
 * expense requests report back here through HttpHandlerListener.
 */
public class AvicCarHotelExpenseListAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {

    /**
     * An Activity rather than a plain Context, because generateView uses its layout inflater and
     * the dialogs and toasts are built on it.
     */
    private Activity context;

    /**
     * Only the caller's list reference is stored, so getCount and getItem read whatever that list
     * holds at the time they are called. A null list would make getCount throw.
     */
    private List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> list;

    /**
     * The click handler reads the login name from this at click time, not when the row is bound.
     */
    private AvicCarSharedPreference share;

    public AvicCarHotelExpenseListAdapter(Activity context, List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> list) {
        this.context = context;
        this.list = list;
        share = AvicCarSharedPreference.getInstance(context);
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
        // The id is the position itself, so it names a row slot rather than an order.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id is looked up again in fillValues to get the ZSwipeItem that the click
        // handler closes.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the row's layout parameters resolve
        // against the list without adding the row to it.
        return context.getLayoutInflater().inflate(R.layout.layout_travel_hotel_expense_item, parent, false);
    }

    @Override
    public void fillValues(int position, View convertView) {
        TextView dateTxv = ((TextView) convertView.findViewById(R.id.order_date_txv));
        TextView yearTxv = ((TextView) convertView.findViewById(R.id.order_year_txv));
        TextView confrimStateTxv = ((TextView) convertView.findViewById(R.id.order_confirm_status_txv));
        TextView expenseStateTxv = ((TextView) convertView.findViewById(R.id.expense_status_txv));
        TextView ticketStateTxv = ((TextView) convertView.findViewById(R.id.ticket_status_txv));
        ImageView ticketStateImv = ((ImageView) convertView.findViewById(R.id.ticket_status_imv));
        TextView hotelNameTxv = ((TextView) convertView.findViewById(R.id.hotel_name_txv));
        TextView hotelTypeTxv = ((TextView) convertView.findViewById(R.id.hotel_type_txv));
        TextView hotelAddressTxv = ((TextView) convertView.findViewById(R.id.hotel_address_txv));
        TextView hotelNightNumTxv = ((TextView) convertView.findViewById(R.id.hotel_night_num_txv));
        TextView hotelStartTimeTxv = ((TextView) convertView.findViewById(R.id.hotel_start_time));
        TextView hotelEndTimeTxv = ((TextView) convertView.findViewById(R.id.hotel_end_time));
        TextView hotelResNameTxv = ((TextView) convertView.findViewById(R.id.hotel_res_name_txv));
        TextView hotelPriceTxv = ((TextView) convertView.findViewById(R.id.hotel_money_txv));
        TextView evaluateTxv = (TextView) convertView.findViewById(R.id.evaluate_txv);

        // The pre-order time is parsed and re-formatted, then split on dashes, and parts 0..2 are
        // used. The code therefore relies on the formatted text having at least three parts with
        // the year first: "A-B-C" shows "B-C" in the date view and "A" in the year view. An empty
        // time leaves both views untouched.
        String preTime = list.get(position).getModel().getPreTime();
        String[] split1 = null;
        if (!TextUtils.isEmpty(preTime)) {
            String dateToStr = Tools.DateToStr(Tools.StrToDate(preTime));
            split1 = dateToStr.split("-");
        }
        if (split1 != null) {
            dateTxv.setText(split1[1] + "-" + split1[2]);
            yearTxv.setText(split1[0]);
        }

        // Protocol type 0 hides the badge, and 1 and 2 show it with their own text, colour and
        // background. Any other value leaves the badge as it was.
        if (list.get(position).getModel().getProtocolType() == 0) {
            hotelTypeTxv.setVisibility(View.GONE);
        } else if (list.get(position).getModel().getProtocolType() == 1) {

            hotelTypeTxv.setVisibility(View.VISIBLE);
            hotelTypeTxv.setText("协议酒店");
            hotelTypeTxv.setTextColor(Color.parseColor("#007EC8"));
            hotelTypeTxv.setBackgroundResource(R.drawable.bg_hotel_type);
        } else if (list.get(position).getModel().getProtocolType() == 2) {

            hotelTypeTxv.setVisibility(View.VISIBLE);
            hotelTypeTxv.setText("会员酒店");
            hotelTypeTxv.setTextColor(Color.parseColor("#C86600"));
            hotelTypeTxv.setBackgroundResource(R.drawable.bg_hotel_type_huiyuan);
        }

        // The room count is fixed text and is not read from the model. With nightNum 3 the view
        // reads room name, " 1间 ", then "3晚".
        hotelNightNumTxv.setText(list.get(position).getModel().getRoomName() + " 1间 "
                + list.get(position).getModel().getNightNum() + "晚");

        // Check-in and check-out use the same parse-and-split as the pre-order time. They show
        // parts 1 and 2 with the month and day suffix characters, and an empty date leaves the
        // view unchanged.
        String startTime = list.get(position).getModel().getCheckInDate();
        String[] startsplit = null;
        if (!TextUtils.isEmpty(startTime)) {
            String dateToStr = Tools.DateToStr(Tools.StrToDate(startTime));
            startsplit = dateToStr.split("-");
        }
        if (startsplit != null) {
            hotelStartTimeTxv.setText(startsplit[1] + "月" + startsplit[2] + "日");
        }

        String endTime = list.get(position).getModel().getCheckOutDate();
        String[] endsplit = null;
        if (!TextUtils.isEmpty(endTime)) {
            String dateToStr = Tools.DateToStr(Tools.StrToDate(endTime));
            endsplit = dateToStr.split("-");
        }
        if (endsplit != null) {
            hotelEndTimeTxv.setText(endsplit[1] + "月" + endsplit[2] + "日");
        }
        // The currency sign is prepended to the model's total price exactly as that value converts
        // to a string.
        hotelPriceTxv.setText("￥" + list.get(position).getModel().getCategoryTotalPrice());

        hotelAddressTxv.setText(list.get(position).getModel().getHotelAddress());
        hotelNameTxv.setText(list.get(position).getModel().getHotelName());
        hotelResNameTxv.setText(list.get(position).getModel().getResidentName());

        // Final because the click handler captures it to close the row after acting.
        final ZSwipeItem swipeItem = ((ZSwipeItem) convertView.findViewById(R.id.swipe_item));
        /**酒店订单状态（1.已入住；2.已变更；3.已退房）*/
        if (list.get(position).getModel().getState() == 1) {

            ticketStateTxv.setText("已入住");
            ticketStateTxv.setTextColor(Color.parseColor("#4DBE6C"));
            ticketStateImv.setBackgroundResource(R.drawable.ico_zhengpiao);
        } else if (list.get(position).getModel().getState() == 2) {

            ticketStateTxv.setText("已变更");
            ticketStateTxv.setTextColor(Color.parseColor("#007EC8"));
            ticketStateImv.setBackgroundResource(R.drawable.ico_gq);
        } else if (list.get(position).getModel().getState() == 3) {

            ticketStateTxv.setText("已退房");
            ticketStateTxv.setTextColor(Color.parseColor("#333333"));
            ticketStateImv.setBackgroundResource(R.drawable.ico_tq);
        } else {
            ticketStateTxv.setText("");
            ticketStateImv.setBackgroundResource(0);
        }

        // The expense state sets both the status label and the action text. The click handler
        // later branches on that action text, so the strings here and there must match. State 2
        // hides the action and empties its text.
        if (list.get(position).getModel().getExpenseState() == 0) {
            expenseStateTxv.setText("未报销");
            evaluateTxv.setText("报销");
            evaluateTxv.setVisibility(View.VISIBLE);
        } else if (list.get(position).getModel().getExpenseState() == 1) {
            expenseStateTxv.setText("已报销");
            evaluateTxv.setText("取消报销");
            evaluateTxv.setVisibility(View.VISIBLE);
        } else if (list.get(position).getModel().getExpenseState() == 2) {
            expenseStateTxv.setText("报销中");
            evaluateTxv.setText("");
            evaluateTxv.setVisibility(View.GONE);
        }

        // Confirm states other than 0 and 1 leave the label as it was.
        if (list.get(position).getModel().getUserConfirmState() == 0) {
            confrimStateTxv.setText("未确认");
        } else if (list.get(position).getModel().getUserConfirmState() == 1) {
            confrimStateTxv.setText("已确认");
        }

        swipeItem.setShowMode(ShowMode.PullOut);
        //设置向左滑动,可以从DragEdge.Left,DragEdge.Right,DragEdge.Top,DragEdge.Bottom中选择
        swipeItem.setDragEdge(DragEdge.Right);

        // Every callback only writes a log line. A new listener is added on each fillValues call
        // for this row.
        swipeItem.addSwipeListener(new SwipeListener() {
            @Override
            public void onOpen(ZSwipeItem swipeItem) {
                Log.d(BaseSwipeAdapter.class.getSimpleName(), "打开:" + position);
            }

            @Override
            public void onClose(ZSwipeItem swipeItem) {
                Log.d(BaseSwipeAdapter.class.getSimpleName(), "关闭:" + position);
            }

            @Override
            public void onStartOpen(ZSwipeItem swipeItem) {
                Log.d(BaseSwipeAdapter.class.getSimpleName(), "准备打开:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem swipeItem) {
                Log.d(BaseSwipeAdapter.class.getSimpleName(), "准备关闭:" + position);
            }

            @Override
            public void onHandRelease(ZSwipeItem swipeItem, float xVelocity, float yVelocity) {

                Log.d(BaseSwipeAdapter.class.getSimpleName(), "手势释放");
            }

            @Override
            public void onUpdate(ZSwipeItem swipeItem, int leftOffset, int topOffset) {

                Log.d(BaseSwipeAdapter.class.getSimpleName(), "位置更新");
            }
        });

        evaluateTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userName = share.getString("login_name");
                /**公司id*/
                final String companyId = share.getString("company_id");
                // The numeric order id becomes a string by concatenating it with an empty string,
                // so it can be sent as a form value.
                final String journeyId = "" + list.get(position).getModel().getId();
                // Dispatch is by the view's current text. The expense label leads to the expense
                // request and the cancel label to the cancel request. Anything else, such as the
                // empty text of an in-progress claim, only shows the toast saying in-progress
                // trips can't be changed.
                if (evaluateTxv.getText().toString().equals("报销")) {

                    // Connectivity is checked before the dialog, so an offline user sees only a
                    // centred toast and no request is sent.
                    if (Tools.isNetworkConnected(context)) {
                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1",
                                false);
                        builder.setMessage("确认要报销？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is sent only after the user confirms. Cancelling
                                // just dismisses the dialog.
                                dialog.dismiss();
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                nameValuePairs.add(new BasicNameValuePair("obtUserName", userName));
                                nameValuePairs.add(new BasicNameValuePair("hotelRoomOrderInfoId", journeyId));
                                // Request code 300 marks an expense submission. onResponse
                                // recognises it together with 299.
                                JsonHttpController.loginRequest(context, AvicCarHotelExpenseListAdapter.this,
                                        "https://api.example/wsHotel/hotelOrderExpense", 300, nameValuePairs);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create(true).show();
                    } else {
                        Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    // The row is closed whether or not the dialog appeared. The close at the end
                    // of onClick runs again afterwards.
                    swipeItem.close();
                } else if (evaluateTxv.getText().toString().equals("取消报销")) {
                    if (Tools.isNetworkConnected(context)) {

                        swipeItem.close();
                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1",
                                false);
                        builder.setMessage("是否取消报销?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                nameValuePairs.add(new BasicNameValuePair("obtUserName", userName));
                                nameValuePairs.add(new BasicNameValuePair("hotelRoomOrderInfoId", journeyId));
                                // Code 299 marks a cancel request. It carries the same two form
                                // values as the expense request and differs only in the endpoint.
                                JsonHttpController.loginRequest(context, AvicCarHotelExpenseListAdapter.this,
                                        "https://api.example/wsHotel/hotelOrderCancelExpense", 299, nameValuePairs);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create(true).show();
                        swipeItem.close();
                    } else {
                        Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } else {

                    Toast toast = Toast.makeText(context, "报销中的行程不可修改", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // This close also covers the toast-only branches.
                swipeItem.close();
            }
        });

    }

    @Override
    public void onResponse(int requestCode, int resultCode, String responseStr, JSONObject responseJson) {
        // A reply containing a msg key counts as a server failure. It shows a generic retry toast,
        // and nothing else in the reply is read.
        if (responseJson.has("msg")) {
            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Only the two expense request codes are parsed, and replies to any other code are
            // ignored.
            if (requestCode == 299 || requestCode == 300) {
                Gson gson = new Gson();
                // The reply is mapped onto this bean only to reach its common model, which holds
                // the result text, state and token-refresh flag.
                AvicCarDownLoadTrainFileBean baseBean = gson.fromJson(responseJson.toString(),
                        AvicCarDownLoadTrainFileBean.class);

                if (baseBean != null) {
                    String responseStrs = baseBean.getCommonModel().getResultStr();
                    int state = baseBean.getCommonModel().getState();
                    boolean tokenRefreshState = baseBean.getCommonModel().isTokenRefreshState();
                    // The token-refresh flag takes precedence. Tools.isExpire runs, and neither a
                    // refresh nor the result toast happens.
                    if (tokenRefreshState) {

                        Tools.isExpire(context);

                    } else {
                        // State 1 counts as success and makes the expense manager activity's hotel
                        // list view pull to refresh. The server's result text is shown in a
                        // centred toast whatever the state.
                        if (state == 1) {
                            // 自动刷新
                            AvicCarExpenseMangerActivity.hotelListView.doPullRefreshing(true, 0);
                        }
                        Toast toast = Toast.makeText(context, responseStrs, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        }
    }
}
