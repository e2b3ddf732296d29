/*
 * Binds a list of trip orders into swipeable rows and lets the user send a confirmation reminder
 * for one order. fillValues fills each row from the shared SubListBean list. A tap on the
 * cost-centre text opens AvicCarConsumeCenterActivity for a result. The remind button opens a
 * confirm dialog that posts the order id with company, login and token values read from
 * AvicCarSharedPreference. The adapter is itself the HttpHandler listener, so onResponse gets the
 * reply tagged with REMIND and, on success, asks the detail screen's static list to refresh.
 * serviceCode is read once in the constructor and decides which cost name each row shows.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarConsumeCenterActivity;
import com.melvivel.activity.AvicCarDepartBillDetailActivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDepartBillOrderBean;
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

/*
 * 出差订单
 * */
public class AvicCarDepartOrderAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {

    /**
     * Backing rows, held by reference and not copied; getCount, getItem and every click handler
     * read this same list.
     */
    private List<AvicCarDepartBillOrderBean.SubListBean> lists;

    /**
     * Has to be an Activity, not a plain Context, because rows are inflated with its layout
     * inflater and the consume-centre screen is started with startActivityForResult.
     */
    private Activity context;
    /**
     * Read once at construction; fillValues calls equals on it, so it must be non-null by the time
     * rows are bound.
     */
    private String serviceCode;
    /**
     * Request code sent with the reminder post and compared in onResponse to recognise its reply.
     */
    private static final int REMIND = 170;
    private AvicCarSharedPreference share;

    /**
     * Keeps the caller's list and caches the service code, so a later change to that preference is
     * not seen by this adapter.
     */
    public AvicCarDepartOrderAdapter(Activity context, List<AvicCarDepartBillOrderBean.SubListBean> list) {
        this.context = context;
        this.lists = list;
        this.share = AvicCarSharedPreference.getInstance(context);
        serviceCode = share.getString("service_code");
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the index, not the order.
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same swipe container id from layout_depart_order_item, whatever the
        // position.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // but the list still adds the view itself.
        return context.getLayoutInflater().inflate(R.layout.layout_depart_order_item, viewGroup, false);
    }


