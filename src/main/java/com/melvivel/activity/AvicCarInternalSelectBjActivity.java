/*
 * Loads the quotation options for one international air ticket order and lets the user confirm one
 * of them, together with the travellers it covers. onCreate binds the views and overlays, then
 * calls getDraftData, which posts the login name and order id as request 208. onResponse parses
 * that reply and refills the shared lists: journeys, companies without a quote, quotations waiting
 * for selection, and travellers. It also picks which sections and approval texts to show and
 * rebuilds the adapters over those lists. Traveller selection flags in list are toggled from the
 * grid and read by submitData, which posts request 219 and closes the screen on success.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalBjAdapter;
import com.melvivel.ui.adapter.AvicCarInternalBjqkAdapter;
import com.melvivel.ui.adapter.AvicCarInternalConfirmCrewAdapter;
import com.melvivel.ui.adapter.AvicCarInternalCrewAdapter;
import com.melvivel.ui.adapter.AvicCarInternalPriceDetailAdapter;
import com.melvivel.ui.adapter.AvicCarInternalRemandAdapter;
import com.melvivel.ui.adapter.AvicCarInternalTravelAdapter;
import com.melvivel.ui.adapter.AvicCarInternalWayAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 项目名称：MelvivelCar
 * 描述：国际机票报价
 */
public class AvicCarInternalSelectBjActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack, layoutBg;
    private AvicCarSharedPreference share;
    private String loginName, orderId;
    /**
     * Entries from the server's list of companies that have not quoted. The list object is kept
     * for the whole screen and refilled in place, so the adapters given it see each reload.
     */
    private ArrayList<AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean> listBjqk;
    private ListView listViewWay, listViewRemand, listViewCrew, listViewBj, listViewDetail;
    private AvicCarInternalBjqkAdapter bjqkAdapter;
    private AvicCarInternalWayAdapter adapterWay;
    private AvicCarInternalRemandAdapter remandAdapter;
    private AvicCarInternalCrewAdapter adapterCrew;
    private AvicCarInternalBjAdapter adapter;
    private AvicCarInternalPriceDetailAdapter detailAdapter;
    /**
     * Travellers shown in the crew list and the confirm grid. Category persons come first and are
     * flagged "1"; non-category persons follow and are flagged "2". Each entry's selected flag
     * decides whether submitData sends its id.
     */
    private ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list;
    /**
     * Quotation schemes waiting for selection, refilled on every 208 response and handed to the
     * quotation adapter together with the lowest total price among them.
     */
    private ArrayList<AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean> listWaitSel;
    private RelativeLayout bjLayout, layoutDetail, layoutSpDetail, layoutTravelRemand, layoutRemand;
    private FrameLayout layoutWaySelected;
    private EditText pjEdt;
    private int canSelected;
    private GridView gridView;
    private AvicCarInternalConfirmCrewAdapter crewAdapter;
    private AvicCarInternalTravelAdapter adapterTravel;
    /**
     * Id of the already selected quotation scheme as text, or null when the server returns none.
     * It is sent as quotationSchemeId by submitData.
     */
    private String wayId;
    private ExpandListView listViewJourney;
    private ImageView bjMaskImv, maskImv, maskDetailImv;
    private TextView seeDetailTxv, blzwTxv, confirmTxv, totalTxv, selectBjTxv, editCrewTxv, spStatusTxv;
    private List<AvicCarInternalSelectWayBean.SubJourneyBean> journeyList;
    /**
     * The five static values below are overwritten on every successful 208 response. Each server
     * integer is turned into a string with + "", so a value of 1 becomes "1".
     */
    public static String ticketIssueAfterApproval; //1需要0不需要
    public static String upFarebasisApprovalState; //上传基础运价审批状态 0不需要1同意 2不同意 3申请中 4统一规则
    public static String isUpFarebasis;  //是否上传基础运价 0不需要 1需要 4规则控制
    public static String instructionNumState; //0指令单号不可编辑1须输入2可输入
    public static String farebasisState; //基础运价选择状态 0 不需要 1应输入须选择 2应选择不可输入 3可输入 4选择 5已输入 6已选择 4-6后台不判断

    /**
     * Both flags are derived from the approval state in the 208 reply. A state of 0 sets only
     * isCxFlag; a state of 1 or 2 sets both; null or 3 and above leaves both false. They are
     * passed to the crew and quotation adapters.
     */
    private boolean isCxFlag, isConfirmBjFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_select_bj);
        Tools.initSystemBar(this, R.color.select_bj_blue, this);
        // The order id must come from the starting intent; it is sent with both requests and
        // passed on to every child screen.
        orderId = getIntent().getStringExtra("orderId");
        share = AvicCarSharedPreference.getInstance(this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        loginName = share.getString("login_name");
        listViewWay = (ListView) findViewById(R.id.listview_travel);
        listBjqk = new ArrayList<>();
        bjqkAdapter = new AvicCarInternalBjqkAdapter(listBjqk, this);
        listViewBj = (ListView) findViewById(R.id.listview);
        listWaitSel = new ArrayList<>();
        layoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
        editCrewTxv = (TextView) findViewById(R.id.edit_crew_txv);
        editCrewTxv.setOnClickListener(this);
        layoutSpDetail = (RelativeLayout) findViewById(R.id.sp_detail_layout);
        layoutSpDetail.setOnClickListener(this);
        spStatusTxv = (TextView) findViewById(R.id.sp_status_txv);
        selectBjTxv = (TextView) findViewById(R.id.select_way_txv);
        selectBjTxv.setOnClickListener(this);
        layoutDetail = (RelativeLayout) findViewById(R.id.detail_layout);
        findViewById(R.id.ticket_detail_txv).setOnClickListener(this);
        listViewDetail = (ListView) findViewById(R.id.listview_detail);
        totalTxv = (TextView) findViewById(R.id.total_money_txv);
        maskImv = (ImageView) findViewById(R.id.img_mask_sort);
        maskImv.setOnClickListener(this);
        listViewCrew = (ListView) findViewById(R.id.listview_crew);
        // Tapping a traveller opens the edit screen for that entry with request code 0. A result
        // code of 1 from that screen makes onActivityResult reload the whole page.
        listViewCrew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent _intent = new Intent(AvicCarInternalSelectBjActivity.this, AvicCarInternalEditCrewMsgActivity.class);
                _intent.putExtra("categoryBean", list.get(pos));
                _intent.putExtra("orderId", orderId);
                startActivityForResult(_intent, 0);
            }

        });
        layoutTravelRemand = (RelativeLayout) findViewById(R.id.layout_travel_remand);
        layoutWaySelected = (FrameLayout) findViewById(R.id.layout_selected_way);
        seeDetailTxv = (TextView) findViewById(R.id.see_detail_txv);
        seeDetailTxv.setOnClickListener(this);
        listViewJourney = (ExpandListView) findViewById(R.id.listview_remand);
        journeyList = new ArrayList<>();
        // journeyList is shared by the travel adapter and the requirement adapter. One clear and
        // addAll in onResponse followed by two notifyDataSetChanged calls updates both lists.
        adapterTravel = new AvicCarInternalTravelAdapter(journeyList, this);
        listViewJourney.setAdapter(adapterTravel);
        layoutRemand = (RelativeLayout) findViewById(R.id.remand_layout);
        listViewRemand = (ListView) findViewById(R.id.travel_demand);
        remandAdapter = new AvicCarInternalRemandAdapter(journeyList, this);
        listViewRemand.setAdapter(remandAdapter);
        maskDetailImv = (ImageView) findViewById(R.id.remand_mask_sort);
        maskDetailImv.setOnClickListener(this);
        list = new ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean>();
        dialog = new AvicCarLoadingDialog(this);
        bjLayout = (RelativeLayout) findViewById(R.id.bj_layout);
        pjEdt = (EditText) findViewById(R.id.pj_num_edt);
        gridView = (GridView) findViewById(R.id.gridview);
        blzwTxv = (TextView) findViewById(R.id.blzw_txv);
        blzwTxv.setOnClickListener(this);
        confirmTxv = (TextView) findViewById(R.id.confirm_txv);
        confirmTxv.setOnClickListener(this);
        bjMaskImv = (ImageView) findViewById(R.id.bj_mask_sort);
        bjMaskImv.setOnClickListener(this);
        // Each tap flips the selected flag of the traveller at that grid position, so a second tap
        // undoes the first. The grid adapter is only created in onResponse, so the grid holds no
        // items before the first reply.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.get(position).isSelected()) {
                    list.get(position).setSelected(false);
                } else {
                    list.get(position).setSelected(true);
                }
                crewAdapter.notifyDataSetChanged();

            }
        });
        // Called last because onResponse uses every list, adapter and view set up above.
        getDraftData();

    }

    /**
     * Sends the load request only when a network is available; otherwise it shows a centred toast
     * and no request is sent. The reply arrives in onResponse under request id 208.
     */
    private void getDraftData() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> _list = new ArrayList<NameValuePair>();
            _list.add(new BasicNameValuePair("obtUserName", loginName));
            _list.add(new BasicNameValuePair("orderlistId", orderId));
            JsonHttpController.loginRequest(this, this,
                    "https://etrip.example/wsInternationalAirTicket/toSelectQuotationScheme", 208, _list);
        } else {
            Toast _toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            _toast.setGravity(Gravity.CENTER, 0, 0);
            _toast.show();
        }
    }

    @Override
    public void onResponse(int requestId, int status, String msg, JSONObject json) {
        // The loading dialog is dismissed first, before the reply is checked, for both request
        // ids.
        dialog.dismiss();
        // A top-level "msg" key in the reply is treated as a connection failure, and nothing is
        // parsed in that case.
        if (json.has("msg")) {
            Toast.makeText(AvicCarInternalSelectBjActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestId) {
                case 208:
                    AvicCarInternalSelectWayBean _bean = new Gson().fromJson(json.toString(), AvicCarInternalSelectWayBean.class);
                    if (null != _bean) {
                        // A true token refresh state means the session has expired. The else
                        // branch at the end hands it to Tools.isExpire instead of updating the
                        // page.
                        if (!_bean.getCommonModel().isTokenRefreshState()) {
                            if (_bean.getCommonModel().getState() == 1) {
                                AvicCarInternalSelectWayBean.SubModelBean _subBean = _bean.getCommonModel().getModel();
                                if (null != _subBean) {
                                    List<AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean> _waitList = _subBean.getWaitSelectQuotationSchemeModelList();
                                    AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean _selectedBean = _subBean.getSelectedQuotationScheme();
                                    // For example, a selected scheme with id 57 gives wayId "57".
                                    // Without a selected scheme, wayId becomes null.
                                    wayId = null != _selectedBean ? _selectedBean.getId() + "" : null;
                                    AvicCarInternalSelectWayBean.RunningOrderListModelBean subBean = _subBean.getRunningOrderlistModel();
                                    List<AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean> _listBjqk = _subBean.getUnQuotationCompanyOrderlistModel();
                                    int UsjyJyfs = subBean.getQuoteWay(); //1-巡检报价；2-编辑报价
                                    int YsjyIsjy = subBean.getAppointJourneyState();
                                    // Quote way 1, or quote way 2 with appoint journey state 1,
                                    // shows the travel requirement section filled from the journey
                                    // list. Quote way 2 with state 0 shows only the already
                                    // selected scheme as a one-item list. Any other combination
                                    // changes neither section.
                                    if (UsjyJyfs == 1 || (UsjyJyfs == 2 && YsjyIsjy == 1)) { //显示差旅要求
                                        layoutTravelRemand.setVisibility(View.VISIBLE);
                                        layoutWaySelected.setVisibility(View.GONE);
                                        journeyList.clear();
                                        journeyList.addAll(subBean.getJourneyList());
                                        adapterTravel.notifyDataSetChanged();
                                        remandAdapter.notifyDataSetChanged();
                                        // The height is set from the children so that these lists
                                        // show every row inside the scrolling page.
                                        Tools.setListViewHeightBasedOnChildren(listViewJourney);
                                        Tools.setListViewHeightBasedOnChildren(listViewWay);
                                    } else if (UsjyJyfs == 2 && YsjyIsjy == 0) {
                                        layoutTravelRemand.setVisibility(View.GONE);
                                        layoutWaySelected.setVisibility(View.VISIBLE);
                                        if (null != _selectedBean) {
                                            List<AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean> _waySelectedList = new ArrayList<AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean>();
                                            _waySelectedList.clear();
                                            _waySelectedList.add(_selectedBean);
                                            adapterWay = new AvicCarInternalWayAdapter(_waySelectedList, this, orderId, "2", _listBjqk);
                                            listViewWay.setAdapter(adapterWay);
                                            Tools.setListViewHeightBasedOnChildren(listViewWay);
                                        }
                                    }
                                    listBjqk.clear();
                                    listWaitSel.clear();
                                    // The lowest total price stays 0 when no schemes are waiting.
                                    // For totals 520.0, 480.5 and 610.0, the loop starts at 520.0,
                                    // drops to 480.5 and keeps it, so 480.5 reaches the quotation
                                    // adapter.
                                    double _minPrice = 0;
                                    if (null != _listBjqk) {
                                        listBjqk.addAll(_listBjqk);
                                    }
                                    if (null != _waitList && _waitList.size() > 0) {
                                        _minPrice = _waitList.get(0).getTotalPrice();
                                        for (int i = 0; i < _waitList.size(); i++) {
                                            if (_waitList.get(i).getTotalPrice() < _minPrice) {
                                                _minPrice = _waitList.get(i).getTotalPrice();
                                            }
                                        }
                                    }
                                    if (null != _waitList) {
                                        listWaitSel.addAll(_waitList);
                                    }
                                    // Every traveller starts out selected on each reload, which
                                    // undoes earlier grid toggles. The flag "1" or "2" records
                                    // which server list the entry came from, so submitData can
                                    // split the ids again.
                                    list.clear();
                                    List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> _catePerson = subBean.getCategoryPersonList();
                                    if (null != _catePerson && _catePerson.size() > 0) {
                                        for (int i = 0; i < _catePerson.size(); i++) {
                                            _catePerson.get(i).setFlag("1");
                                            _catePerson.get(i).setSelected(true);
                                        }
                                        list.addAll(_catePerson);
                                    }
                                    List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> _noCatePerson = subBean
                                            .getNonCategoryPersonList();
                                    if (null != _noCatePerson && _noCatePerson.size() > 0) {
                                        for (int i = 0; i < _noCatePerson.size(); i++) {
                                            _noCatePerson.get(i).setFlag("2");
                                            _noCatePerson.get(i).setSelected(true);
                                        }
                                        list.addAll(_noCatePerson);
                                    }
                                    //"0"发票未审批 "1"发票已审批 "2" 发票审批中"3" 非审批单流程
                                    isCxFlag = false;
                                    isConfirmBjFlag = false;
                                    // Approval state codes, as noted above: 0 not approved, 1
                                    // approved, 2 in approval, 3 not an approval flow. The code
                                    // treats any value below 3 as part of an approval flow.
                                    Integer _billing = subBean.getApprovalState();
                                    if (null != _billing && _billing < 3) {
                                        isCxFlag = true;
                                        if (_billing != 0) {
                                            isConfirmBjFlag = true;
                                        }
                                    }
                                    // The approval detail row is shown only when issuing needs
                                    // approval and the state is 0, 1 or 2. The else branch at 282
                                    // hides it again when the state is null or 3 and above.
                                    if (subBean.getTicketIssueAfterApproval() == 1) { //0不需要 1需要
                                        if (null != _billing && _billing < 3) { //3非审批单
                                            layoutSpDetail.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutSpDetail.setVisibility(View.GONE);
                                        }
                                    } else {
                                        layoutSpDetail.setVisibility(View.GONE);
                                    }
                                    if (null != _billing && _billing == 0) {
                                        spStatusTxv.setText("服务商核对状态：核对未通过");
                                    } else if (null != _billing && _billing == 1) {
                                        spStatusTxv.setText("服务商核对状态：核对已通过");
                                    } else if (null != _billing && _billing == 2) {
                                        spStatusTxv.setText("服务商核对状态：核对中");
                                    } else {
                                        layoutSpDetail.setVisibility(View.GONE);
                                        spStatusTxv.setText("下载审批单");
                                    }
                                    isUpFarebasis = subBean.getIsUpFarebasis() + "";
                                    ticketIssueAfterApproval = subBean.getTicketIssueAfterApproval() + "";
                                    upFarebasisApprovalState = subBean.getUpFarebasisApprovalState() + "";
                                    instructionNumState = subBean.getInstructionNumState() + "";
                                    farebasisState = subBean.getFarebasisState() + "";
                                    // The crew list adapter is built before the loop below clears
                                    // selections, and it gets the same list object.
                                    adapterCrew = new AvicCarInternalCrewAdapter(list, this, isCxFlag);
                                    listViewCrew.setAdapter(adapterCrew);
                                    Tools.setListViewHeightBasedOnChildren(listViewCrew);
                                    // In an approval flow, travellers whose go-out state is 0
                                    // start unselected, so submitData leaves out their ids unless
                                    // the user selects them in the grid.
                                    if (isCxFlag) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getGoOutState() == 0) {
                                                list.get(i).setSelected(false);
                                            }
                                        }
                                    }
                                    crewAdapter = new AvicCarInternalConfirmCrewAdapter(this, list);
                                    gridView.setAdapter(crewAdapter);
                                    // Shows the instruction number from the server, or an empty
                                    // field when there is none. The cursor is then placed after
                                    // the last character.
                                    pjEdt.setText(null != subBean.getInstructionNum() ? subBean.getInstructionNum() : "");
                                    pjEdt.setSelection(pjEdt.getText().toString().length());
                                    String _instructionNum = "";
                                    if (null != subBean.getInstructionNum()) {
                                        _instructionNum = subBean.getInstructionNum();
                                    }
                                    // The quotation adapter gets the lowest price, the waiting
                                    // schemes, the travellers, the instruction number and both
                                    // approval flags. A fresh adapter is built on every reload.
                                    adapter = new AvicCarInternalBjAdapter(_minPrice, listWaitSel, this, list, orderId,
                                            _instructionNum, listBjqk, isConfirmBjFlag, isCxFlag);
                                    listViewBj.setAdapter(adapter);
                                    Tools.setListViewHeightBasedOnChildren(listViewBj);
                                }
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 219:
                    // The selection reply is parsed only for its common model. On state 1 the page
                    // hides the quotation panel, shows the server's result text and closes; on any
                    // other state it shows the text and stays open.
                    CommonBean _commonBean = new Gson().fromJson(json.toString(), CommonBean.class);
                    if (null != _commonBean && null != _commonBean.getCommonModel()) {
                        if (!_commonBean.getCommonModel().isTokenRefreshState()) {
                            if (_commonBean.getCommonModel().getState() == 1) {
                                bjLayout.setVisibility(View.GONE);
                                Toast.makeText(this, _commonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                finish();

                            } else {
                                Toast.makeText(this, _commonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }

        }
    }

    /*
     * 选择报价
     */
    private void submitData(String type) {
        dialog.show();
        // Builds two comma-separated id strings from the selected travellers only. For example,
        // selected ids 11 and 12 flagged "1" and id 30 flagged "2" give "11,12" and "30". An entry
        // with another flag is left out.
        String _categoryPerson = "";
        String _nonCategoryPerson = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                if (list.get(i).getFlag().equals("1")) {
                    _categoryPerson = _categoryPerson + list.get(i).getId() + ",";
                } else if (list.get(i).getFlag().equals("2")) {
                    _nonCategoryPerson = _nonCategoryPerson + list.get(i).getId() + ",";
                }
            }
        }
        // Removes the trailing comma. An empty string is left unchanged, so a group with no
        // selected traveller is sent as an empty value.
        if (!_categoryPerson.equals("")) {
            _categoryPerson = _categoryPerson.substring(0, _categoryPerson.length() - 1);
        }
        if (!_nonCategoryPerson.equals("")) {
            _nonCategoryPerson = _nonCategoryPerson.substring(0, _nonCategoryPerson.length() - 1);
        }
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> _list = new ArrayList<NameValuePair>();
            _list.add(new BasicNameValuePair("obtUserName", loginName));
            _list.add(new BasicNameValuePair("orderlistId", orderId));
            _list.add(new BasicNameValuePair("quotationSchemeId", wayId));
            _list.add(new BasicNameValuePair("instructionNum", pjEdt.getText().toString()));
            _list.add(new BasicNameValuePair("categoryPersons", _categoryPerson));
            _list.add(new BasicNameValuePair("nonCategoryPersons", _nonCategoryPerson));
            // The state value is "3" from the blzw button and "0" from the confirm button. The
            // reply is handled in onResponse under request id 219.
            _list.add(new BasicNameValuePair("state", type));
            JsonHttpController.loginRequest(this, this,
                    "https://etrip.example/wsInternationalAirTicket/selectQuotation", 219, _list);
        } else {
            Toast _toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            _toast.setGravity(Gravity.CENTER, 0, 0);
            _toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the request code is ignored. Code 1 reloads the page,
        // code 2 finishes with result 6, code 8 finishes with result 8, and any other code changes
        // nothing.
        switch (resultCode) {
            case 1:
                getDraftData();
                break;
            case 2:
                setResult(6);
                finish();
                break;
            case 8:  //关闭当前页面
                setResult(8);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The overlays (quotation panel, ticket detail and requirement detail) are opened by their
        // trigger views and closed by their mask images, which only toggles visibility.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.edit_crew_txv:
                Intent _editIntent = new Intent(AvicCarInternalSelectBjActivity.this, AvicCarInternalCrewListActivity.class);
                // The whole traveller list, with its current selection flags, is passed to the
                // crew list screen. That screen is started without a result, so its changes only
                // appear here after a later reload.
                _editIntent.putExtra("listCategory", list);
                _editIntent.putExtra("orderId", orderId);
                startActivity(_editIntent);
                break;
            case R.id.select_way_txv:
                bjLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ticket_detail_txv:
                layoutDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.bj_mask_sort:
                bjLayout.setVisibility(View.GONE);
                break;
            case R.id.blzw_txv:
                submitData("3");
                break;
            case R.id.confirm_txv:
                submitData("0");
                break;
            case R.id.img_mask_sort:
                layoutDetail.setVisibility(View.GONE);
                break;
            case R.id.see_detail_txv:
                layoutRemand.setVisibility(View.VISIBLE);
                break;
            case R.id.remand_mask_sort:
                layoutRemand.setVisibility(View.GONE);
                break;
            case R.id.sp_detail_layout:
                // Opens the approval detail screen for this order with operation state "1"; that
                // screen is also started without waiting for a result.
                Intent _spIntent = new Intent(AvicCarInternalSelectBjActivity.this, AvicCarInternalSpDetailActivity.class);
                _spIntent.putExtra("orderlistId", orderId);
                _spIntent.putExtra("operationState", "1");
                startActivity(_spIntent);
                break;
        }
    }

}
