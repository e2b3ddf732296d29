/*
 * Edits a saved international air-ticket draft. It loads the draft from the server, lets the user
 * change journeys, travellers, quote options and contact data, and then either saves the draft or
 * validates it and sends it to chosen service companies with a quote deadline. Each server call
 * goes through JsonHttpController with a numeric request code and is answered in onResponse, which
 * switches on that code; code 202 fills the shared lists journeyList, listStaff, sortBdwList,
 * sortWdwList and listInternalEvection. Row adapters post messages to handler, picker screens
 * answer through onActivityResult using the shared position field, and the flag field tells the
 * updateDraft answer (223) what to do next. When evection_mode is 1, travellers come from linked
 * evection documents, reloaded through onNewIntent or an EventBus String event.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarFarebasisReasonBean;
import com.melvivel.bean.AvicCarHomePageBean;
import com.melvivel.bean.AvicCarInternalOrderBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.AvicCarInternalTicketOrderBean;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.CommonStaffBean;
import com.melvivel.bean.InternalEvectionBean;
import com.melvivel.bean.InternalEvectionPersonBean;
import com.melvivel.bean.SortModel;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalConfirmServiceAdapter;
import com.melvivel.ui.adapter.AvicCarInternalConfirmTravelStaffAdapter;
import com.melvivel.ui.adapter.AvicCarInternalDraftEditApater;
import com.melvivel.ui.adapter.AvicCarInternalEvectionAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.newbluesky.R;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际机票草稿单编辑
 */
public class AvicCarInternalDraftOrderEditActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    /**
     * Every view reference below is bound in onCreate by findViewById after setContentView, so
     * none of them may be touched before onCreate has run.
     */
    private RelativeLayout layoutBack;
    private TextView orderNumTxv;
    /**
     * Editable instruction number. Its text is always sent as instructionNum, and
     * sendServiceConfirmData rejects an empty value only when both is_need_instructionnum and
     * instruction_num_state are "1".
     */
    private EditText spNumTxv;
    private TextView bjWayTxv;
    private TextView costTxv;
    private TextView orderStatusTxv;
    private TextView bjjzDateTxv;
    private TextView orderSubmitDateTxv;
    /**
     * Days-out field. When it is not empty, both save paths pass its text to Integer.parseInt, so
     * it must hold a whole number for the request to be built.
     */
    private EditText daysOutTxv;
    private TextView tuiGaiTxv;
    private TextView xltyTxv;
    private ImageView dwImv;
    private EditText bzTxv;
    private EditText contactTxv;
    private EditText emailTxv;
    private EditText telTxv;
    private ExpandListView listViewTravel;
    private RelativeLayout layoutSelectSc;
    private TextView cancelTxv;
    private TextView confirmTxv;
    /**
     * Quote deadline shown as yyyy-MM-dd HH:mm. selectDate splits this text on a space, "-" and
     * ":", and sendServiceData appends ":00" before sending it as quoteTime.
     */
    private TextView dateTxv;
    private ImageView maskBjImv;
    private TextView thirtyTxv;
    private TextView sixtyTxv;
    private TextView towHourTxv;
    private TextView fanganTypeTxv;
    private TextView addTxv;
    private TextView addTravelTxv;
    private TextView txvSave;
    /**
     * line1 and line2 are divider views. They are shown together with the return-ticket and rebook
     * note layouts whenever the matching state is 2.
     */
    private View line1;
    private View line2;
    private CheckBox chBx;
    private EditText tgBzEdt;
    private EditText xltyBzEdt;
    private TextView bdwTxv;
    private TextView wdwTxv;
    private ListView staffListView;// 人员列表
    private TextView sendServiceTxv;
    private GridView gridView;
    private View lineView;
    private View travelLine;
    private RelativeLayout layoutPjNum;
    private RelativeLayout layoutCenter;
    private RelativeLayout layoutTravel;
    private RelativeLayout layoutTgbz;
    private RelativeLayout layoutTyxlBz;
    private RelativeLayout layoutDw;
    private View lineCost;
    private LinearLayout layoutService;
    private LinearLayout layoutEvection;
    /**
     * Preference store read once in onCreate for login, role, company limits, evection mode and
     * the field display and required flags.
     */
    private AvicCarSharedPreference share;
    /**
     * Public and static, so one reference is shared by every instance of this activity and can be
     * reached from other classes; it is reassigned in each onCreate.
     */
    public static ListView evectionListView;

    private String loginName;
    /**
     * Read from can_order_ticket; a value of "0" makes the send-to-service button show a toast and
     * stop before any validation.
     */
    private String orderTicket;// 是否有订票权限
    /**
     * Read from order_permission. In non-evection mode 0 hides the add-staff button, 1 and 2 show
     * it, and in onClick only 1 opens the internal staff picker directly.
     */
    private int roleName;// 用户角色
    private String specialCompanyLimitState;// 特殊公司数量限制标识 1：有限制
    private int minCompanyLimitCount;// 特殊用户公司的最少选择数量

    /**
     * Read from instruction_num_state. Only "1" makes the instruction number mandatory, and only
     * while is_need_instructionnum is also "1".
     */
    public String instructionNumState;// 批件号的必填状态 1:必填
    private String farebasisState;// FareBasis制订状态
    private String companyId;// 一级公司的ID
    private String isNeedInstructionNum;// 是否显示批件号(1代表显示)
    private String isShowCost;// 是否显示成本中心 1代表显示
    private String costRequired;// 成本中心是否为必填 1代表必填
    /**
     * Cost centre id as text, taken from the draft's costId or from the cost centre picker
     * (request 201). Both save paths parse it with Integer.parseInt whenever costTxv is not empty.
     */
    private String centerId;
    /**
     * Draft id from the intent extra "modelNum". It is sent as draftId when loading and saving and
     * as orderlistId when sending to service companies.
     */
    private String modelNum;

    /**
     * Public and static, so it is shared across instances. It is set from a traveller's farebasis,
     * passed to the journey adapter and staff pickers as selectCw, and multiplied by ten in
     * sendServiceConfirmData to find journeys that need an upgrade reason.
     */
    public static int dwSelect;
    /**
     * Which picker returned the last staff selection: 0 for the internal unit (request code 0) and
     * 1 for the outside unit (request code 1). It selects the merge branch in onActivityResult and
     * in the flag "3" answer.
     */
    private int dwUpdate;
    /**
     * Id-only SortModel mirrors of the travellers already on the draft. They let the picker merge
     * skip people already listed, and after a merge each list is replaced by the picker's full
     * result.
     */
    private ArrayList<SortModel> sortBdwList;// 内部单位已经存在的人员列表
    private ArrayList<SortModel> sortWdwList;// 外部单位已经存在的人员列表
    /**
     * faState, tgState and xlState stay null until the draft or a picker supplies them;
     * sendServiceConfirmData refuses to continue while any of them is null, while saveData just
     * omits them.
     */
    private Integer faState;// 方案状态(0：全部 ；1：仅直飞 ；2：可转机)
    private Integer tgState;// 可改签状态(0：否；1：是；2：其它)
    private Integer xlState;// 可退票状态(0：否；1：是；2：其它)
    /**
     * Mirrors chBx: the checked-change listener writes it, and the draft load writes it and then
     * sets the checkbox to match.
     */
    private int isAppointJourneyState;// 是否特指航程状态(0:否；1:是))

    private AvicCarInternalDraftOrderEditActivity activity;
    /**
     * Row index waiting for a picker result. Handler messages 2, 3 and 6 set it to a journey row,
     * while messages 4, 5 and staff clicks set it to a staff row, so only one pending pick can be
     * tracked at a time.
     */
    private int position;
    /**
     * Set from the draft's quoteWay. A value of 2 shows the travel layout and, together with
     * isAppointJourneyState == 1, makes a flight number mandatory on every journey.
     */
    private int bjWay;//(1代表一次报价：2代表二次报价)
    /**
     * Starts at 3 and is only lowered, to the smallest journey farebasis, when a draft loads. It
     * is reset only in onCreate, so repeated reloads can never raise it. It is passed to the staff
     * pickers as maxLevel.
     */
    private int maxLevel = 3;// 行程中最小的舱位值
    /**
     * Set only in sendServiceConfirmData. Three or fewer journeys keep the 30-minute deadline
     * option; more hide it.
     */
    private int journeySize;// 航程的数量
    /**
     * The same list object is handed to AvicCarInternalDraftEditApater, so in-place edits here
     * (city, reason, new rows) appear after notifyDataSetChanged without building a new adapter.
     */
    private List<AvicCarInternalTicketOrderBean.SubJourneyList> journeyList;// 行程列表
    /**
     * Travellers shown in the staff list. Flag "1" marks internal people identified by personId,
     * and flag "2" marks outside people identified by internationalNonCategoryPersonId; both save
     * paths split the list on that flag.
     */
    private List<AvicCarInternalTicketOrderBean.SubPersonBean> listStaff;// 人员列表
    /**
     * Service companies restored from preferences, all preselected. Grid taps toggle selectedFlag,
     * and sendServiceData joins the ids of the selected ones.
     */
    private List<AvicCarPermissionBean.SubServerCompanyBean> companyList;// 服务商列表
    private AvicCarInternalDraftEditApater adapter;
    private AvicCarInternalConfirmTravelStaffAdapter staffAdapter;
    private AvicCarInternalConfirmServiceAdapter adapterService;
    private AvicCarInternalEvectionAdapter evectionAdapter;
    /**
     * Latest selection returned by a staff picker with result code 5. It is merged into listStaff
     * and then copied into sortBdwList or sortWdwList.
     */
    private List<SortModel> resultList;// 选择返回的人员列表
    private TextView selectEvectionTxv;// 选择关联单据
    /**
     * Read from evection_mode. A value of 1 shows the evection layout, hides the add-staff button,
     * registers for EventBus, and makes both save paths send per-person evection ids instead of
     * comma-joined id strings.
     */
    private Integer evectionMode;// 1：关联出差单据
    /**
     * Linked items in evection mode. Type 1 entries are evection documents whose id is an evection
     * id, and type 2 entries are single travellers with no evection id whose id is a person id.
     */
    private List<InternalEvectionBean> listInternalEvection;// 关联单据数据

    /**
     * Reason for the current updateDraft call: "1" send to service companies, "2" save, "3" staff
     * picked, "4" and "5" staff removed. The 223 answer branches on it, so it must be set before
     * submitData is called.
     */
    private String flag;

    /**
     * EventBus subscriber, run on the main thread; it is only registered in evection mode. The
     * String content is not read: any posted String triggers a refresh of travellers from the
     * current listInternalEvection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String content) {
        if (listInternalEvection != null && listInternalEvection.size() > 0){
            //不为空才掉接口
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                JSONArray idArray = new JSONArray();
                JSONArray evectionIdArray = new JSONArray();
                for (InternalEvectionBean bean : listInternalEvection){
                    JSONObject jsonObject1 = new JSONObject();
                    // Type 1 items are evection documents, so their ids go to evectionId. Any
                    // other type is treated as a single person and goes to id.
                    if (bean.getType() == 1){
                        evectionIdArray.put(bean.getId());
                    }else {
                        idArray.put(bean.getId());
                    }
                }
                jsonObject.put("id", idArray);
                jsonObject.put("evectionId", evectionIdArray);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // The answer arrives as request code 322, which clears and rebuilds listStaff from the
            // returned people.
            getEvectionPersonListUrl(jsonObject.toString());
        }else {
            // With no linked items the traveller list is emptied locally without any request.
            // staffAdapter is null-checked because it is only created once a draft load has
            // succeeded.
            listStaff.clear();
            if (staffAdapter != null) {
                staffAdapter.notifyDataSetChanged();
            }
            evectionAdapter.notifyDataSetChanged();

            Tools.setListViewHeightBasedOnChildren(evectionListView);
            Tools.setListViewHeightBasedOnChildren(staffListView);
        }
    }


    /**
     * Adapters that receive this handler post their row actions here. msg.what picks the action
     * and msg.arg1 carries the row index for every action except 0 and 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reloads the whole draft from the server. This path is also used after a
                // successful server-side staff deletion (codes 214 and 215).
                case 0:
                    getData();
                    break;
                // Refreshes the journey list after an adapter has changed journeyList in place.
                case 1:
                    adapter.notifyDataSetChanged();
                    Tools.setListViewHeightBasedOnChildren(listViewTravel);
                    break;
                // Opens the city picker with request code 1 for a departure and 2 for a
                // destination. onActivityResult tells these apart from the outside staff picker,
                // which also uses request code 1, by result code 1 versus 5.
                case 2:// 出发城市
                    position = msg.arg1;
                    Intent placeIntent = new Intent(AvicCarInternalDraftOrderEditActivity.this, AvicCarInternalPlaceActivity.class);
                    startActivityForResult(placeIntent, 1);
                    break;
                case 3:// 目的城市
                    position = msg.arg1;
                    Intent destinationIntent = new Intent(AvicCarInternalDraftOrderEditActivity.this, AvicCarInternalPlaceActivity.class);
                    startActivityForResult(destinationIntent, 2);
                    break;
                // Local removal of an internal traveller, with no server call. In non-evection
                // mode the matching id is also taken out of sortBdwList, so a later picker merge
                // treats that person as new again.
                case 4:
                    // 删除内部单位人员
                    position = msg.arg1;
                    flag = "4";
                    if (evectionMode == 0){
                        for (int i = 0; i < sortBdwList.size(); i++) {
                            if(sortBdwList.get(i).getId() == listStaff.get(position).getPersonId()){
                                sortBdwList.remove(i);
                            }
                        }
                    }
                    listStaff.remove(position);
                    staffAdapter.notifyDataSetChanged();
                    Tools.setListViewHeightBasedOnChildren(staffListView);
                    break;
                // Same as the internal case, but the ids in sortWdwList are matched against
                // internationalNonCategoryPersonId instead of personId.
                case 5:
                    // 删除外部单位人员
                    position = msg.arg1;
                    flag = "5";
                    if (evectionMode == 0){
                        for (int i = 0; i < sortWdwList.size(); i++) {
                            if(sortWdwList.get(i).getId() == listStaff.get(position).getInternationalNonCategoryPersonId()){
                                sortWdwList.remove(i);
                            }
                        }
                    }
                    listStaff.remove(position);
                    staffAdapter.notifyDataSetChanged();
                    Tools.setListViewHeightBasedOnChildren(staffListView);
                    break;
                // Opens the single-choice picker over the upgrade-reason list for the journey row
                // in arg1. The lists stay empty unless getReasonData succeeded, which only runs
                // when farebasis_state is "2".
                case 6:
                    position = msg.arg1;
                    Intent intentReason = new Intent();
                    intentReason.putStringArrayListExtra("spinner_list", reasonList);
                    intentReason.putStringArrayListExtra("spinner_id_list", reasonIdList);
                    intentReason.setClass(AvicCarInternalDraftOrderEditActivity.this, AvicCarSingleIdSpinner.class);
                    startActivityForResult(intentReason, 20003);
                    break;
            }
        }

    };

    /**
     * Static id-to-label dictionaries turn the id returned by AvicCarSingleIdSpinner back into
     * display text. The label and id lists are parallel: index 0 pairs "是" with "1", index 1 "否"
     * with "0", and index 2 "其它" with "2".
     */
    static	Map<String,String> nameIdMap;
    private ArrayList<String> matchList;
    private ArrayList<String> matchIdList;

    static	Map<String,String> nameTgIdMap;
    private ArrayList<String> matchTgList;
    private ArrayList<String> matchTgIdList;
    // 方案类型
    static	Map<String,String> nameFaTypeIdMap;
    private ArrayList<String> matchFaTypeList;// 方案类型
    private ArrayList<String> matchFaTypeIdList;
    /**
     * Filled by the 258 answer: reasons are appended in server order with ids as strings at the
     * same index, and these lists are never cleared here.
     */
    private ArrayList<String> reasonList;// 违背原因数据源
    private ArrayList<String> reasonIdList;
    /**
     * Maps a reason id string to its text so a picked reason can be copied into the journey's
     * InternationalOtherUpFarebasisReason.
     */
    static	Map<String,String> reasonIdMap;// 违背原因字典


    /**
     * Reads session and company settings from preferences, binds the views, builds the picker
     * dictionaries, adapts the layout to evection mode and role, applies the show/required flags,
     * and finally starts the draft load, plus the reason list when farebasis_state is "2".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_draft_order_edit);
        Tools.initSystemBar(AvicCarInternalDraftOrderEditActivity.this, R.color.internal_blue, this);

        // Without this extra every draft request would carry a null draft id.
        modelNum = getIntent().getStringExtra("modelNum");
        activity = this;
        share = AvicCarSharedPreference.getInstance(AvicCarInternalDraftOrderEditActivity.this);
        loginName = share.getString("login_name");
        roleName = share.getInt("order_permission");
        orderTicket = share.getString("can_order_ticket");
        specialCompanyLimitState = share.getString("special_company_limit_state");
        minCompanyLimitCount = share.getInt("min_company_limit_count");

        // The stored list is converted through a Gson round trip, so each element, whatever type
        // the preference store returns, becomes a SubServerCompanyBean. Every company starts
        // selected.
        List list = share.getBeanDataList("save_server_company_list");
        companyList = new ArrayList<AvicCarPermissionBean.SubServerCompanyBean>();
        for (int i = 0; i < list.size(); i++) {
            Gson gson=new Gson();
            String json=gson.toJson(list.get(i));
            AvicCarPermissionBean.SubServerCompanyBean bean =gson.fromJson(json, AvicCarPermissionBean.SubServerCompanyBean.class);
            bean.setSelectedFlag(true);
            companyList.add(bean);
        }

        layoutPjNum = (RelativeLayout) findViewById(R.id.layout_sp_num);
        lineView = (View) findViewById(R.id.sp_num_line);
        layoutService = (LinearLayout) findViewById(R.id.layout_service);
        gridView = (GridView) findViewById(R.id.grid_view);// 服务商gridview

        fanganTypeTxv = (TextView) findViewById(R.id.fangan_type_txv);//方案
        fanganTypeTxv.setOnClickListener(this);
        layoutCenter = (RelativeLayout) findViewById(R.id.layout_cbzx);// 成本中心布局
        layoutCenter.setOnClickListener(this);
        costTxv = (TextView) findViewById(R.id.cost_txv);//成本中心
        lineCost = (View) findViewById(R.id.line_cost);
        layoutEvection = (LinearLayout) findViewById(R.id.layout_evection);// 关联单据布局
        evectionMode = share.getInt("evection_mode");
        selectEvectionTxv = (TextView) findViewById(R.id.select_evection_txv);
        selectEvectionTxv.setOnClickListener(this);
        evectionListView = (ListView) findViewById(R.id.list_evection);
        adapterService = new AvicCarInternalConfirmServiceAdapter(AvicCarInternalDraftOrderEditActivity.this, companyList);
        gridView.setAdapter(adapterService);
        // Each tap flips the tapped company's selectedFlag; sendServiceData later counts and joins
        // the selected companies.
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
        // The same "1" value that shows the service company panel also enforces
        // minCompanyLimitCount in sendServiceData.
        if (specialCompanyLimitState.equals("1")) {
            layoutService.setVisibility(View.VISIBLE);
        } else {
            layoutService.setVisibility(View.GONE);
        }

        listViewTravel = (ExpandListView) findViewById(R.id.list_travel);// 行程
        staffListView = (ListView) findViewById(R.id.list_staff);
        layoutTravel = (RelativeLayout) findViewById(R.id.layout_travel);// 二次报价
        travelLine = (View) findViewById(R.id.layout_travel_line);// 二次报价

        // Edits one traveller. The row is converted by Gson into a NonCategoryPersonBean for the
        // editor; the answer comes back under request 3 with result code 1 and replaces listStaff
        // at position.
        staffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AvicCarInternalDraftOrderEditActivity.this, AvicCarInternalModifyStaffMsgActivity.class);
                Gson gson=new Gson();
                String json=gson.toJson(listStaff.get(position));
                AvicCarInternalSelectWayBean.NonCategoryPersonBean categoryBean =gson.fromJson(json, AvicCarInternalSelectWayBean.NonCategoryPersonBean.class);
                intent.putExtra("categoryBean", categoryBean);
                intent.putExtra("flag", "2");
                intent.putExtra("sortModelBean", listStaff.get(position));
                AvicCarInternalDraftOrderEditActivity.this.position = position;
                startActivityForResult(intent, 3);
            }
        });
        // Created before getData is called, because the 202 answer and the handler both clear and
        // fill this list in place.
        listStaff = new ArrayList<AvicCarInternalTicketOrderBean.SubPersonBean>();
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        addTravelTxv = (TextView) findViewById(R.id.add_travel_txv);// 添加行程
        addTravelTxv.setOnClickListener(this);

        txvSave = (TextView) findViewById(R.id.save_txv);// 保存按钮
        txvSave.setOnClickListener(this);

        line1 = (View) findViewById(R.id.line1);
        // Reset before the first load so the draft's journeys can only lower it from 3.
        maxLevel = 3;
        line2 = (View) findViewById(R.id.line2);
        // The loading dialog is shown by getData, sendServiceData and submitData and dismissed at
        // the top of every onResponse.
        dialog = new AvicCarLoadingDialog(this);

        layoutTgbz = (RelativeLayout) findViewById(R.id.layout_tg_bz);// 改签备注总布局
        layoutTyxlBz = (RelativeLayout) findViewById(R.id.layout_xlty_bz);// 可退票备注总布局
        xltyBzEdt = (EditText) findViewById(R.id.xlty_bz_edt);// 可退票备注
        tgBzEdt = (EditText) findViewById(R.id.tg_bz_edt);// 改签备注
        chBx = (CheckBox) findViewById(R.id.select_cb);// 特指航程选择

        // Keeps isAppointJourneyState at 1 or 0. The draft load also triggers this listener when
        // it calls setChecked.
        chBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAppointJourneyState = 1;
                } else {
                    isAppointJourneyState = 0;
                }
            }
        });

        // Both mirror lists start empty and are filled by the draft load; the handler and the
        // picker merge depend on them existing.
        sortBdwList = new ArrayList<SortModel>();
        sortWdwList = new ArrayList<SortModel>();

        orderNumTxv = (TextView) findViewById(R.id.order_num_txv);
        spNumTxv = (EditText) findViewById(R.id.sp_num_txv);
        bjWayTxv = (TextView) findViewById(R.id.bj_way_txv);
        orderStatusTxv = (TextView) findViewById(R.id.order_status_txv);
        bjjzDateTxv = (TextView) findViewById(R.id.bjjz_date_txv);
        orderSubmitDateTxv = (TextView) findViewById(R.id.order_submit_date_txv);
        daysOutTxv = (EditText) findViewById(R.id.days_out_txv);
        tuiGaiTxv = (TextView) findViewById(R.id.tuigai_txv);
        tuiGaiTxv.setOnClickListener(this);
        xltyTxv = (TextView) findViewById(R.id.xlty_txv);
        xltyTxv.setOnClickListener(this);
        bzTxv = (EditText) findViewById(R.id.bz_txv);
        contactTxv = (EditText) findViewById(R.id.contact_txv);
        emailTxv = (EditText) findViewById(R.id.email_txv);
        telTxv = (EditText) findViewById(R.id.tel_txv);

        sendServiceTxv = (TextView) findViewById(R.id.send_service_txv);// 发送到服务商
        sendServiceTxv.setOnClickListener(this);
        layoutSelectSc = (RelativeLayout) findViewById(R.id.select_layout);// 选择时间总布局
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
        // Default deadline uses the 30-minute option, matching the option that
        // sendServiceConfirmData shows for up to three journeys.
        dateTxv.setText(Tools.dateMinCal(30));

        addTxv = (TextView) findViewById(R.id.add_wdw_txv);// 新增员工
        addTxv.setOnClickListener(this);
        // The picker offers only ids 0 and 1, although the draft load can also show programmeType
        // 2 as "可转机".
        matchFaTypeList = new ArrayList<>();
        matchFaTypeList.add("全部");
        matchFaTypeList.add("仅直飞");
        matchFaTypeIdList = new ArrayList<>();
        matchFaTypeIdList.add("0");
        matchFaTypeIdList.add("1");
        nameFaTypeIdMap = new HashMap<>();
        nameFaTypeIdMap.put("0", "全部");
        nameFaTypeIdMap.put("1","仅直飞");
        layoutDw = (RelativeLayout) findViewById(R.id.dw_layout);// 单位选择布局
        bdwTxv = (TextView) findViewById(R.id.bdw_txv);// 内部单位
        bdwTxv.setOnClickListener(this);
        wdwTxv = (TextView) findViewById(R.id.wdw_txv);// 外部单位
        wdwTxv.setOnClickListener(this);
        dwImv = (ImageView) findViewById(R.id.dw_mask_sort);// 背景灰色
        dwImv.setOnClickListener(this);
        // Shared label order for the return-ticket picker, used with matchIdList and nameIdMap;
        // the rebook lists below repeat the same order.
        matchList = new ArrayList<>();
        matchList.add("是");
        matchList.add("否");
        matchList.add("其它");
        matchIdList = new ArrayList<>();
        matchIdList.add("1");
        matchIdList.add("0");
        matchIdList.add("2");
        nameIdMap = new HashMap<>();
        nameIdMap.put("1", "是");
        nameIdMap.put("0","否");
        nameIdMap.put("2","其它");
        matchTgList = new ArrayList<>();
        matchTgList.add("是");
        matchTgList.add("否");
        matchTgList.add("其它");
        matchTgIdList = new ArrayList<>();
        matchTgIdList.add("1");
        matchTgIdList.add("0");
        matchTgIdList.add("2");
        nameTgIdMap = new HashMap<>();
        nameTgIdMap.put("1", "是");
        nameTgIdMap.put("0","否");
        nameTgIdMap.put("2","其它");
        reasonList = new ArrayList<>();
        reasonIdList = new ArrayList<>();
        reasonIdMap = new HashMap<>();
        // EventBus registration happens only in this branch, so Event can only fire in evection
        // mode; onDestroy checks isRegistered before unregistering.
        if (evectionMode == 1){// 1：关联出差单据
            layoutEvection.setVisibility(View.VISIBLE);
            addTxv.setVisibility(View.GONE);
            listInternalEvection = new ArrayList<>();
            evectionAdapter = new AvicCarInternalEvectionAdapter(listInternalEvection, this, "1");
            evectionListView.setAdapter(evectionAdapter);
            EventBus.getDefault().register(this);
        }else {
            layoutEvection.setVisibility(View.GONE);
            // Role values other than 0, 1 or 2 leave the button at its layout default.
            if (roleName == 0 ) {
                addTxv.setVisibility(View.GONE);
            } else if (roleName == 1) {
                addTxv.setVisibility(View.VISIBLE);
            } else if(roleName == 2) {
                addTxv.setVisibility(View.VISIBLE);
            }
        }


        // These preference strings are compared with equals below and in the validators, so each
        // key must be present or those calls fail.
        instructionNumState = share.getString("instruction_num_state");// 判断批件号是否为必填
        farebasisState = share.getString("farebasis_state");// FareBasis制订状态
        companyId = share.getString("company_id");// 一级公司的ID
        isNeedInstructionNum = share.getString("is_need_instructionnum");// 是否显示批件号(1代表显示)
        isShowCost= share.getString("is_show_cost");// 是否显示成本中心 1代表显示
        costRequired= share.getString("cost_required");// 成本中心是否为必填 1代表必填
        // Cost centre is shown only for "1"; the hint tells the user whether the value is needed,
        // and sendServiceConfirmData enforces it only when cost_required is "1".
        if (isShowCost.equals("1")){
            lineCost.setVisibility(View.VISIBLE);
            layoutCenter.setVisibility(View.VISIBLE);
            if (costRequired.equals("1")){
                costTxv.setHint("必填");
            }else {
                costTxv.setHint("非必填");
            }
        }else {
            lineCost.setVisibility(View.GONE);
            layoutCenter.setVisibility(View.GONE);
        }
        // Instruction number follows the same pattern: visible only for "1", and mandatory only
        // when instruction_num_state is also "1".
        if (isNeedInstructionNum.equals("1")){
            layoutPjNum.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            if (instructionNumState.equals("1")){//批件号是否为必填
                spNumTxv.setHint("必填");
            }else {
                spNumTxv.setHint("非必填");
            }
        }else {
            layoutPjNum.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The draft load starts before the reason list, and the two answers can arrive in either
        // order because onResponse handles each code on its own.
        getData();

        // Reasons are only fetched for farebasis_state "2"; otherwise the picker from handler
        // message 6 opens with empty lists.
        if (farebasisState.equals("2")){
            getReasonData();// 违背原因列表
        }
    }
    /**
     * Posts the id/evectionId JSON under the form field "json"; the answer is handled as code 322.
     * With no network only a toast is shown.
     */
    private void getEvectionPersonListUrl(String json) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("json", json));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/findPersonListByEvection", 322, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this,
                    "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests upgrade-reason choices for the first-level company, sent as categoryId; the answer
     * is handled as code 258 and appended to reasonList, reasonIdList and reasonIdMap.
     */
    private void getReasonData() {
        if (Tools.isNetworkConnected(activity)) {
            List<NameValuePair> parms = new ArrayList<>();
            parms.add(new BasicNameValuePair("categoryId", companyId));
            JsonHttpController.loginRequest(activity, this,
                    "https://etrip.example/wsInternationalAirTicket/getViolateFarebasisLimitReasonList", 258, parms);
        } else {
            Toast toast = Toast.makeText(activity, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 删除内部人员
     * @param categoryPersonId 用户ID
     */
    private void deleteBdwStaff(String categoryPersonId) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("categoryPersonId", categoryPersonId));
            parms.add(new BasicNameValuePair("orderlistId", modelNum));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/deleteCategoryPersonFromDraft", 214, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 删除外部人员
     * @param nonCategoryPersonId 用户ID
     */
    private void deleteWdwStaff(String nonCategoryPersonId) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("nonCategoryPersonId", nonCategoryPersonId));
            parms.add(new BasicNameValuePair("orderlistId", modelNum));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/deleteNonCategoryPersonFromDraft", 215, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the draft by login name and draftId with the loading dialog shown; the answer is
     * handled as code 202. It is also the reload path after staff changes made on the server.
     */
    private void getData() {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            dialog.show();
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("draftId", modelNum));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/draftView", 202, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Last step of sending. It runs from the deadline panel's confirm button after updateDraft has
     * succeeded with flag "1", checks the company count and the deadline, then posts to sendToTmc
     * as code 211.
     */
    private void sendServiceData() {
        // Counts the selected companies and builds a comma-terminated id string; for example, ids
        // 4 and 7 give "4,7," and a count of 2.
        int serviceSize = 0;
        String comanyIds = "";
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).isSelectedFlag()) {
                serviceSize = serviceSize + 1;
                comanyIds = comanyIds + companyList.get(i).getId() + ",";
            }
        }

        // The minimum applies only when the special limit is on; for example, with a minimum of 3
        // and two companies selected, the toast reads "至少选择3家服务商" and nothing is sent.
        if (specialCompanyLimitState.equals("1")) {// 有限制时须判断服务商数量最少选择量
            if (serviceSize < minCompanyLimitCount) {
                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "至少选择" + minCompanyLimitCount + "家服务商", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // An empty deadline would make quoteTime just ":00", so sending stops here.
        if (dateTxv.getText().toString().equals("")) {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写报价截止日期", Toast.LENGTH_LONG).show();
            return;
        }

        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            dialog.show();
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            // Appends seconds so the yyyy-MM-dd HH:mm text from dateTxv becomes yyyy-MM-dd
            // HH:mm:ss.
            parms.add(new BasicNameValuePair("quoteTime", dateTxv.getText().toString() + ":00"));
            parms.add(new BasicNameValuePair("orderlistId", modelNum));
            // Drops the trailing comma: "4,7," becomes "4,7". With no company selected, an empty
            // string is sent.
            parms.add(new BasicNameValuePair("companyIds", comanyIds.length() > 0 ? comanyIds.substring(0, comanyIds.length() - 1) : comanyIds));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/sendToTmc", 211, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single callback for every request. It dismisses the loading dialog, treats a "msg" key as a
     * failed connection, and otherwise parses the JSON with Gson into the bean type for the
     * request code. Each branch checks the token-refresh state first and passes control to
     * Tools.isExpire when it is set.
     */
    @Override
    public void onResponse(int requestCode, int statusCode, String error,
                           JSONObject json) {
        dialog.dismiss();
        // Because of this early branch no request-specific handling runs when the body carries
        // "msg", so fields such as flag keep their value until the next attempt.
        if (json.has("msg")) {// 解析错误
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            switch (requestCode) {
                // Draft load. It rebuilds journeys and travellers, recreates both list adapters,
                // and copies every draft field into the form. It also seeds the evection list with
                // travellers that have no evection id.
                case 202:
                    AvicCarInternalTicketOrderBean bean = gson.fromJson(json.toString(), AvicCarInternalTicketOrderBean.class);
                    if (bean != null) {
                        if (!bean.getCommonModel().isTokenRefreshState()) { // 判断是否登录过期
                            int state = bean.getCommonModel().getState();
                            if (state == 1) {
                                AvicCarInternalTicketOrderBean.SubModelBean modelBean = bean.getCommonModel().getModel();
                                if (modelBean != null) {
                                    AvicCarInternalTicketOrderBean.SubDraffOrderListBean listBean = modelBean.getInternationalDraftOrderlist();
                                    if (listBean != null) {
                                        // 航段列表
                                        journeyList = listBean.getJourneyList();
                                        // 取行程中最小的舱位值
                                        for (int i = 0; i < journeyList.size(); i++) {
                                            if (journeyList.get(i).getFarebasis() < maxLevel)
                                                maxLevel = journeyList.get(i).getFarebasis();
                                        }

                                        // 内部人员
                                        List<AvicCarInternalTicketOrderBean.SubPersonBean> innerList = listBean.getCategoryPersonList();
                                        // The lists are cleared before refilling, so a reload
                                        // after an add or delete shows only the server's current
                                        // travellers.
                                        listStaff.clear();
                                        sortBdwList.clear();
                                        if (evectionMode == 1){
                                            listInternalEvection.clear();
                                        }
                                        // Internal travellers are tagged "1" and mirrored by
                                        // personId into sortBdwList so that the picker merge will
                                        // not add them twice.
                                        if (innerList != null && innerList.size() > 0) {
                                            for (int i = 0; i < innerList.size(); i++) {
                                                innerList.get(i).setFlag("1");
                                                SortModel sortModel = new SortModel();
                                                sortModel.setId(innerList.get(i).getPersonId());
                                                sortBdwList.add(sortModel);
                                                // In evection mode a traveller with no evectionId
                                                // becomes a type 2 entry (a single person, keyed by
                                                // personId) in listInternalEvection.
                                                if (evectionMode == 1){// 1：关联出差单据
                                                    if (innerList.get(i).getEvectionId() == null) {
                                                        InternalEvectionBean evectionBean = new InternalEvectionBean();
                                                        evectionBean.setId(innerList.get(i).getPersonId());
                                                        evectionBean.setType(2);
                                                        evectionBean.setPersonName(innerList.get(i).getName());
                                                        listInternalEvection.add(evectionBean);
                                                    }
                                                }
                                            }
                                            listStaff.addAll(innerList);
                                        }

                                        // 外部人员
                                        List<AvicCarInternalTicketOrderBean.SubPersonBean> outList = listBean.getNonCategoryPersonList();
                                        // Outside travellers are tagged "2" and mirrored by
                                        // internationalNonCategoryPersonId, and they also become
                                        // type 2 entries when they have no evectionId.
                                        sortWdwList.clear();
                                        if (outList != null && outList.size() > 0) {
                                            for (int i = 0; i < outList.size(); i++) {
                                                outList.get(i).setFlag("2");
                                                SortModel sortModel = new SortModel();
                                                sortModel.setId(outList.get(i).getInternationalNonCategoryPersonId());
                                                sortWdwList.add(sortModel);
                                                if (evectionMode == 1){// 1：关联出差单据
                                                    if (outList.get(i).getEvectionId() == null) {
                                                        InternalEvectionBean evectionBean = new InternalEvectionBean();
                                                        evectionBean.setId(outList.get(i).getInternationalNonCategoryPersonId());
                                                        evectionBean.setType(2);
                                                        evectionBean.setPersonName(outList.get(i).getName());
                                                        listInternalEvection.add(evectionBean);
                                                    }
                                                }
                                            }
                                            listStaff.addAll(outList);
                                        }
                                        // After the loop dwSelect holds the farebasis of the last
                                        // entry in listStaff, or 0 when there is none. The journey
                                        // adapter built next receives that value.
                                        if (listStaff != null && listStaff.size() > 0) {
                                            for (int i = 0; i < listStaff.size(); i++) {
                                                dwSelect = listStaff.get(i).getFarebasis();
                                            }
                                        } else {
                                            dwSelect = 0;
                                        }


                                        // The journey adapter is only rebuilt when the draft has
                                        // journeys; with none, the add-travel button creates both
                                        // the list and the adapter.
                                        if (journeyList != null && journeyList.size() > 0) {
                                            adapter = new AvicCarInternalDraftEditApater(journeyList, AvicCarInternalDraftOrderEditActivity.this, handler, activity, dwSelect);
                                            listViewTravel.setAdapter(adapter);
                                            Tools.setListViewHeightBasedOnChildren(listViewTravel);
                                        }


                                        // A new staff adapter is built on each load over the same
                                        // listStaff object, with the handler so its rows can post
                                        // messages 4 and 5.
                                        staffAdapter = new AvicCarInternalConfirmTravelStaffAdapter(listStaff, AvicCarInternalDraftOrderEditActivity.this, modelNum, handler, 2);
                                        staffListView.setAdapter(staffAdapter);
                                        Tools.setListViewHeightBasedOnChildren(staffListView);
                                        orderNumTxv.setText(listBean.getInternationalSeq() + "");
                                        if (listBean.getInstructionNum() != null) {
                                            spNumTxv.setText(listBean.getInstructionNum() + "");
                                            spNumTxv.setSelection(spNumTxv.getText().toString().length());
                                        }
                                        // A quoteWay other than 1 or 2 leaves bjWay unchanged and
                                        // the travel layout at its previous visibility.
                                        if (listBean.getQuoteWay() == 1) {
                                            bjWayTxv.setText("一次报价");
                                            layoutTravel.setVisibility(View.GONE);
                                            travelLine.setVisibility(View.GONE);
                                            bjWay = 1;

                                        } else if (listBean.getQuoteWay() == 2) {
                                            bjWayTxv.setText("二次报价");
                                            layoutTravel.setVisibility(View.VISIBLE);
                                            travelLine.setVisibility(View.VISIBLE);
                                            bjWay = 2;

                                        }
                                        // The cost centre is only restored when the field is shown
                                        // and the draft holds a non-empty name; centerId then
                                        // takes the draft's costId as text.
                                        if (isShowCost.equals("1")) {
                                            if (listBean.getCost() != null) {
                                                if (listBean.getCost().length() > 0) {
                                                    costTxv.setText(listBean.getCost());
                                                    centerId = listBean.getCostId()+"";
                                                }
                                            }
                                        }

                                        // A draft is always shown as not sent and not submitted,
                                        // with an empty deadline, whatever the server returns for
                                        // these fields.
                                        orderStatusTxv.setText("未发送");
                                        orderStatusTxv.setTextColor(Color.parseColor("#ffd0021b"));


                                        bjjzDateTxv.setText("");
                                        orderSubmitDateTxv.setText("未提交");
                                        orderSubmitDateTxv.setTextColor(Color.parseColor("#ffd0021b"));

                                        // daysOut is concatenated with "" to form the text; the
                                        // cursor is then moved to the end so typing appends.
                                        daysOutTxv.setText(listBean.getDaysOut()
                                                + "");
                                        daysOutTxv.setSelection(daysOutTxv.getText().toString().length());

                                        // Maps 0, 1 and 2 to their labels. faState is set for any
                                        // non-null value, even one with no label.
                                        if (listBean.getProgrammeType() != null) {
                                            if (listBean.getProgrammeType() == 0) {
                                                fanganTypeTxv.setText("全部");
                                            } else {
                                                if (listBean.getProgrammeType() == 1) {
                                                    fanganTypeTxv.setText("仅直飞");
                                                } else {
                                                    if (listBean.getProgrammeType() == 2) {
                                                        fanganTypeTxv.setText("可转机");
                                                    }
                                                }
                                            }
                                            faState = listBean.getProgrammeType();
                                        }
                                        // Only value 2 shows the rebook note layout and fills it.
                                        // Other values leave the note layout as it was, and
                                        // tgState takes the value in every non-null case.
                                        if (listBean.getWhetherRebook() != null) {
                                            if (listBean.getWhetherRebook() == 0) {
                                                tuiGaiTxv.setText("否");
                                            } else {
                                                if (listBean.getWhetherRebook() == 1) {
                                                    tuiGaiTxv.setText("是");
                                                } else {
                                                    if (listBean
                                                            .getWhetherRebook() == 2) {
                                                        tuiGaiTxv
                                                                .setText("其它");
                                                        layoutTgbz
                                                                .setVisibility(View.VISIBLE);
                                                        line2.setVisibility(View.VISIBLE);
                                                        tgBzEdt.setText(listBean.getWhetherRebookContent());
                                                        tgBzEdt.setSelection(tgBzEdt.getText().toString().length());
                                                    }
                                                }
                                            }
                                            tgState = listBean.getWhetherRebook();
                                        }
                                        // Same handling for return tickets: 2 shows line1 and the
                                        // note layout with the stored note text.
                                        if (listBean.getWhetherReturnTicket() != null) {
                                            if (listBean
                                                    .getWhetherReturnTicket() == 0) {
                                                xltyTxv.setText("否");
                                            } else {
                                                if (listBean
                                                        .getWhetherReturnTicket() == 1) {
                                                    xltyTxv.setText("是");
                                                } else {
                                                    if (listBean
                                                            .getWhetherReturnTicket() == 2) {
                                                        xltyTxv.setText("其它");
                                                        line1.setVisibility(View.VISIBLE);
                                                        layoutTyxlBz
                                                                .setVisibility(View.VISIBLE);
                                                        xltyBzEdt.setText(listBean
                                                                .getWhetherReturnTicketContent());
                                                        xltyBzEdt.setSelection(xltyBzEdt.getText().toString().length());
                                                    }
                                                }

                                            }
                                            xlState = listBean.getWhetherReturnTicket();
                                        }
                                        bzTxv.setText(listBean.getRemarks());
                                        bzTxv.setSelection(bzTxv.getText().toString().length());
                                        contactTxv.setText(listBean.getContacts());
                                        contactTxv.setSelection(contactTxv.getText().toString().length());
                                        // The draft's value wins over the current checkbox state;
                                        // setChecked then fires the listener, which writes back
                                        // the same value.
                                        isAppointJourneyState = listBean.getAppointJourneyState();
                                        if (isAppointJourneyState == 0) {
                                            chBx.setChecked(false);
                                        } else {
                                            chBx.setChecked(true);
                                        }
                                        telTxv.setText(listBean.getTel());
                                        telTxv.setSelection(telTxv.getText().toString().length());
                                        emailTxv.setText(listBean.getEmail());
                                        emailTxv.setSelection(emailTxv.getText().toString().length());
                                    }
                                    // Adds the draft's linked evection documents as type 1 entries
                                    // after the type 2 single travellers added above, then
                                    // refreshes the evection list.
                                    if (evectionMode == 1) {
                                        List<AvicCarInternalTicketOrderBean.SubEvectionBean> listInternalEvectionList = listBean.getEvectionMiddleList();
                                        if (listInternalEvectionList != null && listInternalEvectionList.size() > 0) {
                                            for (AvicCarInternalTicketOrderBean.SubEvectionBean listInternal : listInternalEvectionList) {
                                                InternalEvectionBean internalEvectionBean = new InternalEvectionBean();
                                                internalEvectionBean.setId(listInternal.getEvectionId());
                                                internalEvectionBean.setEvectionSeq(listInternal.getEvectionSeq());// 单据号
                                                internalEvectionBean.setType(1);// 1：出差单
                                                internalEvectionBean.setPersonName(listInternal.getEvectionPeerPerson());
                                                listInternalEvection.add(internalEvectionBean);
                                            }
                                        }
                                        evectionAdapter.notifyDataSetChanged();
                                        Tools.setListViewHeightBasedOnChildren(evectionListView);
                                    }

                                }
                            }
                        } else {
                            Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                        }
                    }

                    break;
                // Send-to-service answer. On success it shows the server message, sets result 6
                // and closes the screen; on failure it only shows the message.
                case 211:// 发送到服务商接口
                    CommonBean bean1 = gson.fromJson(json.toString(), CommonBean.class);
                    if (bean1 != null) {
                        if (bean1.getCommonModel() != null) {
                            if (!bean1.getCommonModel().isTokenRefreshState()) {
                                int state = bean1.getCommonModel().getState();
                                if (state == 1) {
                                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                    setResult(6);
                                    finish();
                                } else {
                                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                            }

                        }

                    }
                    break;
                // Answer to getHomePageUrl. It opens AvicCarFeikongActivity on the returned URL,
                // and when items are already linked it appends them as "&internal=" followed by
                // their Gson JSON.
                case 319:// 获取出差单url
                    AvicCarHomePageBean homePageBean = gson.fromJson(json.toString(), AvicCarHomePageBean.class);
                    if (homePageBean != null) {
                        AvicCarHomePageBean.CommonModelBean commonModel = homePageBean.getCommonModel();
                        if (commonModel != null){
                            if (!commonModel.isTokenRefreshState()) {
                                int state = commonModel.getState();
                                if (state == 1) { // 请求接口返回成功
                                    AvicCarHomePageBean.SubModelBean model = commonModel.getModel();
                                    if (model != null) {
                                        // 获取Url
                                        String url = model.getUrl();

                                        Intent intent = new Intent(AvicCarInternalDraftOrderEditActivity.this,
                                                AvicCarFeikongActivity.class);
                                        Gson gsonList = new Gson();
                                        // For example, one linked document gives a URL ending in
                                        // &internal=[{...}], while an empty list sends the URL
                                        // unchanged.
                                        if (listInternalEvection != null && listInternalEvection.size() != 0){
                                            // URL拼接参数
                                            intent.putExtra("url",  url + "&internal="+gsonList.toJson(listInternalEvection));
                                        }else {
                                            intent.putExtra("url",  url);
                                        }
                                        intent.putExtra("flag","45");
                                        intent.putExtra("title", "关联出差申请单据");
                                        intent.putExtra("param", "");
                                        startActivity(intent);
                                    }
                                } else { // 请求接口返回失败
                                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, commonModel.getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                            }
                        }
                    }
                    break;
                // Evection travellers answer. listStaff is replaced by the returned internal and
                // outside people, and each keeps its evectionId so the save paths can send
                // per-person evection ids.
                case 322:// 获取关联出差单人员列表
                    InternalEvectionPersonBean evectionBean = gson.fromJson(json.toString(), InternalEvectionPersonBean.class);
                    if (evectionBean != null) {
                        Integer state = evectionBean.getCommonModel().getState();
                        if (!evectionBean.getCommonModel().isTokenRefreshState()) {
                            if (state == 1) {
                                List<InternalEvectionPersonBean.PersonBean> listPersonCategory = evectionBean.getCommonModel().getModel().getCategoryPersons();
                                List<InternalEvectionPersonBean.PersonBean> listPersonNonCategory = evectionBean.getCommonModel().getModel().getNonCategoryPersons();
                                listStaff.clear();
                                if (listPersonCategory != null && listPersonCategory.size() > 0){
                                    for (InternalEvectionPersonBean.PersonBean listPerson : listPersonCategory){
                                        // SubPersonBean is an inner class, so each bean needs its
                                        // own enclosing AvicCarInternalTicketOrderBean instance.
                                        AvicCarInternalTicketOrderBean.SubPersonBean categoryPerson = new AvicCarInternalTicketOrderBean().new SubPersonBean();
                                        categoryPerson.setBirthday(listPerson.getBirthday());
                                        categoryPerson.setPersonId(listPerson.getId());
                                        categoryPerson.setId(listPerson.getId());
                                        categoryPerson.setFarebasis(listPerson.getFarebasis());
                                        categoryPerson.setIdnumber2(listPerson.getIdnumber2());// 护照
                                        categoryPerson.setName(listPerson.getName());// 姓名
                                        categoryPerson.setFlag("1");// 内部人员
                                        categoryPerson.setIdnumber2EffectiveTime(listPerson.getIdnumber2EffectiveTime());// 护照有效期
                                        categoryPerson.setIdnumber2EnName(listPerson.getIdnumber2EnName());// 拼音
                                        categoryPerson.setInfoCompleteState(listPerson.getInfoCompleteState());// 是否完整
                                        categoryPerson.setLaissezPasser(listPerson.getLaissezPasser());// 港澳通行证
                                        categoryPerson.setLaissezPasserEffectiveTime(listPerson.getLaissezPasserEffectiveTime());// 港澳通行证有效期
                                        categoryPerson.setLaissezPasserName(listPerson.getLaissezPasserName());// 港澳通行证拼音
                                        categoryPerson.setTel(listPerson.getTel());// 手机号
                                        categoryPerson.setSex(listPerson.getSex());
                                        categoryPerson.setEvectionId(listPerson.getEvectionId());
                                        listStaff.add(categoryPerson);
                                    }
                                }

                                // Outside people carry both their id fields and their document
                                // fields under the passport and pass setters, which the
                                // outside-person form of SubPersonBean uses.
                                if (listPersonNonCategory != null && listPersonNonCategory.size() > 0){
                                for (InternalEvectionPersonBean.PersonBean nonCategoryPerson : listPersonNonCategory){
                                    AvicCarInternalTicketOrderBean.SubPersonBean nonCategoryBean = new AvicCarInternalTicketOrderBean().new SubPersonBean();
                                    nonCategoryBean.setBirthday(nonCategoryPerson.getBirthday());
                                    nonCategoryBean.setInternationalNonCategoryPersonId(nonCategoryPerson.getId());
                                    nonCategoryBean.setId(nonCategoryPerson.getId());
                                    nonCategoryBean.setFarebasis(nonCategoryPerson.getFarebasis());
                                    nonCategoryBean.setIdnumber2(nonCategoryPerson.getIdnumber2());
                                    nonCategoryBean.setName(nonCategoryPerson.getName());// 姓名
                                    nonCategoryBean.setFlag("2");// 外部人员
                                    nonCategoryBean.setInfoCompleteState(nonCategoryPerson.getInfoCompleteState());// 是否完整
                                    nonCategoryBean.setTel(nonCategoryPerson.getTel());// 手机号
                                    nonCategoryBean.setSex(nonCategoryPerson.getSex());// 性别
                                    nonCategoryBean.setHongkong_and_macao_pass(nonCategoryPerson.getLaissezPasser());// 港澳通行证
                                    nonCategoryBean.setHongkongAndMacaoPassName(nonCategoryPerson.getLaissezPasserName());// 港澳通行证姓名
                                    nonCategoryBean.setHongkongAndMacaoPassPeriodOfValidity(nonCategoryPerson.getLaissezPasserEffectiveTime());// 港澳通行证有效期
                                    nonCategoryBean.setPassportNo(nonCategoryPerson.getIdnumber2());// 护照号
                                    nonCategoryBean.setPassportEnglistName(nonCategoryPerson.getIdnumber2EnName());// 护照英文姓名
                                    nonCategoryBean.setPassportPeriodOfValidity(nonCategoryPerson.getIdnumber2EffectiveTime());// 护照有效期
                                    nonCategoryBean.setEvectionId(nonCategoryPerson.getEvectionId());
                                    listStaff.add(nonCategoryBean);
                                }
                                }
                                // staffAdapter exists only after a successful draft load.
                                staffAdapter.notifyDataSetChanged();
                                evectionAdapter.notifyDataSetChanged();
                                Tools.setListViewHeightBasedOnChildren(evectionListView);
                                Tools.setListViewHeightBasedOnChildren(staffListView);
                            }
                        } else {
                            Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                        }
                    }
                    break;
                // Add-staff answers, for internal and outside travellers. Success reloads the
                // draft through getData, so listStaff is rebuilt from the server instead of
                // patched locally.
                case 213:// 编辑状态添加外部人员
                case 212:// 编辑状态添加内部人员
                    CommonStaffBean common = gson.fromJson(json.toString(), CommonStaffBean.class);
                    if (common != null) {
                        if (common.getCommonModel() != null) {
                            if (!common.getCommonModel().isTokenRefreshState()) {
                                int state = common.getCommonModel().getState();
                                if (state == 1) {
                                    getData();
                                } else {
                                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, common.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                            }
                        }

                    }
                    break;
                // Remove-staff answers. Success reloads through handler message 0, which calls
                // getData.
                case 215:// 编辑状态删除外部人员
                case 214:// 编辑状态删除内部人员
                    CommonBean common2 = gson.fromJson(json.toString(), CommonBean.class);
                    if (common2 != null) {
                        if (common2.getCommonModel() != null) {
                            if (!common2.getCommonModel().isTokenRefreshState()) {
                                int state = common2.getCommonModel().getState();
                                if (state == 1) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, common2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                            }
                        }

                    }
                    break;
                // updateDraft answer. On success, flag decides the next step: "1" opens the
                // deadline panel, "2" closes with result 9, "3" merges the staff picked, and "4"
                // or "5" removes the row at position.
                case 223:// 更新草稿
                    CommonBean common1 = gson.fromJson(json.toString(), CommonBean.class);
                    if (common1 != null) {
                        if (common1.getCommonModel() != null) {
                            if (!common1.getCommonModel().isTokenRefreshState()) {
                                int state = common1.getCommonModel().getState();
                                if (state == 1) {
                                    // Sending is two-step: the draft is first updated here, and
                                    // only after that does the deadline panel allow
                                    // sendServiceData to run.
                                    if (flag.equals("1")) {// 发送到服务商
                                        layoutSelectSc.setVisibility(View.VISIBLE);
                                    } else {
                                        if (flag.equals("2")) {// 保存
                                            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, common1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                            setResult(9);
                                            finish();
                                        } else if (flag.equals("3")) {// 3.选择员工接口
                                            if (dwUpdate == 0) {
                                                for (int i = 0; i < resultList.size(); i++) {
                                                    boolean a = true;
                                                    for (int j = 0; j < sortBdwList.size(); j++) {
                                                        if (sortBdwList.get(j).getId() == resultList.get(i).getId()) {
                                                            a = false;
                                                            break;
                                                        }
                                                    }

                                                    if (a == true) {

                                                    AvicCarInternalTicketOrderBean.SubPersonBean staffBean = new AvicCarInternalTicketOrderBean().new SubPersonBean();
                                                    staffBean.setName(resultList.get(i).getName());
                                                    staffBean.setPersonId(resultList.get(i).getId());
                                                    staffBean.setTel(resultList.get(i).getPhoneNum());
                                                    staffBean.setInfoCompleteState(resultList.get(i).getInfoCompleteState());
                                                    staffBean.setFlag("1");
                                                    staffBean.setBirthday(resultList.get(i).getBirthday());
                                                    staffBean.setFarebasis(resultList.get(i).getFarebasis());
                                                    staffBean.setId(resultList.get(i).getId());
                                                    staffBean.setIdnumber2(resultList.get(i).getIdnumber2());
                                                    staffBean.setIdnumber2EnName(resultList.get(i).getIdnumber2EnName());
                                                    staffBean.setIdnumber2EffectiveTime(resultList.get(i).getIdnumber2EffectiveTime());
                                                    staffBean.setLaissezPasser(resultList.get(i).getLaissezPasser());
                                                    staffBean.setLaissezPasserName(resultList.get(i).getLaissezPasserName());
                                                    staffBean.setLaissezPasserEffectiveTime(resultList.get(i).getLaissezPasserEffectiveTime());
                                                    staffBean.setSex(resultList.get(i).getSex());
                                                    listStaff.add(staffBean);

                                                    staffAdapter.notifyDataSetChanged();
                                                    Tools.setListViewHeightBasedOnChildren(staffListView);
                                                }
                                                }
                                                sortBdwList.clear();
                                                sortBdwList.addAll(resultList);
                                            } else {
                                                for (int i = 0; i < resultList.size(); i++) {
                                                    boolean a = true;
                                                    for (int j = 0; j < sortWdwList.size(); j++) {
                                                        if (sortWdwList.get(j).getId() == resultList.get(i).getId()) {
                                                            a = false;
                                                            break;
                                                        }
                                                    }

                                                    if (a == true) {

                                                    AvicCarInternalTicketOrderBean.SubPersonBean staffBean = new AvicCarInternalTicketOrderBean().new SubPersonBean();
                                                    staffBean.setName(resultList.get(i).getName());
                                                    staffBean.setInternationalNonCategoryPersonId(resultList.get(i).getId());
                                                    staffBean.setTel(resultList.get(i).getPhoneNum());
                                                    staffBean.setInfoCompleteState(resultList.get(i).getInfoCompleteState());
                                                    staffBean.setFlag("2");
                                                    staffBean.setBirthday(resultList.get(i).getBirthday());
                                                    staffBean.setFarebasis(resultList.get(i).getFarebasis());
                                                    staffBean.setId(resultList.get(i).getId());
                                                    staffBean.setPassportNo(resultList.get(i).getIdnumber2());
                                                    staffBean.setPassportEnglistName(resultList.get(i).getIdnumber2EnName());
                                                    staffBean.setPassportPeriodOfValidity(resultList.get(i).getIdnumber2EffectiveTime());
                                                    staffBean.setHongkong_and_macao_pass(resultList.get(i).getLaissezPasser());
                                                    staffBean.setHongkongAndMacaoPassName(resultList.get(i).getLaissezPasserName());
                                                    staffBean.setHongkongAndMacaoPassPeriodOfValidity(resultList.get(i).getLaissezPasserEffectiveTime());
                                                    staffBean.setSex(resultList.get(i).getSex());
                                                    listStaff.add(staffBean);

                                                    staffAdapter.notifyDataSetChanged();
                                                    Tools.setListViewHeightBasedOnChildren(staffListView);
                                                }
                                                }
                                                sortWdwList.clear();
                                                sortWdwList.addAll(resultList);
                                            }
                                        } else if (flag.equals("4")) {// 删除内部员工
                                            listStaff.remove(position);
                                            staffAdapter.notifyDataSetChanged();
                                            Tools.setListViewHeightBasedOnChildren(staffListView);
                                        } else if (flag.equals("5")) {// 删除外部员工
                                            listStaff.remove(position);
                                            staffAdapter.notifyDataSetChanged();
                                            Tools.setListViewHeightBasedOnChildren(staffListView);
                                        }
                                    }
                                } else {
                                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, common1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                            }
                        }

                    }
                    break;
                // Reason list answer. Each reason and its id are appended to the parallel lists
                // and the map, ready for handler message 6.
                case 258:// 违背原因
                    AvicCarFarebasisReasonBean farebasisReasonBean = gson.fromJson(json.toString(), AvicCarFarebasisReasonBean.class);
                    if (farebasisReasonBean != null){
                        if (!farebasisReasonBean.getCommonModel().isTokenRefreshState()) {
                            int state = farebasisReasonBean.getCommonModel().getState();
                            if (state == 1) {
                                List<AvicCarFarebasisReasonBean.SubModelBean> model = farebasisReasonBean.getCommonModel().getModel();
                                if (model != null && model.size() > 0){
                                    for (int i = 0; i < model.size(); i++) {
                                        reasonList.add(model.get(i).getReason());
                                        reasonIdList.add(model.get(i).getId()+"");
                                        reasonIdMap.put(model.get(i).getId()+"",model.get(i).getReason());
                                    }
                                }
                            } else {
                                Toast.makeText(activity, farebasisReasonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Tools.isExpire(AvicCarInternalDraftOrderEditActivity.this);
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Asks for a function URL by jwFunc and login name; the answer is handled as code 319 and
     * opens the linked-document page.
     */
    private void getHomePageUrl(String jwFunc) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            List<NameValuePair> parms = new ArrayList<>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("jwFunc", jwFunc));
            parms.add(new BasicNameValuePair("callBack", "www.baidu.com"));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsEtripH5Application/getH5FuncUrl", 319, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this,"请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the linked items with the JSON array in the new intent's "param" extra and then
     * refreshes travellers exactly as Event does. In evection mode a missing or non-list "param"
     * cannot be added to the list.
     */
    @Override
    protected void onNewIntent(Intent intent) {// 设置获取当次页面关联单据的重新加载机制
        super.onNewIntent(intent);
        setIntent(intent);
        if (evectionMode == 1){
            listInternalEvection.clear();
            String param = getIntent().getStringExtra("param");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<InternalEvectionBean>>() {}.getType();
            // TypeToken keeps the generic List<InternalEvectionBean> type so Gson builds beans
            // instead of maps.
            listInternalEvection.addAll(gson.fromJson(param, listType));
            if (listInternalEvection != null && listInternalEvection.size() > 0){
                //不为空才掉接口
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    JSONArray idArray = new JSONArray();
                    JSONArray evectionIdArray = new JSONArray();
                    for (InternalEvectionBean bean : listInternalEvection){
                        JSONObject jsonObject1 = new JSONObject();
                        if (bean.getType() == 1){
                            evectionIdArray.put(bean.getId());
                        }else {
                            idArray.put(bean.getId());
                        }
                    }
                    jsonObject.put("id", idArray);
                    jsonObject.put("evectionId", evectionIdArray);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                getEvectionPersonListUrl(jsonObject.toString());
            }else {
                // Unlike Event, staffAdapter is used here without a null check, so this branch
                // needs a draft load to have succeeded first.
                listStaff.clear();
                staffAdapter.notifyDataSetChanged();
                evectionAdapter.notifyDataSetChanged();

                Tools.setListViewHeightBasedOnChildren(evectionListView);
                Tools.setListViewHeightBasedOnChildren(staffListView);
            }
        }
    }

    /**
     * Routes each clickable view by id: navigation, the deadline panel and its time options, the
     * pickers for type, rebook, return, cost centre and staff, and the save and send actions.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_title_back:
                AvicCarInternalDraftOrderEditActivity.this.finish();
                break;
            case R.id.img_select_mask_sort:
                layoutSelectSc.setVisibility(View.GONE);
                break;
            // New journeys are only added once the previous one has a destination, and each new
            // row starts from that destination.
            case R.id.add_travel_txv:
                // 行程
                int beforePosition;
                if (journeyList != null && journeyList.size() > 0) {
                    beforePosition = journeyList.size() - 1;
                    if (journeyList.get(beforePosition).getDestination() == null || journeyList.get(beforePosition).getDestination().equals("")) {
                        Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (beforePosition + 1) + "的目的城市", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    beforePosition = 0;
                    journeyList = new ArrayList<AvicCarInternalTicketOrderBean.SubJourneyList>();
                    adapter = new AvicCarInternalDraftEditApater(journeyList, AvicCarInternalDraftOrderEditActivity.this, handler, activity, dwSelect);
                    listViewTravel.setAdapter(adapter);
                    Tools.setListViewHeightBasedOnChildren(listViewTravel);

                }
                AvicCarInternalTicketOrderBean travelBean = new AvicCarInternalTicketOrderBean();
                AvicCarInternalTicketOrderBean.SubJourneyList subTravel = travelBean.new SubJourneyList();
                // Defaults for a new journey: farebasis 30 and empty text fields, so it passes the
                // upgrade check for any dwSelect of 3 or below (30 is not below 3×10).
                subTravel.setFarebasis(30);
                subTravel.setDepartureTime("");
                subTravel.setDestination("");
                subTravel.setFlightnos("");
                subTravel.setRemarks("");
                // For example, if the last journey ends in a city X, the new one departs from X;
                // on an empty list nothing is prefilled.
                if (journeyList.size() > 0) {
                    subTravel.setPlaceofdeparture(journeyList.get(beforePosition).getDestination());

                }
                journeyList.add(subTravel);
                adapter.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(listViewTravel);
                break;
            // The three deadline options highlight the chosen one, reset the other two, and put
            // Tools.dateMinCal of 30, 60 or 120 into dateTxv.
            case R.id.thirty_txv:
                // 选择时间为30分钟
                thirtyTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                sixtyTxv
                        .setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                towHourTxv
                        .setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff3970e1"));
                sixtyTxv.setTextColor(Color.parseColor("#ff000000"));
                towHourTxv.setTextColor(Color.parseColor("#ff000000"));
                dateTxv.setText(Tools.dateMinCal(30));
                break;
            case R.id.sixty_txv:
                // 选择时间为60分钟
                thirtyTxv
                        .setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                towHourTxv
                        .setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff000000"));
                sixtyTxv.setTextColor(Color.parseColor("#ff3970e1"));
                towHourTxv.setTextColor(Color.parseColor("#ff000000"));
                dateTxv.setText(Tools.dateMinCal(60));
                break;
            case R.id.two_hour_txv:
                thirtyTxv
                        .setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                sixtyTxv
                        .setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff000000"));
                sixtyTxv.setTextColor(Color.parseColor("#ff000000"));
                towHourTxv.setTextColor(Color.parseColor("#ff3970e1"));
                dateTxv.setText(Tools.dateMinCal(120));
                break;
            case R.id.cancel_txv:
                // 隐藏选择发送服务商布局
                layoutSelectSc.setVisibility(View.GONE);
                break;
            case R.id.confirm_txv:
                sendServiceData();
                break;
            // Opens the wheel picker, starting from the current deadline text.
            case R.id.date_txv:
                // 选择日期
                selectDate(dateTxv);
                break;
            // Each choice picker returns its id as "spinner_select" under its own request code
            // (20008 type, 20002 rebook, 20001 return), handled in onActivityResult.
            case R.id.fangan_type_txv:
                // 方案类型
                Intent intentFaf = new Intent();
                intentFaf.putStringArrayListExtra("spinner_list", matchFaTypeList);
                intentFaf.putStringArrayListExtra("spinner_id_list", matchFaTypeIdList);
                intentFaf.setClass(this, AvicCarSingleIdSpinner.class);
                startActivityForResult(intentFaf, 20008);
                break;
            case R.id.tuigai_txv:
                // 能否改签
                Intent intentTg = new Intent();
                intentTg.putStringArrayListExtra("spinner_list", matchTgList);
                intentTg.putStringArrayListExtra("spinner_id_list", matchTgIdList);
                intentTg.setClass(this, AvicCarSingleIdSpinner.class);
                startActivityForResult(intentTg, 20002);
                break;
            case R.id.xlty_txv:
                Intent intent7 = new Intent();
                intent7.putStringArrayListExtra("spinner_list", matchList);
                intent7.putStringArrayListExtra("spinner_id_list", matchIdList);
                intent7.setClass(this, AvicCarSingleIdSpinner.class);
                startActivityForResult(intent7, 20001);
                break;
            // Save path: flag "2" makes the 223 answer show the message, set result 9 and close.
            case R.id.save_txv:
                flag = "2";
                saveData();
                break;
            // The cost centre picker answers under request 201 with centerName and centerId.
            case R.id.layout_cbzx://跳转到成本中心控件
                intent = new Intent(this, AvicCarConsumeCenterActivity.class);
                intent.putExtra("flag","0");
                startActivityForResult(intent, 201);
                break;
            // Fetches a URL for "leave" first; the page itself opens from the 319 answer.
            case R.id.select_evection_txv:
                getHomePageUrl("leave");//跳转到H5的URL
                break;
            // Flag must be "1" before validation so the 223 answer opens the deadline panel.
            case R.id.send_service_txv:
                if (orderTicket.equals("0")) {
                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this,
                            "请联系管理员开通订票权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = "1";
                sendServiceConfirmData();
                break;
            // The outside unit picker uses request code 1, told apart from the city picker by its
            // result code 5.
            case R.id.wdw_txv:// 外部单位
                intent = new Intent(AvicCarInternalDraftOrderEditActivity.this, AvicCarInternalUnitStaffActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("maxLevel", maxLevel);
                intent.putExtra("selectCw", dwSelect);
                startActivityForResult(intent, 1);
                break;

            // Role 1 goes straight to the internal picker; any other role gets the
            // internal/outside choice layout.
            case R.id.add_wdw_txv:
                if (roleName == 1) {
                    intent = new Intent(AvicCarInternalDraftOrderEditActivity.this, AvicCarInternalUnitStaffActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("maxLevel", maxLevel);
                    intent.putExtra("selectCw", dwSelect);
                    startActivityForResult(intent, 0);
                } else {
                    layoutDw.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.dw_mask_sort:
                layoutDw.setVisibility(View.GONE);
                break;
            case R.id.bdw_txv:// 内部单位
                intent = new Intent(AvicCarInternalDraftOrderEditActivity.this, AvicCarInternalUnitStaffActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("maxLevel", maxLevel);
                intent.putExtra("selectCw", dwSelect);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Posts the full draft JSON to updateDraft as code 223; what follows depends on flag.
     */
    private void submitData(String json) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            dialog.show();

            List<NameValuePair> parms = new ArrayList<>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("json", json));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/updateDraft", 223, parms);

        } else {
            Toast toast = Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);// 设置提示居中显示
            toast.show();// 消息提示
        }
    }


    /**
     * Shows a year-to-minute wheel picker in a dialog. The start is parsed from the TextView's
     * text, or taken from the current time when the text is empty, and a confirmed choice is
     * written back after a round trip through Tools.
     */
    private void selectDate(final TextView dateTxv) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        LayoutInflater inflater = LayoutInflater.from(this); // 此context为其运行的Activity
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate("", "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(dateFormat.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Expects "yyyy-MM-dd HH:mm"; the month is reduced by one because Calendar-style months
        // count from 0. For example, the parts of "…-03-… 09:05" give month 2, hour 9 and minute
        // 5.
        if (!dateTxv.getText().toString().equals("")){
            String [] date = dateTxv.getText().toString().split(" ");
            wheelMain.initDateTimePicker(Integer.parseInt(date[0].split("-")[0]), Integer.parseInt(date[0].split("-")[1])-1,
                    Integer.parseInt(date[0].split("-")[2]), Integer.parseInt(date[1].split(":")[0]),Integer.parseInt(date[1].split(":")[1]));
        }else {
            wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));
        }

        MyAlertDialog dialog = new MyAlertDialog(this)
                .builder()
                .setTitle("请选择日期")
                .setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        // The negative button only closes the dialog; the positive one reformats the wheel's time
        // through Tools before setting the text.
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = wheelMain.getTime();
                String endFlightDate = Tools.DateToMinStr(Tools.StrToDateMinFun(str));

                dateTxv.setText(endFlightDate);
            }
        });
        dialog.show();
    }

    /**
     * Validates the whole form in a fixed order, showing a toast and stopping at the first
     * problem, then builds an AvicCarInternalOrderBean and submits it with updateDraft. Set flag
     * to "1" first.
     */
    private void sendServiceConfirmData() {
        List<AvicCarInternalOrderBean.SubJourneyBean> journeyBean = new ArrayList<AvicCarInternalOrderBean.SubJourneyBean>();
        // In evection mode at least one linked item is required before travellers are checked.
        if (evectionMode == 1){// 1：关联出差单据
            if (listInternalEvection != null && listInternalEvection.size() <= 0){
                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this,
                        "请选择出差申请单", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (listStaff != null && listStaff.size() <= 0) {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写人员信息", Toast.LENGTH_LONG).show();
            return;
        }
        // Uses the first traveller's farebasis as the comparison level; the size check above makes
        // index 0 present.
        dwSelect = listStaff.get(0).getFarebasis();
        if (journeyList != null && journeyList.size() <= 0) {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程信息", Toast.LENGTH_LONG).show();
            return;
        }

        // 判断出发地、目的地、出发时间、航班号、升舱原因
        for (int i = 0; i < journeyList.size(); i++) {
            // Each journey needs a departure city, a destination and a departure time. The toast
            // numbers journeys from 1, so index 0 is reported as "行程1".
            if (journeyList.get(i).getPlaceofdeparture() == null || journeyList.get(i).getPlaceofdeparture().equals("")) {
                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的出发城市", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (journeyList.get(i).getDestination() == null || journeyList.get(i).getDestination().equals("")) {
                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的目的城市", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (journeyList.get(i).getDepartureTime() == null || journeyList.get(i).getDepartureTime().equals("")) {
                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的出发时间", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // A flight number is required only for a two-step quote with the appointed-journey box
            // checked.
            if (bjWay == 2) {// 说明报价方式为二次
                if (isAppointJourneyState == 1){// 说明指定航班
                    if (journeyList.get(i).getFlightnos() == null
                            || journeyList.get(i).getFlightnos().equals("")) {
                        Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的航班号", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                }
            }

            // A journey below ten times the traveller level needs an upgrade reason. For example,
            // with dwSelect 2 the threshold is 20, so farebasis 10 needs a reason and 30 does not.
            if (journeyList.get(i).getFarebasis() < (dwSelect * 10)) {// 舱位与人员舱位进行比较
                if (journeyList.get(i).getInternationalOtherUpFarebasisReason() == null
                        || journeyList.get(i).getInternationalOtherUpFarebasisReason().equals("")) {
                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的升舱原因", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // Reason id -1 is the free-text choice, so its text must be typed; its text was
                // set to "" when -1 was picked.
                if (journeyList.get(i).getInternationalViolateFarebasisLimitReasonId() != null){
                    if (journeyList.get(i).getInternationalViolateFarebasisLimitReasonId() == -1){// 说明其它原因
                        if (journeyList.get(i).getInternationalOtherUpFarebasisReason() == null
                                || journeyList.get(i).getInternationalOtherUpFarebasisReason().equals("")) {
                            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的其它原因", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        if (journeyList.get(i).getInternationalOtherUpFarebasisReason().length() <= 0) {
                            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的其它原因", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                    }
                }
            }

            // Only journeys that pass every check are copied into the request, each with its
            // reason id and text.
            AvicCarInternalOrderBean.SubJourneyBean subBean = new AvicCarInternalOrderBean().new SubJourneyBean();
            subBean.setDepartureTime(journeyList.get(i).getDepartureTime());
            subBean.setDestination(journeyList.get(i).getDestination());
            subBean.setFarebasis(journeyList.get(i).getFarebasis());
            subBean.setFlightnos(journeyList.get(i).getFlightnos());
            subBean.setPlaceofdeparture(journeyList.get(i).getPlaceofdeparture());
            subBean.setInternationalOtherUpFarebasisReason(journeyList.get(i).getInternationalOtherUpFarebasisReason());
            subBean.setInternationalViolateFarebasisLimitReasonId(journeyList.get(i).getInternationalViolateFarebasisLimitReasonId());
            journeyBean.add(subBean);
        }

        // 行程数量决定可选的报价截止时间
        journeySize = journeyList.size();
        // The deadline options depend on the number of journeys. For example, four journeys hide
        // the 30-minute option and preset 60 minutes. This runs before the remaining field checks,
        // so it applies even if a later check stops the send.
        if (journeySize <= 3) {
            thirtyTxv.setVisibility(View.VISIBLE);
            dateTxv.setText(Tools.dateMinCal(30));
        } else {
            thirtyTxv.setVisibility(View.GONE);
            dateTxv.setText(Tools.dateMinCal(60));
        }
        // The remaining checks follow the screen's flags: the instruction number and cost centre
        // only when shown and marked required, then days out, plan type, rebook, return, contact,
        // phone and email.
        if (isNeedInstructionNum.equals("1")){
            if (instructionNumState.equals("1")){// 判断批件号是否为必填
                if (spNumTxv.getText().toString().length() <= 0){
                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写批件号", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            }
        }
        if (isShowCost.equals("1")){
            // 显示成本中心
            if (costRequired.equals("1")){// 判断必填
                if (costTxv.getText().toString().length() <= 0){
                    Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请选择成本中心", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            }
        }
        if (daysOutTxv.getText().toString().length() <= 0) {

            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写出国天数", Toast.LENGTH_LONG).show();
            return;
        }

        // The null checks here are what make the later setWhetherRebook and setWhetherReturnTicket
        // calls and the == 2 tests safe to unbox.
        if (faState == null) {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请选择方案类型", Toast.LENGTH_LONG).show();
            return;
        }
        if (tgState == null) {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写是否可改签", Toast.LENGTH_LONG).show();
            return;
        }
        // "Other" (2) requires a note, and the note is sent only in that case.
        if (tgState == 2) {
            if (tgBzEdt.getText().toString().length() <= 0) {

                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写改签备注", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (xlState == null) {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写是否可退票", Toast.LENGTH_LONG).show();
            return;
        }
        if (xlState == 2) {
            if (xltyBzEdt.getText().toString().length() <= 0) {

                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写退票备注", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (contactTxv.getText().toString().length() <= 0) {

            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写联系人", Toast.LENGTH_LONG).show();
            return;
        }
        if (telTxv.getText().toString().length() <= 0) {

            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写联系电话", Toast.LENGTH_LONG).show();
            return;
        }
        if (emailTxv.getText().toString().length() <= 0) {

            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写联系人邮箱", Toast.LENGTH_LONG).show();
            return;
        }
        // json数据的拼装
        AvicCarInternalOrderBean jsonBean = new AvicCarInternalOrderBean();//发布订单实体类

        // Evection mode sends only type 1 items as documents, plus one entry per traveller
        // carrying its evectionId, split by flag into internal and outside lists. Any exception is
        // printed and the request goes on with what was built.
        if (evectionMode == 1){// 1：关联出差单据
            List<AvicCarInternalOrderBean.SubEvectionBean> list = new ArrayList<>();
            try {
                if (listInternalEvection != null && listInternalEvection.size() > 0) {
                    for (InternalEvectionBean bean : listInternalEvection) {
                        AvicCarInternalOrderBean.SubEvectionBean subEvectionBean = new AvicCarInternalOrderBean().new SubEvectionBean();
                        // Type 2 single travellers are left out of the evection list because they
                        // already travel as people with no evectionId.
                        if (bean.getType() == 1) {
                            subEvectionBean.setEvectionId(bean.getId());
                            subEvectionBean.setEvectionPeerPerson(bean.getPersonName());
                            subEvectionBean.setEvectionSeq(bean.getEvectionSeq());
                            list.add(subEvectionBean);
                        }
                    }
                }

                jsonBean.setEvection(list);
                List<AvicCarInternalOrderBean.SubPersonEvectionBean> listCategoryPerson = new ArrayList<>();
                List<AvicCarInternalOrderBean.SubPersonEvectionBean> listNonCategoryPerson = new ArrayList<>();
                if (listStaff != null && listStaff.size() > 0) {
                    for (int i = 0; i < listStaff.size(); i++) {
                        AvicCarInternalOrderBean.SubPersonEvectionBean subPerson = new AvicCarInternalOrderBean().new SubPersonEvectionBean();
                        subPerson.setEvectionId(listStaff.get(i).getEvectionId());
                        // Internal travellers send personId and outside ones send
                        // internationalNonCategoryPersonId; a flag other than "1" or "2" is left
                        // out.
                        if (listStaff.get(i).getFlag().equals("1")) {
                            subPerson.setId(listStaff.get(i).getPersonId());
                            listCategoryPerson.add(subPerson);
                        } else {
                            if (listStaff.get(i).getFlag().equals("2")) {
                                subPerson.setId(listStaff.get(i).getInternationalNonCategoryPersonId());
                                listNonCategoryPerson.add(subPerson);
                            }
                        }
                    }
                }
                jsonBean.setEvectionCategoryPersons(listCategoryPerson);
                jsonBean.setEvectionNonCategoryPersons(listNonCategoryPerson);
            }catch (Exception e){
                System.out.println(e);
            }
        }else {
            // Direct mode sends comma-joined ids. For example, internal ids 3 and 8 give "3,8,"
            // trimmed to "3,8", and no outside travellers give "".
            String categoryIds = "";
            String nonCategoryId = "";
            if (listStaff != null && listStaff.size() > 0) {
                for (int i = 0; i < listStaff.size(); i++) {
                    if (listStaff.get(i).getFlag().equals("1")) {
                        categoryIds = categoryIds + listStaff.get(i).getPersonId() + ",";
                    } else {
                        if (listStaff.get(i).getFlag().equals("2")) {
                            nonCategoryId = nonCategoryId + listStaff.get(i).getInternationalNonCategoryPersonId() + ",";
                        }
                    }
                }
            }
            // contains(",") and !equals("") decide the same thing here, because a non-empty id
            // string always ends with a comma.
            if (categoryIds.contains(",")) {
                jsonBean.setCategoryPersons(categoryIds.substring(0, categoryIds.length() - 1));
            } else {
                jsonBean.setCategoryPersons(categoryIds);
            }
            if (!nonCategoryId.equals("")) {
                jsonBean.setNonCategoryPersons(nonCategoryId.substring(0, nonCategoryId.length() - 1));
            } else {
                jsonBean.setNonCategoryPersons(nonCategoryId);
            }
        }

        // Common fields. Rebook and return notes are included only for state 2, and days out only
        // when the field is not empty.
        jsonBean.setJourney(journeyBean);
        jsonBean.setInstructionNum(spNumTxv.getText().toString());
        jsonBean.setAppointJourneyState(isAppointJourneyState);
        if (daysOutTxv.getText().toString().length() > 0) {
            jsonBean.setDaysOut(Integer.parseInt(daysOutTxv.getText().toString()));
        }
        // 是否改签
        jsonBean.setWhetherRebook(tgState);
        if (tgState == 2) {
            jsonBean.setWhetherRebookContent(tgBzEdt.getText().toString());
        }
        // 是否退票
        jsonBean.setWhetherReturnTicket(xlState);
        if (xlState == 2) {
            jsonBean.setWhetherReturnTicketContent(xltyBzEdt.getText().toString());
        }
        jsonBean.setRemarks(bzTxv.getText().toString());
        jsonBean.setTel(telTxv.getText().toString());
        jsonBean.setEmail(emailTxv.getText().toString());
        jsonBean.setContacts(contactTxv.getText().toString());
        jsonBean.setDraftId(modelNum);
        jsonBean.setProgrammeType(faState);
        // The cost id is parsed from centerId only when a cost name is shown.
        if (costTxv.getText().toString().length()>0){
            jsonBean.setCost(costTxv.getText().toString());
            jsonBean.setCostId(Integer.parseInt(centerId));
        }
        Gson gson = new Gson();
        String requestStr = gson.toJson(jsonBean);


        submitData(requestStr);
    }

    /**
     * Saves without sending. Travellers are packed as in sendServiceConfirmData, and journeys are
     * checked only for departure, destination, time and the conditional flight number, with no
     * upgrade-reason check. Options not yet chosen are left out. Set flag to "2" first.
     */
    private void saveData() {
        AvicCarInternalOrderBean jsonBean = new AvicCarInternalOrderBean();
        if (evectionMode == 1){// 1：关联出差单据
            List<AvicCarInternalOrderBean.SubEvectionBean> list = new ArrayList<>();
            try {
                if (listInternalEvection != null && listInternalEvection.size() > 0) {
                    for (InternalEvectionBean bean : listInternalEvection) {
                        AvicCarInternalOrderBean.SubEvectionBean subEvectionBean = new AvicCarInternalOrderBean().new SubEvectionBean();
                        if (bean.getType() == 1) {
                            subEvectionBean.setEvectionId(bean.getId());
                            subEvectionBean.setEvectionPeerPerson(bean.getPersonName());
                            subEvectionBean.setEvectionSeq(bean.getEvectionSeq());
                            list.add(subEvectionBean);
                        }
                    }
                }

                jsonBean.setEvection(list);
                List<AvicCarInternalOrderBean.SubPersonEvectionBean> listCategoryPerson = new ArrayList<>();
                List<AvicCarInternalOrderBean.SubPersonEvectionBean> listNonCategoryPerson = new ArrayList<>();
                if (listStaff != null && listStaff.size() > 0) {
                    for (int i = 0; i < listStaff.size(); i++) {
                        AvicCarInternalOrderBean.SubPersonEvectionBean subPerson = new AvicCarInternalOrderBean().new SubPersonEvectionBean();
                        subPerson.setEvectionId(listStaff.get(i).getEvectionId());
                        if (listStaff.get(i).getFlag().equals("1")) {
                            subPerson.setId(listStaff.get(i).getPersonId());
                            listCategoryPerson.add(subPerson);
                        } else {
                            if (listStaff.get(i).getFlag().equals("2")) {
                                subPerson.setId(listStaff.get(i).getInternationalNonCategoryPersonId());
                                listNonCategoryPerson.add(subPerson);
                            }
                        }
                    }
                }
                jsonBean.setEvectionCategoryPersons(listCategoryPerson);
                jsonBean.setEvectionNonCategoryPersons(listNonCategoryPerson);
            }catch (Exception e){
                System.out.println(e);
            }
        }else {
            String categoryIds = "";
            String nonCategoryId = "";
            if (listStaff != null && listStaff.size() > 0) {
                for (int i = 0; i < listStaff.size(); i++) {
                    if (listStaff.get(i).getFlag().equals("1")) {
                        categoryIds = categoryIds + listStaff.get(i).getPersonId() + ",";
                    } else {
                        if (listStaff.get(i).getFlag().equals("2")) {
                            nonCategoryId = nonCategoryId + listStaff.get(i).getInternationalNonCategoryPersonId() + ",";
                        }
                    }
                }
            }
            if (categoryIds.contains(",")) {
                jsonBean.setCategoryPersons(categoryIds.substring(0, categoryIds.length() - 1));
            } else {
                jsonBean.setCategoryPersons(categoryIds);
            }
            if (!nonCategoryId.equals("")) {
                jsonBean.setNonCategoryPersons(nonCategoryId.substring(0, nonCategoryId.length() - 1));
            } else {
                jsonBean.setNonCategoryPersons(nonCategoryId);
            }
        }

        // Unlike the send path, this loop reads journeyList without a null check, so it depends on
        // a draft load or an added journey having created the list.
        List<AvicCarInternalOrderBean.SubJourneyBean> journeyBean = new ArrayList<AvicCarInternalOrderBean.SubJourneyBean>();
        for (int i = 0; i < journeyList.size(); i++) {
            if (journeyList.get(i).getPlaceofdeparture() == null || journeyList.get(i).getPlaceofdeparture().equals("")) {

                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的出发城市", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (journeyList.get(i).getDestination() == null || journeyList.get(i).getDestination().equals("")) {

                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的目的城市", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (journeyList.get(i).getDepartureTime() == null || journeyList.get(i).getDepartureTime().equals("")) {

                Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的出发时间", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (bjWay == 2) {// 说明报价方式为二次
                if (isAppointJourneyState == 1){// 说明指定航班
                    if (journeyList.get(i).getFlightnos() == null
                            || journeyList.get(i).getFlightnos().equals("")) {

                        Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "请填写行程" + (i + 1) + "的航班号", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                }


            }
            AvicCarInternalOrderBean.SubJourneyBean subBean = new AvicCarInternalOrderBean().new SubJourneyBean();
            subBean.setDepartureTime(journeyList.get(i).getDepartureTime());
            subBean.setDestination(journeyList.get(i).getDestination());
            subBean.setFarebasis(journeyList.get(i).getFarebasis());
            subBean.setFlightnos(journeyList.get(i).getFlightnos());
            subBean.setPlaceofdeparture(journeyList.get(i).getPlaceofdeparture());
            subBean.setInternationalOtherUpFarebasisReason(journeyList.get(i).getInternationalOtherUpFarebasisReason());
            subBean.setInternationalViolateFarebasisLimitReasonId(journeyList.get(i).getInternationalViolateFarebasisLimitReasonId());
            journeyBean.add(subBean);
        }
        // 剩余通用字段
        jsonBean.setJourney(journeyBean);
        jsonBean.setInstructionNum(spNumTxv.getText().toString());
        jsonBean.setAppointJourneyState(isAppointJourneyState);
        if (daysOutTxv.getText().toString().length() > 0) {
            jsonBean.setDaysOut(Integer.parseInt(daysOutTxv.getText().toString()));
        }
        if (costTxv.getText().toString().length()>0){
            jsonBean.setCost(costTxv.getText().toString());
            jsonBean.setCostId(Integer.parseInt(centerId));
        }
        // Plan, rebook and return are optional when saving; a null state is simply not written.
        if (faState != null) {
            jsonBean.setProgrammeType(faState);
        }
        if (tgState != null) {
            jsonBean.setWhetherRebook(tgState);
            if (tgState == 2) {
                jsonBean.setWhetherRebookContent(tgBzEdt.getText().toString());
            }
        }
        if (xlState != null) {
            // 是否退票
            jsonBean.setWhetherReturnTicket(xlState);
            if (xlState == 2) {
                jsonBean.setWhetherReturnTicketContent(xltyBzEdt.getText().toString());
            }
        }
        jsonBean.setRemarks(bzTxv.getText().toString());
        jsonBean.setTel(telTxv.getText().toString());
        jsonBean.setEmail(emailTxv.getText().toString());
        jsonBean.setContacts(contactTxv.getText().toString());
        jsonBean.setDraftId(modelNum);

        Gson gson = new Gson();
        String requestStr = gson.toJson(jsonBean);
        // 此次的requestStr是实体对象中所有的json转化
        submitData(requestStr);
    }

    /**
     * Dispatches returns by request code and result code: 201 cost centre; result 5 staff pickers
     * (request 0 internal, 1 outside); result 1 cities (requests 1 and 2) or the staff editor (3);
     * any other result with data goes to the choice pickers (20001, 20002, 20003, 20008).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String center ;
        // A back press without data leaves the cost centre unchanged.
        if (requestCode == 201){
            if (data != null) {
                center = data.getStringExtra("centerName");
                centerId = data.getStringExtra("centerId");
                costTxv.setText(center);
            }
        }else {
            // Staff selection. flag becomes "3", the unit chooser closes, and request code 0 or 1
            // decides whether the ids are merged against sortBdwList or sortWdwList.
            if (resultCode == 5) {
                flag = "3";
                layoutDw.setVisibility(View.GONE);
                resultList = (List<SortModel>) data.getSerializableExtra("result");

                // Another request code leaves dwUpdate at its previous value.
                if (requestCode == 0) {
                    dwUpdate = 0;
                    // 内部单位
                } else if (requestCode == 1) {
                    dwUpdate = 1;
                    // 外部单位
                }
                AvicCarInternalTicketOrderBean.SubPersonBean bean;
                // Merge rule: append only people whose id is not in the mirror list, then replace
                // the mirror with the full result. For example, a mirror of {1,2} and a result of
                // {2,3} append 3, keep rows 1 and 2 in listStaff, and leave the mirror as {2,3}.
                if (dwUpdate == 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        boolean a = true;
                        for (int j = 0; j < sortBdwList.size(); j++) {
                            if (sortBdwList.get(j).getId() == resultList.get(i).getId()) {
                                a = false;
                                break;
                            }
                        }

                        if (a == true) {
                            bean = new AvicCarInternalTicketOrderBean().new SubPersonBean();
                            bean.setName(resultList.get(i).getName());
                            bean.setPersonId(resultList.get(i).getId());
                            bean.setTel(resultList.get(i).getPhoneNum());
                            bean.setInfoCompleteState(resultList.get(i).getInfoCompleteState());
                            bean.setFlag("1");
                            bean.setBirthday(resultList.get(i).getBirthday());
                            bean.setFarebasis(resultList.get(i).getFarebasis());
                            bean.setId(resultList.get(i).getId());
                            bean.setIdnumber2(resultList.get(i).getIdnumber2());
                            bean.setIdnumber2EnName(resultList.get(i).getIdnumber2EnName());
                            bean.setIdnumber2EffectiveTime(resultList.get(i).getIdnumber2EffectiveTime());
                            bean.setLaissezPasser(resultList.get(i).getLaissezPasser());
                            bean.setLaissezPasserName(resultList.get(i).getLaissezPasserName());
                            bean.setLaissezPasserEffectiveTime(resultList.get(i).getLaissezPasserEffectiveTime());
                            bean.setSex(resultList.get(i).getSex());
                            listStaff.add(bean);
                            staffAdapter.notifyDataSetChanged();
                            Tools.setListViewHeightBasedOnChildren(staffListView);
                        }
                    }

                    // Replacing the mirror means a later pick is compared against this selection,
                    // not against everyone shown.
                    sortBdwList.clear();
                    sortBdwList.addAll(resultList);
                } else {
                    for (int i = 0; i < resultList.size(); i++) {
                        boolean a = true;
                        for (int j = 0; j < sortWdwList.size(); j++) {
                            if (sortWdwList.get(j).getId() == resultList.get(i).getId()) {
                                a = false;
                                break;
                            }
                        }

                        if (a == true) {
                            bean = new AvicCarInternalTicketOrderBean().new SubPersonBean();
                            bean.setName(resultList.get(i).getName());
                            bean.setInternationalNonCategoryPersonId(resultList.get(i).getId());
                            bean.setTel(resultList.get(i).getPhoneNum());
                            bean.setInfoCompleteState(resultList.get(i).getInfoCompleteState());
                            bean.setFlag("2");
                            bean.setBirthday(resultList.get(i).getBirthday());
                            bean.setFarebasis(resultList.get(i).getFarebasis());
                            bean.setId(resultList.get(i).getId());
                            bean.setPassportNo(resultList.get(i).getIdnumber2());
                            bean.setPassportEnglistName(resultList.get(i).getIdnumber2EnName());
                            bean.setPassportPeriodOfValidity(resultList.get(i).getIdnumber2EffectiveTime());
                            bean.setHongkong_and_macao_pass(resultList.get(i).getLaissezPasser());
                            bean.setHongkongAndMacaoPassName(resultList.get(i).getLaissezPasserName());
                            bean.setHongkongAndMacaoPassPeriodOfValidity(resultList.get(i).getLaissezPasserEffectiveTime());
                            bean.setSex(resultList.get(i).getSex());
                            listStaff.add(bean);

                            staffAdapter.notifyDataSetChanged();
                            Tools.setListViewHeightBasedOnChildren(staffListView);
                        }
                    }
                    sortWdwList.clear();
                    sortWdwList.addAll(resultList);
                }
            } else if (resultCode == 1) {
                    // The city result is written into the journey at position, the row that posted
                    // message 2 or 3.
                    if (requestCode == 1) {// 出发城市
                        String cityName = data.getStringExtra("cityName");
                        journeyList.get(position).setPlaceofdeparture(cityName);
                        adapter.notifyDataSetChanged();
                    } else if (requestCode == 2) {// 目的城市
                        String cityName = data.getStringExtra("cityName");
                        journeyList.get(position).setDestination(cityName);
                        adapter.notifyDataSetChanged();
                    } else if (requestCode == 3) {// 编辑状态下将人员bean数据传过去，待返回
                        // The edited traveller bean replaces the row at position, the row set by
                        // the staff click listener.
                        AvicCarInternalTicketOrderBean.SubPersonBean bean = (AvicCarInternalTicketOrderBean.SubPersonBean) data.getSerializableExtra("modelBean");
                        listStaff.set(position, bean);
                        staffAdapter.notifyDataSetChanged();
                        Tools.setListViewHeightBasedOnChildren(staffListView);
                    }
            }else{
                // Choice-picker results arrive with other result codes and are ignored when no
                // data comes back.
                if (data != null) {
                    // The id picked is mapped to its label and parsed into the state; "2" shows
                    // the note layout and divider, and any other value hides them.
                    if (requestCode == 20001) {
                        String resultId = data.getStringExtra("spinner_select");
                        String resultName = nameIdMap.get(resultId);
                        xltyTxv.setText(resultName);
                        xlState = Integer.parseInt(resultId);
                        if (resultId.equals("2")) {
                            line1.setVisibility(View.VISIBLE);
                            layoutTyxlBz.setVisibility(View.VISIBLE);
                        } else {
                            line1.setVisibility(View.GONE);
                            layoutTyxlBz.setVisibility(View.GONE);
                        }
                    } else if (requestCode == 20002) {
                        String resultId = data.getStringExtra("spinner_select");
                        String resultName = nameTgIdMap.get(resultId);
                        tuiGaiTxv.setText(resultName);
                        tgState = Integer.parseInt(resultId);
                        if (resultId.equals("2")) {
                            line2.setVisibility(View.VISIBLE);
                            layoutTgbz.setVisibility(View.VISIBLE);
                        } else {
                            line2.setVisibility(View.GONE);
                            layoutTgbz.setVisibility(View.GONE);
                        }
                    } else if (requestCode == 20003){
                    // The reason id picked is stored on the journey at position.
                    String resultId = data.getStringExtra("spinner_select");
                    String resultName = reasonIdMap.get(resultId);
                        journeyList.get(position).setInternationalViolateFarebasisLimitReasonId(Integer.parseInt(resultId));
                        // Choosing -1 clears the text so the user must type one; any other id
                        // copies the reason text from reasonIdMap.
                        if (resultId.equals("-1")){// 说明其它原因
                            journeyList.get(position).setInternationalOtherUpFarebasisReason("");
                        }else {
                            journeyList.get(position).setInternationalOtherUpFarebasisReason(resultName);
                        }
                        adapter.notifyDataSetChanged();
                        Tools.setListViewHeightBasedOnChildren(listViewTravel);
                    }else if (requestCode == 20008){
                        // The plan id becomes faState; its label comes from nameFaTypeIdMap.
                        String resultId = data.getStringExtra("spinner_select");
                        String resultName = nameFaTypeIdMap.get(resultId);
                        fanganTypeTxv.setText(resultName);
                        faState = Integer.parseInt(resultId);
                    }
                }
            }
        }
    }

    /**
     * 增加内部员工
     * @param categoryId  内部员工ID
     */
    private void addBdwStaff(String categoryId) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("categoryPersonId", categoryId));
            parms.add(new BasicNameValuePair("orderlistId", modelNum));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/appendCategoryPersonFromDraft", 212, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 增加外部员工
     * @param unCategoryId 外部员工ID
     */
    private void addWdwStaff(String unCategoryId) {
        if (Tools.isNetworkConnected(AvicCarInternalDraftOrderEditActivity.this)) {
            List<NameValuePair> parms = new ArrayList<NameValuePair>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("nonCategoryPersonId", unCategoryId));
            parms.add(new BasicNameValuePair("orderlistId", modelNum));
            JsonHttpController.loginRequest(AvicCarInternalDraftOrderEditActivity.this, this,
                    "https://etrip.example/wsInternationalAirTicket/appendNonCategoryPersonFromDraft", 213, parms);
        } else {
            Toast.makeText(AvicCarInternalDraftOrderEditActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Unregisters only when registered, since registration happens only in evection mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);// 解除EventBus注册
        }
    }
}
