/*
 * Builds the app's home screen and decides which service entries the signed-in user may see and
 * open. onCreateView reads cached login values from shared preferences and then takes one of two
 * paths. Online, it asks the server for the user's permission list, and the reply runs through
 * onResponse. Offline, it loads the cached map. Either way the map ends in initPermission, which
 * turns feature-name to gray-state pairs into view visibility, icons and boolean flags. onClick,
 * onItemClick and the scan receiver later read those flags and the phoneList map, then either
 * start an activity or request a sign-on URL whose reply onResponse sends, by request code, to a
 * web view.
 */
package com.melvivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanDevice;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarApplyShenPiLiyangActivity;
import com.melvivel.activity.AvicCarBillMangerListActivity;
import com.melvivel.activity.AvicCarCodeActivity;
import com.melvivel.activity.AvicCarCodeScanActivity;
import com.melvivel.activity.AvicCarDepartAccountActivity;
import com.melvivel.activity.AvicCarExpenseMangerActivity;
import com.melvivel.activity.AvicCarFeikongActivity;
import com.melvivel.activity.AvicCarInternalAirTicketActivity;
import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.activity.AvicCarPriorApprovalActivity;
import com.melvivel.activity.AvicCarServiceSpecialActivity;
import com.melvivel.activity.AvicCarTcHotelActivity;
import com.melvivel.activity.AvicCarTicketAddValueActivity;
import com.melvivel.activity.AvicCarTrainOrderActivity;
import com.melvivel.activity.AvicCarTravelDetailActivity;
import com.melvivel.activity.AvicCarTravelRecordActivity;
import com.melvivel.activity.AvicCarUploadRecordActivity;
import com.melvivel.activity.AvicCarWebViewActivity;
import com.melvivel.activity.AvicCarXcNewActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AdInfoBean;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.bean.AvicCarDzcsBean;
import com.melvivel.bean.AvicCarGroupBean;
import com.melvivel.bean.AvicCarOdyLoginBean;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.AvicCarTrainTokenBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.bean.HomeFunctionBean;
import com.melvivel.bean.HxCommonModelBean;
import com.melvivel.bean.NetEventBean;
import com.melvivel.braodcast.AvicCarNetReceiver;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.MainPageListAdapter;
import com.melvivel.ui.adapter.ViewPagerAdapter;
import com.melvivel.ui.view.MyGridView;
import com.melvivel.ui.view.flashview.FlashView;
import com.melvivel.ui.view.flashview.FlashViewListener;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the click, grid-item, banner-page and HTTP-reply listener interfaces itself, so every
 * callback arrives on this one object. All callbacks therefore share the fields below without
 * further wiring.
 */
