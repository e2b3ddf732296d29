/*
 * Backs a swipeable list of flight-ticket records. Each row shows passenger, price, flight number,
 * route, departure date, and ticket number with a state tag. The row's swipe panel sends either a
 * save-expense or a cancel-expense request, depending on the record's match state.
 * BaseSwipeAdapter calls generateView to inflate a row and fillValues to bind it. fillValues also
 * installs the panel click logic: it checks the date, open state and network, asks for
 * confirmation, then posts a form through JsonHttpController with this adapter as the listener.
 * onResponse decodes the reply by task id (110 for saving, 136 for cancelling), shows the outcome
 * and triggers a pull refresh of FragmentRecordList's list.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarOrderListBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.fragment.FragmentRecordList;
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

public class RecordListAdaapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {

    protected static final String TAG = "ListViewAdapter";
    private Activity context;
    private List<AvicCarOrderListBean.ListSubData> lists;
    /**
     * Preference store that supplies the company id and login name sent with both requests.
     */
    private AvicCarSharedPreference share;
    /**
     * Set to the clicked row's position just before either request is sent.
     */
    private int pos;

    /**
     * The list is kept by reference and only read, never modified, by this adapter.
     */
    public RecordListAdaapter(Activity context, List<AvicCarOrderListBean.ListSubData> lists) {
        this.context = context;
        this.lists = lists;
        share = AvicCarSharedPreference.getInstance(context);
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
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base class which child of the row layout is the swipeable item. It must
        // match the ZSwipeItem id looked up in fillValues.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Uses the parent for layout params but passes attachToRoot false, because the list adds
        // the row itself.
        return context.getLayoutInflater().inflate(R.layout.layout_fragment_record_list_item, parent, false);
    }

    @Override
    public void fillValues(final int position, View convertView) {

        final TextView expTxv = (TextView) convertView.findViewById(R.id.exp_txv);
        final TextView ticketPriceTxv = (TextView) convertView.findViewById(R.id.ticket_price_txv);
        final TextView expNameTxv = (TextView) convertView.findViewById(R.id.exp_name_txv);
        final TextView airNumberTxv = (TextView) convertView.findViewById(R.id.air_number_txv);
        final TextView airAddressTxv = (TextView) convertView.findViewById(R.id.air_address_txv);
        final TextView dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
        TextView ticketNoTxv = (TextView) convertView.findViewById(R.id.ticket_no_txv);
        final ZSwipeItem swipeItem = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);
        final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll);

        String expNameTxt = lists.get(position).getPassengername();
        // The price gets an escaped suffix appended. The route is the start and end names joined
        // by a hyphen.
        String ticketPriceTxt = lists.get(position).getTotalprice() + "\u5143";
        String airNumberTxt = lists.get(position).getFlightno();
        String airAddressTxt = lists.get(position).getCh_start() + "-" + lists.get(position).getCh_end();
        String date = lists.get(position).getDeparturetime();
        // An empty or null departure time is shown unchanged. Otherwise it is parsed and
        // reformatted through Tools, whose date formats are defined there.
        if (!TextUtils.isEmpty(date)) {
            date = Tools.DateToStr(Tools.StrToDate(date));
        }
        dateTxv.setText(date);
        ticketPriceTxv.setText(ticketPriceTxt);
        expNameTxv.setText(expNameTxt);
        airNumberTxv.setText(airNumberTxt);
        airAddressTxv.setText(airAddressTxt);
        int alteration_state = lists.get(position).getAlteration_state();
        int return_state = lists.get(position).getReturn_state();
        String alteration_state_tv = "";
        // If both states are 0, the first tag is used. Otherwise alteration_state 1 is tested
        // before return_state 1, so a record with both set to 1 shows the alteration tag. Other
        // combinations, e.g. alteration 2 and return 0, get an empty tag.
        if (alteration_state == 0 && return_state == 0) {
            alteration_state_tv = "(\u6b63)";
        } else if (alteration_state == 1) {
            alteration_state_tv = "(\u6539)";
        } else if (return_state == 1){
            alteration_state_tv = "(\u9000)";
        }
        
        // The ticket line is the escaped prefix, then the ticket number, then the tag chosen
        // above.
        ticketNoTxv.setText("\u7968\u53f7" + lists.get(position).getTicketNo() + alteration_state_tv);

        // The action panel is pulled out from under the row when it is dragged from the right
        // edge.
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);
        // match_state 1 gets the orange panel and no_syn background; clicking it leads to the save
        // request. Any other value, such as 0 or 2, gets the grey panel; clicking it leads to the
        // cancel request. The click handler repeats this same test at click time.
        int stateId = lists.get(position).getMatch_state();
        if (stateId == 1) {
            layout.setBackgroundColor(Color.parseColor("#FE581C"));
            expTxv.setBackgroundResource(R.drawable.record_status_no_syn);
            expTxv.setText("\u62a5\u9500");
        } else {
            layout.setBackgroundColor(Color.parseColor("#908E91"));
            expTxv.setBackgroundResource(R.drawable.record_status_tobe_syn);
            expTxv.setText("\u53d6\u6d88\u62a5\u9500");
        }
        // These swipe callbacks only write debug logs with the row position.
        swipeItem.addSwipeListener(new SwipeListener() {

            @Override
            public void onOpen(ZSwipeItem layout) {
                Log.d(TAG, "\u6253\u5f00:" + position);
            }

            @Override
            public void onClose(ZSwipeItem layout) {
                Log.d(TAG, "\u5173\u95ed:" + position);
            }

            @Override
            public void onStartOpen(ZSwipeItem layout) {
                Log.d(TAG, "\u51c6\u5907\u6253\u5f00:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem layout) {
                Log.d(TAG, "\u51c6\u5907\u5173\u95ed:" + position);
            }

            @Override
            public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
                Log.d(TAG, "\u624b\u52bf\u91ca\u653e");
            }

            @Override
            public void onUpdate(ZSwipeItem layout, int leftOffset,
                                 int topOffset) {
                Log.d(TAG, "\u4f4d\u7f6e\u66f4\u65b0");


            }
        });
        // The record is re-read from the list at click time, so the click acts on whatever record
        // then sits at this position.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String departuretime
                        = lists.get(position).getDeparturetime();

                // Tools.compareDate weighs the departure time against the current date. A false
                // result blocks saving with the first warning message.
                String reStr = Tools.getCurrentDate();
                boolean isOk = Tools.compareDate(departuretime, reStr);
                int stateId = lists.get(position).getMatch_state();
                if (stateId == 1) {
                    // A warning dialog replaces the request when the record has is_open_state 1 or
                    // isOk is false. When both hold, the date message wins because !isOk is
                    // checked first.
                    if (lists.get(position).getIs_open_state() == 1 || !isOk) {
                        String mess = "";
                        if (!isOk) {
                            mess = "\u6ca1\u5230\u8d77\u98de\u65e5\u671f\uff0c\u4e0d\u80fd\u62a5\u9500";
                        } else {
                            mess = "\u6b64\u673a\u7968\u672a\u4f7f\u7528\uff0c\u4e0d\u53ef\u62a5\u9500";
                        }
                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                        builder.setMessage(mess);
                        builder.setTitle("\u63d0\u793a");
                        builder.setPositiveButton("\u786e\u8ba4",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create(true).show();
                    } else {
                        // The network is checked before the confirm dialog opens and again when it
                        // is confirmed, since the connection can change while the dialog is
                        // showing.
                        if (Tools.isNetworkConnected(context)) {
                            AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                            builder.setMessage("\u662f\u5426\u786e\u8ba4\u62a5\u9500?");
                            builder.setTitle("\u63d0\u793a");
                            builder.setPositiveButton("\u786e\u8ba4",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (Tools.isNetworkConnected(context)) {
                                                // Company id and login name come from preferences.
                                                // The form also carries the current time, price,
                                                // ticket number and passenger name, with the expense
                                                // type fixed at 1.
                                                String categoryId = share.getString("company_id");
                                                String obtUserName = share.getString("login_name");
                                                String expenseTime = Tools.getCurrentTime();
                                                String expensePrice = lists.get(position).getTotalprice() + "";
                                                String expenseType = 1 + "";
                                                String expenseTicketNo = lists.get(position).getTicketNo() + "";
                                                String expenseName = lists.get(position).getPassengername();
                                                pos = position;
                                                List<NameValuePair> param = new ArrayList<NameValuePair>();
                                                param.add(new BasicNameValuePair("categoryId", categoryId));
                                                param.add(new BasicNameValuePair("obtUserName", obtUserName));
                                                param.add(new BasicNameValuePair("expenseTime", expenseTime));
                                                param.add(new BasicNameValuePair("expensePrice", expensePrice));
                                                param.add(new BasicNameValuePair("expenseType", expenseType));
                                                param.add(new BasicNameValuePair("expenseTicketNo", expenseTicketNo));
                                                param.add(new BasicNameValuePair("expenseName", expenseName));
                                                // Task id 110 routes the reply to the save branch of
                                                // onResponse.
                                                JsonHttpController.loginRequest(context, RecordListAdaapter.this, "https://api.example/wsExpense/saveExpense", 110, param);
                                            } else {
                                                Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                            builder.setNegativeButton("\u53d6\u6d88",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create(true).show();
                            // The swipe item closes as soon as the dialog is shown, without
                            // waiting for the user's choice.
                            swipeItem.close();
                        } else {
                            Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
                        }
                    }

                } else {
                    // The cancel path runs for every match state other than 1. It has no date or
                    // open-state check, only the network check.
                    if (Tools.isNetworkConnected(context)) {
                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                        builder.setMessage("\u786e\u8ba4\u53d6\u6d88\u62a5\u9500?");
                        builder.setTitle("\u63d0\u793a");
                        builder.setPositiveButton("\u786e\u8ba4",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (Tools.isNetworkConnected(context)) {
                                            String categoryId = share.getString("company_id");
                                            String obtUserName = share.getString("login_name");
                                            // The record id is sent as orderId; concatenation with
                                            // an empty string turns it into text.
                                            String orderId = lists.get(position).getId() + "";
                                            pos = position;
                                            List<NameValuePair> param2 = new ArrayList<NameValuePair>();
                                            param2.add(new BasicNameValuePair("categoryId", categoryId));
                                            param2.add(new BasicNameValuePair("obtUserName", obtUserName));
                                            param2.add(new BasicNameValuePair("orderId", orderId));
                                            // Task id 136 routes the reply to the cancel branch of
                                            // onResponse.
                                            JsonHttpController.loginRequest(context, RecordListAdaapter.this, "https://api.example/wsExpense/cancelExpense", 136, param2);
                                        } else {
                                            Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                        builder.setNegativeButton("\u53d6\u6d88",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create(true).show();
                        swipeItem.close();
                    } else {
                        Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    @Override
    public void onResponse(int taskID, int code, String errorMess, JSONObject jsonStr) {
        if (!jsonStr.has("msg")) {
            switch (taskID) {
                case 136:
                    CommonBean cBean = new Gson().fromJson(jsonStr.toString(), CommonBean.class);
                    if (cBean != null) {
                        // A set token-refresh flag hands control to Tools.isExpire instead of
                        // reporting the outcome. State 1 counts as success; any other state shows
                        // the server's resultStr.
                        if (!cBean.getCommonModel().isTokenRefreshState()) {
                            if (cBean.getCommonModel().getState() == 1) {
                                Toast.makeText(context, "\u53d6\u6d88\u6210\u529f", Toast.LENGTH_SHORT).show();
                                // On success the whole list reloads through the fragment's static
                                // list view, when that view still exists.
                                if (FragmentRecordList.listView != null)
                                    FragmentRecordList.listView.doPullRefreshing(true, 0);
                            } else {
                                // resultStr is shown as it comes back; the list is not refreshed
                                // on failure.
                                String resultStr = cBean.getCommonModel().getResultStr();
                                Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(context);
                        }
                    }
                    break;
                case 110:
                    // Save replies follow the same rules, but the flag, state and resultStr are
                    // read from the bean's expense object.
                    AvicCarAddRecordBean aBean = new Gson().fromJson(jsonStr.toString(), AvicCarAddRecordBean.class);
                    if (aBean != null) {
                        if (!aBean.getExpense().isTokenRefreshState()) {
                            if (aBean.getExpense().getState() == 1) {
                                Toast.makeText(context, "\u62a5\u9500\u6210\u529f", Toast.LENGTH_SHORT).show();
                                if (FragmentRecordList.listView != null)
                                    FragmentRecordList.listView.doPullRefreshing(true, 0);
                            } else {
                                String resultStr = aBean.getExpense().getResultStr();
                                Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(context);
                        }
                    }
                    break;
                // Task ids other than 110 and 136 are ignored.
                default:
                    break;
            }

        } else {
            Toast.makeText(context, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }

}
