/*
 * Shows a saved draft order for review and lets the user send it to chosen service companies for
 * quotes. onCreate reads switches and the stored company list from shared preferences, binds the
 * views, and calls getData, which posts request 202. onResponse fills the journey, staff, evection
 * and detail views from that reply. People picked in a child activity come back through
 * onActivityResult, which posts only the new ids (request 212 or 213), and a successful append
 * reloads the whole draft through getData. The quote panel sets a deadline, and sendServiceData
 * posts request 211, which closes the screen with result 6 on success.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.AvicCarInternalTicketOrderBean;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.InternalEvectionBean;
import com.melvivel.bean.SortModel;
import com.melvivel.bean.StaffCommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalConfirmServiceAdapter;
import com.melvivel.ui.adapter.AvicCarInternalConfirmTravelStaffAdapter;
import com.melvivel.ui.adapter.AvicCarInternalDraftTravelAdapter;
import com.melvivel.ui.adapter.AvicCarInternalEvectionAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarInternalOrderConfirmActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    private String centerId;
    private ListView staffListView;
    private GridView gridView;
    /**
     * Ids of the people from the draft's category list. onActivityResult compares a returned
     * selection against these so that people already on the draft are not posted again.
     */
    private ArrayList<SortModel> sortBdwList;
    /**
     * Ids of the people from the draft's non-category list, used the same way as sortBdwList for
     * request 1 results.
     */
    private ArrayList<SortModel> sortWdwList;
    private RelativeLayout layoutTravel;
    private View travelLine;
    private ImageView maskBjImv;
    private ImageView dwImv;
    private AvicCarSharedPreference share;
    private RelativeLayout layoutDw;
    private TextView bdwTxv;
    private TextView wdwTxv;
    /**
     * Read from the "order_permission" preference. onClick uses it to decide whether the add
     * button opens the picker directly (value 1) or shows the choice panel first.
     */
    private int roleName;
    /**
     * Static field that holds the farebasis of the last staff row after each draft load. It is
     * passed as "selectCw" to the staff picker, and it keeps its previous value when a load has no
     * staff.
     */
    public static int dwSelect;
    private TextView addTxv;
    private TextView bjjzDateTxv;
    private RelativeLayout layoutBack;
    private TextView thirtyTxv, sixtyTxv, towHourTxv, cancelTxv, confirmTxv, dateTxv;
    private LinearLayout layoutService;
    private RelativeLayout layoutSelectSc;
    private TextView sendServiceTxv;
    private List<AvicCarPermissionBean.SubServerCompanyBean> companyList;
    private AvicCarInternalConfirmServiceAdapter adapterService;
    private TextView bzTxv;
    private TextView contactTxv;
    private TextView emailTxv;
    private TextView telTxv;
    private TextView costTxv;
    /**
     * Number of journeys in the last draft reply. Three or fewer keeps the 30-minute deadline
     * option; more hides it.
     */
    private int journeySize;
    /**
     * Starts at 3 in onCreate and is lowered to the smallest journey farebasis on each load. For
     * example, journeys with farebasis 2 and 1 leave it at 1. Nothing here raises it again, so a
     * reload can only keep it the same or lower it.
     */
    private int maxLevel;
    private TextView orderNumTxv;
    private TextView spNumTxv;
    private TextView bjWayTxv;
    private TextView isTravelTxv;
    private TextView orderStatusTxv;
    private TextView orderSubmitDateTxv;
    private TextView daysOutTxv;
    private String loginName;
    private List<InternalEvectionBean> listInternalEvection;
    /**
     * The value 1 turns on the evection list, and every evection branch in this class checks for
     * exactly 1.
     */
    private Integer evectionMode;
    private LinearLayout layoutEvection;
    private AvicCarInternalEvectionAdapter evectionAdapter;
    public static ListView evectionListView;
    private TextView gTxv, tTxv, gBzTxv, tBzTxv;
    /**
     * Draft id taken from the "modelNum" intent extra. It is sent as draftId when loading and as
     * orderlistId when appending people or sending for quotes.
     */
    private String modelNum;
    private TextView fanganTypeTxv;
    /**
     * Index of the staff row that was last tapped (or removed through the handler). A request 3
     * result replaces the row at this index, so it must still point at the row that was edited.
     */
    private int position;
    private AvicCarInternalConfirmTravelStaffAdapter staffAdapter;
    /**
     * The single backing list for the staff adapter: category people first, then non-category
     * people. It is cleared and refilled in place on each load, so the adapter keeps working
     * against the same instance.
     */
    private ArrayList<AvicCarInternalTicketOrderBean.SubPersonBean> listStaff;
    private RelativeLayout layoutGBz;
    private View gBzLine;
    private View tBzLine;
    private RelativeLayout layoutTBz;
    /**
     * The preference value "1" shows the cost-centre row and the cost text. Any other value hides
     * them and skips filling the cost.
     */
    private String isShowCost;
    private String costRequired;
    private RelativeLayout layoutCenter;
    private View lineCost;
    private RelativeLayout layoutPjNum;
    private View linePj;
    /**
     * The preference value "1" shows the instruction-number row. Other values hide it.
     */
    private String isShowPj;
    /**
     * Receives messages from the staff adapter, which is given this handler when it is created.
     * Both what codes 4 and 5 remove the row at arg1 from listStaff, refresh the adapter, and
     * resize the non-scrolling list to its new row count.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4:
                    position = msg.arg1;
                    listStaff.remove(position);
                    staffAdapter.notifyDataSetChanged();
                    Tools.setListViewHeightBasedOnChildren(staffListView);
                    break;
                case 5:
                    position = msg.arg1;
                    listStaff.remove(position);
                    staffAdapter.notifyDataSetChanged();
                    Tools.setListViewHeightBasedOnChildren(staffListView);
                    break;
                default:
                    break;
            }
        }
    };
    private ExpandListView listViewTravel;
    private AvicCarInternalDraftTravelAdapter adapter;
    /**
     * The preference value "1" shows the service-company grid and makes sendServiceData enforce
     * minCompanyLimitCount.
     */
    private String specialCompanyLimitState;
    /**
     * Minimum number of selected companies required before sending, when specialCompanyLimitState
     * is "1".
     */
    private int minCompanyLimitCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_order_confirm);
        Tools.initSystemBar(AvicCarInternalOrderConfirmActivity.this, R.color.internal_blue, this);
        // Draft id from the caller. Every request this screen makes depends on it.
        modelNum = getIntent().getStringExtra("modelNum");
        // 权限
        share = AvicCarSharedPreference.getInstance(AvicCarInternalOrderConfirmActivity.this);
        // These preference reads must happen before the visibility checks below. Calling equals on
        // isShowPj, isShowCost or specialCompanyLimitState needs the stored strings to be present.
        roleName = share.getInt("order_permission");
        loginName = share.getString("login_name");
        evectionMode = share.getInt("evection_mode");
        specialCompanyLimitState = share.getString("special_company_limit_state");
        minCompanyLimitCount = share.getInt("min_company_limit_count");
        layoutCenter = (RelativeLayout) findViewById(R.id.layout_cbzx);
        costTxv = (TextView) findViewById(R.id.cost_txv);
        lineCost = findViewById(R.id.line_cost);
        layoutPjNum = (RelativeLayout) findViewById(R.id.layout_pj_num);
        linePj = findViewById(R.id.line_pj_num);
        isShowCost = share.getString("is_show_cost");
        costRequired = share.getString("cost_required");
        isShowPj = share.getString("is_need_instructionnum");
        evectionListView = (ListView) findViewById(R.id.list_evection);
        layoutEvection = (LinearLayout) findViewById(R.id.layout_evection);
        // Turns optional sections on or off once, from the preference switches. onResponse does
        // not change these rows again.
        if (isShowPj.equals("1")) {
            layoutPjNum.setVisibility(View.VISIBLE);
            linePj.setVisibility(View.VISIBLE);
        } else {
            layoutPjNum.setVisibility(View.GONE);
            linePj.setVisibility(View.GONE);
        }
        if (isShowCost.equals("1")) {
            lineCost.setVisibility(View.VISIBLE);
            layoutCenter.setVisibility(View.VISIBLE);
        } else {
            lineCost.setVisibility(View.GONE);
            layoutCenter.setVisibility(View.GONE);
        }
        // The evection list and its adapter exist only in mode 1. The later evection code in
        // onResponse is guarded by the same check, because listInternalEvection stays null
        // otherwise.
        if (evectionMode == 1) {
            layoutEvection.setVisibility(View.VISIBLE);
            listInternalEvection = new ArrayList<InternalEvectionBean>();
            evectionAdapter = new AvicCarInternalEvectionAdapter(listInternalEvection, this, "2");
            evectionListView.setAdapter(evectionAdapter);
        } else {
            layoutEvection.setVisibility(View.GONE);
        }
        // The stored list items are round-tripped through Gson to turn them into
        // SubServerCompanyBean objects. Each company starts selected, so by default the quote goes
        // to all of them.
        List listCompanyList = share.getBeanDataList("save_server_company_list");
        companyList = new ArrayList<AvicCarPermissionBean.SubServerCompanyBean>();
        for (int i = 0; i < listCompanyList.size(); i++) {
            String Json = new Gson().toJson(listCompanyList.get(i));
            AvicCarPermissionBean.SubServerCompanyBean bean = new Gson().fromJson(Json, AvicCarPermissionBean.SubServerCompanyBean.class);
            bean.setSelectedFlag(true);
            companyList.add(bean);
        }
        listViewTravel = (ExpandListView) findViewById(R.id.list_travel);
        staffListView = (ListView) findViewById(R.id.list_staff);
        layoutTravel = (RelativeLayout) findViewById(R.id.layout_travel);
        travelLine = findViewById(R.id.layout_travel_line);
        layoutService = (LinearLayout) findViewById(R.id.layout_service);
        gridView = (GridView) findViewById(R.id.grid_view);
        adapterService = new AvicCarInternalConfirmServiceAdapter(AvicCarInternalOrderConfirmActivity.this, companyList);
        gridView.setAdapter(adapterService);
        // Tapping a grid cell flips that company's selected flag. sendServiceData later reads
        // these flags to build companyIds.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (companyList.get(position).isSelectedFlag()) {
                    companyList.get(position).setSelectedFlag(false);
                } else {
                    companyList.get(position).setSelectedFlag(true);
                }
                adapterService.notifyDataSetChanged();
            }
        });
        if (specialCompanyLimitState.equals("1")) {
            layoutService.setVisibility(View.VISIBLE);
        } else {
            layoutService.setVisibility(View.GONE);
        }
        // Opens the person editor for the tapped row with request code 3. The row is converted to
        // a NonCategoryPersonBean through JSON and also passed as is. Its index is stored in
        // position so that onActivityResult can replace the same row.
        staffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AvicCarInternalOrderConfirmActivity.this, AvicCarInternalModifyStaffMsgActivity.class);
                Gson gson = new Gson();
                String Json = gson.toJson(listStaff.get(position));
                AvicCarInternalSelectWayBean.NonCategoryPersonBean categoryBean = gson.fromJson(Json, AvicCarInternalSelectWayBean.NonCategoryPersonBean.class);
                intent.putExtra("categoryBean", categoryBean);
                intent.putExtra("flag", "2");
                intent.putExtra("sortModelBean", listStaff.get(position));
                AvicCarInternalOrderConfirmActivity.this.position = position;
                AvicCarInternalOrderConfirmActivity.this.startActivityForResult(intent, 3);
            }
        });
        listStaff = new ArrayList<AvicCarInternalTicketOrderBean.SubPersonBean>();
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // Reset to the upper bound before getData runs, because onResponse only ever lowers it.
        maxLevel = 3;
        dialog = new AvicCarLoadingDialog(this);

        orderNumTxv = (TextView) findViewById(R.id.order_num_txv);
        spNumTxv = (TextView) findViewById(R.id.sp_num_txv);
        bjWayTxv = (TextView) findViewById(R.id.bj_way_txv);
        isTravelTxv = (TextView) findViewById(R.id.is_travel_txv);
        orderStatusTxv = (TextView) findViewById(R.id.order_status_txv);
        bjjzDateTxv = (TextView) findViewById(R.id.bjjz_date_txv);
        orderSubmitDateTxv = (TextView) findViewById(R.id.order_submit_date_txv);
        daysOutTxv = (TextView) findViewById(R.id.days_out_txv);
        bzTxv = (TextView) findViewById(R.id.bz_txv);
        contactTxv = (TextView) findViewById(R.id.contact_txv);
        emailTxv = (TextView) findViewById(R.id.email_txv);
        telTxv = (TextView) findViewById(R.id.tel_txv);

        // 选择报价服务商
        sendServiceTxv = (TextView) findViewById(R.id.send_service_txv);
        sendServiceTxv.setOnClickListener(this);
        layoutSelectSc = (RelativeLayout) findViewById(R.id.select_layout);
        thirtyTxv = (TextView) findViewById(R.id.thirty_txv);
        thirtyTxv.setOnClickListener(this);
        sixtyTxv = (TextView) findViewById(R.id.sixty_txv);
        sixtyTxv.setOnClickListener(this);
        towHourTxv = (TextView) findViewById(R.id.two_hour_txv);
        towHourTxv.setOnClickListener(this);
        cancelTxv = (TextView) findViewById(R.id.cancel_txv);
        cancelTxv.setOnClickListener(this);
        confirmTxv = (TextView) findViewById(R.id.confirm_txv);
        confirmTxv.setOnClickListener(this);
        dateTxv = (TextView) findViewById(R.id.date_txv);
        dateTxv.setOnClickListener(this);
        maskBjImv = (ImageView) findViewById(R.id.img_select_mask_sort);
        maskBjImv.setOnClickListener(this);
        // Default quote deadline. It uses the same Tools.dateMinCal(30) call as the 30-minute
        // preset, and onResponse may replace it once the journey count is known.
        dateTxv.setText(Tools.dateMinCal(30));
        // 人员订座
        addTxv = (TextView) findViewById(R.id.add_wdw_txv);
        addTxv.setOnClickListener(this);
        sortBdwList = new ArrayList<SortModel>();
        sortWdwList = new ArrayList<SortModel>();
        // 人员搜索
        layoutDw = (RelativeLayout) findViewById(R.id.dw_layout);
        bdwTxv = (TextView) findViewById(R.id.bdw_txv);
        bdwTxv.setOnClickListener(this);
        wdwTxv = (TextView) findViewById(R.id.wdw_txv);
        wdwTxv.setOnClickListener(this);
        dwImv = (ImageView) findViewById(R.id.dw_mask_sort);
        dwImv.setOnClickListener(this);
        if (roleName == 0) {
            addTxv.setVisibility(View.GONE);
        } else if (roleName == 1) {
            addTxv.setVisibility(View.VISIBLE);
        } else if (roleName == 2) {
            addTxv.setVisibility(View.VISIBLE);
        }
        addTxv.setVisibility(View.GONE);
        fanganTypeTxv = (TextView) findViewById(R.id.fan_type_txv);
        // 改签
        gTxv = (TextView) findViewById(R.id.g_txv);
        gBzTxv = (TextView) findViewById(R.id.g_bz_edt);
        layoutGBz = (RelativeLayout) findViewById(R.id.layout_g_bz);
        gBzLine = findViewById(R.id.g_line);
        // 退票
        tTxv = (TextView) findViewById(R.id.t_txv);
        tBzTxv = (TextView) findViewById(R.id.t_bz_edt);
        layoutTBz = (RelativeLayout) findViewById(R.id.layout_t_bz);
        tBzLine = findViewById(R.id.t_line);
        // Runs last, because onResponse writes into every view bound above.
        getData();
    }

    /**
     * Loads the draft by posting obtUserName and draftId with request code 202, and onResponse
     * handles the reply. With no network it shows a toast and neither sends a request nor shows
     * the loading dialog.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("draftId", modelNum));
            JsonHttpController.loginRequest(this, AvicCarInternalOrderConfirmActivity.this,
                    "https://service.example/wsInternationalAirTicket/draftView", 202, params);
        } else {
            Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a comma-separated id list of the selected companies and posts it with the deadline as
     * request 211. For example, selected ids 7 and 9 give "7,9," and the trailing comma is cut to
     * "7,9".
     */
    private void sendServiceData() {
        String id = "";
        int companySize = 0;
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).isSelectedFlag()) {
                companySize = companySize + 1;
                id = id + companyList.get(i).getId() + ",";
            }
        }
        // The minimum company count is enforced only when the limit switch is "1". Otherwise zero
        // selected companies is allowed and an empty companyIds is sent.
        if (specialCompanyLimitState.equals("1")) {
            if (companySize < minCompanyLimitCount) {
                Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "至少选择" + minCompanyLimitCount + "家服务商", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }
        // The deadline text must not be empty. An empty value returns before any request is made,
        // and the panel stays open.
        if (dateTxv.getText().toString().equals("")) {
            Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "请填写报价截止日期", Toast.LENGTH_LONG).show();
            return;
        }
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            // The picker and the presets produce minute precision. ":00" is appended to add
            // seconds, so "HH:mm" becomes "HH:mm:00".
            params.add(new BasicNameValuePair("quoteTime", dateTxv.getText().toString() + ":00"));
            params.add(new BasicNameValuePair("orderlistId", modelNum));
            params.add(new BasicNameValuePair("companyIds", id.length() > 0 ? id.substring(0, id.length() - 1) : id));
            JsonHttpController.loginRequest(this, AvicCarInternalOrderConfirmActivity.this,
                    "https://service.example/wsInternationalAirTicket/sendToTmc", 211, params);
        } else {
            Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Handles the replies for all request codes. The loading dialog is dismissed first in every
     * case. A reply that has a "msg" key is treated as a server failure and only shows a toast.
     */
    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        dialog.dismiss();
        if (!json.has("msg")) {
            switch (requestCode) {
                case 202:
                    AvicCarInternalTicketOrderBean bean = new Gson().fromJson(json.toString(), AvicCarInternalTicketOrderBean.class);
                    if (bean != null) {
                        // A token refresh state of true means the session expired, and
                        // Tools.isExpire handles it instead of the data. A state other than 1 is
                        // ignored silently for this request.
                        if (!bean.getCommonModel().isTokenRefreshState()) {
                            if (bean.getCommonModel().getState() == 1) {
                                AvicCarInternalTicketOrderBean.SubModelBean dataBean = bean.getCommonModel().getModel();
                                if (dataBean != null) {
                                    AvicCarInternalTicketOrderBean.SubDraffOrderListBean draftOrderlist = dataBean.getInternationalDraftOrderlist();
                                    if (draftOrderlist != null) {
                                        List<AvicCarInternalTicketOrderBean.SubJourneyList> listJourney = draftOrderlist.getJourneyList();
                                        // Builds the journey list only when there is at least one
                                        // journey. The count also picks the deadline default. For
                                        // example, 3 journeys keep the 30-minute option and a
                                        // 30-minute default, while 4 journeys hide it and use 60
                                        // minutes.
                                        if (listJourney != null && listJourney.size() > 0) {
                                            adapter = new AvicCarInternalDraftTravelAdapter(listJourney, AvicCarInternalOrderConfirmActivity.this);
                                            listViewTravel.setAdapter(adapter);
                                            Tools.setListViewHeightBasedOnChildren(listViewTravel);
                                            journeySize = listJourney.size();
                                            if (journeySize <= 3) {
                                                thirtyTxv.setVisibility(View.VISIBLE);
                                                dateTxv.setText(Tools.dateMinCal(30));
                                            } else {
                                                thirtyTxv.setVisibility(View.GONE);
                                                dateTxv.setText(Tools.dateMinCal(60));
                                            }
                                        }
                                        // Lowers maxLevel to the smallest farebasis among the
                                        // journeys. The null check inside the loop condition makes
                                        // a missing list a no-op.
                                        for (int i = 0; listJourney != null && i < listJourney.size(); i++) {
                                            if (listJourney.get(i).getFarebasis() < maxLevel) {
                                                maxLevel = listJourney.get(i).getFarebasis();
                                            }
                                        }
                                        List<AvicCarInternalTicketOrderBean.SubPersonBean> listCategory = draftOrderlist.getCategoryPersonList();
                                        // listStaff and listInternalEvection are cleared before
                                        // each reload, and a reload runs after every successful
                                        // append (212/213). sortBdwList and sortWdwList are not
                                        // cleared here, so each reload appends to them again.
                                        listStaff.clear();
                                        if (evectionMode == 1) {
                                            listInternalEvection.clear();
                                        }
                                        if (listCategory != null && listCategory.size() > 0) {
                                            for (int i = 0; i < listCategory.size(); i++) {
                                                // Category people are marked with flag "1" before
                                                // they join listStaff, so rows from the two lists
                                                // can be told apart after they are merged.
                                                listCategory.get(i).setFlag("1");
                                                SortModel model = new SortModel();
                                                model.setId(listCategory.get(i).getPersonId());
                                                sortBdwList.add(model);
                                                if (evectionMode == 1) {
                                                    // A person with no evection id gets an entry of type
                                                    // 2 named after that person. These entries come
                                                    // before the type 1 entries added from the evection
                                                    // middle list further down.
                                                    if (listCategory.get(i).getEvectionId() == null) {
                                                        InternalEvectionBean beanEction = new InternalEvectionBean();
                                                        beanEction.setId(listCategory.get(i).getPersonId());
                                                        beanEction.setType(2);
                                                        beanEction.setPersonName(listCategory.get(i).getName());
                                                        listInternalEvection.add(beanEction);
                                                    }
                                                }
                                            }
                                            listStaff.addAll(listCategory);
                                        }
                                        List<AvicCarInternalTicketOrderBean.SubPersonBean> listNonCategory = draftOrderlist.getNonCategoryPersonList();
                                        if (listNonCategory != null && listNonCategory.size() > 0) {
                                            for (int i = 0; i < listNonCategory.size(); i++) {
                                                // Non-category people are marked with flag "2".
                                                // Their SortModel id is the non-category person id,
                                                // not the person id used for the category list.
                                                listNonCategory.get(i).setFlag("2");
                                                SortModel model = new SortModel();
                                                model.setId(listNonCategory.get(i).getInternationalNonCategoryPersonId());
                                                sortWdwList.add(model);
                                                if (evectionMode == 1) {
                                                    if (listNonCategory.get(i).getEvectionId() == null) {
                                                        InternalEvectionBean beanEction = new InternalEvectionBean();
                                                        beanEction.setId(listNonCategory.get(i).getInternationalNonCategoryPersonId());
                                                        beanEction.setType(2);
                                                        beanEction.setPersonName(listNonCategory.get(i).getName());
                                                        listInternalEvection.add(beanEction);
                                                    }
                                                }
                                            }
                                            listStaff.addAll(listNonCategory);
                                        }
                                        // Leaves dwSelect holding the farebasis of the last row in
                                        // listStaff, because each iteration overwrites it.
                                        for (int i = 0; i < listStaff.size(); i++) {
                                            dwSelect = listStaff.get(i).getFarebasis();
                                        }
                                        // A new adapter is created on every load. It is given the
                                        // handler and modelNum, so the rows can post removal
                                        // messages back to this activity.
                                        staffAdapter = new AvicCarInternalConfirmTravelStaffAdapter(listStaff, AvicCarInternalOrderConfirmActivity.this, modelNum, handler, 3);
                                        staffListView.setAdapter(staffAdapter);
                                        Tools.setListViewHeightBasedOnChildren(staffListView);

                                        // String concatenation turns the sequence number and the
                                        // instruction number into text. The instruction number is
                                        // written only when it is non-null, so an earlier value
                                        // stays otherwise.
                                        orderNumTxv.setText(draftOrderlist.getInternationalSeq() + "");
                                        if (draftOrderlist.getInstructionNum() != null) {
                                            spNumTxv.setText(draftOrderlist.getInstructionNum() + "");
                                        }
                                        // Quote way 1 hides the travel section and quote way 2
                                        // shows it. Any other value leaves the label and the
                                        // section as they were.
                                        if (draftOrderlist.getQuoteWay() == 1) {
                                            bjWayTxv.setText("一次报价");
                                            layoutTravel.setVisibility(View.GONE);
                                            travelLine.setVisibility(View.GONE);
                                        } else if (draftOrderlist.getQuoteWay() == 2) {
                                            bjWayTxv.setText("二次报价");
                                            layoutTravel.setVisibility(View.VISIBLE);
                                            travelLine.setVisibility(View.VISIBLE);
                                        }
                                        if (draftOrderlist.getAppointJourneyState() == 0) {
                                            isTravelTxv.setText("否");
                                        } else if (draftOrderlist.getAppointJourneyState() == 1) {
                                            isTravelTxv.setText("是");
                                        }
                                        // The cost is filled only when the cost row is shown. A
                                        // null or empty cost shows the "not chosen" text instead.
                                        if (isShowCost.equals("1")) {
                                            if (draftOrderlist.getCost() == null || draftOrderlist.getCost().length() <= 0) {
                                                costTxv.setText("未选择");
                                            } else {
                                                costTxv.setText(draftOrderlist.getCost());
                                            }
                                        }
                                        // These status fields are fixed for a draft, because it
                                        // has not yet been sent or submitted, and the deadline
                                        // label starts blank.
                                        orderStatusTxv.setText("未发送");
                                        orderStatusTxv.setTextColor(Color.parseColor("#ffd0021b"));
                                        bjjzDateTxv.setText("");
                                        orderSubmitDateTxv.setText("未提交");
                                        orderSubmitDateTxv.setTextColor(Color.parseColor("#ffd0021b"));
                                        daysOutTxv.setText(draftOrderlist.getDaysOut() + "天");

                                        if (draftOrderlist.getProgrammeType() == 0) {
                                            fanganTypeTxv.setText("全部");
                                        } else if (draftOrderlist.getProgrammeType() == 1) {
                                            fanganTypeTxv.setText("仅直飞");
                                        } else if (draftOrderlist.getProgrammeType() == 2) {
                                            fanganTypeTxv.setText("可转机");
                                        }
                                        // Value 2 for rebooking, and likewise for refund below,
                                        // shows the free-text remark row and its divider. These
                                        // rows are only ever made visible here.
                                        if (draftOrderlist.getWhetherRebook() == 0) {
                                            gTxv.setText("否");
                                        } else if (draftOrderlist.getWhetherRebook() == 1) {
                                            gTxv.setText("是");
                                        } else if (draftOrderlist.getWhetherRebook() == 2) {
                                            gTxv.setText("其它");
                                            gBzTxv.setText(draftOrderlist.getWhetherRebookContent());
                                            layoutGBz.setVisibility(View.VISIBLE);
                                            gBzLine.setVisibility(View.VISIBLE);
                                        }
                                        if (draftOrderlist.getWhetherReturnTicket() == 0) {
                                            tTxv.setText("否");
                                        } else if (draftOrderlist.getWhetherReturnTicket() == 1) {
                                            tTxv.setText("是");
                                        } else if (draftOrderlist.getWhetherReturnTicket() == 2) {
                                            tTxv.setText("其它");
                                            tBzTxv.setText(draftOrderlist.getWhetherReturnTicketContent());
                                            layoutTBz.setVisibility(View.VISIBLE);
                                            tBzLine.setVisibility(View.VISIBLE);
                                        }
                                        bzTxv.setText(draftOrderlist.getRemarks());
                                        contactTxv.setText(draftOrderlist.getContacts());
                                        telTxv.setText(draftOrderlist.getTel());
                                        emailTxv.setText(draftOrderlist.getEmail());
                                        // Adds the draft's existing evections as type 1 entries
                                        // after the type 2 entries for people without one. The
                                        // list and height are refreshed once after both groups are
                                        // in place.
                                        if (evectionMode == 1) {

                                            List<AvicCarInternalTicketOrderBean.SubEvectionBean> listEvection = draftOrderlist.getEvectionMiddleList();
                                            if (listEvection != null && listEvection.size() > 0) {
                                                for (AvicCarInternalTicketOrderBean.SubEvectionBean beanEvection : listEvection) {
                                                    InternalEvectionBean bdwEvection = new InternalEvectionBean();
                                                    bdwEvection.setId(beanEvection.getEvectionId());
                                                    bdwEvection.setEvectionSeq(beanEvection.getEvectionSeq());
                                                    bdwEvection.setType(1);
                                                    bdwEvection.setPersonName(beanEvection.getEvectionPeerPerson());
                                                    listInternalEvection.add(bdwEvection);
                                                }
                                            }
                                            evectionAdapter.notifyDataSetChanged();
                                            Tools.setListViewHeightBasedOnChildren(evectionListView);
                                        }
                                    }
                                }

                            }
                        } else {
                            Tools.isExpire(AvicCarInternalOrderConfirmActivity.this);
                        }
                    }
                    break;
                // On state 1 the server's result text is shown, result code 6 is returned to the
                // caller, and the screen closes. Any other state shows the text and keeps the
                // panel open for another try.
                case 211:
                    CommonBean bean1 = new Gson().fromJson(json.toString(), CommonBean.class);
                    if (bean1 != null) {
                        if (bean1.getCommonModel() != null) {
                            if (!bean1.getCommonModel().isTokenRefreshState()) {
                                if (bean1.getCommonModel().getState() == 1) {
                                    Toast.makeText(AvicCarInternalOrderConfirmActivity.this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                    setResult(6);
                                    finish();
                                } else {
                                    Toast.makeText(AvicCarInternalOrderConfirmActivity.this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else { // 已过期
                                Tools.isExpire(AvicCarInternalOrderConfirmActivity.this);
                            }
                        }
                    }
                    break;
                // A successful append does not patch the lists locally. It reloads the whole draft
                // through getData, which rebuilds listStaff and the evection list from the
                // server's state.
                case 212:
                case 213:
                    StaffCommonBean bean2 = new Gson().fromJson(json.toString(), StaffCommonBean.class);
                    if (bean2 != null) {
                        if (bean2.getCommonModel() != null) {
                            if (!bean2.getCommonModel().isTokenRefreshState()) {
                                if (bean2.getCommonModel().getState() == 1) {
                                    getData();
                                } else {
                                    Toast.makeText(AvicCarInternalOrderConfirmActivity.this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else { // 已过期
                                Tools.isExpire(AvicCarInternalOrderConfirmActivity.this);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } else {
            Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes clicks for the back button, the quote panel, the deadline presets and picker, and the
     * buttons that add people.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.send_service_txv:
                layoutSelectSc.setVisibility(View.VISIBLE);
                break;
            // The three deadline presets each highlight their own button, reset the other two, and
            // set the deadline through Tools.dateMinCal with 30, 60 or 120 minutes.
            case R.id.thirty_txv:
                thirtyTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff3970e1"));
                sixtyTxv.setTextColor(Color.parseColor("#ff000000"));
                towHourTxv.setTextColor(Color.parseColor("#ff000000"));
                dateTxv.setText(Tools.dateMinCal(30));
                break;
            case R.id.sixty_txv:
                thirtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff000000"));
                sixtyTxv.setTextColor(Color.parseColor("#ff3970e1"));
                towHourTxv.setTextColor(Color.parseColor("#ff000000"));
                dateTxv.setText(Tools.dateMinCal(60));
                break;
            case R.id.two_hour_txv:
                thirtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff000000"));
                sixtyTxv.setTextColor(Color.parseColor("#ff000000"));
                towHourTxv.setTextColor(Color.parseColor("#ff3970e1"));
                dateTxv.setText(Tools.dateMinCal(120));
                break;
            // Validation and sending both happen in sendServiceData. This case only triggers it.
            case R.id.confirm_txv:
                sendServiceData();
                break;
            case R.id.date_txv:
                selectDate(dateTxv);
                break;
            // The cancel button and the mask behind the panel both just hide the quote panel. They
            // keep the chosen companies and the deadline.
            case R.id.cancel_txv:
                layoutSelectSc.setVisibility(View.GONE);
                break;
            case R.id.img_select_mask_sort:
                layoutSelectSc.setVisibility(View.GONE);
                break;
            // Role 1 goes straight to the staff picker with flag "1" and request code 0. Other
            // roles see the choice panel, whose two buttons below decide between request 0 and
            // request 1.
            case R.id.add_wdw_txv:
                if (roleName == 1) {
                    Intent bdwIntent = new Intent(AvicCarInternalOrderConfirmActivity.this, AvicCarInternalUnitStaffActivity.class);
                    bdwIntent.putExtra("flag", "1");
                    bdwIntent.putExtra("maxLevel", maxLevel);
                    bdwIntent.putExtra("selectCw", dwSelect);
                    startActivityForResult(bdwIntent, 0);
                } else {
                    layoutDw.setVisibility(View.VISIBLE);
                }
                break;
            // Request code 0 with flag "1", and request code 1 with flag "2", select which of the
            // two lists onActivityResult compares the returned people against. Both pass the
            // current maxLevel and dwSelect.
            case R.id.bdw_txv:
                layoutDw.setVisibility(View.GONE);
                Intent bdwIntent = new Intent(AvicCarInternalOrderConfirmActivity.this, AvicCarInternalUnitStaffActivity.class);
                bdwIntent.putExtra("flag", "1");
                bdwIntent.putExtra("maxLevel", maxLevel);
                bdwIntent.putExtra("selectCw", dwSelect);
                startActivityForResult(bdwIntent, 0);
                break;
            case R.id.wdw_txv:
                layoutDw.setVisibility(View.GONE);
                Intent wdwIntent = new Intent(AvicCarInternalOrderConfirmActivity.this, AvicCarInternalUnitStaffActivity.class);
                wdwIntent.putExtra("flag", "2");
                wdwIntent.putExtra("maxLevel", maxLevel);
                wdwIntent.putExtra("selectCw", dwSelect);
                startActivityForResult(wdwIntent, 1);
                break;
            case R.id.dw_mask_sort:
                layoutDw.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Shows a wheel date-time picker in a dialog, and on confirm writes the chosen time into
     * textView. The time is normalised through Tools.StrToDateMinFun and Tools.DateToMinStr first.
     */
    private void selectDate(final TextView textView) {
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        LayoutInflater mInflater = LayoutInflater.from(AvicCarInternalOrderConfirmActivity.this);
        View timepickerview = mInflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(AvicCarInternalOrderConfirmActivity.this);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();

        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate("", "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(fmt.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A non-empty deadline must have the form "yyyy-MM-dd HH:mm". It is split on the space,
        // then on "-" and ":". The month is lowered by one because the picker takes the zero-based
        // month that Calendar uses, so a text month of 05 starts the wheel at 4.
        if (!dateTxv.getText().toString().equals("")) {
            String dateTime = dateTxv.getText().toString();
            String[] s1 = dateTime.split(" ");
            String[] date = s1[0].split("-");
            String[] time = s1[1].split(":");
            wheelMain.initDateTimePicker(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),
                    Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        } else {
            wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
        // The negative button has no action of its own here.
        MyAlertDialog dialog = new MyAlertDialog(AvicCarInternalOrderConfirmActivity.this).builder() // 设置标题
                .setTitle("请选择日期").setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Date date = Tools.StrToDateMinFun(wheelMain.getTime());
                String dateStr = Tools.DateToMinStr(date);
                textView.setText(dateStr);
            }
        });
        dialog.show();
    }

    /**
     * Result code 5 carries a list of SortModel people chosen in the staff picker. Result code 1
     * for request 3 carries a single edited person.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5) {
            layoutDw.setVisibility(View.GONE);
            ArrayList<SortModel> sortModelList = (ArrayList<SortModel>) data.getSerializableExtra("result");
            // Posts only the ids that are not already in sortBdwList. For example, existing ids 1
            // and 2 with returned ids 2 and 3 post "3". The stored list is then replaced by the
            // full returned selection.
            if (requestCode == 0) {
                // 仅提交尚未添加的人员
                String bdwId = "";
                for (int i = 0; i < sortModelList.size(); i++) {

                    boolean ifFrame = false;
                    for (int j = 0; j < sortBdwList.size(); j++) {
                        if (sortBdwList.get(j).getId() == sortModelList.get(i).getId()) {
                            ifFrame = true;
                            break;
                        }
                    }
                    if (!ifFrame) {
                        bdwId = bdwId + sortModelList.get(i).getId() + ",";
                    }
                }
                sortBdwList.clear();
                sortBdwList.addAll(sortModelList);
                // Nothing is posted when every returned person was already present.
                if (!bdwId.equals("")) {
                    addBdwStaff(bdwId.substring(0, bdwId.length() - 1));
                }
            } else if (requestCode == 1) {
                // The same new-id filtering as above, but against sortWdwList. The filtered ids
                // are posted through addWdwStaff as request 213.
                String wdwId = "";
                for (int i = 0; i < sortModelList.size(); i++) {
                    boolean ifFrame = false;
                    for (int j = 0; j < sortWdwList.size(); j++) {
                        if (sortWdwList.get(j).getId() == sortModelList.get(i).getId()) {
                            ifFrame = true;
                            break;
                        }
                    }
                    if (!ifFrame) {
                        wdwId = wdwId + sortModelList.get(i).getId() + ",";
                    }
                }
                sortWdwList.clear();
                sortWdwList.addAll(sortModelList);
                if (!wdwId.equals("")) {
                    addWdwStaff(wdwId.substring(0, wdwId.length() - 1));
                }
            }
        } else if (resultCode == 1) {
            // Replaces the row at the stored position with the edited person and refreshes the
            // list height. No server reload happens here.
            if (requestCode == 3) {
                AvicCarInternalTicketOrderBean.SubPersonBean personBean = (AvicCarInternalTicketOrderBean.SubPersonBean) data.getSerializableExtra("modelBean");
                listStaff.set(position, personBean);
                staffAdapter.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(staffListView);
            }
        }
    }

    /**
     * Appends category people to the draft as request 212, with ids already comma-joined by
     * onActivityResult. Unlike getData it does not show the loading dialog, although onResponse
     * still dismisses it.
     */
    private void addBdwStaff(String ids) {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("categoryPersonId", ids));
            params.add(new BasicNameValuePair("orderlistId", modelNum));
            JsonHttpController.loginRequest(this, AvicCarInternalOrderConfirmActivity.this,
                    "https://service.example/wsInternationalAirTicket/appendCategoryPersonFromDraft", 212, params);
        } else {
            Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends non-category people as request 213. On success onResponse reloads the draft, in the
     * same way as for request 212.
     */
    private void addWdwStaff(String ids) {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("nonCategoryPersonId", ids));
            params.add(new BasicNameValuePair("orderlistId", modelNum));
            JsonHttpController.loginRequest(this, AvicCarInternalOrderConfirmActivity.this,
                    "https://service.example/wsInternationalAirTicket/appendNonCategoryPersonFromDraft", 213, params);
        } else {
            Toast.makeText(AvicCarInternalOrderConfirmActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

}