public class FragmentPublic extends AvicCarBaseFragment implements ViewPagerAdapter.ItemClickListener,
        HttpHandler.HttpHandlerListener, View.OnClickListener, AdapterView.OnItemClickListener,FlashViewListener{
    /**
     * Connectivity receiver created in initReceive, which only initPermission calls; onDestroy
     * unregisters it only when it was set.
     */
    private AvicCarNetReceiver mReceiver;
    private View view;
    /**
     * Loading dialog shown before most server requests; onResponse dismisses it for every reply,
     * whatever the request code.
     */
    protected AvicCarLoadingDialog dialog;
    /**
     * True only when the train-ticket key maps to "0". The train tile's click checks this flag
     * instead of the map.
     */
    private boolean trainFlag;

    private RelativeLayout layoutXY;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    private RelativeLayout layout5;
    private RelativeLayout layout6;
    private RelativeLayout layout7;
    private MyGridView gridView;
    private RelativeLayout layoutTrain;
    /**
     * Shared-preferences wrapper: the cache of login values, the "info" permission map and the
     * many settings that the permission reply stores.
     */
    private AvicCarSharedPreference share;
    /**
     * Read once in onCreateView and only sent with the banner click record in getListCon.
     */
    private String token;
    /**
     * Raw function list from the permission reply; each item's name and gray state are copied into
     * phoneList.
     */
    private List<AvicCarPermissionBean.PermissionSubBean> phoneBeanList;

    private TextView companyNameTxv;
    private TextView companyEnTxv;
    private TextView nameTxv;

    private long mExitTime;

    private RelativeLayout layoutXcHotel;
    private RelativeLayout layoutTicket;
    private  RelativeLayout layoutHotelDian;
    private String userName;
    private MainPageListAdapter adapter;
    private LinearLayout layoutSq;
    private boolean layoutFlag;
    /**
     * Read from preferences when the view is created; initPermission shows the trip-apply entry
     * only when it equals one specific code.
     */
    private String serviceCode;
    /**
     * Hardware scanner, created only on one device model; on every other model it stays null and
     * the scan button opens a camera scan screen instead.
     */
    private ScanDevice sm;
    /**
     * Broadcast action that the device scanner sends results on; onResume registers mScanReceiver
     * for it.
     */
    private final static String SCAN_ACTION = "scan.rcv.message";
    /**
     * Feature name to gray state, where "0" means enabled and any other value means shown but
     * disabled. Filled from the server or from the cached "info" entry, and set to null when the
     * server denies all features.
     */
    private Map<String, String> phoneList;
    /**
     * Advertisement ids in the same order as listModel, so a banner position indexes both lists.
     */
    private List<Integer> adIdList;

    private ImageView tcPublicHotelImv;
    private RelativeLayout layoutTcPublicHotel;
    private View lineTcPublicHotel;
    private RelativeLayout layoutTcZyPublicHotel;
    private View lineTcZyPublicHotel;
    private ImageView tcZyPublicHotelImv;
    private RelativeLayout layoutTcZyHotel;
    private View lineTcZy;
    private ImageView tcZyImv;
    private ImageView officeImv;
    private RelativeLayout layoutOffice;
    private RelativeLayout layoutFeikong;
    private LinearLayout layoutLcFeikong;
    private LinearLayout layoutEvectionClick;
    private View lineFk;
    private RelativeLayout layoutInternal;
    private String serverNameStr;
    /**
     * Tracks whether the hardware scanner is running, so the scan button toggles between start and
     * stop; pause and each scan result reset it to false.
     */
    private boolean bmFlag;
    private String email;
    private LinearLayout layoutTcSq;
    private LinearLayout layoutTcTrain;
    private LinearLayout layoutTcCar;
    private RelativeLayout layoutDtripHotel;
    private LinearLayout layoutTcHotel;
    private View lineTcHotel;
    private ImageView tcHotelImv;
    private String loginName;
    private String barcodeStr;
    /**
     * Receiver for the "update" broadcast, built as an inner class of another fragment; registered
     * in onCreateView and released in onDestroy.
     */
    private FragmentRecordList.MyReciver receiver;
    /**
     * Set to "1" or "2" just before a request with code 283, because both expense-control requests
     * share that code. The reply forwards this flag to the activity it opens.
     */
    private String feikongFlag;
    private ImageView lineImv;
    private String companyId;
    /**
     * Banner carousel; its page clicks come back through onClick(int).
     */
    private FlashView sliderViewPager;
    /**
     * Advertisement models from the banner reply, indexed by the carousel position in
     * onClick(int).
     */
    private List<AdInfoBean.ModelBean> listModel;
    private LinearLayout layoutAirInternal;
    private LinearLayout layoutBillExpend;
    private LinearLayout layoutRecord;
    private LinearLayout layoutBill;

    private ImageButton imvBtn;
    private LinearLayout layoutDepartBill;
    private ImageView didiImv;
    private RelativeLayout layoutDiDi;
    private LinearLayout layoutChuChai;
    private ImageView imvChuchai;
    private View lineHotel;
    private RelativeLayout layoutXc;
    /**
     * Entries for the service grid; initPermission appends one bean per matching key and hands the
     * list to a new adapter.
     */
    private ArrayList<HomeFunctionBean> meumList;
    private ImageView xcImv;
    private ImageView xcHotelImv;
    private ImageView xyHotelImv;
    /**
     * Group manager id, from the permission reply or from preferences when offline; getCompanyMsg
     * sends it.
     */
    private String groupId;
    /**
     * True when the special-ticket key is present, whatever its value. It also controls the
     * special-ticket row in the popup.
     */
    private boolean specitlTicketFlag;
    private ImageButton scanBtn;
    /**
     * True only when the record key "报销-记一笔" maps to "0"; gates the record tile.
     */
    private boolean recordFlag;
    /**
     * True only when the bill-management key maps to "0"; gates the bill tile.
     */
    private boolean billClickableFlag;
    private RelativeLayout layoutCar;
    /**
     * Gates the car tile that calls getSzUrl. True only if its key exists and maps to "0".
     */
    private boolean szFlag;
    private ImageView shenzhouImv;
    private ImageView expectMoreImv;
    private RelativeLayout layoutSZ;
    private ImageView trainImv;
    private String companyCode;
    /**
     * Set when the private-travel key is present; initPopWindow hides the scan row when it is
     * false.
     */
    private boolean privateFlag;
    private RelativeLayout travelLayout;
    private RelativeLayout layoutDepart;
    private RelativeLayout layoutFkTop;
    private RelativeLayout laoutTrain;
    private RelativeLayout layoutHr;
    private RelativeLayout layoutTongchengCar;
    private RelativeLayout layoutTravelRecord;
    private boolean airTicketFlag;
    private RelativeLayout layoutZhf;
    private boolean zhfFlag;
    private PopupWindow popupWindow;
    private RelativeLayout layoutCollect;
    private ImageView zhfImv;
    /**
     * Whether evaluation is enabled. It is saved to preferences as "evaluate_flag" on every
     * initPermission pass.
     */
    private boolean evaControl;
    private boolean xcFlag;
    /**
     * Gates the travel-record tile; true only when its key maps to "0".
     */
    private boolean travelRecordFlag;
    /**
     * Gates the office-purchase tile; true only when its key maps to "0".
     */
    private boolean shopFlag;
    private String roleName;
    private String serverId;
    /**
     * Checked by the matching car tile. Either outcome only shows a toast.
     */
    private boolean didiFlag;
    private String personId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field so it can be returned at the end and used for every
        // findViewById below.
        view = inflater.inflate(R.layout.layout_main_page, container, false);
        meumList = new ArrayList<>();
        share = AvicCarSharedPreference.getInstance(getActivity());
        serviceCode = share.getString("service_code");
        // The fragment itself receives banner page clicks through the FlashViewListener interface.
        sliderViewPager=(FlashView) view.findViewById(R.id.flash_view);
        sliderViewPager.setOnPageClickListener(this);

        this.layoutXcHotel=(RelativeLayout)view.findViewById(R.id.layout_xc_hotel);
        this.layoutXcHotel.setOnClickListener(this);

        this.layoutTcTrain=(LinearLayout)view.findViewById(R.id.layout_tc_train);
        this.layoutTcTrain.setOnClickListener(this);

        this.layoutTcCar=(LinearLayout)view.findViewById(R.id.layout_tc_car);
        this.layoutTcCar.setOnClickListener(this);

        this.layoutTcHotel=(LinearLayout)view.findViewById(R.id.layout_tc_hotel);
        this.layoutTcHotel.setOnClickListener(this);

        this.layoutSq=(LinearLayout)view.findViewById(R.id.layout_sq);
        this.layoutSq.setOnClickListener(this);

        this.layoutTcSq=(LinearLayout)view.findViewById(R.id.layout_sqtc);


        this.layoutDtripHotel=(RelativeLayout)view.findViewById(R.id.layout_dtrip_hotel);
        this.lineTcHotel=view.findViewById(R.id.line_tc_hotel);
        this.tcHotelImv=(ImageView)view.findViewById(R.id.tc_hotel_imv);
        this.layoutDtripHotel.setOnClickListener(this);

        this.layoutTcPublicHotel=(RelativeLayout)view.findViewById(R.id.layout_tc_public_hotel);
        this.layoutTcPublicHotel.setOnClickListener(this);
        this.lineTcPublicHotel=view.findViewById(R.id.line_tc_public_hotel);
        this.tcPublicHotelImv=(ImageView)view.findViewById(R.id.tc_public_hotel_imv);

        this.layoutTcZyPublicHotel=(RelativeLayout)view.findViewById(R.id.layout_dtrip_zy_public_hotel);
        this.layoutTcZyPublicHotel.setOnClickListener(this);
        this.lineTcZyPublicHotel=view.findViewById(R.id.line_tc_zy_public_hotel);
        this.tcZyPublicHotelImv=(ImageView)view.findViewById(R.id.tc_zy_hotel_public_imv);

        this.layoutTcZyHotel=(RelativeLayout)view.findViewById(R.id.layout_dtrip_zy_hotel);
        this.layoutTcZyHotel.setOnClickListener(this);
        this.lineTcZy=view.findViewById(R.id.line_tc_zy_hotel);
        this.tcZyImv=(ImageView)view.findViewById(R.id.tc_zy_hotel_imv);


        this.layoutFeikong=(RelativeLayout)view.findViewById(R.id.layout_lc_feikong);
        this.layoutLcFeikong=(LinearLayout)view.findViewById(R.id.layout_lc_cliable);
        this.layoutLcFeikong.setOnClickListener(this);

        this.layoutFkTop=(RelativeLayout)view.findViewById(R.id.layout_feikong_tip);
        this.layoutEvectionClick=(LinearLayout) view.findViewById(R.id.layout_evection_cliable);
        this.layoutEvectionClick.setOnClickListener(this);
        this.lineFk=view.findViewById(R.id.fk_line);

        this.layoutInternal=(RelativeLayout) view.findViewById(R.id.layout_internal);
        // Touches outside the dialog do not cancel it, so the loading state stays until onResponse
        // dismisses it.
        dialog = new AvicCarLoadingDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        this.layoutHr=(RelativeLayout)view.findViewById(R.id.layout_hangrui_car);
        this.layoutHr.setOnClickListener(this);

        companyNameTxv = (TextView) view.findViewById(R.id.company_name_zh);
        companyEnTxv = (TextView) view.findViewById(R.id.company_name_en);

        nameTxv = (TextView) view.findViewById(R.id.user_name_txv);
        // Login name, display name, token and person id are cached at sign-in and reused as
        // request parameters throughout this class.
        loginName = share.getString("login_name");
        userName = share.getString("user_name");
        token = share.getString("token_val");
        personId=share.getString("person_id");

        layoutHotelDian=(RelativeLayout)view.findViewById(R.id.layout_hotel_jiu);

        this.layoutAirInternal=(LinearLayout)view.findViewById(R.id.layout_air_internal);
        this.layoutAirInternal.setOnClickListener(this);

        companyCode = share.getString("login_code");
        email = share.getString("email");
        nameTxv.setText("欢迎您,"+userName);

        // MyReciver is an inner class of FragmentRecordList, so an outer instance must be created
        // just to construct it; it listens for the "update" action registered below.
        receiver = new FragmentRecordList().new MyReciver();

        gridView=(MyGridView) view.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        getActivity().registerReceiver(receiver, filter);
        // Starts as an empty map so that a successful permission reply can put entries straight
        // into it.
        phoneList = new HashMap<>();
        layoutTicket=(RelativeLayout)view.findViewById(R.id.layout_hotel_air);
        layoutXY=(RelativeLayout)view.findViewById(R.id.layout_xy);
        layoutXY.setOnClickListener(this);
        lineHotel=view.findViewById(R.id.line_hotel);

        this.xcHotelImv=(ImageView)view.findViewById(R.id.xc_hotel_imv);
        this.xyHotelImv=(ImageView)view.findViewById(R.id.xy_imv);

        layoutTrain=(RelativeLayout)view.findViewById(R.id.layout_train_cliable);
        layoutTrain.setOnClickListener(this);

        layoutBillExpend=(LinearLayout) view.findViewById(R.id.layout_record_bill);
        layoutBillExpend.setOnClickListener(this);
        layoutRecord=(LinearLayout)view.findViewById(R.id.layout_record);
        layoutRecord.setOnClickListener(this);

        layoutBill=(LinearLayout)view.findViewById(R.id.layout_bill);
        layoutBill.setOnClickListener(this);
        layoutTravelRecord=(RelativeLayout)view.findViewById(R.id.layout_travel);
        layoutTravelRecord.setOnClickListener(this);

        this.imvBtn=(ImageButton)view. findViewById(R.id.func_imv);
        imvBtn.setOnClickListener(this);

        layoutDepartBill=(LinearLayout) view.findViewById(R.id.layout_depart_bill_manage);
        layoutDepartBill.setOnClickListener(this);

        layoutChuChai=(LinearLayout) view.findViewById(R.id.layout_chuchai_manage);
        layoutChuChai.setOnClickListener(this);
        imvChuchai=(ImageView)view.findViewById(R.id.chuchai_imv);
        layoutOffice= (RelativeLayout) view.findViewById(R.id.layout_office);
        officeImv=(ImageView)view.findViewById(R.id.office_icon_imv);

        laoutTrain=(RelativeLayout)view.findViewById(R.id.layout_train_order);
        trainImv=(ImageView)view.findViewById(R.id.train_icon_imv);

        layoutCar=(RelativeLayout) view.findViewById(R.id.layout_car_order);
        didiImv=(ImageView)view.findViewById(R.id.didi_icon_imv);
        shenzhouImv=(ImageView)view.findViewById(R.id.shenzhou_icon_imv);
        expectMoreImv=(ImageView)view.findViewById(R.id.expect_icon_imv);
        travelLayout=(RelativeLayout)view.findViewById(R.id.layout_travel);
        layoutCollect=(RelativeLayout)view.findViewById(R.id.layout_office_col);
        layoutCollect.setOnClickListener(this);
        layoutDiDi=(RelativeLayout)view.findViewById(R.id.layout_didi);
        layoutDiDi.setOnClickListener(this);
        layoutSZ=(RelativeLayout)view.findViewById(R.id.layout_shenzhou);
        layoutSZ.setOnClickListener(this);

        scanBtn=(ImageButton)view.findViewById(R.id.scan_imv);
        scanBtn.setOnClickListener(this);

        layout1=(RelativeLayout)view.findViewById(R.id.layout_ticket);
        layout2=(RelativeLayout)view.findViewById(R.id.layout_hotel_dian);
        layout3=(RelativeLayout)view.findViewById(R.id.layout_car);
        layout4=(RelativeLayout)view.findViewById(R.id.layout_train);
        layout5=(RelativeLayout)view.findViewById(R.id.layout_office_collect);
        layout6=(RelativeLayout)view.findViewById(R.id.layout_record_expend);
        layout7=(RelativeLayout)view.findViewById(R.id.layout_travel_record);

        layoutTongchengCar=(RelativeLayout)view.findViewById(R.id.layout_tongcheng_car);
        layoutTongchengCar.setOnClickListener(this);

        // Online, the permission request goes out with the phone and company code, and the dialog
        // stays up until the reply. Offline, the cached map, role and group id are used at once.
        // In that branch getCompanyMsg finds no network and only shows its toast, and
        // initPermission draws from the cache.
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("tel", loginName));
            lists.add(new BasicNameValuePair("obt_code", companyCode));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/ws/getPersonByPhone", 103, lists);
        } else {
            phoneList = share.getInfo("info");
            roleName=share.getString("role_name");
            groupId=share.getString("group_manager_id");
            getCompanyMsg();
            initPermission(phoneList);
        }

        // Sends a device-information record; its request code has no case in onResponse, so the
        // reply falls to default.
        if (Tools.isNetworkConnected(getActivity())) {
            uploadOper();
        }
        getBanner();
        // The scanner object exists only on this device model; onClick and onPause test the model
        // or null before using it.
        if (Build.MODEL.equals("EN810")) {
            sm = new ScanDevice();
        }
        // Tags the analytics session with the login name.
        MobclickAgent.onProfileSignIn(loginName);
        return view;
    }

    /**
     * Turns the permission map into UI state. The visibility, icon and flag decisions all follow
     * the rule that "0" means enabled. It runs once per permission reply or cache load, so it can
     * run several times in one view's lifetime.
     */
    private void initPermission( Map<String,String> map) {
        // A null or empty map takes the else branch. That branch seeds a default map, saves it and
        // calls this method again; the second call sees four entries and does not recurse.
        if (map != null && map.size() > 0) {
            // Each grid key below adds one HomeFunctionBean with a fixed server id that
            // onItemClick later dispatches on. The value "0" picks the coloured logo; any other
            // value picks the grey one but still adds the entry.
            if (map.containsKey("空港嘉华")) {
                HomeFunctionBean bean = new HomeFunctionBean();
                bean.setServerName("空港嘉华");
                bean.setServerId("3");
                bean.setServerVisible(map.get("空港嘉华"));
                if (map.get("空港嘉华").equals("0")) {
                    bean.setResId(R.drawable.sponsor_logo);
                } else {
                    bean.setResId(R.drawable.sponsor_grey_logo);
                }
                meumList.add(bean);
            }
            if (map.containsKey("华宇航服")) {
                HomeFunctionBean bean = new HomeFunctionBean();
                bean.setServerName("华宇航服");
                bean.setServerId("5");
                bean.setServerVisible(map.get("华宇航服"));
                if (map.get("华宇航服").equals("0")) {
                    bean.setResId(R.drawable.hyhf_logo);
                } else {
                    bean.setResId(R.drawable.hyhf_grey_logo);
                }
                meumList.add(bean);
            }

            if (map.containsKey("阳光之旅")) {
                HomeFunctionBean bean = new HomeFunctionBean();
                bean.setServerName("阳光之旅");
                bean.setServerId("4");
                bean.setServerVisible(map.get("阳光之旅"));
                if (map.get("阳光之旅").equals("0")) {
                    bean.setResId(R.drawable.sunsine_icon);
                } else {
                    bean.setResId(R.drawable.sunsine_grey_icon);
                }
                meumList.add(bean);
            }
            // The stored server name differs from the key, and onItemClick uses the stored name in
            // its "not enabled" toast.
            if (map.containsKey("机票酒店-中航服")) {
                HomeFunctionBean bean = new HomeFunctionBean();
                bean.setServerName("中航服");
                bean.setServerId("2");
                bean.setServerVisible(map.get("机票酒店-中航服"));
                if (map.get("机票酒店-中航服").equals("0")) {
                    bean.setResId(R.drawable.zhf_new_icon);
                } else {
                    bean.setResId(R.drawable.zhf_new_gray_icon);
                }
                meumList.add(bean);
            }

            if (map.containsKey("机票酒店-携程")) {
                HomeFunctionBean bean = new HomeFunctionBean();
                bean.setServerName("携程");
                bean.setServerId("1");
                bean.setServerVisible(map.get("机票酒店-携程"));
                if (map.get("机票酒店-携程").equals("0")) {
                    bean.setResId(R.drawable.xc_new_icon);
                } else {
                    bean.setResId(R.drawable.xc_new_gray_icon);
                }
                meumList.add(bean);
            }

            // The service-line entry uses one icon for every value; its visibility string still
            // decides in onItemClick whether it opens.
            if (map.containsKey("服务热线")) {
                HomeFunctionBean bean = new HomeFunctionBean();
                bean.setServerName("服务专线");
                bean.setServerId("6");
                bean.setServerVisible(map.get("服务热线"));
                bean.setResId(R.drawable.fwzx_icon);
                meumList.add(bean);
            }

            // The grid section is shown only if at least one grid key matched. A new adapter is
            // built each time, so the grid always reflects the current list.
            if (meumList != null && meumList.size() > 0) {
                layoutTicket.setVisibility(View.VISIBLE);
                adapter=new MainPageListAdapter(getActivity(),meumList);
                gridView.setAdapter(adapter);
            } else {
                layoutTicket.setVisibility(View.GONE);
            }

            // whether any hotel entry is shown
            boolean hotelShown = false;

            // Each hotel key shows its tile when present, with a normal or grey icon by value, and
            // sets hotelShown. A missing key hides the tile and its divider.
            if (map.containsKey("协议酒店")) {
                layoutXY.setVisibility(View.VISIBLE);
                hotelShown = true;
                if (map.get("协议酒店").equals("0")) {
                    xyHotelImv.setBackgroundResource(R.drawable.xy_hotel_icon);
                } else {
                    xyHotelImv.setBackgroundResource(R.drawable.xy_public_hotel_icon);
                }

            } else {
                layoutXY.setVisibility(View.GONE);
                lineHotel.setVisibility(View.GONE);
            }

            // lineHotel is also hidden by the block above, so its final state depends only on this
            // key. Example: agreement hotel present and this key absent leaves the divider hidden,
            // since this else branch runs last.
            if (map.containsKey("携程-酒店")) {
                layoutXcHotel.setVisibility(View.VISIBLE);
                lineHotel.setVisibility(View.VISIBLE);
                hotelShown = true;
                if (map.get("携程-酒店").equals("0")) {
                    xcHotelImv.setBackgroundResource(R.drawable.xc_hotel_icon);
                } else {
                    xcHotelImv.setBackgroundResource(R.drawable.xc_public_hotel_icon);
                }

            } else {
                layoutXcHotel.setVisibility(View.GONE);
                lineHotel.setVisibility(View.GONE);
            }

            if (map.containsKey("同程酒店-自有")) {
                lineTcZyPublicHotel.setVisibility(View.VISIBLE);
                layoutTcZyPublicHotel.setVisibility(View.VISIBLE);
                hotelShown = true;
                if (map.get("同程酒店-自有").equals("0")) {
                    tcZyPublicHotelImv.setBackgroundResource(R.drawable.zy_hotel);
                } else {
                    tcZyPublicHotelImv.setBackgroundResource(R.drawable.zy_hotel_grey);
                }

            } else {
                layoutTcZyPublicHotel.setVisibility(View.GONE);
                lineTcZyPublicHotel.setVisibility(View.GONE);
            }
            if (map.containsKey("同程酒店")) {
                lineTcPublicHotel.setVisibility(View.VISIBLE);
                layoutTcPublicHotel.setVisibility(View.VISIBLE);
                hotelShown = true;
                if (map.get("同程酒店").equals("0")) {
                    tcPublicHotelImv.setBackgroundResource(R.drawable.juhe_hotel);
                } else {
                    tcPublicHotelImv.setBackgroundResource(R.drawable.juhe_hotel_grey);
                }

            } else {
                layoutTcPublicHotel.setVisibility(View.GONE);
                lineTcPublicHotel.setVisibility(View.GONE);
            }

            if (map.containsKey("因公酒店-聚合酒店")) {
                lineTcHotel.setVisibility(View.VISIBLE);
                layoutDtripHotel.setVisibility(View.VISIBLE);
                hotelShown = true;
                if (map.get("因公酒店-聚合酒店").equals("0")) {
                    tcHotelImv.setBackgroundResource(R.drawable.juhe_hotel);
                } else {
                    tcHotelImv.setBackgroundResource(R.drawable.juhe_hotel_grey);
                }

            } else {
                layoutDtripHotel.setVisibility(View.GONE);
                lineTcHotel.setVisibility(View.GONE);
            }

            if (map.containsKey("因公酒店-自有酒店")) {
                lineTcZy.setVisibility(View.VISIBLE);
                layoutTcZyHotel.setVisibility(View.VISIBLE);
                hotelShown = true;
                if (map.get("因公酒店-自有酒店").equals("0")) {
                    tcZyImv.setBackgroundResource(R.drawable.zy_hotel);
                } else {
                    tcZyImv.setBackgroundResource(R.drawable.zy_hotel_grey);
                }

            } else {
                layoutTcZyHotel.setVisibility(View.GONE);
                lineTcZy.setVisibility(View.GONE);
            }

            // The whole hotel section disappears only when none of the six hotel keys was present.
            if (!hotelShown){
                layoutHotelDian.setVisibility(View.GONE);

            }

            // The office tile shows whenever its key exists; the value only chooses the icon and
            // shopFlag, so a grey tile stays visible but its click shows a toast.
            if (map.containsKey("办公采购")) {
                layoutOffice.setVisibility(View.VISIBLE);
                if (map.get("办公采购").equals("0")) {
                    shopFlag = true;
                    officeImv.setBackgroundResource(R.drawable.office_collect_icon);
                } else {
                    shopFlag = false;
                    officeImv.setBackgroundResource(R.drawable.office_collect_gray_icon);
                }
            } else {
                layoutOffice.setVisibility(View.GONE);
            }


            // The trip-apply entry needs three things: a non-null service code, that code equal to
            // the one checked, and the key mapped to "0". Any other case hides it.
            if (serviceCode != null) {
                if (serviceCode.equals("AVICSTEEL")) {
                    if (map.containsKey("新-出差申请")) {
                        if (map.get("新-出差申请").equals("0")) {
                            layoutChuChai.setVisibility(View.VISIBLE);

                            imvChuchai.setBackgroundResource(R.drawable.chuchai_apply_pressed1);
                        } else {
                            layoutChuChai.setVisibility(View.GONE);
                            imvChuchai.setBackgroundResource(R.drawable.chuchai_apply_grey1);
                        }

                    } else { imvChuchai.setBackgroundResource(R.drawable.chuchai_apply_grey1);
                        layoutChuChai.setVisibility(View.GONE);
                    }
                } else {
                    layoutChuChai.setVisibility(View.GONE);
                }
            } else {
                layoutChuChai.setVisibility(View.GONE);
            }

            // whether the expense-control section has any entry
            boolean feikongShown;
            // feikongShown tracks whether the expense-control section has a visible entry.
            if (map.containsKey("费控系统")) {
                if (map.get("费控系统").equals("0")) {
                    layoutLcFeikong.setVisibility(View.VISIBLE);
                    feikongShown = true;
                } else {
                    layoutLcFeikong.setVisibility(View.GONE);
                    feikongShown = false;
                }
            } else {
                layoutLcFeikong.setVisibility(View.GONE);
                feikongShown = false;
            }

            // Example trace: expense-control "0" and trip-form "0" show both rows with the
            // divider, hide the tip and show the section. Expense-control missing with trip-form
            // "0" hides the divider but still shows the section. Both absent hide the section.
            if (map.containsKey("因公出行-出差表单")) {
                if (map.get("因公出行-出差表单").equals("0")) {
                    if (feikongShown){
                        lineFk.setVisibility(View.VISIBLE);
                    }else {
                        lineFk.setVisibility(View.GONE);
                    }

                    layoutFkTop.setVisibility(View.GONE);
                    layoutEvectionClick.setVisibility(View.VISIBLE);
                    feikongShown = true;
                } else {
                    layoutEvectionClick.setVisibility(View.GONE);
                }
            } else {
                layoutEvectionClick.setVisibility(View.GONE);
            }

            if (feikongShown){
                layoutFeikong.setVisibility(View.VISIBLE);
            }else {
                layoutFeikong.setVisibility(View.GONE);
            }

            // The department bill entry also needs the role name "部门秘书" from the permission reply
            // or from preferences.
            if (map.containsKey("部门账单")) {
                if (map.get("部门账单").equals("0")) {
                    if (roleName!=null&&roleName.equals("部门秘书")) {
                        layoutDepartBill.setVisibility(View.VISIBLE);
                    }else {
                        layoutDepartBill.setVisibility(View.GONE);
                    }

                } else {
                    layoutDepartBill.setVisibility(View.GONE);
                }

            } else {
                layoutDepartBill.setVisibility(View.GONE);
            }

            // layoutTcSq is only ever made visible here, never hidden, so its layout default
            // decides the other cases.
            if (map.containsKey("因公用车-首汽约车")) {
                if (map.get("因公用车-首汽约车").equals("0")) {
                    layoutTcSq.setVisibility(View.VISIBLE);
                    layoutSq.setVisibility(View.VISIBLE);

                } else {
                    layoutSq.setVisibility(View.GONE);
                }

            } else {
                layoutSq.setVisibility(View.GONE);
            }


            // The train tile is visible whenever the key exists; the value sets trainFlag and the
            // icon, so a grey tile stays visible and its click shows a toast.
            if (map.containsKey("火车票")) {
                laoutTrain.setVisibility(View.VISIBLE);
                if (map.get("火车票").equals("0")) {
                    trainFlag = true;
                    trainImv.setBackgroundResource(R.drawable.train_icon);
                } else {
                    trainFlag = false;
                    trainImv.setBackgroundResource(R.drawable.train_gray_icon);
                }
            } else {
                laoutTrain.setVisibility(View.GONE);
            }

            // The international tile shows whenever its key exists, whatever its value.
            if (map.containsKey("国际机票")) {
                layoutInternal.setVisibility(View.VISIBLE);
                map.get("国际机票").equals("0");
            } else {
                layoutInternal.setVisibility(View.GONE);
            }

            // Both the flag and the tile follow the value; a missing key hides the tile but leaves
            // travelRecordFlag unchanged from earlier passes.
            if (map.containsKey("行程记录")) {
                if (map.get("行程记录").equals("0")) {
                    travelRecordFlag = true;
                    travelLayout.setVisibility(View.VISIBLE);
                } else {
                    travelRecordFlag = false;
                    travelLayout.setVisibility(View.GONE);
                }

            } else {
                travelLayout.setVisibility(View.GONE);
            }

            // The result is stored in preferences just after, so other screens can read the
            // evaluation setting without this fragment.
            if (map.containsKey("行程记录-评价")) {
                if (map.get("行程记录-评价").equals("0")) {
                    evaControl = true;

                } else {
                    evaControl = false;
                }

            } else {
                evaControl=false;
            }

            share.putBoolean("evaluate_flag",evaControl);

            // whether any car entry is shown
            boolean carShown;
            // carShown starts from the first car key, and the second key can only raise it.
            // Example: first key absent and second present gives true; both absent hide the whole
            // car section.
            if (map.containsKey("出行用车-航瑞")) {
                layoutHr.setVisibility(View.VISIBLE);
                carShown = true;
            } else {
                layoutHr.setVisibility(View.GONE);
                carShown = false;
            }

            if (map.containsKey("因公用车-同程用车")) {
                layoutTongchengCar.setVisibility(View.VISIBLE);
                map.get("因公用车-同程用车").equals("0");
                carShown = true;
            } else {
                layoutTongchengCar.setVisibility(View.GONE);
            }
            // These two car flags need the key present and mapped to "0"; they gate clicks but
            // never change visibility.
            szFlag = map.containsKey("出行用车-神州") && map.get("出行用车-神州").equals("0");
            didiFlag = map.containsKey("出行用车-滴滴") && map.get("出行用车-滴滴").equals("0");

            if (carShown){
                layoutCar.setVisibility(View.VISIBLE);
            }else {
                layoutCar.setVisibility(View.GONE);
            }

            // The flag and the "special_ticket" preference stay in step; the popup reads the
            // preference for its evaluate row.
            if (map.containsKey("专票信息-查看")) {
                specitlTicketFlag = true;
                share.putBoolean("special_ticket", true);
            } else {
                specitlTicketFlag = false;
                share.putBoolean("special_ticket", false);
            }
            if (map.containsKey("因私出行")) {
                privateFlag = true;
            } else {
                privateFlag = false;
            }

            boolean recordKeyPresent;
            // Presence and value are tracked apart. Value "0" shows the record tile, and presence
            // alone decides below whether the expense area survives.
            if (map.containsKey("报销-记一笔")) {
                if (map.get("报销-记一笔").equals("0")) {
                    recordFlag = true;
                    layoutRecord.setVisibility(View.VISIBLE);
                } else {
                    recordFlag = false;
                    layoutRecord.setVisibility(View.GONE);
                }
                recordKeyPresent = true;
            } else {
                layoutRecord.setVisibility(View.GONE);
                recordKeyPresent = false;
            }
            // the expense area stays unless both expense keys are missing
            boolean billExpendShown = true;
            // Example: record key absent and bill key absent make billExpendShown false, which
            // hides the expense area. Bill key present with any value keeps the area visible.
            // Record key present and bill key absent also keep it visible.
            if (map.containsKey("报销-账单管理")) {
                if (map.get("报销-账单管理").equals("0")) {
                    layoutBill.setVisibility(View.VISIBLE);
                    billClickableFlag = true;
                } else {
                    layoutBill.setVisibility(View.GONE);
                    billClickableFlag = false;
                }
            } else {
                layoutBill.setVisibility(View.GONE);
                billExpendShown = recordKeyPresent;
            }

            if (!billExpendShown){
                layoutBillExpend.setVisibility(View.GONE);
            }

        } else {
            // Default entries for the no-permission case. They are saved as "info" so that offline
            // starts and error replies find the same map.
            map.put("机票酒店-中航服", "0");
            map.put("机票酒店-金翔凤", "0");
            map.put("机票酒店", "0");
            map.put("机票酒店-携程", "0");
            share.saveInfo("info", map);
            initPermission(map);
        }

        // initPermission can run more than once; EventBus 3 refuses a second registration.
        initReceive();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }




    /**
     * Requests the company record for the group manager id with code 241. On success onResponse
     * stores the service code and shows the company's names; offline it only shows a toast.
     */
    private void getCompanyMsg() {
        if (Tools.isNetworkConnected(getActivity())) {
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("groupManagerId", groupId));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsGroupManager/getGroupManager", 241, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            toast.show();
        }
    }




    /**
     * Requests banner advertisements with code 145. The company id is reread from preferences
     * because the permission reply may have just updated it. Offline it sends nothing and shows no
     * toast.
     */
    private  void getBanner(){
        if (Tools.isNetworkConnected(getActivity())) {

            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            companyId = share.getString("company_id");

            lists.add(new BasicNameValuePair("fieldCode", "index_top"));
            lists.add(new BasicNameValuePair("categoryId", companyId));
            lists.add(new BasicNameValuePair("obtUserName", loginName));

            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsAdvertisment/getAdvertisment", 145, lists);
        }
    }

    /**
     * Single callback for every request this fragment sends, told apart by requestCode; most
     * branches unpack a bean with Gson and then check token refresh and state.
     */
    @Override
    public void onResponse(int requestCode, int httpCode, String msg, JSONObject response) {
        // Every reply dismisses the dialog first, even those from requests that never showed it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        String serviceCodeStr;
        // A top-level "msg" key marks a failed request. For code 241 the service code is set from
        // the app's name. For code 103 the cached map is redrawn. Every failed reply returns here
        // without reaching the switch.
        if (response.has("msg")) {
            if (requestCode == 241) {
                String appName = getResources().getString(R.string.application_name);
                if (appName.equals("差旅平台")) {
                    serviceCodeStr = "avic";
                } else {
                    serviceCodeStr = "AVICAECC";
                }

                share.putString("service_code", serviceCodeStr);

            } else if (requestCode == 103) {
                phoneList = share.getInfo("info");
                if (phoneList != null && phoneList.size() > 0) {
                    initPermission(phoneList);
                }
            }

            return;
        }

            switch (requestCode) {
                case 103:
                    // The permission reply stores the user's profile and company settings in
                    // preferences one by one, for other screens to read later.
                    AvicCarPermissionBean bean = new Gson().fromJson(response.toString(), AvicCarPermissionBean.class);
                    if (bean != null) {
                        AvicCarPermissionBean.PhoneModelMsg msgModel = bean.getPhoneModel();
                        if (msgModel != null) {

                            share.putString("company_id",msgModel.getCategoryId()+"");
                            companyId=msgModel.getCategoryId()+"";
                            share.putString("person_id", msgModel.getPersonId());
                            share.putString("depart_name", msgModel.getDeptName());
                            share.putInt("depart_id", msgModel.getDeptId());
                            share.putString("email", msgModel.getEmail());
                            share.putString("group_manager_id", msgModel.getGroupManagerId() + "");
                            groupId=msgModel.getGroupManagerId()+"";
                            int type = msgModel.getPrivateServiceType();
                            share.putInt("private_type", type);
                            // getCompanyMsg and getBanner are called again here because the group
                            // id and company id have just been refreshed from this reply.
                            getCompanyMsg();
                            email = msgModel.getEmail();
                            share.putString("role_name", msgModel.getRoleName());
                            share.putInt("open_dept_approval", msgModel.getOpenDeptApproval());
                            share.putInt("order_permission", msgModel.getOrderPermission());
                            share.putInt("international_farebasis_require",
                                    msgModel.getInternational_farebasis_require());//国际票价基础编号是否必填
                            share.putString("booking_approval", msgModel
                                    .getBooking_approval() + "");
                            share.putString("cost_list_or_tree", msgModel.getCost_list_or_tree() + "");
                            share.putString("consume_person_pay_state",
                                    msgModel.getConsumePersonPayState() + "");
                            share.putString("bill_box_open", msgModel.getBillBoxOpen()
                                    + "");
                            share.putString("evection_type_state",
                                    msgModel.getEvectionTypeState() + "");
                            share.putString("costcentercontrol_decimal_show_state",
                                    msgModel
                                            .getCostcentercontrol_decimal_show_state()
                                            + "");
                            share.putString("can_transmit", msgModel.getCanTransmit() + "");
                            share.putString("farebasis_state", msgModel.getFarebasisState() + "");
                            share.putString("is_confirm_workoutpeople", msgModel.getIsConfirmWorkOutPeople() + "");
                            share.putString("instruction_num_state", msgModel.getInstructionNumState() + "");
                            share.putString("ticket_issue_after_approval", msgModel.getTicketIssueAfterApproval() + "");
                            share.putString("dept_order_permission", msgModel.getDeptOrderPermission() + "");
                            share.putString("can_order_ticket", msgModel.getCanOrderTicket() + "");
                            share.putInt("min_company_limit_count", msgModel.getMinCompanyLimitCount());
                            share.putString("special_company_limit_state", msgModel.getSpecialCompanyLimitState() + "");
                            share.putString("open_approval_state", msgModel.getUpFarebasisApprovalState() + "");
                            share.putString("is_need_download_approval", msgModel.getIsNeedDownloadApproval() + "");
                            share.putString("is_need_confirmsettlementcategory", msgModel.getIsNeedConfirmSettlementCategory() + "");
                            share.putString("is_need_instructionnum", msgModel.getIsNeedInstructionNum() + "");
                            share.putString("is_show_cost", msgModel.getIsShowCost() + "");
                            share.putString("cost_required", msgModel.getCostRequired() + "");
                            share.putString("category_name", msgModel.getCategoryName());
                            List<AvicCarPermissionBean.SubServerCompanyBean> internationalCompanyModelList = msgModel.getInternationalCompanyModelList();
                            share.setBeanDataList("save_server_company_list", internationalCompanyModelList);

                            roleName=msgModel.getRoleName();
                            getBanner();
                            // State 1 with a non-empty list puts each item's name and gray state
                            // into phoneList, keeping keys from an earlier fill, then saves and
                            // redraws. State 1 with an empty list and state 4 both hide the main
                            // sections and clear phoneList. Any other state redraws from the cache
                            // and shows the server message.
                            if (msgModel.getState() == 1) {

                                phoneBeanList = msgModel.getFunctionModelList();
                                if (phoneBeanList != null && phoneBeanList.size() > 0) {
                                    for (int i = 0; i < phoneBeanList.size(); i++) {

                                        // Keys with the same name overwrite each other, so the
                                        // last item with a given name decides its gray state.
                                        phoneList.put(phoneBeanList.get(i).getName(), phoneBeanList.get(i).getGrayState());
                                    }
                                    share.saveInfo("info", phoneList);
                                    initPermission(phoneList);
                                } else {
                                    layout1.setVisibility(View.GONE);
                                    layout2.setVisibility(View.GONE);
                                    layout3.setVisibility(View.GONE);
                                    layout4.setVisibility(View.GONE);
                                    layout5.setVisibility(View.GONE);
                                    layout6.setVisibility(View.GONE);
                                    layout7.setVisibility(View.GONE);
                                    layoutInternal.setVisibility(View.GONE);
                                    layoutChuChai.setVisibility(View.GONE);
                                    layoutDepartBill.setVisibility(View.GONE);
                                    // Setting phoneList to null makes later clicks that check the
                                    // map show their "not enabled" toasts.
                                    phoneList = null;
                                    share.putBoolean("special_ticket", false);
                                    Toast toast2 = Toast.makeText(getActivity(), msgModel.getResultMsg(), Toast.LENGTH_LONG);
                                    toast2.show();


                                }
                            } else if (msgModel.getState() == 4) {
                                layout1.setVisibility(View.GONE);
                                layout2.setVisibility(View.GONE);
                                layout3.setVisibility(View.GONE);
                                layout4.setVisibility(View.GONE);
                                layout5.setVisibility(View.GONE);
                                layout6.setVisibility(View.GONE);
                                layout7.setVisibility(View.GONE);
                                layoutInternal.setVisibility(View.GONE);
                                layoutChuChai.setVisibility(View.GONE);
                                layoutDepartBill.setVisibility(View.GONE);
                                phoneList = null;
                                share.putBoolean("special_ticket", false);
                                Toast toast2 = Toast.makeText(getActivity(), msgModel.getResultMsg(), Toast.LENGTH_LONG);
                                toast2.show();

                            } else {
                                phoneList = share.getInfo("info");
                                if (phoneList != null && phoneList.size() > 0) {
                                    initPermission(phoneList);
                                }

                                Toast toast2 = Toast.makeText(getActivity(), msgModel.getResultMsg(), Toast.LENGTH_LONG);
                                toast2.show();

                            }
                        }
                    } else {
                        phoneList=share.getInfo("info");
                        if (phoneList!=null&&phoneList.size()>0){
                            initPermission(phoneList);
                        }

                    }
                    break;
                case 145:
                    // Each advertisement path is prefixed with the portal host to form its image
                    // address. The ids go into adIdList in the same order. Example: three models
                    // give carousel positions 0 to 2, each matching listModel and adIdList at the
                    // same index.
                    AdInfoBean adInfoBean = new Gson().fromJson(response.toString(),AdInfoBean.class);
                    if (adInfoBean != null) {
                        if (adInfoBean.getAdvertismentModel() != null) {
                            if (!adInfoBean.getAdvertismentModel().isTokenRefreshState()) {
                                if (adInfoBean.getAdvertismentModel().getState() == 1) {
                                    listModel = adInfoBean.getAdvertismentModel().getModel();
                                    if (listModel != null && listModel.size() > 0) {
                                        List<String> adImageList = new ArrayList<String>();
                                        adIdList=new ArrayList<>();
                                        for(AdInfoBean.ModelBean adBean:listModel){
                                            String image = "https://portal.example" + adBean.getPath();
                                            adIdList.add(Integer.valueOf(adBean.getId()));
                                            adImageList.add(image);
                                        }
                                        sliderViewPager.setImageUris(adImageList);

                                    }
                                }
                            } else {
                                // A token-refresh flag in the reply hands control to
                                // Tools.isExpire, the same way every branch below does.
                                Tools.isExpire(getActivity());
                            }
                        }
                    }
                    break;
                case 241:
                    // On state 1 the company's service code is saved and its two names are shown
                    // in the header; other states leave the header unchanged.
                    AvicCarGroupBean bean2 = new Gson().fromJson(response.toString(), AvicCarGroupBean.class);
                    if (bean2 != null) {
                        if (bean2.getCommonModel() != null) {
                            if (!bean2.getCommonModel().isTokenRefreshState()) {
                                if (bean2.getCommonModel().getState() == 1) {
                                    String companyNameZh = bean2.getCommonModel().getModel().getName();
                                    String companyNameEn = bean2.getCommonModel().getModel().getEnName();
                                    String companyServiceCode = bean2.getCommonModel().getModel().getServiceCode();
                                    share.putString("service_code", companyServiceCode);

                                    companyNameTxv.setText(companyNameZh);
                                   companyEnTxv.setText(companyNameEn);
                                }
                            } else {

                                Tools.isExpire(getActivity());

                            }
                        }
                    }


                    break;
                case 226:
                    // Reply to getXyHotelUrl: the model is the hotel search address, opened in the
                    // web view with title code "8".
                    CommonModelBean commonModelBean = new Gson().fromJson(response.toString(), CommonModelBean.class);
                    if (commonModelBean != null && commonModelBean.getCommonModel() != null) {
                        if (!commonModelBean.getCommonModel().isTokenRefreshState()) {
                            if (commonModelBean.getCommonModel().getState() == 1) {
                                String xyHotelUrl = commonModelBean.getCommonModel().getModel();
                                Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                intent.putExtra("url", xyHotelUrl);
                                intent.putExtra("titleText", "8");
                                MobclickAgent.onEvent(getActivity(),"public_hotel_xy");
                                startActivity(intent);
                            }
                        } else {
                            Tools.isExpire(getActivity());
                        }
                    }

                    break;

                case 266:
                    // The web view address is the returned path with the data string appended.
                    AvicCarDzcsBean dzcsBean = new Gson().fromJson(response.toString(), AvicCarDzcsBean.class);
                    if (dzcsBean != null) {
                        if (dzcsBean.getCommonModel() != null) {
                            if (!dzcsBean.getCommonModel().isTokenRefreshState()) {
                                if (dzcsBean.getCommonModel().getState() == 1) {
                                    String path = dzcsBean.getCommonModel().getModel().getPath();
                                    String data = dzcsBean.getCommonModel().getModel().getData();
                                    Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                    intent.putExtra("url", path + data);
                                    intent.putExtra("titleText", "15");
                                    startActivity(intent);
                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }

                    }
                    break;
                case 279:
                    // Reply to the group-buying request from a banner click; failure shows the
                    // server's result text.
                    AvicCarOdyLoginBean odyLoginBean = new Gson().fromJson(response.toString(), AvicCarOdyLoginBean.class);
                    if (odyLoginBean != null) {
                        if (odyLoginBean.getCommonModel() != null) {
                            if (!odyLoginBean.getCommonModel().isTokenRefreshState()) {
                                if (odyLoginBean.getCommonModel().getState() == 1) {
                                    String odyUrl = odyLoginBean.getCommonModel().getModel();
                                    Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                    intent.putExtra("url", odyUrl);
                                    intent.putExtra("titleText", "12");
                                    startActivity(intent);

                                } else {
                                    Toast toast = Toast.makeText(getActivity(), odyLoginBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }

                    break;
                case 283:
                    // Shared by both expense-control requests; feikongFlag, set in onClick just
                    // before the request, tells the opened activity which of the two was asked
                    // for.
                    AvicCarOdyLoginBean feikongBean = new Gson().fromJson(response.toString(), AvicCarOdyLoginBean.class);
                    if (feikongBean != null) {
                        if (feikongBean.getCommonModel() != null) {
                            if (!feikongBean.getCommonModel().isTokenRefreshState()) {
                                if (feikongBean.getCommonModel().getState() == 1) {

                                    Intent intent = new Intent(getActivity(), AvicCarFeikongActivity.class);
                                    intent.putExtra("flag",feikongFlag);
                                    intent.putExtra("url", feikongBean.getCommonModel().getModel());
                                    startActivity(intent);

                                } else {
                                    Toast toast = Toast.makeText(getActivity(), feikongBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }

                    break;

                case 288:
                    // Reply to getSqUrl; only state 1 opens the returned address, and other states
                    // are silent.
                    CommonModelBean sqBean = new Gson().fromJson(response.toString(), CommonModelBean.class);
                    if (sqBean != null) {
                        if (sqBean.getCommonModel() != null) {
                            if (!sqBean.getCommonModel().isTokenRefreshState()) {
                                if (sqBean.getCommonModel().getState() == 1) {
                                    String sqUrl = sqBean.getCommonModel().getModel();
                                    Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                    intent.putExtra("url", sqUrl);
                                    intent.putExtra("titleText", "18");
                                    startActivity(intent);

                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }

                    break;
                case 140:
                    // Reply to getSzUrl: state 1 opens the returned address, any other state shows
                    // the result text briefly.
                    AvicCarTrainTokenBean tokenBean = new Gson().fromJson(response.toString(), AvicCarTrainTokenBean.class);
                    if (tokenBean != null) {
                        if (tokenBean.getCommonModel() != null) {
                            AvicCarTrainTokenBean.SubDataBean subDataBean = tokenBean.getCommonModel();
                            if (subDataBean != null) {
                                int subState = subDataBean.getState();
                                String resultStr = subDataBean.getResultStr();
                                if (!subDataBean.isTokenRefreshState()) {
                                    if (subState == 1) {
                                        String urlValue = subDataBean.getModel();
                                        Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                        intent.putExtra("url", urlValue);
                                        intent.putExtra("titleText", "5");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getActivity(),resultStr,Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Tools.isExpire(getActivity());

                                }

                            }
                        }
                    }

                    break;
                case 141:
                    // The returned model is percent-encoded with Uri.encode before it goes into
                    // the query string, so reserved characters in it stay part of the parameter
                    // value.
                    AvicCarTrainTokenBean trainBean = new Gson().fromJson(response.toString(), AvicCarTrainTokenBean.class);
                    if (trainBean != null) {
                        if (trainBean.getCommonModel() != null) {
                            AvicCarTrainTokenBean.SubDataBean subDataBean = trainBean.getCommonModel();
                            int subState = subDataBean.getState();
                            if (!subDataBean.isTokenRefreshState()) {
                                if (subState == 1) {
                                    String trainUrl = "https://train.example:9020/loginTrain?loginName=" + Uri.encode(subDataBean.getModel());
                                    Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                    intent.putExtra("url", trainUrl);
                                    intent.putExtra("titleText", "1");
                                    startActivity(intent);
                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }

                    }
                    break;
                case 295:
                    // Reply to getTcPrivateUrl, used for the hotel tiles and the city-car tile
                    // alike; the returned model is the single sign-on address.
                    AvicCarCommonBean commonBean = new Gson().fromJson(response.toString(), AvicCarCommonBean.class);
                    if (commonBean != null) {
                        if (commonBean.getCommonModel() != null) {
                            if (!commonBean.getCommonModel().isTokenRefreshState()) {
                                if (commonBean.getCommonModel().getState() == 1) {
                                    String model = commonBean.getCommonModel().getModel();
                                    Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                    intent.putExtra("url", model);
                                    intent.putExtra("titleText", "19");
                                    startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(getActivity(), commonBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }

                    break;
                case 112:
                    AvicCarAddRecordBean addRecordBean = new Gson().fromJson(response.toString(), AvicCarAddRecordBean.class);
                    if (addRecordBean != null) {
                        if (addRecordBean.getExpense() != null) {

                            if (!addRecordBean.getExpense().isTokenRefreshState()) {
                                addRecordBean.getExpense().getState();
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }
                    break;
                case 317:
                    // The web view gets the returned address plus a separate form string of six
                    // parameters joined with "&". Failure shows the result text and returns, which
                    // skips only the break.
                    HxCommonModelBean hxBean = new Gson().fromJson(response.toString(), HxCommonModelBean.class);
                    if (hxBean != null) {
                        if (hxBean.getCommonModel() != null) {
                            if (!hxBean.getCommonModel().isTokenRefreshState()) {
                                if (hxBean.getCommonModel().getState() == 1) {
                                    Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                                    intent.putExtra("url", hxBean.getCommonModel().getUrl());
                                    String param = "viewname=" + hxBean.getCommonModel().getParam().getViewname()
                                            + "&signature=" + hxBean.getCommonModel().getParam().getSignature()
                                            + "&callback=" + hxBean.getCommonModel().getParam().getCallback()
                                            + "&appKey=" + hxBean.getCommonModel().getParam().getAppKey()
                                            + "&token=" + hxBean.getCommonModel().getParam().getToken()
                                            + "&accountName=" + hxBean.getCommonModel().getParam().getAccountName();
                                    intent.putExtra("param", param);
                                    intent.putExtra("titleText", "20");
                                    startActivity(intent);
                                } else {
                                    Toast toast=Toast.makeText(getActivity(),hxBean.getCommonModel().getResultStr(),Toast.LENGTH_SHORT);
                                    toast.show();
                                    return;
                                }
                            } else {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }

                    break;
                default:
                    break;
            }


    }

    /**
     * Releases what onCreateView, initPermission and the EventBus registration set up; the
     * receivers are checked for null first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // mReceiver is null when initPermission never ran, so the check avoids unregistering a
        // receiver that was never registered.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = null;

    }

    /**
     * Registers a connectivity-change receiver; initPermission calls this on every pass and keeps
     * only the latest instance in mReceiver.
     */
    private void initReceive() {
        mReceiver = new AvicCarNetReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mReceiver, filter);

    }

    /**
     * EventBus delivers network events on the main thread and passes the connection state to
     * setNetState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetEventBean eventBean) {
        setNetState(eventBean.isNet());
    }

    public void setNetState(boolean isConnected) {


    }

    @Override
    protected void lazyLoad() {
    }


    /**
     * Stops the hardware scanner when there is one and unregisters the scan receiver, undoing what
     * onResume registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(sm != null){
            bmFlag = false;
            sm.stopScan();
        }
        if(mScanReceiver != null)
            getActivity().unregisterReceiver(mScanReceiver);
    }

    /**
     * Registers the scan receiver every time the fragment resumes, paired with the unregister in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        getActivity().registerReceiver(mScanReceiver, filter);
    }

    /**
     * Handles each hardware scanner result: it reads the raw bytes and their length and builds a
     * string from that many bytes with the platform default charset.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent scanIntent) {

            byte[] barocode = scanIntent.getByteArrayExtra("barocode");
            int barocodelen = scanIntent.getIntExtra("length", 0);
            scanIntent.getByteExtra("barcodeType", (byte) 0);

            barcodeStr = new String(barocode, 0, barocodelen);
            // Presence of the record key, whatever its value, routes the scan to the upload screen
            // with everything after the first eight characters. Example: a 12-character code
            // passes 4 characters on, and an 8-character code passes an empty string.
            if (phoneList != null && phoneList.containsKey("报销-记一笔")) {
                if (barcodeStr.length() >= 8) {
                    Intent intent = new Intent(getActivity(), AvicCarUploadRecordActivity.class);
                    intent.putExtra("result", barcodeStr.substring(8, barcodeStr.length()));
                    startActivity(intent);
                }
            } else if (barcodeStr.length() >= 18) {
                Intent intent = new Intent(getActivity(), AvicCarTravelDetailActivity.class);
                intent.putExtra("journeyId", barcodeStr.substring(8, 18));
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 0);

            }
            // After every result the scanner is stopped and bmFlag reset, so the next button press
            // starts a fresh scan.
            bmFlag = false;
            sm.stopScan();

        }

    };




    /**
     * Requests the agreement-hotel search address with code 226 and type "2"; the dialog stays
     * until onResponse. Offline it does nothing.
     */
    private void getXyHotelUrl() {
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            companyId = share.getString("company_id");
            lists.add(new BasicNameValuePair("username",loginName));
            lists.add(new BasicNameValuePair("categoryId", companyId));
            lists.add(new BasicNameValuePair("type", "2"));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsHrsHotel/getHrsHotelSearchUrl", 226, lists);
        }
    }

    /**
     * Requests the office-purchase sign-on with code 266, sending the cached company name; the
     * reply joins path and data into one address.
     */
    private void getDzcsUrl() {
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            String company_name=share.getString("company_name");

            lists.add(new BasicNameValuePair("obtUserName", loginName));
            lists.add(new BasicNameValuePair("companyName",company_name ));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wselectronicSupermarket/electronicSupermarketH5Login", 266, lists);
        }

    }

    /**
     * Requests the car sign-on address with code 288 using only the login name.
     */
    private void getSqUrl() {
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            share.getString("company_name");
            lists.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsShouQiYueChe/getShouQiYueChePublicLoginUrl", 288, lists);
        }

    }





    /**
     * Dispatches every tile and button registered in onCreateView by view id. Most cases check the
     * flags or phoneList values that initPermission set before opening a screen or starting a
     * sign-on request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_xc_hotel:
                // The "not enabled" toast appears only when phoneList is null or empty; with a
                // populated map the key and its "0" value must both match for the screen to open.
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("携程-酒店")) {
                        if (phoneList.get("携程-酒店").equals("0")) {
                            MobclickAgent.onEvent(getActivity(), "public_hotel_xc");
                            Intent intent1 = new Intent(getActivity(), AvicCarXcNewActivity.class);
                            intent1.putExtra("flag", "2");
                            startActivity(intent1);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通携程酒店的服务",Toast.LENGTH_LONG).show();

                }

                break;
            case R.id.layout_train_cliable:
                MobclickAgent.onEvent(getActivity(),"public_train");
                if (trainFlag) {
                    startActivity(new Intent(getActivity(),AvicCarTrainOrderActivity.class));


                } else {
                    Toast toast=Toast.makeText(getActivity(),"您当前未开通火车票的服务",Toast.LENGTH_LONG);

                            toast.show();
                }
                break;

            case R.id.layout_dtrip_zy_hotel:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("因公酒店-自有酒店")) {
                        if (phoneList.get("因公酒店-自有酒店").equals("0")) {

                            // The three arguments fill the entrance, hotelType and travelType
                            // parameters of the shared sign-on request, whose reply arrives as
                            // code 295.
                            getTcPrivateUrl("33", "1", "2");


                        }

                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通所属单位自有酒店的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_tc_public_hotel:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("同程酒店")) {
                        if (phoneList.get("同程酒店").equals("0")) {
                            // The "flag" extra tells the hotel activity which hotel list to open:
                            // "2" here, "1" in the case below.
                            Intent intent4 = new Intent(getActivity(), AvicCarTcHotelActivity.class);
                            intent4.putExtra("flag", "2");
                            startActivity(intent4);

                        }
                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通聚合酒店的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_dtrip_zy_public_hotel:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("同程酒店-自有")) {
                        if (phoneList.get("同程酒店-自有").equals("0")) {
                            Intent intent3 = new Intent(getActivity(), AvicCarTcHotelActivity.class);
                            intent3.putExtra("flag", "1");
                            startActivity(intent3);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通所属单位自有酒店的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_dtrip_hotel:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("因公酒店-聚合酒店")) {
                        if (phoneList.get("因公酒店-聚合酒店").equals("0")) {
                            getTcPrivateUrl("33", "2", "2");

                        }
                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通聚合酒店的服务",Toast.LENGTH_LONG).show();

                }
                break;
            // Opens a fixed image page in the web view; this tile has no permission check.
            case R.id.layout_hangrui_car:
                Intent intent2 = new Intent(getActivity(), AvicCarWebViewActivity.class);
                intent2.putExtra("url", "https://files.example/protocolHotel/pages/hangruizuche.jpg");
                intent2.putExtra("title", "航瑞租车");
                intent2.putExtra("titleText", "14");
                startActivity(intent2);
                break;
            case R.id.layout_lc_cliable:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("费控系统")) {
                        if (phoneList.get("费控系统").equals("0")) {
                            // feikongFlag must be set before the request, since the reply reads it
                            // when building the intent.
                            feikongFlag = "1";
                            getFeiKongUrl();
                        }else {
                            Toast.makeText(getActivity(),"您当前未开通费控系统的服务",Toast.LENGTH_LONG).show();

                        }
                    }else {
                        Toast.makeText(getActivity(),"您当前未开通费控系统的服务",Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通费控系统的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_sq:
                getSqUrl();
                break;
            case R.id.layout_record:
                MobclickAgent.onEvent(getActivity(),"public_expend_manager");
                if (recordFlag) {
                    startActivity(new Intent(getActivity(), AvicCarExpenseMangerActivity.class));
                } else {

                    Toast toast=Toast.makeText(getActivity(),"您当前未开通报销管理的服务",Toast.LENGTH_LONG);

                    toast.show();
                }
                break;
            case R.id.func_imv:
                startActivity(new Intent(getActivity(),AvicCarServiceSpecialActivity.class));
                break;
            case R.id.layout_bill:
                MobclickAgent.onEvent(getActivity(),"public_account_manager");
                if (billClickableFlag) {

                    startActivity(new Intent(getActivity(), AvicCarBillMangerListActivity.class));
                } else {

                    Toast toast2=Toast.makeText(getActivity(),"您当前未开通账单管理的服务",Toast.LENGTH_LONG);
                    toast2.show();
                }
                break;
            case R.id.layout_depart_bill_manage:
                // Started for a result with request code 0, like the other for-result screens
                // here.
                startActivityForResult(new Intent(getActivity(), AvicCarDepartAccountActivity.class), 0);
                break;

            case R.id.layout_evection_cliable:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("因公出行-出差表单")) {
                        if (phoneList.get("因公出行-出差表单").equals("0")) {
                            // "2" marks the trip-form request so the shared 283 reply can tell it
                            // from the expense-control one.
                            feikongFlag = "2";
                            getFeiKongEvectionUrl();

                        }else {
                            Toast.makeText(getActivity(),"您当前未开通出差表单系统的服务",Toast.LENGTH_LONG).show();

                        }
                    }else {
                        Toast.makeText(getActivity(),"您当前未开通出差表单系统的服务",Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通出差表单系统的服务",Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.layout_chuchai_manage:
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.containsKey("新-出差申请")) {
                        if (phoneList.get("新-出差申请").equals("0")) {
                            Intent intent1 = new Intent(getActivity(), AvicCarApplyShenPiLiyangActivity.class);
                           startActivityForResult(intent1, 0);

                        }else {
                            Toast.makeText(getActivity(),"您当前未开通出差审批功能",Toast.LENGTH_LONG).show();

                        }
                    }else {
                        Toast.makeText(getActivity(),"您当前未开通出差审批功能",Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(getActivity(),"您当前未开通出差审批功能",Toast.LENGTH_LONG).show();

                }

                break;

            case R.id.layout_air_internal:
                startActivity(new Intent(getActivity(),AvicCarInternalAirTicketActivity.class));
                break;

            case R.id.scan_imv:
                if (Build.MODEL.equals("EN810")) {
                    // On the scanner model each press sets the output mode, then starts or stops
                    // scanning by bmFlag. Other models open the camera scan screen.
                    sm.setOutScanMode(0);
                    if (!bmFlag) {
                        bmFlag = true;
                        sm.startScan();
                    } else {
                        bmFlag = false;
                        sm.stopScan();
                    }
                } else {

                    Intent scanIntent = new Intent(getActivity(), AvicCarCodeScanActivity.class);
                    scanIntent.putExtra("titleContent", "扫一扫");
                    MobclickAgent.onEvent(getActivity(),"auto_logo");
                    startActivity(scanIntent);
                }
                break;

            case R.id.layout_office_col:
                MobclickAgent.onEvent(getActivity(),"public_shop");
                if (shopFlag) {
                    getDzcsUrl();
                } else {
                    Toast.makeText(getActivity(),"您当前未开通办公用品的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_didi:
                MobclickAgent.onEvent(getActivity(),"public_travel_didi");
                if (didiFlag) {

                    Toast.makeText(getActivity(),"开发中，敬请期待",Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getActivity(),"您当前未开通滴滴用出行的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_tongcheng_car:
                // The prior-approval key decides between a direct sign-on with an empty hotelType
                // and the approval screen with flag "4". The check reads phoneList directly, so it
                // expects a non-null map.
                if (!phoneList.containsKey("出差事前审批")) {
                    getTcPrivateUrl("66","", "1");
                } else {
                    Intent intent4 = new Intent(getActivity(), AvicCarPriorApprovalActivity.class);
                    intent4.putExtra("flag", "4");
                    startActivity(intent4);
                }
                break;
            case R.id.layout_shenzhou:
                MobclickAgent.onEvent(getActivity(),"public_travel_sz");
                if (szFlag) {

                    getSzUrl();
                } else {
                    Toast.makeText(getActivity(),"您当前未开通神州专车的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_travel:
                MobclickAgent.onEvent(getActivity(),"public_travel_record");
                if (travelRecordFlag) {
                    startActivity(new Intent(getActivity(), AvicCarTravelRecordActivity.class));

                } else {
                    Toast.makeText(getActivity(),"您当前未开通行程记录的服务",Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.layout_xy:
                // All three conditions must hold before the hotel address is requested; otherwise
                // the toast shows.
                if (phoneList != null && phoneList.size() > 0
                        && phoneList.containsKey("协议酒店")
                        && phoneList.get("协议酒店").equals("0")) {
                    getXyHotelUrl();
                } else {
                    Toast.makeText(getActivity(),"您当前未开通协议酒店的服务",Toast.LENGTH_LONG).show();
                }
                break;

        }

    }

    /**
     * Sends the shared sign-on request with code 295. Callers choose the target through the three
     * parameters, and the reply opens the returned address. Offline it shows a centred short
     * toast.
     */
    private void getTcPrivateUrl(String entrance, String hotelType, String travelType) {

        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            share.getString("company_name");
            lists.add(new BasicNameValuePair("obtUserName", loginName));

            lists.add(new BasicNameValuePair("entrance", entrance));
            lists.add(new BasicNameValuePair("travelType", travelType));

            lists.add(new BasicNameValuePair("hotelType", hotelType));

            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsTongChengTrip/getDTSso", 295, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }




    /**
     * Requests the expense-control address with code 283 and the login name only.
     */
    private void getFeiKongUrl(){
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsCostControl/getFeikongLoginUrl", 283, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Same endpoint and code as getFeiKongUrl, plus "func" set to "evection"; the server's reply
     * is told apart only through feikongFlag.
     */
    private void getFeiKongEvectionUrl(){
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("obtUserName",loginName));
            lists.add(new BasicNameValuePair("func", "evection"));

            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsCostControl/getFeikongLoginUrl", 283, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Reports this device to the server: login phone, company code, OS release, IMEI, model, app
     * version, user name and action type "1".
     */
    private void uploadOper() {
        if (Tools.isNetworkConnected(getActivity())) {

            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("loginMobilePhoneNo", loginName));
            String loginCode = share.getString("login_code");
            lists.add(new BasicNameValuePair("companyNo", loginCode));
            lists.add(new BasicNameValuePair("os", String.valueOf(Build.VERSION.RELEASE)));

            String imeiNum = Tools.getIMEI(getActivity());
            lists.add(new BasicNameValuePair("imeiNumber", imeiNum));
            lists.add(new BasicNameValuePair("modelNumber", String.valueOf(Build.MODEL)));

            String versionNum = Tools.getVersion(getActivity());
            lists.add(new BasicNameValuePair("versionNum", versionNum));
            lists.add(new BasicNameValuePair("userName", userName));
            lists.add(new BasicNameValuePair("actionType", "1"));

            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsTerminalinforecord/getTerminalinfoInfo", 144, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Requests the car sign-on with code 140 and no loading dialog; onResponse opens the address
     * on state 1.
     */
    private void getSzUrl() {
        if (Tools.isNetworkConnected(getActivity())) {

            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("obtUserName", loginName));

            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsUcar/businessRemitLogin", 140, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Requests a train key with code 141; the reply's model is encoded into the login query of the
     * train page address.
     */
    private void getTrainUrl() {
        if (Tools.isNetworkConnected(getActivity())) {

            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("linkKey", "train"));
            lists.add(new BasicNameValuePair("linkSteganogram", "train"));
            lists.add(new BasicNameValuePair("obtUserName", loginName));

            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsTrainValue/getTrainValue", 141, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            toast.show();
        }
    }





    /**
     * Builds a 140dp-wide drop-down menu under the function button. Each row dismisses the popup
     * before acting, and the rows' visibility follows privateFlag, specitlTicketFlag and the
     * "special_ticket" preference.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_popup, null);

        popupWindow = new PopupWindow(view, GraphicsUtil.dip2px(getActivity(), 140), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置背景，用户可以监听到popupWindow的外部点击事件
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹窗的内容区域
        popupWindow.setContentView(view);
        RelativeLayout layoutCodeSpecial = (RelativeLayout) view.findViewById(R.id.layout_home_code);
        layoutCodeSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(getActivity(), AvicCarCodeActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout layoutScan = (RelativeLayout) view.findViewById(R.id.layout_scan);
        if (!privateFlag) {
            layoutScan.setVisibility(View.GONE);
        }
        layoutScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        // layoutTicket, a field initPermission also uses, now points to the popup's special-ticket
        // row.
        layoutTicket = (RelativeLayout) view.findViewById(R.id.layout_special_ticket);
        if (!specitlTicketFlag) {
            layoutTicket.setVisibility(View.GONE);
        }
        layoutTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(getActivity(), AvicCarTicketAddValueActivity.class);

                startActivity(intent);
            }
        });


        RelativeLayout layoutEvaluate = (RelativeLayout) view.findViewById(R.id.layout_evaluate);
        // The evaluate row reads the stored preference instead of specitlTicketFlag, so it follows
        // whatever the last permission pass saved.
        if (share.getBoolean("special_ticket")) {
            layoutEvaluate.setVisibility(View.VISIBLE);
        } else {
            layoutEvaluate.setVisibility(View.GONE);
        }
        layoutEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(getActivity(), AvicCarTicketAddValueActivity.class);

                startActivity(intent);
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable plus outside-touchable lets a tap outside close the menu; the offsets shift it
        // 15 px right and 30 px down from the button.
        popupWindow.showAsDropDown(imvBtn, 15, 30);

    }

    /**
     * Opens the grid entry at the tapped position, which matches the adapter built from meumList.
     * The visibility string "0" is required; otherwise a toast names the entry's server.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeFunctionBean homeFunctionBean=meumList.get(position);
        serverId = homeFunctionBean.getServerId();
        serverNameStr=homeFunctionBean.getServerName();
        if (homeFunctionBean.getServerVisible().equals("0")) {
            // Server id "1" goes straight to its booking screen unless the prior-approval key
            // exists, in which case the approval screen opens with flag "2".
            if (serverId.equals("1")) {
                if (!phoneList.containsKey("出差事前审批")) {
                    Intent intent1 = new Intent(getActivity(), AvicCarXcNewActivity.class);
                    intent1.putExtra("flag", "1");
                    startActivity(intent1);
                    MobclickAgent.onEvent(getActivity(), "public_air_ticket_xc");
                } else {
                    Intent intent4 = new Intent(getActivity(), AvicCarPriorApprovalActivity.class);
                    intent4.putExtra("flag", "2");
                    startActivity(intent4);
                }
            } else  if (serverId.equals("6")) {
                startActivity(new Intent(getActivity(), AvicCarServiceSpecialActivity.class));

            } else {
                // Ids other than "1" and "6" need the "航信h5" key. With it, hxLogin runs unless
                // prior approval applies, in which case the approval screen opens with flag "1".
                if (!phoneList.containsKey("航信h5")) {
                    Toast.makeText(getActivity(),"航信sdk已经废弃",Toast.LENGTH_LONG).show();
                } else {
                    if (!phoneList.containsKey("出差事前审批")) {
                    hxLogin();
                    } else {
                        Intent intent4 = new Intent(getActivity(), AvicCarPriorApprovalActivity.class);
                        intent4.putExtra("flag", "1");
                        startActivity(intent4);
                    }
                }
            }
        }else {
            Toast toast=Toast.makeText(getActivity(),"您当前未开通"+serverNameStr+"的服务",Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Requests the flight sign-on with code 317. userType is "1" or "2" depending on the app's
     * name resource, and the reply builds the web view parameters.
     */
    private void hxLogin(){
        if (Tools.isNetworkConnected(getActivity())) {
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("categoryId", companyId));
            lists.add(new BasicNameValuePair("obtUserName",loginName));
            String serverName=getResources().getString(R.string.application_name);
            lists.add(new BasicNameValuePair("hxFunc", "commonflight"));
            lists.add(new BasicNameValuePair("callBack", "http://www.baidu.com"));
            lists.add(new BasicNameValuePair("businessType", "1"));
            if (serverName.equals("差旅平台")){
                lists.add(new BasicNameValuePair("userType","1"));
            }else {
                lists.add(new BasicNameValuePair("userType", "2"));

            }
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsTallevia/loginHx", 317, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
    }



    @Override
    public void OnItemClick(View v, int Position) {

    }

    /**
     * Handles a banner tap at the carousel position. A group-buying ad requests its sign-on
     * address; any other ad opens its outer address when that is non-empty. Every tap is then
     * recorded.
     */
    @Override
    public void onClick(int Position) {
        if (listModel.get(Position).getIs_group_buying()==1){
            getGroupUrl();
        }else {
            if (!listModel.get(Position).getOuter_url().equals("")) {
                Intent intent = new Intent(getActivity(), AvicCarWebViewActivity.class);
                intent.putExtra("url", listModel.get(Position).getOuter_url());
                intent.putExtra("title", listModel.get(Position).getTitle());
                intent.putExtra("titleText", "9");
                startActivity(intent);
            }

        }
        getListCon(Position);

    }

    /**
     * Records the advertisement click with code 159, using adIdList at the same position as
     * listModel; the reply falls to the default case.
     */
    private void getListCon(int Position) {
        if (Tools.isNetworkConnected(getActivity())) {

            List list = new ArrayList<>();
            list.add(new BasicNameValuePair("categoryId", companyId));
            list.add(new BasicNameValuePair("obtUserName", loginName));
            list.add(new BasicNameValuePair("personId", personId));
            list.add(new BasicNameValuePair("advertismentId", adIdList.get(Position) + ""));
            list.add(new BasicNameValuePair("token", token));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsAdvertisment/advertismentClickRecord", 159, list);
        }else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Requests the group-buying sign-on with code 279; the reply opens the returned address or
     * shows the server message.
     */
    private void getGroupUrl(){
        if (Tools.isNetworkConnected(getActivity())) {
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            lists.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(getActivity(), this, "https://portal.example/wsCelebration/getOudianyunLoginUrl", 279, lists);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