    /**
     * Binds one row; the listeners capture position, so a click acts on whatever bean sits at that
     * index when it happens.
     */
    @Override
    public void fillValues(final int position, View view) {
        final TextView centerTxv = (TextView) view.findViewById(R.id.center_txv);
        centerTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toConsuCenter = new Intent(context, AvicCarConsumeCenterActivity.class);
                // Both extras are strings; the journey id is turned into text by prefixing an
                // empty string.
                toConsuCenter.putExtra("journeyId", "" + lists.get(position).getJourney_id());
                toConsuCenter.putExtra("flag", "1");
                // Request code 10 lets the activity tell this result apart in its
                // onActivityResult.
                context.startActivityForResult(toConsuCenter, 10);
            }
        });

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        final ZSwipeItem swipeItem = (ZSwipeItem) view.findViewById(R.id.swipe_item);
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);

        TextView remindStaffTxv = (TextView) view.findViewById(R.id.remind_staff_txv);
        remindStaffTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvicCarDialogActivity.Builder selectTypeBuilder = new AvicCarDialogActivity.Builder(context, "1", false);
                selectTypeBuilder.setMessage("确定提醒员工确认?");
                selectTypeBuilder.setTitle("提示");
                selectTypeBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Network is checked only after the user confirms; when offline a long
                        // toast is shown and nothing is posted.
                        if (Tools.isNetworkConnected(context)) {
                            String categoryId = share.getString("company_id");
                            String obtUserName = share.getString("login_name");
                            String token = share.getString("token_val");
                            // Order id is read from the bean at the captured position at
                            // confirmation time.
                            String orderlistId = "" + lists.get(position).getId();

                            // Form fields for the reminder: company id sent as categoryId, login
                            // name, order id and token; all but the order id come from shared
                            // preferences.
                            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                            postParams.add(new BasicNameValuePair("categoryId", categoryId));
                            postParams.add(new BasicNameValuePair("obtUserName", obtUserName));
                            postParams.add(new BasicNameValuePair("orderlistId", orderlistId));
                            postParams.add(new BasicNameValuePair("token", token));

                            // The reply comes back to this adapter's onResponse, tagged with
                            // REMIND.
                            JsonHttpController.loginRequest(context, AvicCarDepartOrderAdapter.this,
                                    "https://travel.example/wsOrderlist/remindOrderlistConfirm", REMIND, postParams);
                        } else {
                            Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                selectTypeBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                selectTypeBuilder.create(true).show();
                // Closes the swiped row as soon as the dialog is shown, before either button is
                // pressed.
                swipeItem.close();
            }
        });

        final TextView nameTxv = (TextView) view.findViewById(R.id.name_txv);
        final TextView centerNameTxv = (TextView) view.findViewById(R.id.center_name_txv);
        TextView ticketStatusTxv = (TextView) view.findViewById(R.id.ticket_status_txv);
        TextView startPlaceTxv = (TextView) view.findViewById(R.id.start_place_txv);
        TextView endPlaceTxv = (TextView) view.findViewById(R.id.end_place_txv);
        TextView ticketPriceTxv = (TextView) view.findViewById(R.id.ticket_price_txv);
        TextView ticketDateTxv = (TextView) view.findViewById(R.id.ticket_date_txv);
        TextView airTypeTxv = (TextView) view.findViewById(R.id.air_type_txv);
        TextView ticketTypeTxv = (TextView) view.findViewById(R.id.ticket_type_txv);
        ImageView ticketStatusIcon = (ImageView) view.findViewById(R.id.ticket_status_icon_txv);
        TextView airTicketTypeTxv = (TextView) view.findViewById(R.id.air_ticket_type_txv);
        nameTxv.setText(lists.get(position).getPassengername());
        startPlaceTxv.setText(lists.get(position).getCh_start());
        endPlaceTxv.setText(lists.get(position).getCh_end());
        ticketPriceTxv.setText("￥" + lists.get(position).getTotalprice());
        // One specific service code switches the cost-centre label to the tree cost name; any
        // other code shows the plain cost field.
        if (serviceCode.equals("AVICSTEEL")) {
            centerNameTxv.setText(lists.get(position).getTreeCostName());
        } else {
            centerNameTxv.setText(lists.get(position).getCost());
        }
        // Shows only the text before the first space, e.g. a value "D T" shows "D"; a value with
        // no space is shown whole.
        ticketDateTxv.setText(lists.get(position).getDeparturetime().split(" ")[0]);
        airTypeTxv.setText(lists.get(position).getFlightno());//航班号
        String physicCabinCode = lists.get(position).getPhysic_farebasis();//舱等
        String farebasis = lists.get(position).getFarebasis();//舱位
        // With a cabin class "E" and fare basis "Y" the text is "E(Y舱)"; with a null or empty
        // cabin class it is just "Y舱".
        if (physicCabinCode != null && !physicCabinCode.equals("")) {
            airTicketTypeTxv.setText(physicCabinCode + "(" + farebasis + "舱)");//舱等+舱位

        } else {
            airTicketTypeTxv.setText(farebasis + "舱");//舱位
        }
        //票状态(0=退票;1=正票;2=改签)
        int ticketstate = lists.get(position).getTicketstate();
        // Only states 0, 1 and 2 set the text and icon; any other value leaves both as they were.
        if (ticketstate == 1) {
            ticketTypeTxv.setText("正票");
            ticketStatusIcon.setBackgroundResource(R.drawable.zhengpiao_icon);
        } else if (ticketstate == 2) {
            ticketTypeTxv.setText("改签");
            ticketStatusIcon.setBackgroundResource(R.drawable.gaiqian_icon);
        } else if (ticketstate == 0) {
            ticketTypeTxv.setText("退票");
            ticketStatusIcon.setBackgroundResource(R.drawable.tuipiao_icon);

        }
        //orderlist_admit（0，没确认。1: 全确认。2: 部分确认）
        int orderlistAdmit = lists.get(position).getOrderlist_admit();
        String comfirmWay = "";
        // Admit values 0, 1 and 2 map to unconfirmed, confirmed and partly confirmed; any other
        // value gives an empty part.
        comfirmWay = orderlistAdmit == 0 ? "未确认" : (orderlistAdmit == 1 ? "已确认" : (orderlistAdmit == 2 ? "部分确认" : ""));
        //报销 (1:未报销 2:已报销)
        int matchState = lists.get(position).getMatch_state();
        String spendState = "";
        spendState = matchState == 1 ? "未报销" : (matchState == 2 ? "已报销" : "");
        // The two parts are joined by two spaces, e.g. admit 1 and match 2 give "已确认  已报销"; an
        // unknown value leaves that side blank.
        ticketStatusTxv.setText(comfirmWay + "  " + spendState);
        // The listener only logs swipe stages with the bound position and has no other effect.
        swipeItem.addSwipeListener(new SwipeListener() {
            @Override
            public void onStartOpen(ZSwipeItem zSwipeItem) {
                Log.d("BaseSwipeAdapter", "准备打开:" + position);
            }

            @Override
            public void onOpen(ZSwipeItem zSwipeItem) {
                Log.d("BaseSwipeAdapter", "打开:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem zSwipeItem) {
                Log.d("BaseSwipeAdapter", "准备关闭:" + position);
            }

            @Override
            public void onClose(ZSwipeItem zSwipeItem) {
                Log.d("BaseSwipeAdapter", "关闭:" + position);
            }

            @Override
            public void onUpdate(ZSwipeItem zSwipeItem, int i, int i1) {
                Log.d("BaseSwipeAdapter", "位置更新");
            }

            @Override
            public void onHandRelease(ZSwipeItem zSwipeItem, float v, float v1) {
                Log.d("BaseSwipeAdapter", "手势释放");

            }
        });
    }

    /**
     * A top-level msg key is taken as a server failure and only shows a toast. Otherwise a REMIND
     * reply is parsed into CommonBean. The token-refresh flag is checked first and sends the user
     * to Tools.isExpire. State 1 shows success and triggers a refresh. Any other state shows the
     * server's resultStr.
     */
    @Override
    public void onResponse(int requestCode, int returnCode, String msg, JSONObject jsonObject) {
        if (!jsonObject.has("msg")) {
            if (requestCode == REMIND) {
                CommonBean bean = new Gson().fromJson(jsonObject.toString(), CommonBean.class);
                if (bean != null) {
                    int state = bean.getCommonModel().getState();
                    boolean expired = bean.getCommonModel().isTokenRefreshState();

                    if (!expired) {
                        if (state == 1) {
                            Toast.makeText(context, "提醒成功", Toast.LENGTH_SHORT).show();
                            // Refresh goes through a static list view on the detail activity, so
                            // that screen must have set it before a reminder succeeds.
                            AvicCarDepartBillDetailActivity.listViewOrder.doPullRefreshing(true, 0);
                        } else {
                            String mesWord = bean.getCommonModel().getResultStr();
                            Toast.makeText(context, mesWord, Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Tools.isExpire(context);
                    }
                }

            }
        } else {
            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
