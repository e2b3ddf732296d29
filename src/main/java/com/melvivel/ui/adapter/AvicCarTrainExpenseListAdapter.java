/*
 * Shows the user's train journeys as swipe rows with the departure date, ticket state,
 * confirmation state and reimbursement state, and lets the user request or cancel reimbursement
 * from the revealed button. fillValues binds each row and attaches a click handler whose action
 * depends on the button's current label. The "报销" label requests reimbursement after checking the
 * departure date, exception state and network; any other label asks to cancel. Both requests post
 * the login name and the journey id through JsonHttpController with this adapter as listener,
 * tagged 281 or 282. onResponse shows the server's message and then refreshes the expense screen's
 * train list or handles an expired token.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.melvivel.bean.AvicCarTrainTravelListBean;
import com.melvivel.bean.CommonBean;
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
 * 火车票报销adapter
 */

public class AvicCarTrainExpenseListAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {


    /**
     * This is kept as an Activity because generateView uses its layout inflater, and the dialogs,
     * toasts and requests are all built on it.
     */
    private Activity context;
    private List<AvicCarTrainTravelListBean.TrainTravelListBean> list;
    /**
     * This is the source of the login name sent with each reimbursement request.
     */
    private AvicCarSharedPreference share;

    public AvicCarTrainExpenseListAdapter(Activity context, List<AvicCarTrainTravelListBean.TrainTravelListBean> list){
        this.context = context;
        this.list = list;
        share= AvicCarSharedPreference.getInstance(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * This is the id of the ZSwipeItem inside each row layout; fillValues looks up the same id to
     * configure it.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_item;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        // This only inflates a blank row without attaching it to the parent; all position-specific
        // values are bound later in fillValues.
        return context.getLayoutInflater().inflate(R.layout.layout_travel_train_expense_item, viewGroup, false);
    }

    @Override
    public void fillValues(final int position, View view) {

        TextView orderDateTxv = (TextView) view.findViewById(R.id.order_date_txv);
        TextView orderYearTxv = (TextView) view.findViewById(R.id.order_year_txv);
        TextView ticketStatusTxv = (TextView) view.findViewById(R.id.ticket_status_txv);
        ImageView ticketStatusIcon = (ImageView) view.findViewById(R.id.ticket_status_icon_txv);
        TextView startPlaceTxv = (TextView) view.findViewById(R.id.start_place_txv);
        TextView endPlaceTxv = (TextView) view.findViewById(R.id.end_place_txv);
        TextView ticketPriceTxv = (TextView) view.findViewById(R.id.ticket_price_txv);
        TextView ticketNameTxv = (TextView) view.findViewById(R.id.ticket_name_txv);
        TextView airNumberTxv = (TextView) view.findViewById(R.id.air_number_txv);//火车班次
        TextView ticketNumberTxv = (TextView) view.findViewById(R.id.ticket_number_txv);//取票单号
        TextView serverNameTxv = (TextView) view.findViewById(R.id.server_name_txv);//供应商名称
        TextView ticketExpendStatusTxv = (TextView) view.findViewById(R.id.ticket_expend_status_txv);//差旅状态
        TextView exectionStatusTxv = (TextView) view.findViewById(R.id.exection_status);//审核状态
        final TextView evaluateTxv = (TextView) view.findViewById(R.id.evaluate_txv);

        // The departure time is parsed and reformatted by Tools and then split on "-". The code
        // expects at least three parts: for parts [Y, M, D] the date label shows "M-D" and the
        // year label shows Y.
        String date = list.get(position).getDepartureTime();
        String[] mapStr ;
        String str;

        if (!TextUtils.isEmpty(date)) {
            str = Tools.DateToStr(Tools.StrToDate(date));
            mapStr = str.split("-");
        } else {
            mapStr = null;
        }

        // When the departure time is empty, both date labels are left as they are.
        if (mapStr != null) {
            orderDateTxv.setText(mapStr[1] + "-" + mapStr[2]);
            orderYearTxv.setText(mapStr[0]);
        }

        // 1：正票；2：改签；3：退票，
        int tktState = list.get(position).getTktState();
        // Only the values 1 to 3 set the label and icon.
        if(tktState == 1){
            ticketStatusTxv.setText("正票");
            ticketStatusIcon.setBackgroundResource(R.drawable.zhengpiao_icon);
        }else if(tktState == 2){
            ticketStatusTxv.setText("改签");
            ticketStatusIcon.setBackgroundResource(R.drawable.gaiqian_icon);
        }else if(tktState == 3){
            ticketStatusTxv.setText("退票");
            ticketStatusIcon.setBackgroundResource(R.drawable.tuipiao_icon);
        }
        // 确认情况(0:未确认，1:部分确认，2:全确认)
        int userConfirmState = list.get(position).getUserConfirmState();
        // Values outside 0 to 2 leave the confirmation label unchanged.
        if(userConfirmState == 0){
            //差旅状态
            ticketExpendStatusTxv.setText("未确认");
        }else if(userConfirmState == 1){
            ticketExpendStatusTxv.setText("部分确认");
        }else if(userConfirmState == 2){
            ticketExpendStatusTxv.setText("已确认");
        }

        startPlaceTxv.setText(list.get(position).getDepartureStn());
        endPlaceTxv.setText(list.get(position).getArrivingStn());

        // The price is concatenated into a string and prefixed with the yuan sign.
        String totalPrice = "" + list.get(position).getTotalPrice();
        ticketPriceTxv.setText("¥" + totalPrice);

        ticketNameTxv.setText(list.get(position).getPassengerName());
        ticketNumberTxv.setText("取票号 " + list.get(position).geteTktNo());

        airNumberTxv.setText(list.get(position).getTrainNo());
        serverNameTxv.setText(list.get(position).getCompanyNameShort());

        //审核状态
        int expenseState = list.get(position).getExpenseState();// 报销状态 0：未报销；1：部分报销；2：已报销

        // The click handler tests this label. Value 2 yields the cancel label, while 1 and every
        // other value yield "报销", so partly reimbursed journeys can still be submitted.
        if(expenseState == 2){
            evaluateTxv.setText("取消报销");
            exectionStatusTxv.setText("已报销");
        }else if (expenseState == 1){
            exectionStatusTxv.setText("部分报销");
            evaluateTxv.setText("报销");
        }else{
            exectionStatusTxv.setText("未报销");
            evaluateTxv.setText("报销");
        }


        // The row's actions are revealed by pulling the item out from its right edge.
        final ZSwipeItem swipeItem = (ZSwipeItem) view.findViewById(R.id.swipe_item);
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);

        // This listener only logs swipe events with the position and changes no state.
        swipeItem.addSwipeListener(new SwipeListener() {
            @Override
            public void onOpen(ZSwipeItem swipeItem) {
                Log.d("BaseSwipeAdapter", "打开:" + position);
            }

            @Override
            public void onClose(ZSwipeItem swipeItem) {
                Log.d("BaseSwipeAdapter", "关闭:" + position);
            }

            @Override
            public void onStartOpen(ZSwipeItem swipeItem) {
                Log.d("BaseSwipeAdapter", "准备打开:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem swipeItem) {
                Log.d("BaseSwipeAdapter", "准备关闭:" + position);
            }

            @Override
            public void onHandRelease(ZSwipeItem swipeItem, float xVelocity, float yVelocity) {
                Log.d("BaseSwipeAdapter", "手势释放");
            }

            @Override
            public void onUpdate(ZSwipeItem swipeItem, int leftOffset, int topOffset) {
                Log.d("BaseSwipeAdapter", "位置更新");
            }
        });

        evaluateTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are captured as finals so that the dialog callbacks below send the values
                // read at click time.
                final String obtUserName = share.getString("login_name");
                share.getString("company_id");
                // The journey id is turned into a string for the request parameter.
                final String trainJourneyId = "" +list.get(position).getId();

                String currentDate = Tools.getCurrentDate();
                // departureReached is false until the departure date has been reached by the current date, as
                // judged by Tools.compareDate.
                boolean departureReached = Tools.compareDate(list.get(position).getDepartureTime(), currentDate);
                // The label set during binding selects the action, so the text here and the labels
                // set above must stay identical.
                if(evaluateTxv.getText().toString().equals("报销")){
                    // 退票可直接报销，其余须已到出发日期且无异常
                    if (((!departureReached ) || (list.get(position).getExceptionState()!=0)) && (list.get(position).getTktState() !=3)) {

                        String msg ;
                        // When both checks fail, the departure-date message is the one shown.
                        if(!departureReached){
                            msg = "没到出发日期，不能报销";
                        }else{
                            msg = "该车票有异常，不可报销";
                        }

                        AvicCarDialogActivity.Builder builder1 = new AvicCarDialogActivity.Builder(context,"1",false);
                        builder1.setMessage(msg);
                        builder1.setTitle("提示");
                        builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder1.create(true).show();
                        // Returning here skips the swipe-closing calls further down, so the row
                        // stays open behind the notice dialog.
                        return;
                    }else{
                        // Without a connection no dialog appears, only a centered toast.
                        if (Tools.isNetworkConnected(context)){
                            AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context,"1",false);
                            builder.setMessage("确认要报销？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                                    params.add(new BasicNameValuePair("obtUserName", obtUserName));
                                    params.add(new BasicNameValuePair("trainJourneyId", trainJourneyId));
                                    // This posts the login name and journey id to the
                                    // reimbursement endpoint; tag 281 lets onResponse recognise
                                    // the reply.
                                    JsonHttpController.loginRequest(context,AvicCarTrainExpenseListAdapter.this, "https://travel-api.example/wsTrain/expenseTrainJourney", 281, params);

                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create(true).show();
                        }else{
                            Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    }

                    swipeItem.close();

                }else{

                    // This branch is taken for any label other than "报销", which binding sets only
                    // when the expense state is 2.
                    if (Tools.isNetworkConnected(context)){
                    swipeItem.close();
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context,"1",false);
                    builder.setMessage("是否取消报销?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {

                            dialog.dismiss();
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("obtUserName", obtUserName));
                            params.add(new BasicNameValuePair("trainJourneyId", trainJourneyId));
                            // The same two parameters go to the cancel endpoint, tagged 282 for
                            // onResponse.
                            JsonHttpController.loginRequest(context, AvicCarTrainExpenseListAdapter.this,"https://travel-api.example/wsTrain/cancelExpenseTrainJourney", 282, params);

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(true).show();
                    swipeItem.close();
                    }else{
                        Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                swipeItem.close();
            }
        });
    }

