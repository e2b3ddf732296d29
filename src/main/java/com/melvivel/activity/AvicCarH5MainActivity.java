/*
 * Hosts the three-tab main screen and runs its startup work. After the layout is set, initView
 * wires the bottom tabs, binds DownloadService, registers a connectivity receiver and sends
 * requests whose replies arrive in onResponse, keyed by request id. The profile reply (103) fills
 * shared preferences, opens the first tab and starts the version check (201). A version reply that
 * offers an update shows a dialog that starts the bound service's download, and progress and
 * completion come back through handler. installApk then hands the file to the system installer; on
 * Android 8.0+ it may first go through the unknown-sources settings page and resume in
 * onActivityResult.
 */
package com.melvivel.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.AvicCarVersionBean;
import com.melvivel.fragment.FragmentHomePage;
import com.melvivel.fragment.FragmentCenter;
import com.melvivel.fragment.FragmentTravel;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.CacheUtil;
import com.melvivel.util.DownloadService;
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.PermissionPageUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.io.IOException;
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
 * Receives tab clicks as the OnClickListener and every network reply through onResponse, so each
 * request started here needs a distinct request id for the switch there.
 */
public class AvicCarH5MainActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    /**
     * Tab icons and labels that clearChioce greys and setChioceItem colours; the layouts below are
     * the click targets.
     */
    private ImageView homeImv, travelImv, centerImv;
    private TextView homeTxv, travelTxv, centerTxv;
    private RelativeLayout homeLayout, travelLayout, centerLayout;
    private FragmentManager managerFragment;
    /**
     * Each tab fragment is created on first selection and then kept, so later switches only show
     * and hide it.
     */
    private FragmentHomePage homeFragment;
    private FragmentTravel travelFragment;
    private FragmentCenter centerFragment;
    /**
     * Read from shared preferences in initView and sent as the phone and company identifiers in
     * the requests below; they stay null until initView runs.
     */
    private String loginName,companyCode;
    /**
     * Maps feature name to gray state, filled from the profile reply and saved under info; the map
     * is created in initView and never cleared here.
     */
    private Map<String,String> phoneList;
    private AvicCarSharedPreference share;
    private List<AvicCarPermissionBean.PermissionSubBean> phoneBeanList;
    private RelativeLayout layoutBottom;
    private String userName;
    private NetworkChangReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * Version details from the last reply that offered an update; the download, its restart on
     * reconnection and the file name are all read from it.
     */
    private AvicCarVersionBean.SubVersionBean subBean;
    /**
     * Directory where installApk looks for the downloaded file; it is set only when handler
     * receives the completion message.
     */
    private String mSavePath;
    /**
     * Update prompt whose positive button opens the progress dialog and starts the download.
     */
    private AvicCarDialogActivity.Builder builder;
    private String apkName;
    /**
     * Null until the service connection completes; the update button returns without doing
     * anything while it is null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Progress dialog shown during the download; handler updates its progress and closes it on
     * completion.
     */
    private AvicCarDownloadDialog.Builder builder1;
    /**
     * True while the download progress dialog is open; the network receiver restarts the download
     * only in this state.
     */
    private boolean isShow;
    /**
     * True when the server marks the update as forced. It removes the ways to decline or cancel
     * the update and makes onActivityResult reopen the install settings page.
     */
    private boolean forceFlag ;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds.
     */
    private long mExitTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this,R.color.white,this);
        setContentView(R.layout.layout_h5_main_activity);
        // Clears cached data on every creation of this screen, before any tab loads.
        CacheUtil.clearCache(this);
        // Both branches end in initView, because initPermission only delegates to it; no runtime
        // permission is requested on either path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        }else{
            initView();
        }
    }

    private void initView() {
        homeImv = findViewById(R.id.img_home_page);
        travelImv = findViewById(R.id.img_travel);
        centerImv = findViewById(R.id.img_center);

        homeTxv = findViewById(R.id.text_home_page);
        travelTxv = findViewById(R.id.text_travel);
        centerTxv = findViewById(R.id.text_center);

        homeLayout = findViewById(R.id.layout_home_page);
        travelLayout = findViewById(R.id.layout_travel);
        centerLayout = findViewById(R.id.layout_center);

        homeLayout.setOnClickListener(this);
        travelLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);

        managerFragment = getSupportFragmentManager();
        // Kept in a field because onResponse writes the profile settings through this instance.
        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");
        userName = share.getString("user_name");
        companyCode = share.getString("login_code");

        // Created before the requests below so that the profile reply has a map to fill.
        phoneList = new HashMap<>();
        layoutBottom = findViewById(R.id.main_bottom);
        // The check prevents a second registration if initView runs again; onDestroy unregisters
        // under the same check.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //绑定服务
        Intent intent = new Intent(this, DownloadService.class);
        // Binding completes asynchronously; downloadBinder is set only when
        // connection.onServiceConnected runs.
        bindService(intent,connection, Context.BIND_AUTO_CREATE);

        /**
         *   apk下载监听网络变化
         */
        intentFilter = new IntentFilter();
        // Connectivity changes let an interrupted update download start again; see
        // NetworkChangReceiver.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        /**
         * 获取个人信息
         */
        getPerData();
        // Both requests go out together; no tab is shown until the profile reply (id 103) succeeds
        // and calls setChioceItem(0).
        uploadOper();
    }
    /**
     * Reports the OS release, IMEI, model and app version together with the user's identifiers
     * under id 144. onResponse has no case for that id, so a reply affects nothing except the
     * failure toast when it carries a msg field.
     */
    private void uploadOper() {
        if(Tools.isNetworkConnected(this)){
            List<NameValuePair> valuePairs = new ArrayList<>();
            valuePairs.add(new BasicNameValuePair("loginMobilePhoneNo", loginName));
            valuePairs.add(new BasicNameValuePair("companyNo", companyCode));
            valuePairs.add(new BasicNameValuePair("os", android.os.Build.VERSION.RELEASE));
            String imei = Tools.getIMEI(this);
            valuePairs.add(new BasicNameValuePair("imeiNumber", imei));
            String model = android.os.Build.MODEL;
            valuePairs.add(new BasicNameValuePair("modelNumber", model));
            String version = Tools.getVersion(this);
            valuePairs.add(new BasicNameValuePair("versionNum", version));
            valuePairs.add(new BasicNameValuePair("userName", userName));
            valuePairs.add(new BasicNameValuePair("actionType","1"));
            JsonHttpController.loginRequest(this,this, "https://etrip.example/wsTerminalinforecord/getTerminalinfoInfo",144, valuePairs);
        }else{
            // Only this request tells the user about a missing network; getPerData and updateApp
            // skip silently.
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the user's profile and permissions by phone and company code; the reply is handled
     * under id 103.
     */
    private void getPerData() {
        if(Tools.isNetworkConnected(this)) {
            List<NameValuePair> valuePairs = new ArrayList<>();
            valuePairs.add(new BasicNameValuePair("tel", loginName));
            valuePairs.add(new BasicNameValuePair("obt_code", companyCode));
            JsonHttpController.loginRequest(this, this, "https://etrip.example/ws/getPersonByPhone", 103, valuePairs);
        }
    }
    /**
     * Asks whether a newer build exists, sending the installed version code as text (e.g. 35
     * becomes "35") and the company id taken from the profile reply; the reply is handled under id
     * 201.
     */
    private void updateApp(String categoryId) {
        if(Tools.isNetworkConnected(this)) {
            int versionCode = Tools.getVersionCode(this);
            List<NameValuePair> valuePairs = new ArrayList<>();
            valuePairs.add(new BasicNameValuePair("versionNumber", "" + versionCode));
            valuePairs.add(new BasicNameValuePair("osType", "1"));
            valuePairs.add(new BasicNameValuePair("categoryId", categoryId));
            valuePairs.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(this,this, "https://etrip.example/ws/getVersion",201, valuePairs);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each bottom tab layout to its index for setChioceItem; clicks from any other view
        // are ignored.
        switch (v.getId()){
            case R.id.layout_home_page:
                setChioceItem(0);
                break;
            case R.id.layout_travel:
                setChioceItem(1);
                break;
            case R.id.layout_center:
                setChioceItem(2);
                break;
        }
    }

    /**
     * Shows one tab in a single transaction: clearChioce hides every fragment and greys every tab,
     * then the chosen tab is coloured, the status bar tinted and its fragment added on first use
     * (tag home, travel or center) or shown afterwards. Fragments are hidden, not replaced, so
     * each keeps its state. An index outside 0 to 2 leaves every tab grey and the transaction
     * uncommitted.
     */
    public void setChioceItem(int index) {
        FragmentTransaction transaction = managerFragment.beginTransaction();
        //清除之前选择的tab的状态
        clearChioce(transaction);
        switch (index) {
            case 0:
                Tools.initSystemBar(this,R.color.white,this);
                homeImv.setImageResource(R.mipmap.home_page_icon_selected);
                homeTxv.setTextColor(getResources().getColor(R.color.h5_blue));
                if(homeFragment == null){
                    homeFragment = new FragmentHomePage();
                    transaction.add(R.id.content, homeFragment,"home");
                }else{
                    transaction.show(homeFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // was saved, for example when a reply arrives while the screen is in the
                // background.
                transaction.commitAllowingStateLoss();
                break;

            case 1:
                Tools.initSystemBar(this,R.color.journey_blue,this);
                travelImv.setImageResource(R.mipmap.mine_travel_selected_icon);
                travelTxv.setTextColor(getResources().getColor(R.color.h5_blue));
                if(travelFragment == null){
                    travelFragment = new FragmentTravel();
                    transaction.add(R.id.content, travelFragment,"travel");
                }else{
                    transaction.show(travelFragment);
                }
                transaction.commitAllowingStateLoss();
                break;

            case 2:
                Tools.initSystemBar(this,R.color.mine_blue,this);
                centerImv.setImageResource(R.mipmap.mine_center_selected_icon);
                centerTxv.setTextColor(getResources().getColor(R.color.h5_blue));
                if(centerFragment == null){
                    centerFragment = new FragmentCenter();
                    transaction.add(R.id.content, centerFragment,"center");
                }else{
                    transaction.show(centerFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    //切换前先清除选择项
    public void clearChioce(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden; the hides are queued in the caller's
        // transaction and take effect when it commits.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (travelFragment != null) {
            transaction.hide(travelFragment);
        }
        if (centerFragment != null) {
            transaction.hide(centerFragment);
        }

        // Every tab is reset to grey here so that the caller only has to style the selected one.
        homeTxv.setTextColor(getResources().getColor(R.color.h5_gray_color));
        homeImv.setImageResource(R.mipmap.home_page_icon_unselected);
        travelTxv.setTextColor(getResources().getColor(R.color.h5_gray_color));
        travelImv.setImageResource(R.mipmap.mine_travel_unselected_icon);
        centerTxv.setTextColor(getResources().getColor(R.color.h5_gray_color));
        centerImv.setImageResource(R.mipmap.mine_center_unselected_icon);

    }

    /**
     * Goes straight to initView; no permission request is made.
     */
    private void initPermission() {
       initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any permission result reruns the whole initialisation, including service binding,
        // receiver registration and both requests.
        initView();
    }

    /**
     * Tells the user a permission is disabled and offers to open the app's permission page through
     * PermissionPageUtil.
     */
    private void showPermissionDialog() {
        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this,"1",false);
        builder.setMessage("已禁用权限，请手动授予");
        builder.setTitle("提示");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //跳转权限页面
                PermissionPageUtil pageUtil = new PermissionPageUtil(AvicCarH5MainActivity.this);
                pageUtil.jumpPermissionPage();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(true).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a hint and records the time, and a second press within
            // 2000 ms exits. For example, presses at 10000 and 11500 differ by 1500, so the second
            // one exits; at 10000 and 12500 the difference is 2500, so the hint shows again and
            // the time resets.
            if((System.currentTimeMillis() - mExitTime) > 2000){
                Toast.makeText(this,"再按一次退出",Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            }else {
                // Exits through ExitAppUtils rather than only finishing this activity.
                ExitAppUtils.getInstance().exit();
            }
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResponse(int requestId, int code, String msg, JSONObject jsonObject) {
        // Any reply that carries a msg field counts as a failure, whatever its request id, and
        // only the toast is shown.
        if(jsonObject.has("msg")){
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }else {
            switch (requestId){
                case 103:
                    Gson gsonPerPermission = new Gson();
                    AvicCarPermissionBean perBean = gsonPerPermission.fromJson(jsonObject.toString(),AvicCarPermissionBean.class);
                    if(perBean != null){
                        AvicCarPermissionBean.PhoneModelMsg msgBean = perBean.getPhoneModel();
                        if(msgBean != null){
                            // Only state 1 counts as a valid profile; any other state stores
                            // special_ticket as false and shows the server's resultMsg.
                            if(msgBean.getState() == 1) {
                                // Values are stored as strings by prefixing an empty string, so
                                // category id 12 is stored as "12"; the same string is reused
                                // below for the version check.
                                share.putString("company_id",""+msgBean.getCategoryId());
                                String companyId = ""+msgBean.getCategoryId();
                                share.putString("person_id",msgBean.getPersonId());//个人id
                                share.putString("depart_name",msgBean.getDeptName());//部门名称
                                share.putInt("depart_id",msgBean.getDeptId());//部门id
                                share.putString("email",msgBean.getEmail());//邮箱
                                share.putString("group_manager_id",""+msgBean.getGroupManagerId());//集团经理id
                                int privateServiceType = msgBean.getPrivateServiceType();
                                share.putInt("private_type",privateServiceType);
                                share.putString("role_name",msgBean.getRoleName());//身份
                                share.putInt("open_dept_approval",msgBean.getOpenDeptApproval());
                                share.putInt("order_permission",msgBean.getOrderPermission());
                                share.putInt("international_farebasis_require",msgBean.getInternational_farebasis_require());
                                share.putString("booking_approval",""+msgBean.getBooking_approval());
                                //成本中心树or列表展示属性
                                share.putString("cost_list_or_tree",""+msgBean.getCost_list_or_tree());
                                share.putString("consume_person_pay_state",""+msgBean.getConsumePersonPayState());
                                share.putString("bill_box_open",""+msgBean.getBillBoxOpen());
                                //出差类型 公所 私所 公私兼有
                                share.putString("evection_type_state",""+msgBean.getEvectionTypeState());
                                //是否支持最小单位属性
                                share.putString("costcentercontrol_decimal_show_state",""+msgBean.getCostcentercontrol_decimal_show_state());
                                share.putString("can_transmit",""+msgBean.getCanTransmit());
                                // Checked for null because putInt takes a primitive and unboxing
                                // null would throw; when the value is absent, the previously
                                // stored value stays.
                                if(msgBean.getEvectionMode() != null) {
                                    share.putInt("evection_mode", msgBean.getEvectionMode());
                                }

                                share.putString("farebasis_state",""+msgBean.getFarebasisState());
                                share.putString("is_confirm_workoutpeople",""+msgBean.getIsConfirmWorkOutPeople());
                                //是否支持指令单号的属性
                                share.putString("instruction_num_state",""+msgBean.getInstructionNumState());
                                share.putString("ticket_issue_after_approval",""+msgBean.getTicketIssueAfterApproval());

                                //部门级是否打开出差申请订票或单独订票
                                share.putString("dept_order_permission",""+msgBean.getDeptOrderPermission());
                                share.putString("can_order_ticket",""+msgBean.getCanOrderTicket());
                                share.putInt("min_company_limit_count",msgBean.getMinCompanyLimitCount());
                                share.putString("special_company_limit_state",""+msgBean.getSpecialCompanyLimitState());
                                //是否开启运价基础审核
                                share.putString("open_approval_state",""+msgBean.getUpFarebasisApprovalState());

                                //是否需要下载审批字段
                                share.putString("is_need_download_approval",""+msgBean.getIsNeedDownloadApproval());
                                share.putString("is_need_confirmsettlementcategory",""+msgBean.getIsNeedConfirmSettlementCategory());
                                share.putString("is_need_instructionnum",""+msgBean.getIsNeedInstructionNum());
                                share.putString("is_show_cost",""+msgBean.getIsShowCost());
                                share.putString("cost_required",""+msgBean.getCostRequired());
                                //公司的名字
                                share.putString("category_name",msgBean.getCategoryName());

                                List<AvicCarPermissionBean.SubServerCompanyBean> subServerCompanies = msgBean.getInternationalCompanyModelList();
                                share.setBeanDataList("save_server_company_list",subServerCompanies);
                                phoneBeanList = msgBean.getFunctionModelList();
                                // When functions are present, each name maps to its gray state and
                                // the whole map is saved under info, with a duplicate name keeping
                                // its last value. When there are none, special ticketing is turned
                                // off and the server message is shown, but the tab and the update
                                // check still follow.
                                if(phoneBeanList != null && phoneBeanList.size() > 0) {
                                    //其他权限
                                    for (int i = 0; i < phoneBeanList.size(); i++) {
                                        phoneList.put(phoneBeanList.get(i).getName(), phoneBeanList.get(i).getGrayState());
                                    }
                                    share.saveInfo("info", phoneList);
                                }else{
                                    share.putBoolean("special_ticket",false);
                                    Toast.makeText(this,msgBean.getResultMsg(),Toast.LENGTH_LONG).show();
                                }
                                // The first tab and the version check both wait for this
                                // successful profile, because updateApp needs the company id read
                                // above.
                                setChioceItem(0);
                                updateApp(companyId);
                            }else{
                                share.putBoolean("special_ticket",false);
                                Toast.makeText(this,msgBean.getResultMsg(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
                case 201:
                    Gson gsonPer = new Gson();
                    AvicCarVersionBean versionBean = gsonPer.fromJson(jsonObject.toString(),AvicCarVersionBean.class);
                    if(versionBean != null) {
                        subBean = versionBean.getVersionctlModel();
                        // A missing model, or isIs_update returning false, means no dialog is
                        // shown.
                        if (subBean != null && subBean.isIs_update()) {
                            int forceUpdate = subBean.getForceUpdate();//1 强制更新
                            // forceFlag is reset for every version reply, so a later non-forced
                            // reply clears an earlier forced one.
                            forceFlag = false;
                            if (forceUpdate == 1) {
                                forceFlag = true;
                            }
                            builder = new AvicCarDialogActivity.Builder(this,"2",true);
                            builder.setMessage(subBean.getDescribeation());

                            builder.setTitle("发现新版本(" + subBean.getVersionName() + ")");
                            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if(downloadBinder == null){
                                        return;
                                    }
                                    // The file name is everything after the last slash; an address
                                    // ending in /pkg/new.apk gives new.apk, which installApk later
                                    // looks for.
                                    apkName = subBean.getDownloadAddress().substring(subBean.getDownloadAddress().lastIndexOf("/") + 1, subBean.getDownloadAddress().length());
                                    // The progress dialog receives forceFlag. Its cancel button
                                    // does nothing on a forced update; otherwise it closes the
                                    // dialog, clears isShow and cancels the download.
                                    builder1 = new AvicCarDownloadDialog.Builder(AvicCarH5MainActivity.this,forceFlag);
                                    builder1.setTitle("软件更新进度");
                                    builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!forceFlag) {
                                                isShow = false;
                                                dialog.dismiss();
                                                downloadBinder.cancelDownload();
                                            }
                                        }
                                    });
                                    // Progress starts at 0, and isShow is set before the download
                                    // starts, so a connectivity change during the download
                                    // restarts it.
                                    builder1.setProgress(0);
                                    isShow = true;
                                    builder1.create(true).show();
                                    // Progress and completion come back as messages to handler.
                                    downloadBinder.startDownload(subBean.getDownloadAddress(),handler);
                                }
                            });
                            // A forced update gets no decline button, and the dialog is created
                            // with false as the argument to create.
                            if(forceUpdate  != 1){
                                builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            builder.create(!forceFlag).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Stores the DownloadService binder once binding completes; a disconnect leaves the stored
     * binder in place.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Receives download messages. What 1 carries the progress in arg1 for the progress dialog;
     * what 2 means the download finished, so the dialog closes, isShow clears and installation
     * starts. Any other code is ignored.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    builder1.setProgress(progress);
                    break;
                case 2:
                    // 下载完成，安装
                    builder1.cancelDialog();
                    isShow = false;
                    // Built from Tools.getFile plus zh/update; installApk joins it with apkName to
                    // find the file.
                    mSavePath = Tools.getFile(AvicCarH5MainActivity.this)
                            + File.separator + "zh" + File.separator
                            + "update";
                    installApk(true);
                    break;
            }
        }


    };

    /**
     * isFirst true enables the Android 8.0+ install-permission check; onActivityResult passes
     * false once the user has granted it on the settings page. If the file is missing, the method
     * returns without doing anything.
     */
    public void installApk(boolean isFirst) {
        try {
            File apkfile = new File(mSavePath, apkName);
            if (!apkfile.exists()) {
                return;
            }

            // 调用chmod更改文件权限
            String[] cmds = new String[]{"chmod", "644", apkfile.toString()};
            ProcessBuilder builder = new ProcessBuilder(cmds);
            Process process = builder.start();

            // Without the unknown-sources permission, the settings page opens and this call ends;
            // installation resumes from onActivityResult.
            if(isFirst && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
                boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
            Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android 7.0 a file uri cannot be passed to another app, so a FileProvider
            // content uri is used and read access is granted to every activity that resolves the
            // intent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(this, "com.tallevia.newbluesky.fileprovider", apkfile);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                List<ResolveInfo> resInfoList = getPackageManager()
                        .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

            } else {
                // Older versions receive the plain file path as a file uri.
                i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");

            }

            startActivity(i);

            try {
                // Five seconds after the installer is launched, the app kills its own process, so
                // nothing of this activity keeps running after installation starts.
                Thread.sleep(5000); //毫秒
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (IOException e) {
        }
    }

    /**
     * 打开安装未知来源权限设置页
     */
    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources settings page for this package; the result returns to
        // onActivityResult under the same request code.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    /**
     * Registered for connectivity changes in initView. When a usable network appears while the
     * progress dialog is open, it starts the same download again with the same handler; otherwise
     * it does nothing.
     */
    class NetworkChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isAvailable()){
                if(isShow) {
                    downloadBinder.startDownload(subBean.getDownloadAddress(), handler);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in initView: the service binding, the connectivity
        // receiver and EventBus.
        unbindService(connection);
        unregisterReceiver(networkChangeReceiver);
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Other components post plain strings on EventBus: "1" shows the bottom bar with the travel
     * tint, "2" hides it and sets a white status bar, and any other string changes nothing.
     * Delivery is on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message){
        try{
            if(message.equals("1")){
                layoutBottom.setVisibility(View.VISIBLE);
                Tools.initSystemBar(this,R.color.journey_blue,this);
            }else if(message.equals("2")){
                layoutBottom.setVisibility(View.GONE);
                Tools.initSystemBar(this,R.color.white,this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the unknown-sources page, a granted permission continues the install and
        // skips the check. A refusal on a forced update reopens the page, so it keeps asking until
        // the permission is granted; a refusal on an optional update simply stops.
        if(requestCode == 10086 && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
            boolean hasInstallPermission = false;
            hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if(hasInstallPermission){
                installApk(false);
            }else if(forceFlag){
                Uri packageURI = Uri.parse("package:" + getPackageName());
                //注意这个是8.0新API
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10086);
            }

        }else if(resultCode == 9){
            // Reached for results not handled above: result code 9 opens the login screen and
            // finishes this activity.
            startActivity(new Intent(this,AvicCarLoginActivity.class));
            finish();
        }

    }
}
