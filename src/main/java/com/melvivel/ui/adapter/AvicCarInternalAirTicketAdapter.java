/*
 * Binds a list of domestic air ticket orders to row views and turns row button taps into
 * confirmation dialogs, network requests or screen launches. The `flag` string picks one of four
 * row modes: "1" through "4". Each mode sets different button labels. `getView` records the chosen
 * label and the selectable flags on each order bean, and the click listeners read them back later
 * to decide what a tap does. Delete, copy and revoke requests go out with request codes 207, 206
 * and 216, and a price download goes out with 260. All replies come back through `onResponse`,
 * which dismisses the shared loading dialog. It then reports to the owner through `handler` or
 * opens the downloaded PDF.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarInternalAirTicketActivity;
import com.melvivel.activity.AvicCarInternalDraftOrderEditActivity;
import com.melvivel.activity.AvicCarInternalSelectBjActivity;
import com.melvivel.activity.AvicCarInternalSelectWayActivity;
import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.activity.FileDisplayActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalDownloadPriceBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.InternalAirTicketBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 *
 * 国内机票adapter
 *
 */
public class AvicCarInternalAirTicketAdapter extends BaseAdapter implements
        HttpHandler.HttpHandlerListener {

    /**
     * Host context. It must be an `Activity`, because the select-plan and select-quote taps cast
     * it to start activities for a result.
     */
    private Context context;
    /**
     * Order beans held by reference, not copied. `getView` writes button names and selectable
     * flags into these beans, so the owner of the list sees those changes too.
     */
    private List<InternalAirTicketBean.SubListBean> list;
    /**
     * Row mode compared with `equals` in `getView`. It must not be null, and only "1", "2", "3"
     * and "4" set up the buttons; any other value leaves the buttons as the recycled view had
     * them.
     */
    private String flag;
    /**
     * Reassigned on every `getView` call to the holder of the row being bound, so it only refers
     * to the most recently bound row.
     */
    private ViewHolder viewHolder;
    private AvicCarSharedPreference share;
    /**
     * Receives message 1 after a successful revoke or delete, and message 0 after a successful
     * copy, so the owning screen can react.
     */
    private Handler handler;
    /**
     * Loading dialog shared with the owner. Every network helper shows it before sending, and
     * `onResponse` dismisses it first thing.
     */
    private AvicCarLoadingDialog dialog;
    /**
     * Read once from shared preferences at construction and sent as `obtUserName` with every
     * request. If the login changes later, a new adapter is needed to pick it up.
     */
    private String loginName;

    /**
     * Stores the collaborators and caches the login name. It sends no request and changes no view.
     */
    public AvicCarInternalAirTicketAdapter(Context context, List<InternalAirTicketBean.SubListBean> list,
                                           String flag, Handler handler,AvicCarLoadingDialog dialog) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.handler = handler;
        this.dialog = dialog;
        share = AvicCarSharedPreference.getInstance(context);
        loginName = share.getString("login_name");
    }

    @Override
    public int getCount() {

        // Row count comes straight from the list, so `list` must be non-null when the adapter is
        // attached.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable when the list is reordered.
        return i;
    }

    /**
     * Binds one order row. The cases are: journey layout by journey count, header texts, status
     * color and unread dot, then the button setup by `flag` and quote state. Listeners are
     * attached last and read the values stored on the bean. Each visibility that any branch
     * changes is reset near the top, because recycled views keep whatever the previous row set.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Stays empty when the first journey has no departure time or one shorter than 16
        // characters. The label then shows "出发日期:" followed only by the cabin class, or by
        // nothing.
        String startDate = "";
        // Standard view-holder recycling: lookups run only when a new row is inflated, and the
        // holder rides in the view's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_internal_air_item, null);
            viewHolder.layoutTravelOne = (LinearLayout) view.findViewById(R.id.layout_travel_one);
            viewHolder.layoutTravelTwo = (LinearLayout) view.findViewById(R.id.layout_travel_two);
            viewHolder.travelOneTxv = (TextView) view.findViewById(R.id.travel_one_txv);
            viewHolder.travelTwoTxv = (TextView) view.findViewById(R.id.travel_two_txv);
            viewHolder.planeImv = (ImageView) view.findViewById(R.id.internal_air_imv);
            viewHolder.surplusTimeTxv = (TextView) view.findViewById(R.id.surplus_time_txv);
            viewHolder.startDateTxv = (TextView) view.findViewById(R.id.start_date_txv);
            viewHolder.orderNumTxv = (TextView) view.findViewById(R.id.order_num_txv);
            viewHolder.orderTimeTxv = (TextView) view.findViewById(R.id.order_time_txv);
            viewHolder.pointImv = view.findViewById(R.id.text_ongoing_bg);
            viewHolder.orderStatusTxv = (TextView) view.findViewById(R.id.order_status_txv);
            viewHolder.function1Txv = (TextView) view.findViewById(R.id.function1_txv);
            viewHolder.function2Txv = (TextView) view.findViewById(R.id.function2_txv);
            viewHolder.function3Txv = (TextView) view.findViewById(R.id.function3_txv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Flag "4" hides the start date, so a recycled view must have it shown again before any
        // other mode binds.
        viewHolder.startDateTxv.setVisibility(View.VISIBLE);

        // One journey shows a single route line. Two or more show the first two routes with the
        // plane icon between them. A null or empty list hides all three.
        List<InternalAirTicketBean.JourneyListBean> listJourney = list.get(position).getJourneyList();
        if(listJourney != null && listJourney.size() == 1){
            viewHolder.layoutTravelOne.setVisibility(View.VISIBLE);
            viewHolder.layoutTravelTwo.setVisibility(View.INVISIBLE);
            viewHolder.planeImv.setVisibility(View.INVISIBLE);

            // Route text is departure and destination joined by "~" for the first journey.
            viewHolder.travelOneTxv.setText(listJourney.get(0).getPlaceofdeparture()+"~"+listJourney.get(0).getDestination());
            // Keeps the first 16 characters of the departure time. A 19-character value loses its
            // last 3 characters, and a 10-character value is skipped, leaving `startDate` empty.
            if(listJourney.get(0).getDepartureTime() != null && listJourney.get(0).getDepartureTime().length() >= 16){
                startDate = listJourney.get(0).getDepartureTime().substring(0, 16);
            }
            // Fare basis 1, 2 and 3 add first, business and economy class after the date. Any
            // other value shows the date alone.
            int farebasis = listJourney.get(0).getFarebasis();
            String farebasisStr = "";
            if (farebasis == 1) {
                farebasisStr = "出发日期:"+startDate + " " + "头等舱";
            } else if (farebasis == 2) {
                farebasisStr = "出发日期:"+startDate + " " + "公务舱";
            } else if (farebasis == 3) {
                farebasisStr = "出发日期:"+startDate + " " + "经济舱";
            }else{
                farebasisStr = "出发日期:"+startDate;
            }
            viewHolder.startDateTxv.setText(farebasisStr);

        }else if (listJourney != null && listJourney.size() >= 2) {
            // Only the first two journeys are shown. The date and cabin class still come from the
            // first journey alone, using the same mapping as the single-journey case.
            viewHolder.layoutTravelOne.setVisibility(View.VISIBLE);
            viewHolder.layoutTravelTwo.setVisibility(View.VISIBLE);
            viewHolder.planeImv.setVisibility(View.VISIBLE);
            viewHolder.travelOneTxv.setText(listJourney.get(0).getPlaceofdeparture()+"~"+listJourney.get(0).getDestination());
            viewHolder.travelTwoTxv.setText(listJourney.get(1).getPlaceofdeparture()+"~"+listJourney.get(1).getDestination());
            if(listJourney.get(0).getDepartureTime() != null && listJourney.get(0).getDepartureTime().length() >= 16){
                startDate = listJourney.get(0).getDepartureTime().substring(0, 16);
            }
            int farebasis = listJourney.get(0).getFarebasis();
            String farebasisStr = "";
            if (farebasis == 1) {
                farebasisStr = "出发日期:"+startDate + " " + "头等舱";
            } else if (farebasis == 2) {
                farebasisStr = "出发日期:"+startDate + " " + "公务舱";
            } else if (farebasis == 3) {
                farebasisStr = "出发日期:"+startDate + " " + "经济舱";
            }else{
                farebasisStr = "出发日期:"+startDate;
            }
            viewHolder.startDateTxv.setText(farebasisStr);
        } else {
            // With no journeys, the date label stays visible but keeps whatever text the recycled
            // view held, since nothing sets it here.
            viewHolder.layoutTravelTwo.setVisibility(View.INVISIBLE);
            viewHolder.planeImv.setVisibility(View.INVISIBLE);
            viewHolder.layoutTravelOne.setVisibility(View.INVISIBLE);
        }

        // Flag "4" hides the submit time, so it is shown again before binding.
        viewHolder.orderTimeTxv.setVisibility(View.VISIBLE);
        viewHolder.orderNumTxv.setText("订单编号:"
                + list.get(position).getInternationalSeq());
        // Values longer than 16 characters are cut to 16. Shorter values print whole, and a null
        // value also reaches the else branch, where string concatenation prints "null".
        if (list.get(position).getUploadTime() != null
                && !list.get(position).getUploadTime().equals("") && list.get(position).getUploadTime().length() > 16 ) {
            viewHolder.orderTimeTxv.setText("订单提交时间:"
                    + list.get(position).getUploadTime().substring(0, 16));
        } else {
            viewHolder.orderTimeTxv.setText("订单提交时间:"
                    + list.get(position).getUploadTime());
        }

        viewHolder.orderStatusTxv
                .setText(list.get(position).getStateString());
        // One color marks state 3 in mode "1" only. Every other row gets the other color, so
        // recycled views never keep the highlight.
        if (flag.equals("1") && list.get(position).getState() == 3) {
            viewHolder.orderStatusTxv.setTextColor(Color
                    .parseColor("#ffd0021b"));
        } else {
            viewHolder.orderStatusTxv.setTextColor(Color
                    .parseColor("#ff525f7f"));
        }
        // The dot view is shown only for unread orders, where `isRead` equals 0.
        if (list.get(position).getIsRead() == 0) {
            viewHolder.pointImv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointImv.setVisibility(View.INVISIBLE);
        }

        // These four bean values drive the button table below. They are read once here and not
        // re-read when a button is tapped.
        int state = list.get(position).getState();
        int currentQuoteLevel = list.get(position).getCurrentQuoteLevel();
        int appointJourneyState = list.get(position).getAppointJourneyState();
        int quoteWay = list.get(position).getQuoteWay();

        // Countdown and third button start hidden. Only mode "1" turns the third button on again,
        // and only certain states turn the countdown on.
        viewHolder.surplusTimeTxv.setVisibility(View.GONE);
        viewHolder.function3Txv.setVisibility(View.GONE);
        // Mode "1": the first button revokes the order, the third button copies it, and the second
        // button comes from the quote table.
        if (flag.equals("1")) {
            viewHolder.function1Txv.setText("撤销订单");
            viewHolder.function1Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
            viewHolder.function3Txv.setVisibility(View.VISIBLE);
            // The countdown is chosen by comparing the server's status text, not the numeric
            // state. A text matching none of the three shows no countdown.
            if(list.get(position).getStateString().equals("询价中")){
                viewHolder.surplusTimeTxv.setVisibility(View.VISIBLE);
                // A null `showTime` shows the countdown line without setting its text. "-1" shows
                // the expired message. Any other value is appended as the remaining time.
                if(list.get(position).getShowTime() == null || list.get(position).getShowTime().equals("-1")){
                    if(list.get(position).getShowTime() != null){
                        viewHolder.surplusTimeTxv.setText("服务商报价已超期");
                    }
                }else{
                    viewHolder.surplusTimeTxv.setText("服务商报价剩余时间: "+list.get(position).getShowTime());
                }

            }else if(list.get(position).getStateString().equals("选方案中")){
                viewHolder.surplusTimeTxv.setVisibility(View.VISIBLE);
                // Uses `showSyTime`, with the same null and "-1" rules as the quote countdown
                // above.
                if(list.get(position).getShowSyTime() == null || list.get(position).getShowSyTime().equals("-1")){
                    if(list.get(position).getShowSyTime() != null){
                        viewHolder.surplusTimeTxv.setText("最低价方案已超期");
                    }
                }else{
                    viewHolder.surplusTimeTxv.setText("选择方案剩余时间: "+list.get(position).getShowSyTime());
                }

            }else if(list.get(position).getStateString().equals("选报价中")){
                // Shares `showSyTime` and the same expired wording with the plan case; only the
                // remaining-time prefix differs.
                viewHolder.surplusTimeTxv.setVisibility(View.VISIBLE);
                if(list.get(position).getShowSyTime() == null || list.get(position).getShowSyTime().equals("-1")){
                    if(list.get(position).getShowSyTime() != null){
                        viewHolder.surplusTimeTxv.setText("最低价方案已超期");
                    }
                }else{
                    viewHolder.surplusTimeTxv.setText("选择报价剩余时间: "+list.get(position).getShowSyTime());
                }
            }else{
                viewHolder.surplusTimeTxv.setVisibility(View.GONE);
            }
            // Only these (quoteWay, currentQuoteLevel, state) combinations update function2Txv.
            // Any other combination shows a blank button without background, and buttonName keeps
            // whatever value the bean already holds.
            viewHolder.function2Txv.setText("");
            viewHolder.function2Txv.setBackgroundResource(0);
            // Quote way 1 at level 1: state 1 stores `xzbjFlag` 2, and states 2, 3 and 5 store
            // `xzbjFlag` 1. The tap handler only opens the quote screen for flag 1 and shows a
            // not-selectable toast for flag 2.
            if (quoteWay == 1) {
                if(currentQuoteLevel == 1 && state == 1){
                              viewHolder.function2Txv.setText("选择报价");
                              viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_select_order_bg);
                              list.get(position).setXzbjFlag(2);
                              list.get(position).setButtonName("选择报价");
                          }else if(currentQuoteLevel == 1 && state == 2){
                              viewHolder.function2Txv.setText("选择报价");
                              viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                              list.get(position).setXzbjFlag(1);
                              list.get(position).setButtonName("选择报价");
                          }else if(currentQuoteLevel == 1 && state == 3){
                              viewHolder.function2Txv.setText("选择报价");
                              viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                              list.get(position).setXzbjFlag(1);
                              list.get(position).setButtonName("选择报价");
                          }else if(currentQuoteLevel == 1 && state == 5){
                              viewHolder.function2Txv.setText("选择报价");
                              viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                              list.get(position).setXzbjFlag(1);
                              list.get(position).setButtonName("选择报价");
                          }
            } else if (quoteWay == 2) {
                // Quote way 2 without an appointed journey: level 1 offers choosing a plan and
                // sets `xzfaFlag`, while level 2 offers choosing a quote and sets `xzbjFlag`. For
                // example, level 2 with state 3 stores the quote label and `xzbjFlag` 1, so a tap
                // opens the quote selection screen.
                if(appointJourneyState == 0 ){
                    if(currentQuoteLevel == 1 && state == 1){
                                    viewHolder.function2Txv.setText("选择方案");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_select_order_bg);
                                    list.get(position).setXzfaFlag(2);
                                    list.get(position).setButtonName("选择方案");
                                }else if(currentQuoteLevel == 1 && state == 2){
                                    viewHolder.function2Txv.setText("选择方案");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setXzfaFlag(1);
                                    list.get(position).setButtonName("选择方案");
                                }else if(currentQuoteLevel == 2 && state == 1){
                                    viewHolder.function2Txv.setText("选择报价");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_select_order_bg);
                                    list.get(position).setXzbjFlag(2);
                                    list.get(position).setButtonName("选择报价");
                                }else if(currentQuoteLevel == 2 && state == 2){
                                    viewHolder.function2Txv.setText("选择报价");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setXzbjFlag(1);
                                    list.get(position).setButtonName("选择报价");
                                }else if(currentQuoteLevel == 2 && state == 3){
                                    viewHolder.function2Txv.setText("选择报价");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setXzbjFlag(1);
                                    list.get(position).setButtonName("选择报价");
                                }else if(currentQuoteLevel == 2 && state == 5){
                                    viewHolder.function2Txv.setText("选择报价");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setXzbjFlag(1);
                                    list.get(position).setButtonName("选择报价");
                                }
                }else if(appointJourneyState == 1 ){
                    // Appointed journey 1 follows the same level-1 quote table as quote way 1.
                    // Here the background is set after the bean updates, but the result is the
                    // same.
                    if(currentQuoteLevel == 1 && state == 1){
                                    viewHolder.function2Txv.setText("选择报价");
                                    list.get(position).setXzbjFlag(2);
                                    list.get(position).setButtonName("选择报价");
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_select_order_bg);
                                }else if(currentQuoteLevel == 1 && state == 2){
                                    viewHolder.function2Txv.setText("选择报价");
                                    list.get(position).setXzbjFlag(1);
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setButtonName("选择报价");
                                }else if(currentQuoteLevel == 1 && state == 3){
                                    viewHolder.function2Txv.setText("选择报价");
                                    list.get(position).setXzbjFlag(1);
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setButtonName("选择报价");
                                }else if(currentQuoteLevel == 1 && state == 5){
                                    viewHolder.function2Txv.setText("选择报价");
                                    list.get(position).setXzbjFlag(1);
                                    viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
                                    list.get(position).setButtonName("选择报价");
                                }
                }
                            }


        } else if (flag.equals("2")) {
            // Mode "2": the first button copies the order. The second button is a revoke shown
            // only when the company-ask-revoke state is 1.
            viewHolder.function1Txv.setText("复制订单");
            viewHolder.function1Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
            int companyAskRevokeState = list.get(position)
                    .getCompanyAskRevokeState();
            // The bean gets the revoke name even when the button stays invisible. The tap handler
            // falls through to this name only after the label checks fail.
            list.get(position).setButtonName("撤销订单");
            // The second button is made visible explicitly, because an earlier mode-"2" row with
            // state not 1 may have left the recycled view invisible.
            if (companyAskRevokeState == 1) {
                viewHolder.function2Txv.setVisibility(View.VISIBLE);
                viewHolder.function2Txv.setText("撤销订单");
                viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
            } else {
                viewHolder.function2Txv.setVisibility(View.INVISIBLE);
            }
        } else if (flag.equals("3")) {
            // Mode "3": only the copy button is offered. The second button is hidden and its text
            // cleared, so no label check in the tap handler can match it.
            viewHolder.function1Txv.setText("复制订单");
            viewHolder.function1Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
            viewHolder.function2Txv.setVisibility(View.INVISIBLE);
            viewHolder.function2Txv.setText("");
        } else if (flag.equals("4")) {
            // Mode "4": rows offer delete and modify, and the submit time and start date are
            // hidden. The earlier resets show them again when the view is reused in another mode.
            viewHolder.orderTimeTxv.setVisibility(View.GONE);
            viewHolder.function1Txv.setText("删除");
            viewHolder.function1Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
            viewHolder.function2Txv.setText("修改");
            list.get(position).setButtonName("修改");
            viewHolder.function2Txv.setBackgroundResource(R.drawable.layout_internal_cx_order);
            viewHolder.startDateTxv.setVisibility(View.GONE);
        }

        // The first button's action is chosen by its current label, so the label set above decides
        // which request a tap sends.
        viewHolder.function1Txv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Revoking asks for confirmation first. Only the positive button calls `cxData`,
                // and cancel just closes the dialog.
                if (viewHolder.function1Txv.getText().toString()
                        .equals("撤销订单")) {
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            context, "1", false);
                    builder.setMessage("确定要撤销此订单?");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();
                                                                      cxData(list.get(position).getId()+"");

                                                                  }
                                                              });

                    builder.setNegativeButton("取消",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();

                                                                  }
                                                              });
                    builder.create(true).show();


                }
                else if (viewHolder.function1Txv.getText().toString()
                        .equals("复制订单")) {
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            context, "1", false);
                    builder.setMessage("确定要复制此订单?");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();
                                                                      // Copies the order through `getCopyData`, which uses
                                                                      // request code 206. A successful copy sends handler
                                                                      // message 0.
                                                                      getCopyData(list.get(position).getId()+"");


                                                                  }
                                                              });

                    builder.setNegativeButton("取消",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();

                                                                  }
                                                              });
                    builder.create(true).show();

                }
                else if (viewHolder.function1Txv.getText().toString()
                                 .equals("删除")) {
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            context, "1", false);
                    builder.setMessage("确定删除此订单?");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();
                                                                      // Deletes through `deleteOrder`, which uses request
                                                                      // code 207. A successful delete sends handler
                                                                      // message 1.
                                                                      deleteOrder(list.get(position).getId()+"");

                                                                  }
                                                              });

                    builder.setNegativeButton("取消",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();

                                                                  }
                                                              });
                    builder.create(true).show();

                }
                else if (viewHolder.function1Txv.getText().toString()
                                 .equals("下载比价单")) {
                    // Downloads only when `xzbjFlag` is 1. Flag 2 shows a toast instead, and any
                    // other value does nothing.
                    if(list.get(position).getXzbjFlag() == 1){
                        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                        nameValuePair.add(new BasicNameValuePair("internationalQuotationSchemeId", ""));
                        nameValuePair.add(new BasicNameValuePair("orderlistId", list.get(position).getId()+""));
                        nameValuePair.add(new BasicNameValuePair("state", "2"));
                        nameValuePair.add(new BasicNameValuePair("obtUserName", loginName));
                        // Request code 260 routes the reply to the download branch of
                        // `onResponse`. This path skips the network check and never shows the
                        // loading dialog.
                        JsonHttpController.loginRequest(context,
                                                                  AvicCarInternalAirTicketAdapter.this, "https://travel.example/wsInternationalAirTicket/downloadPrice",
                                                                  260, nameValuePair);
                    }else if(list.get(position).getXzbjFlag() == 2){
                        Toast.makeText(context, "请出票成功后下载比价单", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // The second button checks the bean's stored button name for plan and quote selection
        // first, then its label for copy and modify, then the stored name for revoke. A mode-"4"
        // row matches modify by label, because its stored name is "修改".
        viewHolder.function2Txv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // `getButtonName` must be non-null here. It is only assigned inside the branches
                // of `getView` that set up a second button.
                if (list.get(position).getButtonName().equals("选择方案")) {
                    if(list.get(position).getXzfaFlag() == 1){
                        // With `xzfaFlag` 1 and an expired time ("-1"), the user confirms before
                        // the plan screen opens. Any other time value opens it directly.
                        if(list.get(position).getShowSyTime() != null && list.get(position).getShowSyTime().equals("-1")){
                            AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                                    context, "1", false);
                            builder.setMessage("最低价方案已过期，是否继续选择?");
                            builder.setTitle("提示");

                            builder.setPositiveButton("确定",
                                                                      new DialogInterface.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(
                                                                                  DialogInterface dialog, int which) {
                                                                              dialog.dismiss();
                                                                              // The order id goes as a string extra. The screen
                                                                              // starts for a result with request code 0, which
                                                                              // needs `context` to be an `Activity`.
                                                                              Intent intent = new Intent(context, AvicCarInternalSelectWayActivity.class);
                                                                              intent.putExtra("orderId", list.get(position).getId()+"");
                                                                              ((Activity)context).startActivityForResult(intent, 0);

                                                                          }
                                                                      });

                            builder.setNegativeButton("取消",
                                                                      new DialogInterface.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(
                                                                                  DialogInterface dialog, int which) {
                                                                              dialog.dismiss();

                                                                          }
                                                                      });
                            builder.create(true).show();

                        }else{
                                Intent intent = new Intent(context, AvicCarInternalSelectWayActivity.class);
                                intent.putExtra("orderId", list.get(position).getId()+"");
                                ((Activity)context).startActivityForResult(intent, 0);
                        }
                    }else if(list.get(position).getXzfaFlag() == 2){
                        // `xzfaFlag` 2 blocks the plan screen with a toast.
                        Toast.makeText(context, "该方案不可选择", Toast.LENGTH_SHORT).show();
                        return;

                    }

                } else if (list.get(position).getButtonName()
                                   .equals("选择报价")) {

                    // Only `xzbjFlag` 1 opens the quote selection screen with the order id. Flag 2
                    // shows a toast, and any other value does nothing.
                    if(list.get(position).getXzbjFlag() == 1){
                        Intent intent = new Intent(context, AvicCarInternalSelectBjActivity.class);
                        intent.putExtra("orderId", list.get(position).getId()+"");
                        ((Activity)context).startActivityForResult(intent, 0);
                    }else if(list.get(position).getXzbjFlag() == 2){
                        Toast.makeText(context, "该报价不可选择", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                else if (viewHolder.function2Txv.getText().toString()
                        .equals("复制订单")) {
                    // Copying from the second button uses the same dialog and `getCopyData` call
                    // as the first button's copy branch.
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            context, "1", false);
                    builder.setMessage("确定要复制此订单?");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();
                                                                      getCopyData(list.get(position).getId()+"");


                                                                  }
                                                              });

                    builder.setNegativeButton("取消",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();

                                                                  }
                                                              });
                    builder.create(true).show();

                }
                else if (viewHolder.function2Txv.getText().toString()
                                 .equals("修改")) {
                    // Modify opens the draft edit screen with the id under `modelNum`. It uses
                    // plain `startActivity`, so no result comes back to the host.
                    Intent detailIntent = new Intent(context,
                                                                           AvicCarInternalDraftOrderEditActivity.class);
                    detailIntent.putExtra("modelNum", list.get(position).getId()+"");
                    context.startActivity(detailIntent);

                }
                else if(list.get(position).getButtonName().equals("撤销订单")){
                    // Second-button revoke calls `revokeData`. That sends a different request from
                    // the first button's `cxData` but shares request code 216, so both lead to
                    // handler message 1.
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            context, "1", false);
                    builder.setMessage("确定要撤销此订单?");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();
                                                                      revokeData(list.get(position).getId()+"");

                                                                  }
                                                              });

                    builder.setNegativeButton("取消",
                                                              new DialogInterface.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(
                                                                          DialogInterface dialog, int which) {
                                                                      dialog.dismiss();

                                                                  }
                                                              });
                    builder.create(true).show();
                }
            }
        });

        // The third button is only visible in mode "1". It always asks to copy and then calls
        // `getCopyGoingData`, which sends a separate copy request under code 206.
        viewHolder.function3Txv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                        context, "1", false);
                builder.setMessage("确定要复制此订单?");
                builder.setTitle("提示");

                builder.setPositiveButton("确认",
                                                          new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(
                                                                      DialogInterface dialog, int which) {
                                                                  dialog.dismiss();
                                                                  getCopyGoingData(list.get(position).getId()+"");

                                                              }
                                                          });

                builder.setNegativeButton("取消",
                                                          new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(
                                                                      DialogInterface dialog, int which) {
                                                                  dialog.dismiss();

                                                              }
                                                          });
                builder.create(true).show();


            }
        });

        return view;
    }

    /**
     * 删除
     */
    private void deleteOrder(String id) {

        // Deletes a draft order. When online it shows the loading dialog and posts the login name
        // and order id with request code 207. When offline it shows a centered toast and sends
        // nothing, so the dialog is never shown.
        if (Tools.isNetworkConnected(context)) {
            dialog.show();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("obtUserName", loginName));
            nameValuePair.add(new BasicNameValuePair("orderlistId", id));
            JsonHttpController.loginRequest(context,AvicCarInternalAirTicketAdapter.this,
                                                      "https://travel.example/wsInternationalAirTicket/deleteDraft",207 , nameValuePair);
        } else {
            Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置",
                                         Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same pattern as `deleteOrder`, with a copy request under code 206. A success leads to
     * handler message 0.
     */
    private void getCopyData(String id) {

        if (Tools.isNetworkConnected(context)) {
            dialog.show();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("obtUserName", loginName));
            nameValuePair.add(new BasicNameValuePair("orderlistId", id));
            JsonHttpController.loginRequest(context,AvicCarInternalAirTicketAdapter.this,
                                                      "https://travel.example/wsInternationalAirTicket/copyHistoryOrderlistToDraft",206 , nameValuePair);
        } else {
            Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置",
                                         Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Copies under code 206 like `getCopyData`, but sends a separate request, so both copy paths
     * share the same reply handling.
     */
    private void getCopyGoingData(String id) {

        if (Tools.isNetworkConnected(context)) {
            dialog.show();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("obtUserName", loginName));
            nameValuePair.add(new BasicNameValuePair("orderlistId", id));
            JsonHttpController.loginRequest(context,AvicCarInternalAirTicketAdapter.this,
                                                      "https://travel.example/wsInternationalAirTicket/copyRunningOrderlistToDraft",206 , nameValuePair);
        } else {
            Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置",
                                         Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Revokes the order in mode "1" with request code 216. The loading dialog and offline toast
     * follow the same rules as the other helpers.
     */
    private void cxData(String id) {

        if (Tools.isNetworkConnected(context)) {
            dialog.show();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("obtUserName", loginName));
            nameValuePair.add(new BasicNameValuePair("orderlistId", id));
            JsonHttpController.loginRequest(context,AvicCarInternalAirTicketAdapter.this,
                                                      "https://travel.example/wsInternationalAirTicket/revokeInternationalOrderlist",216 , nameValuePair);
        } else {
            Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置",
                                         Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Revokes in mode "2" with request code 216, the same code as `cxData`, so the two revokes
     * cannot be told apart in `onResponse`.
     */
    private void revokeData(String id) {

        if (Tools.isNetworkConnected(context)) {
            dialog.show();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("obtUserName", loginName));
            nameValuePair.add(new BasicNameValuePair("orderlistId", id));
            JsonHttpController.loginRequest(context,AvicCarInternalAirTicketAdapter.this,
                                                      "https://travel.example/wsInternationalAirTicket/revokeHistoryInternationalOrderlist",216 , nameValuePair);
        } else {
            Toast toast = Toast.makeText(context, "网络请求失败，请检查您的网络设置",
                                         Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Handles every request this adapter sends. It assumes `data` is non-null and that each parsed
     * bean has a `commonModel`. Codes 206, 207 and 216 share one success path, code 260 downloads
     * and opens a file, and any other code is ignored after the dialog closes.
     */
    @Override
    public void onResponse(int requestCode, int state, String msg,
                           JSONObject data) {

        // The dialog is dismissed first so it closes on every reply, including replies ignored
        // below and the 260 path, which never showed it.
        dialog.dismiss();
        CommonBean bean;
        // A `msg` key at the top level is treated as a failed connection for every request code,
        // and nothing else is parsed.
        if (data.has("msg")) {
            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(requestCode == 206 || requestCode == 207 || requestCode == 216 ){

            // Gson maps the whole JSON reply onto `CommonBean`; fields missing from the reply stay
            // at their defaults.
            bean = new Gson().fromJson(data.toString(), CommonBean.class);

            if (null != bean) {

                // When the token-refresh flag is set, the reply is not processed. `Tools.isExpire`
                // receives the ticket activity's static `activity` reference instead of this
                // adapter's context.
                if (!bean.getCommonModel().isTokenRefreshState()) {

                    // State 1 is success. Success and failure both toast the server's result
                    // string, and only success notifies the handler.
                    if (bean.getCommonModel().getState() == 1) {
                        Toast.makeText(context, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        // Revoke (216) and delete (207) send message 1, and copy (206) sends
                        // message 0, so the owner can handle copies differently.
                        if(216 == requestCode){
                            handler.sendEmptyMessage(1);
                        }else if(207 == requestCode){
                            handler.sendEmptyMessage(1);
                        }else if(206 == requestCode){
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        Toast.makeText(context, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.isExpire(AvicCarInternalAirTicketActivity.activity);
                }
            }

        }else if(requestCode == 260){
            // Parses the price-sheet reply. When the token-refresh flag is set, this branch does
            // nothing: no toast and no expiry handling.
            final AvicCarInternalDownloadPriceBean downbean = new Gson().fromJson(data.toString(), AvicCarInternalDownloadPriceBean.class);

            if (null != downbean) {

                if (!downbean.getCommonModel().isTokenRefreshState()) {

                    if (downbean.getCommonModel().getState() == 1) {
                        // The server returns a path that is appended to the fixed host to form the
                        // download address.
                        String filepath = "https://travel.example" + downbean.getCommonModel().getModel().getPricePath();

                        LocalDateTime now = LocalDateTime.now();
                        // The file name joins year, month, day, hour, minute and second without
                        // padding. For example, month 3, day 7, hour 9, minute 5 and second 0 add
                        // "37950" after the year digits, so each download gets its own name.
                        final String fileName = "比价单_"+now.getYear()+now.getMonthValue()+now.getDayOfMonth()+now.getHour()+now.getMinute()+now.getSecond()+".pdf";

                        DownLoadUtil downLoadUtil = new DownLoadUtil();
                        // Saves under the "zh/file" subfolder. The success path rebuilds the same
                        // location from `Tools.getFilePath` plus "/zh/file/" and the name, so the
                        // two strings must stay in step.
                        downLoadUtil.download(context, filepath,fileName,"zh/file",false,  new DownLoadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                dialog.dismiss();
                                // Opens the saved PDF in the file viewer with the file name as
                                // title and the extra argument "1".
                                String path = Tools.getFilePath(context)+"/zh/file/"+fileName;
                                FileDisplayActivity.show(context,path,fileName,"1");
                            }

                            @Override
                            public void onDownloading(int progress) {
                            }

                            @Override
                            public void onDownloadFailed() {
                                // On failure the dialog is dismissed again and nothing is shown to
                                // the user. Progress callbacks are ignored.
                                dialog.dismiss();
                            }
                        });

                    } else {
                        Toast.makeText(context, downbean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


        }

    }

    /**
     * Holds the row's views so recycled rows skip the lookups. The fields are package-private and
     * are read directly by `getView` and the click listeners.
     */
    public class ViewHolder {
        LinearLayout layoutTravelOne;
        LinearLayout layoutTravelTwo;
        TextView travelOneTxv;//行程一
        TextView travelTwoTxv;//行程二
        ImageView planeImv;//机票图片
        TextView surplusTimeTxv;//剩余时间
        TextView startDateTxv;//出发日期
        TextView orderNumTxv;//订单编号
        TextView orderTimeTxv;//提交时间
        View pointImv;//红点
        TextView orderStatusTxv;//订单状态
        TextView function1Txv;//按键一
        TextView function2Txv;//按键二
        TextView function3Txv;//按键三
    }

}