    /**
     * Handles the replies to both requests. A body containing a "msg" key is treated as a
     * connection failure and only a toast is shown. Otherwise, for tags 281 and 282, the body is
     * parsed into a CommonBean and its result text is shown. Then either the expired token is
     * passed to Tools.isExpire, or, when state is 1, the list is pulled to refresh. Replies with
     * any other tag are ignored.
     */
    @Override
    public void onResponse(int flag, int statusCode, String headers,
                           JSONObject content) {

        if(!content.has("msg")){
            if ((flag == 281 || flag == 282) ) {
                Gson gson = new Gson();
                // Gson maps the whole JSON body onto CommonBean, so the field names in the reply
                // must match that bean.
                CommonBean bean = gson.fromJson(content.toString(), CommonBean.class);
                if (bean != null) {
                    String msg = bean.getCommonModel().getResultStr();
                    int state = bean.getCommonModel().getState();
                    Toast toast =Toast.makeText(context, msg, Toast.LENGTH_LONG);
                    toast.show();
                    Boolean wTag =bean.getCommonModel().isTokenRefreshState();
                    // When the token refresh flag is set, the list is not refreshed, whatever the
                    // state.
                    if(!wTag){
                        if (state == 1) {
                            // The refresh goes through a static field of
                            // AvicCarExpenseMangerActivity, so that screen's list must already
                            // exist when a reply with state 1 arrives.
                            AvicCarExpenseMangerActivity.trainListView.doPullRefreshing(true, 0L);

                        }
                    }else{
                        Tools.isExpire(context);
                    }

                }
            }
        }else{
            Toast.makeText(context,"连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }
}
