/*
 * Shows the details of one air-ticket order in one of three modes, chosen by the "type" extra:
 * completed, revoked or running. onCreate binds the views and applies visibility flags from shared
 * preferences. It then sends one of three detail requests. onResponse is the single HttpHandler
 * callback; it tells the replies apart by request code, parses detail replies into
 * AvicCarInternalCompletedOrderBean and fills the journey, quotation, staff, evection and
 * requirement views. The two download buttons send a second request whose reply carries a server
 * path; that file is downloaded and opened in FileDisplayActivity, with the type, orderId, state
 * and fileFlag fields carrying context between the click and the reply.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalCompletedOrderBean;
import com.melvivel.bean.AvicCarInternalDownloadPriceBean;
import com.melvivel.bean.InternalEvectionBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalCompletedOrderAdapter;
import com.melvivel.ui.adapter.AvicCarInternalCompletedRemandAdapter;
import com.melvivel.ui.adapter.AvicCarInternalCompletedStaffAdapter;
import com.melvivel.ui.adapter.AvicCarInternalCompletedWayAdapter;
import com.melvivel.ui.adapter.AvicCarInternalEvectionAdapter;
import com.melvivel.ui.view.ExpandListView;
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
 * Receives the reply to every request this screen sends through onResponse, using the request
 * codes set when each request is made. Also handles clicks on the back button, the detail link,
 * the mask image, the approval-detail row and the two download buttons.
 */
public class AvicCarInternalCompletedOrderActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {
    private TextView titleTxv;
    /**
     * Order id taken from the launching Intent. It is sent as orderlistId in every request and
     * forwarded to the crew and approval-detail screens and to the way adapter.
     */
    private String orderId;
    /**
     * Backs both adapterTravel and remandAdapter, so it is cleared and refilled in place rather
     * than replaced, and both adapters are notified after each refill.
     */
    private List<AvicCarInternalCompletedOrderBean.SubJourneyBean> journeyList;
    private TextView orderNumTxv;
    private TextView bjWayTxv;
    private AvicCarInternalCompletedOrderAdapter adapterTravel;
    private TextView bjjzDateTxv;
    private TextView orderSubmitDateTxv;
    private TextView daysOutTxv;
    private TextView costTxv;
    private TextView orderStatusTxv;
    private AvicCarInternalCompletedRemandAdapter remandAdapter;
    private AvicCarInternalCompletedWayAdapter wayAdapter;
    private AvicCarInternalCompletedStaffAdapter staffAdapter;
    private RelativeLayout layoutGBz;
    private TextView gBzTxv;
    private ExpandListView listViewJourney;
    private ListView listViewWay;
    /**
     * Holds at most one entry, the selected quotation scheme, and only when that scheme's total
     * price is non-zero.
     */
    private List<AvicCarInternalCompletedOrderBean.SelectedQuotationSchemeBean> listWay;
    private ListView listViewStaff;
    /**
     * Category persons (flag "1") come first, followed by non-category persons (flag "2"). Row
     * clicks in listViewStaff use their position to index into this list, so the two must stay in
     * the same order.
     */
    private List<AvicCarInternalCompletedOrderBean.NonCategoryPersonBean> listStaff;
    private RelativeLayout layoutBack, layoutCenter, layoutTravel;
    private View travelLine;
    private View gLineView;
    private View lineCost;
    private TextView seeDetail;
    private ImageView maskImv;
    private ListView listViewRemand;
    /**
     * Mode from the launching Intent: "1" completed, "2" revoked, "3" running. It picks the title,
     * the detail endpoint, the status wording, the screen a staff row opens and which bottom
     * controls appear.
     */
    private String type;
    private AvicCarSharedPreference share;
    private String centerId;
    private String fileName;
    private String loginName;
    private TextView contactTxv;
    private TextView telTxv;
    private TextView emailTxv;
    private TextView spNumTxv;
    /**
     * Preference flag. "1" shows the cost-centre row and lets onResponse fill costTxv; any other
     * value hides the row and leaves the text untouched.
     */
    private String isShowCost;
    private TextView isTravelTxv;
    private TextView spStatusTxv;
    private View linePj;
    private RelativeLayout layoutPjNum;
    private String costRequired;
    /**
     * Preference flag. "1" shows the instruction-number row and its divider.
     */
    private String isShowPj;
    /**
     * Preference flag. "1" makes the approval-form download button visible in the completed and
     * running modes.
     */
    private String isNeedApproval;
    private RelativeLayout layoutSp;
    /**
     * Sent as the state parameter of both download requests. It is set in onCreate from type: "2"
     * for completed orders and "1" for running ones.
     */
    private String state;
    private TextView downLoadSpdTxv;
    private TextView downLoadBjdTxv;
    private LinearLayout layoutBottom;
    /**
     * Records which download was requested last: "1" for the approval form, "2" for the price
     * comparison form. Both download replies arrive in the same handler, which reads this field to
     * pick the server path and the file-name prefix.
     */
    private String fileFlag;
    private String urlPath;
    private View line1, line2;
    private RelativeLayout layoutTgbz;
    private RelativeLayout layoutTyxlBz;
    private TextView xltyBzEdt;
    private TextView tgBzEdt;
    private LinearLayout layoutFa;
    private TextView faTypeTxv;
    private TextView gTypeTxv;
    /**
     * Evection rows shown in evectionListView. The list is created only when evectionMode is 1,
     * and every use of it in onResponse is guarded by the same check.
     */
    private List<InternalEvectionBean> listInternalEvection;
    private RelativeLayout layoutTBZ;
    private TextView tBzTxv;
    private View tLineView;
    private TextView tTypeTxv;
    private LinearLayout layoutTg;
    private TextView tuiGaiTxv;
    private TextView xltyTxv;
    private TextView bzTxv;
    private RelativeLayout layoutRemand;
    private LinearLayout layoutEvection;
    public static ListView evectionListView;
    /**
     * Preference value. 1 shows the evection section and makes onResponse build evection rows from
     * the order; any other value hides the section.
     */
    private Integer evectionMode;
    private AvicCarInternalEvectionAdapter evectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps here fill the fields that the request methods and onResponse read later.
        // Preferences and extras are read first, then views are bound, adapters attached and the
        // detail request sent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_completed_order);
        Tools.initSystemBar(this, R.color.internal_blue, this);
        // Login name and the approval-download flag come from preferences. orderId and type come
        // from the Intent. type is compared with string literals further down.
        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");
        isNeedApproval = share.getString("is_need_download_approval");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        journeyList = new ArrayList<>();
        listViewJourney = this.findViewById(R.id.listview_travel);
        titleTxv = (TextView) this.findViewById(R.id.tv_title);
        layoutSp = (RelativeLayout) this.findViewById(R.id.sp_detail_layout);
        layoutSp.setOnClickListener(this);
        layoutPjNum = (RelativeLayout) this.findViewById(R.id.layout_pj_num);
        linePj = this.findViewById(R.id.line_pj_num);
        spStatusTxv = (TextView) this.findViewById(R.id.sp_status_txv);
        layoutBottom = (LinearLayout) this.findViewById(R.id.layout_bottom);
        downLoadSpdTxv = (TextView) this.findViewById(R.id.download_spd_txv);
        downLoadSpdTxv.setOnClickListener(this);
        downLoadBjdTxv = (TextView) this.findViewById(R.id.download_bjd_txv);
        downLoadBjdTxv.setOnClickListener(this);
        layoutFa = (LinearLayout) this.findViewById(R.id.layout_fa_type);
        layoutTg = (LinearLayout) this.findViewById(R.id.layout_tg_type);
        layoutEvection = (LinearLayout) this.findViewById(R.id.layout_evection);
        // Read here, but the evection adapter is created only at the end of onCreate, after the
        // section's visibility is decided.
        evectionMode = share.getInt("evection_mode");
        evectionListView = (ListView) this.findViewById(R.id.list_evection);
        faTypeTxv = (TextView) this.findViewById(R.id.fa_type_txv);
        gTypeTxv = (TextView) this.findViewById(R.id.g_type_txv);
        layoutGBz = (RelativeLayout) this.findViewById(R.id.layout_g_bz);
        gBzTxv = (TextView) this.findViewById(R.id.g_bz_txt);
        gLineView = this.findViewById(R.id.g_line);
        tTypeTxv = (TextView) this.findViewById(R.id.t_type_txv);
        layoutTBZ = (RelativeLayout) this.findViewById(R.id.layout_t_bz);
        tBzTxv = (TextView) this.findViewById(R.id.t_bz_txt);
        tLineView = this.findViewById(R.id.t_line);
        // The title follows the mode. state is assigned only for the completed ("1") and running
        // ("3") modes, because only those modes offer downloads.
        if (type.equals("1")) {
            titleTxv.setText("已完成订单详情");
            state = "2";
        } else if (type.equals("2")) {
            titleTxv.setText("已撤销订单详情");
        } else if (type.equals("3")) {
            titleTxv.setText("进行中订单详情");
            state = "1";
        }
        layoutCenter = (RelativeLayout) this.findViewById(R.id.layout_cbzx);
        costTxv = (TextView) this.findViewById(R.id.cost_txv);
        lineCost = this.findViewById(R.id.line_cost);
        isShowCost = share.getString("is_show_cost");
        costRequired = share.getString("cost_required");
        isShowPj = share.getString("is_need_instructionnum");
        // The instruction-number row and its divider are toggled together so no stray divider is
        // left behind.
        if (isShowPj.equals("1")) {
            layoutPjNum.setVisibility(View.VISIBLE);
            linePj.setVisibility(View.VISIBLE);
        } else {
            layoutPjNum.setVisibility(View.GONE);
            linePj.setVisibility(View.GONE);
        }
        // The cost-centre row and its divider are toggled as a pair. onResponse fills costTxv only
        // under the same flag.
        if (isShowCost.equals("1")) {
            lineCost.setVisibility(View.VISIBLE);
            layoutCenter.setVisibility(View.VISIBLE);
        } else {
            lineCost.setVisibility(View.GONE);
            layoutCenter.setVisibility(View.GONE);
        }
        layoutTravel = (RelativeLayout) this.findViewById(R.id.layout_travel);
        travelLine = this.findViewById(R.id.layout_travel_line);
        // The loading dialog is shown while a request runs. It is dismissed at the start of
        // onResponse and again in the download callbacks.
        dialog = new AvicCarLoadingDialog(this);
        line1 = this.findViewById(R.id.line1);
        line2 = this.findViewById(R.id.line2);
        layoutTgbz = (RelativeLayout) this.findViewById(R.id.layout_tg_bz);
        layoutTyxlBz = (RelativeLayout) this.findViewById(R.id.layout_xlty_bz);
        xltyBzEdt = (TextView) this.findViewById(R.id.xlty_bz_edt);
        tgBzEdt = (TextView) this.findViewById(R.id.tg_bz_edt);
        // Adapters bound to journeyList before any data arrives, so onResponse only needs to
        // refill the list and notify them.
        adapterTravel = new AvicCarInternalCompletedOrderAdapter(journeyList, this);
        listViewJourney.setAdapter(adapterTravel);
        listViewWay = this.findViewById(R.id.listview_selected);
        listWay = new ArrayList<>();
        listViewStaff = this.findViewById(R.id.list_staff);
        // Staff rows open different screens by mode. Running orders open the editable crew screen
        // for a result, handled in onActivityResult. Completed and revoked orders open a read-only
        // detail screen.
        listViewStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only a type other than "1" and "2" reaches the edit branch; in practice that is
                // the running mode "3".
                if (!type.equals("2") && !type.equals("1")) {
                    Intent intent = new Intent(AvicCarInternalCompletedOrderActivity.this, AvicCarInternalEditGoingCrewMsgActivity.class);
                    // Passes the clicked person bean and the order id, so both screens work on the
                    // same record the row displays.
                    intent.putExtra("categoryBean", listStaff.get(position));
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(AvicCarInternalCompletedOrderActivity.this, AvicCarInternalCrewDetailActivity.class);
                    intent.putExtra("categoryBean", listStaff.get(position));
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            }
        });
        // Created after the listener is attached. This is harmless because the listener reads it
        // only on a click, and rows exist only after onResponse fills the list.
        listStaff = new ArrayList<>();
        layoutBack = (RelativeLayout) this.findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        seeDetail = (TextView) this.findViewById(R.id.see_detail_txv);
        maskImv = (ImageView) this.findViewById(R.id.img_mask_sort);
        // Tapping the mask image closes the remand panel that the see-detail link opens.
        maskImv.setOnClickListener(this);
        listViewRemand = this.findViewById(R.id.travel_demand);
        // Shares journeyList with adapterTravel, so the requirement panel shows the same journeys
        // without a separate fetch.
        remandAdapter = new AvicCarInternalCompletedRemandAdapter(journeyList, this);
        listViewRemand.setAdapter(remandAdapter);
        seeDetail.setOnClickListener(this);
        layoutRemand = (RelativeLayout) this.findViewById(R.id.remand_layout);
        spNumTxv = (TextView) this.findViewById(R.id.sp_num_txv);
        orderNumTxv = (TextView) this.findViewById(R.id.order_num_txv);
        bjWayTxv = (TextView) this.findViewById(R.id.bj_way_txv);
        isTravelTxv = (TextView) this.findViewById(R.id.is_travel_txv);
        orderStatusTxv = (TextView) this.findViewById(R.id.order_status_txv);
        bjjzDateTxv = (TextView) this.findViewById(R.id.bjjz_date_txv);
        orderSubmitDateTxv = (TextView) this.findViewById(R.id.order_submit_date_txv);
        daysOutTxv = (TextView) this.findViewById(R.id.days_out_txv);
        tuiGaiTxv = (TextView) this.findViewById(R.id.tuigai_txv);
        xltyTxv = (TextView) this.findViewById(R.id.xlty_txv);
        bzTxv = (TextView) this.findViewById(R.id.bz_txv);
        contactTxv = (TextView) this.findViewById(R.id.contact_txv);
        telTxv = (TextView) this.findViewById(R.id.tel_txv);
        emailTxv = (TextView) this.findViewById(R.id.email_txv);
        // One detail request per mode. Each uses a different endpoint and request code (220, 221,
        // 222), and onResponse parses all three the same way.
        if (type.equals("1")) {
            getCompletedData();
        } else if (type.equals("2")) {
            getRemovkData();
        } else if (type.equals("3")) {
            getGoingData();
        }

        // The evection adapter gets type "2" and is bound only in evection mode. onResponse clears
        // and fills listInternalEvection, so the list must exist before the reply is handled.
        if (evectionMode == 1) {
            layoutEvection.setVisibility(View.VISIBLE);
            listInternalEvection = new ArrayList<>();
            evectionAdapter = new AvicCarInternalEvectionAdapter(listInternalEvection, this, "2");
            evectionListView.setAdapter(evectionAdapter);
        } else {
            layoutEvection.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the completed-order detail using the login name and the order id; the reply arrives
     * in onResponse under code 220. With no network it only shows a centred toast and sends
     * nothing.
     */
    private void getCompletedData() {
        boolean netState = Tools.isNetworkConnected(this);
        if (netState) {
            // Shown before the request and dismissed at the top of onResponse, whatever the reply
            // holds.
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair nameValuePair = new BasicNameValuePair("obtUserName", loginName);
            params.add(nameValuePair);
            NameValuePair nameValuePair1 = new BasicNameValuePair("orderlistId", orderId);
            params.add(nameValuePair1);
            JsonHttpController.loginRequest(this, AvicCarInternalCompletedOrderActivity.this,
                    "https://booking.example/wsInternationalAirTicket/finishView", 220, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same request shape as getCompletedData, but it targets the revoked-order view and uses
     * request code 221.
     */
    private void getRemovkData() {
        boolean netState = Tools.isNetworkConnected(this);
        if (netState) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair nameValuePair = new BasicNameValuePair("obtUserName", loginName);
            params.add(nameValuePair);
            NameValuePair nameValuePair1 = new BasicNameValuePair("orderlistId", orderId);
            params.add(nameValuePair1);
            JsonHttpController.loginRequest(this, AvicCarInternalCompletedOrderActivity.this,
                    "https://booking.example/wsInternationalAirTicket/revokeView", 221, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same request shape for the running-order view, code 222. It is also called from
     * onActivityResult to reload after crew data is edited.
     */
    private void getGoingData() {
        boolean netState = Tools.isNetworkConnected(this);
        if (netState) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair nameValuePair = new BasicNameValuePair("obtUserName", loginName);
            params.add(nameValuePair);
            NameValuePair nameValuePair1 = new BasicNameValuePair("orderlistId", orderId);
            params.add(nameValuePair1);
            JsonHttpController.loginRequest(this, AvicCarInternalCompletedOrderActivity.this,
                    "https://booking.example/wsInternationalAirTicket/runningView", 222, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Click dispatch by view id; ids not listed fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Opens the remand panel, which lists the journeys through remandAdapter.
            case R.id.see_detail_txv:
                layoutRemand.setVisibility(View.VISIBLE);
                break;
            case R.id.img_mask_sort:
                layoutRemand.setVisibility(View.GONE);
                break;
            // Opens the approval detail screen. Running orders pass operationState "1" and
            // completed orders pass "2"; revoked orders pass no operationState.
            case R.id.sp_detail_layout:
                Intent intent = new Intent(this, AvicCarInternalSpDetailActivity.class);
                intent.putExtra("orderlistId", orderId);
                if (type.equals("3")) {
                    intent.putExtra("operationState", "1");
                } else if (type.equals("1")) {
                    intent.putExtra("operationState", "2");
                }
                startActivity(intent);
                break;
            // fileFlag is set before the request is sent, because the reply handler reads it to
            // decide which path and file name to use.
            case R.id.download_spd_txv:
                fileFlag = "1";
                getApprovalData("1");
                break;
            case R.id.download_bjd_txv:
                fileFlag = "2";
                getApprovalData("2");
                break;
        }
    }

    /**
     * Sends the order id, the mode's state and the login name. Code 259 is used for the approval
     * form and 260 for the price comparison form, and onResponse handles both in one branch.
     */
    private void getApprovalData(String flag) {
        boolean netState = Tools.isNetworkConnected(this);
        if (netState) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair nameValuePair = new BasicNameValuePair("orderlistId", orderId);
            params.add(nameValuePair);
            NameValuePair nameValuePair1 = new BasicNameValuePair("state", state);
            params.add(nameValuePair1);
            NameValuePair nameValuePair2 = new BasicNameValuePair("obtUserName", loginName);
            params.add(nameValuePair2);
            // "1" requests the approval form, anything else the price comparison form
            if (flag.equals("1")) {
                JsonHttpController.loginRequest(this, AvicCarInternalCompletedOrderActivity.this,
                        "https://booking.example/wsInternationalAirTicket/downloadApproval", 259, params);
            } else {
                JsonHttpController.loginRequest(this, AvicCarInternalCompletedOrderActivity.this,
                        "https://booking.example/wsInternationalAirTicket/downloadPrice", 260, params);
            }

        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Handles every reply. It first dismisses the loading dialog. A reply carrying a "msg" key is
     * shown as a connection failure. Otherwise the request code selects either the order-detail
     * parser (220 to 222) or the download parser (259, 260).
     */
    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        dialog.dismiss();
        // Replies whose JSON has a "msg" key skip parsing entirely and only show the generic
        // failure toast.
        if (!json.has("msg")) {
            Gson gson = new Gson();
            AvicCarInternalCompletedOrderBean bean;
            AvicCarInternalDownloadPriceBean priceBean;
            switch (requestCode) {
                // The completed, revoked and running detail replies share one bean type, so one
                // parsing path serves all three.
                case 220:
                case 221:
                case 222:
                    bean = gson.fromJson(json.toString(), AvicCarInternalCompletedOrderBean.class);
                    if (bean != null) {
                        // When the token-refresh flag is set, Tools.isExpire handles the expired
                        // session and nothing is displayed.
                        if (!bean.getCommonModel().isTokenRefreshState()) {
                            // Only commonModel state 1 fills the screen. Any other state, or a
                            // null model, leaves the views as they were without a message.
                            if (bean.getCommonModel().getState() == 1) {
                                AvicCarInternalCompletedOrderBean.SubModelBean subModelBean = bean.getCommonModel().getModel();
                                if (subModelBean != null) {
                                    List<AvicCarInternalCompletedOrderBean.SubJourneyBean> subJourneyBeans = subModelBean.getJourneyList();
                                    String quoteTime;
                                    // The journey list is replaced only when the reply has
                                    // journeys; a null or empty list keeps the previous rows.
                                    if (subJourneyBeans != null && subJourneyBeans.size() > 0) {
                                        journeyList.clear();
                                        journeyList.addAll(subJourneyBeans);
                                        adapterTravel.notifyDataSetChanged();
                                        remandAdapter.notifyDataSetChanged();
                                        Tools.setListViewHeightBasedOnChildren(listViewJourney);
                                    }
                                    quoteTime = subModelBean.getQuoteTime();
                                    // Example: a selected scheme with totalPrice 1200 gives
                                    // schemeSize 1 and one row. A totalPrice of 0, or no scheme at
                                    // all, leaves listWay empty and creates no adapter.
                                    int schemeSize = 0;
                                    if (subModelBean.getSelectedQuotationScheme() != null) {
                                        if (subModelBean.getSelectedQuotationScheme().getTotalPrice() != 0) {
                                            schemeSize = 1;
                                        }
                                    }
                                    listWay.clear();
                                    if (schemeSize != 0) {
                                        listWay.add(subModelBean.getSelectedQuotationScheme());
                                        // A new way adapter is built on each reply. It receives
                                        // the order id, the quote time read above and the mode
                                        // string "2".
                                        wayAdapter = new AvicCarInternalCompletedWayAdapter(listWay, this, orderId, quoteTime, "2");
                                        listViewWay.setAdapter(wayAdapter);
                                        Tools.setListViewHeightBasedOnChildren(listViewWay);
                                    }

                                    // Both person lists are merged into listStaff. The evection
                                    // list is cleared first, so rebuilt rows do not stack on a
                                    // reload.
                                    List<AvicCarInternalCompletedOrderBean.NonCategoryPersonBean> categoryPersonBeans = subModelBean.getCategoryPersonList();
                                    listStaff.clear();
                                    if (evectionMode == 1) {
                                        listInternalEvection.clear();
                                    }
                                    if (categoryPersonBeans != null && categoryPersonBeans.size() > 0) {
                                        for (int i = 0; i < categoryPersonBeans.size(); i++) {
                                            categoryPersonBeans.get(i).setFlag("1");
                                            // In evection mode, a person with no evectionId gets a
                                            // type-2 evection row keyed by personId. Example:
                                            // three category persons, two of them without an
                                            // evectionId, add two rows.
                                            if (evectionMode == 1 && categoryPersonBeans.get(i).getEvectionId() == null) {
                                                InternalEvectionBean evectionBean = new InternalEvectionBean();
                                                evectionBean.setId(categoryPersonBeans.get(i).getPersonId());
                                                evectionBean.setType(2);
                                                evectionBean.setPersonName(categoryPersonBeans.get(i).getName());
                                                listInternalEvection.add(evectionBean);
                                            }
                                        }
                                        listStaff.addAll(categoryPersonBeans);
                                    }
                                    List<AvicCarInternalCompletedOrderBean.NonCategoryPersonBean> noCategoryPersonBeans = subModelBean.getNonCategoryPersonList();
                                    if (noCategoryPersonBeans != null && noCategoryPersonBeans.size() > 0) {
                                        for (int i = 0; i < noCategoryPersonBeans.size(); i++) {
                                            noCategoryPersonBeans.get(i).setFlag("2");
                                            // Non-category persons follow the same rule, but their
                                            // evection row is keyed by
                                            // internationalNonCategoryPersonId instead of
                                            // personId.
                                            if (evectionMode == 1 && noCategoryPersonBeans.get(i).getEvectionId() == null) {
                                                InternalEvectionBean evectionBean = new InternalEvectionBean();
                                                evectionBean.setId(noCategoryPersonBeans.get(i).getInternationalNonCategoryPersonId());
                                                evectionBean.setType(2);
                                                evectionBean.setPersonName(noCategoryPersonBeans.get(i).getName());
                                                listInternalEvection.add(evectionBean);
                                            }
                                        }
                                        listStaff.addAll(noCategoryPersonBeans);
                                    }
                                    // Rebuilt with the current type, so the adapter renders rows
                                    // for the right mode.
                                    staffAdapter = new AvicCarInternalCompletedStaffAdapter(listStaff, this, type);
                                    listViewStaff.setAdapter(staffAdapter);
                                    Tools.setListViewHeightBasedOnChildren(listViewStaff);
                                    // Concatenating with an empty string turns the non-null
                                    // instruction number into text.
                                    if (subModelBean.getInstructionNum() != null) {
                                        spNumTxv.setText(subModelBean.getInstructionNum() + "");
                                    }
                                    if (isShowCost.equals("1")) {
                                        // An empty or null cost shows the "not selected" label
                                        // instead of a blank.
                                        if (subModelBean.getCost() != null && subModelBean.getCost().length() > 0) {
                                            costTxv.setText(subModelBean.getCost());
                                        } else {
                                            costTxv.setText("未选择");
                                        }
                                    }
                                    orderNumTxv.setText(subModelBean.getInternationalSeq() + "");
                                    // Quote way 1 (single quote) hides the travel row and its
                                    // divider, and way 2 (two rounds) shows them. Any other value
                                    // leaves both as they were and the label unchanged.
                                    if (subModelBean.getQuoteWay() == 1) {
                                        bjWayTxv.setText("一次报价");
                                        layoutTravel.setVisibility(View.GONE);
                                        travelLine.setVisibility(View.GONE);
                                    } else if (subModelBean.getQuoteWay() == 2) {
                                        bjWayTxv.setText("二次报价");
                                        layoutTravel.setVisibility(View.VISIBLE);
                                        travelLine.setVisibility(View.VISIBLE);
                                    }
                                    if (subModelBean.getAppointJourneyState() == 0) {
                                        isTravelTxv.setText("否");
                                    } else if (subModelBean.getAppointJourneyState() == 1) {
                                        isTravelTxv.setText("是");
                                    }
                                    // The status wording depends on the mode. Running orders check
                                    // approvalState first, then state. Completed orders map state
                                    // 0 to 5, and revoked orders map revokeState 0 to 4. Values
                                    // with no case leave the previous text. Example: type "3",
                                    // approvalState 4 and state 2 give the scheme-selection label.
                                    if (type.equals("3")) {
                                        if (subModelBean.getApprovalState() >= 3) {
                                            if (subModelBean.getState() == 1) {
                                                orderStatusTxv.setText("询价中");
                                            } else if (subModelBean.getState() == 2) {
                                                orderStatusTxv.setText("选方案中");
                                            }
                                        } else if (subModelBean.getApprovalState() == 0) {
                                            orderStatusTxv.setText("选报价中");
                                        } else if (subModelBean.getApprovalState() == 2) {
                                            orderStatusTxv.setText("核对中");
                                        }
                                    } else if (type.equals("1")) {
                                        if (subModelBean.getState() == 0) {
                                            orderStatusTxv.setText("出票中");
                                        } else if (subModelBean.getState() == 1) {
                                            orderStatusTxv.setText("已出票");
                                        } else if (subModelBean.getState() == 2) {
                                            orderStatusTxv.setText("出票失败");
                                        } else if (subModelBean.getState() == 3) {
                                            orderStatusTxv.setText("留座中");
                                        } else if (subModelBean.getState() == 4) {
                                            orderStatusTxv.setText("已留座");
                                        } else if (subModelBean.getState() == 5) {
                                            orderStatusTxv.setText("撤销");
                                        }
                                    } else if (type.equals("2")) {
                                        if (subModelBean.getRevokeState() == 0) {
                                            orderStatusTxv.setText("非撤销");
                                        } else if (subModelBean.getRevokeState() == 1) {
                                            orderStatusTxv.setText("主动撤销");
                                        } else if (subModelBean.getRevokeState() == 2) {
                                            orderStatusTxv.setText("服务商未报价撤销");
                                        } else if (subModelBean.getRevokeState() == 3) {
                                            orderStatusTxv.setText("超时撤销");
                                        } else if (subModelBean.getRevokeState() == 4) {
                                            orderStatusTxv.setText("中标服务商主动撤销");
                                        }
                                    }
                                    bjjzDateTxv.setText(subModelBean.getQuoteTime() + "");
                                    orderSubmitDateTxv.setText(subModelBean.getUploadTime());
                                    daysOutTxv.setText(subModelBean.getDaysOut() + "");
                                    // The provider check state is used below both for the bottom
                                    // controls and for the check-status label.
                                    int spState = subModelBean.getApprovalState();
                                    // The bottom bar is hidden first and shown again only when at
                                    // least one control in it becomes visible. This way a reload
                                    // does not keep a stale bar.
                                    layoutBottom.setVisibility(View.GONE);

                                    // In completed mode, count tallies the visible download
                                    // buttons. Example: isNeedApproval "1" and state 0 show only
                                    // the approval-form button, count is 1 and the bar is shown.
                                    // With neither button visible, count 0 keeps the bar hidden.
                                    if (type.equals("1")) {
                                        int count = 0;
                                        if (isNeedApproval.equals("1")) {
                                            downLoadSpdTxv.setVisibility(View.VISIBLE);
                                            count++;
                                        } else {
                                            downLoadSpdTxv.setVisibility(View.GONE);
                                        }
                                        if (subModelBean.getState() == 1) {
                                            downLoadBjdTxv.setVisibility(View.VISIBLE);
                                            count++;
                                        } else {
                                            downLoadBjdTxv.setVisibility(View.GONE);
                                        }

                                        if (count != 0) {
                                            layoutBottom.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutBottom.setVisibility(View.GONE);
                                        }
                                        // The approval-detail row is shown only when ticket issue
                                        // follows approval (flag 1).
                                        if (subModelBean.getTicketIssueAfterApproval() == 1) {
                                            layoutSp.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutSp.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (type.equals("3")) {
                                            // In running mode, the bottom controls are considered
                                            // only when schemeState is 1. Here count tallies the
                                            // approval download and the approval-detail row, and
                                            // spState below 3 shows that row.
                                            if (subModelBean.getSchemeState() == 1) {
                                                int count = 0;

                                                if (isNeedApproval.equals("1")) {
                                                    downLoadSpdTxv.setVisibility(View.VISIBLE);
                                                    count++;
                                                } else {
                                                    downLoadSpdTxv.setVisibility(View.GONE);
                                                }
                                                if (spState < 3) {
                                                    layoutSp.setVisibility(View.VISIBLE);
                                                    count++;
                                                } else {
                                                    layoutSp.setVisibility(View.GONE);
                                                }
                                                if (count != 0) {
                                                    layoutBottom.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else if (type.equals("2")) {
                                            // Revoked orders never show the approval-detail row.
                                            layoutSp.setVisibility(View.GONE);
                                        }
                                    }
                                    // spState 0, 1 and 2 each have a check-status label. Any
                                    // larger value hides the approval-detail row, overriding the
                                    // visibility set by the mode logic above.
                                    if (spState == 0) {
                                        spStatusTxv.setText("服务商核对状态：核对未通过");
                                    } else if (spState == 1) {
                                        spStatusTxv.setText("服务商核对状态：核对已通过");
                                    } else if (spState == 2) {
                                        spStatusTxv.setText("服务商核对状态：核对中");
                                    } else {
                                        layoutSp.setVisibility(View.GONE);
                                    }

                                    // A null programmeType selects the change/refund and luggage
                                    // rows. Any value selects the route-type, rebook and refund
                                    // rows instead. Only one of the two blocks is visible.
                                    if (subModelBean.getProgrammeType() == null) {
                                        layoutTg.setVisibility(View.VISIBLE);
                                        layoutFa.setVisibility(View.GONE);
                                        if (subModelBean.getNeedChangeState() == 0) {
                                            tuiGaiTxv.setText("无要求");
                                        } else if (subModelBean.getNeedChangeState() == 1) {
                                            tuiGaiTxv.setText("可改签退票");
                                        } else if (subModelBean.getNeedChangeState() == 2) {
                                            // The "other" choice (2) reveals the free-text remark
                                            // row and its divider, and fills the remark from
                                            // needChangeContent.
                                            tuiGaiTxv.setText("其它");
                                            layoutTgbz.setVisibility(View.VISIBLE);
                                            line2.setVisibility(View.VISIBLE);
                                            tgBzEdt.setText(subModelBean.getNeedChangeContent());
                                        }
                                        if (subModelBean.getLuggageTransportationState() == 0) {
                                            xltyTxv.setText("无要求");
                                        } else if (subModelBean.getLuggageTransportationState() == 1) {
                                            xltyTxv.setText("免费托运行李");
                                        } else if (subModelBean.getLuggageTransportationState() == 2) {
                                            // As with change requests, luggage state 2 reveals the
                                            // remark row and its divider, filled from
                                            // luggageTransportationContent.
                                            xltyTxv.setText("其它");
                                            layoutTyxlBz.setVisibility(View.VISIBLE);
                                            line1.setVisibility(View.VISIBLE);
                                            xltyBzEdt.setText(subModelBean.getLuggageTransportationContent());
                                        }
                                    } else {
                                        layoutTg.setVisibility(View.GONE);
                                        layoutFa.setVisibility(View.VISIBLE);
                                        // Route type 0, 1 and 2 map to "all", "direct only" and
                                        // "transfer allowed". Other values leave the text
                                        // unchanged.
                                        if (subModelBean.getProgrammeType() == 0) {
                                            faTypeTxv.setText("全部");
                                        } else if (subModelBean.getProgrammeType() == 1) {
                                            faTypeTxv.setText("仅直飞");
                                        } else if (subModelBean.getProgrammeType() == 2) {
                                            faTypeTxv.setText("可转机");
                                        }

                                        if (subModelBean.getWhetherRebook() == 0) {
                                            gTypeTxv.setText("否");
                                        } else if (subModelBean.getWhetherRebook() == 1) {
                                            gTypeTxv.setText("是");
                                        } else if (subModelBean.getWhetherRebook() == 2) {
                                            // Rebook choice 2 shows its remark row, its text and
                                            // its divider together.
                                            gTypeTxv.setText("其它");
                                            layoutGBz.setVisibility(View.VISIBLE);
                                            gBzTxv.setText(subModelBean.getWhetherRebookContent());
                                            gLineView.setVisibility(View.VISIBLE);
                                        }
                                        if (subModelBean.getWhetherReturnTicket() == 0) {
                                            tTypeTxv.setText("否");
                                        } else if (subModelBean.getWhetherReturnTicket() == 1) {
                                            tTypeTxv.setText("是");
                                        } else if (subModelBean.getWhetherReturnTicket() == 2) {
                                            // Refund choice 2 shows its remark row, its text and
                                            // its divider together, just like rebook.
                                            tTypeTxv.setText("其它");
                                            layoutTBZ.setVisibility(View.VISIBLE);
                                            tBzTxv.setText(subModelBean.getWhetherReturnTicketContent());
                                            tLineView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Remarks and contact details are set as returned, with no
                                    // null check.
                                    bzTxv.setText(subModelBean.getRemarks());
                                    contactTxv.setText(subModelBean.getContacts());
                                    telTxv.setText(subModelBean.getTel());
                                    emailTxv.setText(subModelBean.getEmail());
                                    // Evection records from the order are appended after any
                                    // person rows built above, as type-1 rows that carry their
                                    // sequence number. The adapter is then notified once for the
                                    // whole list.
                                    if (evectionMode == 1) {
                                        List<AvicCarInternalCompletedOrderBean.SubEvectionBean> subEvectionBeans = subModelBean.getEvectionMiddleList();
                                        if (subEvectionBeans != null && subEvectionBeans.size() > 0) {
                                            for (AvicCarInternalCompletedOrderBean.SubEvectionBean subBean : subEvectionBeans) {
                                                InternalEvectionBean evectionBean = new InternalEvectionBean();
                                                evectionBean.setId(subBean.getEvectionId());
                                                evectionBean.setEvectionSeq(subBean.getEvectionSeq());
                                                evectionBean.setType(1);
                                                evectionBean.setPersonName(subBean.getEvectionPeerPerson());
                                                listInternalEvection.add(evectionBean);
                                            }

                                        }
                                        evectionAdapter.notifyDataSetChanged();
                                        Tools.setListViewHeightBasedOnChildren(evectionListView);
                                    }
                                }
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 259:
                case 260:
                    // The download replies use their own bean. Its model carries separate server
                    // paths for the approval form and the price form.
                    priceBean = gson.fromJson(json.toString(), AvicCarInternalDownloadPriceBean.class);
                    if (priceBean != null) {
                        if (!priceBean.getCommonModel().isTokenRefreshState()) {
                            if (priceBean.getCommonModel().getState() == 1) {
                                // The current local time supplies year, month, day, hour, minute
                                // and second, joined as plain numbers into the file-name suffix.
                                LocalDateTime localDateTime = LocalDateTime.now();
                                int year = localDateTime.getYear();
                                int month = localDateTime.getMonthValue();
                                int day = localDateTime.getDayOfMonth();
                                int hour = localDateTime.getHour();
                                int minute = localDateTime.getMinute();
                                int second = localDateTime.getSecond();
                                // fileFlag, set when the button was clicked, chooses the path and
                                // the name prefix. "1" means the approval form; anything else
                                // means the price form.
                                if (fileFlag.equals("1")) {
                                    // The server returns a relative path, which is appended to the
                                    // booking host to form the download URL.
                                    urlPath = "https://booking.example" + priceBean.getCommonModel().getModel().getApprovalPath();
                                    fileName = "审批单_" + year + month + day + hour + minute + second + ".pdf";
                                } else {
                                    urlPath = "https://booking.example" + priceBean.getCommonModel().getModel().getPricePath();
                                    fileName = "比价单_" + year + month + day + hour + minute + second + ".pdf";
                                }
                                DownLoadUtil downLoadUtil = new DownLoadUtil();
                                // The "zh/file" folder passed here must match the "/zh/file/"
                                // segment used in onDownloadSuccess, because that callback
                                // rebuilds the local path from the same folder and fileName.
                                downLoadUtil.download(this, urlPath, fileName, "zh/file", false, new DownLoadUtil.OnDownloadListener() {

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadSuccess() {
                                        // The dialog is dismissed again once the download
                                        // finishes, and the saved file is then opened in
                                        // FileDisplayActivity with mode "1".
                                        dialog.dismiss();
                                        String filePath = Tools.getFilePath(AvicCarInternalCompletedOrderActivity.this) + "/zh/file/" + fileName;
                                        System.out.print(filePath);
                                        FileDisplayActivity.show(AvicCarInternalCompletedOrderActivity.this, filePath, fileName, "1");
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        // A failed download only closes the dialog, with no
                                        // message to the user.
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // A non-success state shows the server's result text as a toast.
                                Toast.makeText(this, priceBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An expired token on a download reply is handled the same way as on a
                            // detail reply.
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result 6: crew data was edited, reload the running order
        if (resultCode == 6) {
            getGoingData();
        }
    }
}
