/*
 * Shows one journey's detail screen and drives the actions on it: confirming or cancelling the
 * journey, downloading its confirmation PDF, generating a consumption record, rating the service
 * and calling the emergency contact. onCreate binds the views, reads the login name and company id
 * from shared preferences and the journeyId and flag from the intent, then sends two requests:
 * journey detail (id 135) and order list (id 118). Every server call goes through
 * JsonHttpController.loginRequest with this activity as listener, and onResponse picks a branch by
 * request id (118, 135, 128, 126/127, 191). The flags isConfirm, isJump and isSuccess carry state
 * between calls: isJump chains a successful confirm into the PDF download, and isSuccess picks the
 * result code returned when the screen closes.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDownLoadFileBean;
import com.melvivel.bean.AvicCarOrderListBean;
import com.melvivel.bean.AvicCarTravelDetailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarTravelDetailAdapter;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One instance acts as network listener, click listener for every clickable view and row-click
 * listener for the order list, so the id in each callback is what tells the cases apart.
 */
public class AvicCarTravelDetailActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView centerEdt, consumeTxv;
    private TextView spNameTxv, spStatusTxv, spTimeTxv;
    private RelativeLayout spLayout, layoutBack;
    private RelativeLayout layoutFunc;
    private ImageView arrowImv, goImv;
    private AvicCarSharedPreference share;
    /**
     * journeyId and flag come from the intent. approveId and serverId stay null until a detail
     * response (135) fills them, and the approval and rating click handlers pass them on. tel
     * keeps the last number tapped so that onRequestPermissionsResult can still dial it once the
     * permission answer arrives.
     */
    private String userName, companyId, journeyId, flag, tel, approveId, serverId;
    //确认、下载、报销状态
    private TextView confirmStatusTxv, downLoadStatusTxv, expenseStatusTxv;
    //实付&费用明细
    private TextView realPriceTxv, ticketTxv, serverPriceTxv, baoxianPriceTxv, youhuiPriceTxv, exitPriceTxv, allPriceTxv, zhekouTxv;
    //乘客信息等
    private TextView passengerNameTxv, bookNameTxv, bookDateTxv, contactNameTxv, phoneNumTxv, departmentTxv, buyWayTxv;
    private TextView startPlaceTxv, endPlaceTxv;//行程起始点
    private ListView listView;
    private AvicCarTravelDetailAdapter adapter;
    /**
     * Rows shown in listView. getJourneyList clears it and response 118 refills it, and
     * onItemClick indexes into it by position, so the adapter must always be built from this same
     * list.
     */
    private List<AvicCarOrderListBean.ListSubData> list;
    private TextView downLoadFile, evaluateTxv, submitTxv;
    /**
     * Follows the server's confirm state. It decides whether the download button fetches the PDF
     * at once or asks for confirmation first. It is set from response 135 only for states 0 and 1,
     * after confirm or cancel succeeds, and for result codes 1 and 2.
     */
    private boolean isConfirm;//是否已经确认行程
    /**
     * Set to true only in the download button's confirm path and to false by the bottom submit
     * button. A successful 126/127 reply reads it to decide whether to request the PDF next.
     */
    private boolean isJump;//是否需要进行pdf下载跳转详情
    /**
     * Once set to true it is never reset. Either back path then returns result code 2 instead of
     * RESULT_CANCELED.
     */
    private boolean isSuccess;//是否进行了操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_travel_detail);
        Tools.initSystemBar(this, R.color.travel_blue, AvicCarTravelDetailActivity.this);
        spNameTxv = (TextView) findViewById(R.id.sp_name_tip);
        spLayout = (RelativeLayout) findViewById(R.id.layout_sp_msg);
        spLayout.setOnClickListener(this);
        arrowImv = (ImageView) findViewById(R.id.arrow_sp_imv);
        spStatusTxv = (TextView) findViewById(R.id.sp_status_txv);
        spTimeTxv = (TextView) findViewById(R.id.sp_time_txv);
        startPlaceTxv = (TextView) findViewById(R.id.start_place_txv);
        endPlaceTxv = (TextView) findViewById(R.id.end_place_txv);
        confirmStatusTxv = (TextView) findViewById(R.id.confirm_status_txv);
        downLoadStatusTxv = (TextView) findViewById(R.id.download_status_txv);
        expenseStatusTxv = (TextView) findViewById(R.id.expense_status_txv);
        ticketTxv = (TextView) findViewById(R.id.ticket_price_txv);
        serverPriceTxv = (TextView) findViewById(R.id.server_price_txv);
        baoxianPriceTxv = (TextView) findViewById(R.id.baoxian_price_txv);
        youhuiPriceTxv = (TextView) findViewById(R.id.youhui_price_txv);
        exitPriceTxv = (TextView) findViewById(R.id.exit_price_txv);
        zhekouTxv = (TextView) findViewById(R.id.zhekou_txv);
        allPriceTxv = (TextView) findViewById(R.id.all_price_txv);
        goImv = (ImageView) findViewById(R.id.go_imv);
        goImv.setOnClickListener(this);
        // The loading dialog is created before getJourneyData runs, because that method shows it
        // straight away.
        dialog = new AvicCarLoadingDialog(this);
        realPriceTxv = (TextView) findViewById(R.id.real_price_txv);
        passengerNameTxv = (TextView) findViewById(R.id.passenger_name_txv);
        bookNameTxv = (TextView) findViewById(R.id.book_name_txv);
        bookDateTxv = (TextView) findViewById(R.id.book_date_txv);
        contactNameTxv = (TextView) findViewById(R.id.jinji_name_txv);
        phoneNumTxv = (TextView) findViewById(R.id.phone_txv);
        phoneNumTxv.setOnClickListener(this);
        departmentTxv = (TextView) findViewById(R.id.department_txv);
        buyWayTxv = (TextView) findViewById(R.id.method_txv);
        downLoadFile = (TextView) findViewById(R.id.download_file);
        downLoadFile.setOnClickListener(this);
        evaluateTxv = (TextView) findViewById(R.id.evaluate_txv);
        evaluateTxv.setOnClickListener(this);
        submitTxv = (TextView) findViewById(R.id.submit_ok);
        centerEdt = (TextView) findViewById(R.id.center_edt);
        centerEdt.setOnClickListener(this);
        consumeTxv = (TextView) findViewById(R.id.consume_make_txv);
        consumeTxv.setOnClickListener(this);
        submitTxv.setOnClickListener(this);
        // The list exists before getJourneyList clears it and before response 118 appends to it.
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.ticket_list);
        listView.setOnItemClickListener(this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // Login name and company id are read once into fields here. The dialog callbacks later
        // send these cached values.
        share = AvicCarSharedPreference.getInstance(AvicCarTravelDetailActivity.this);
        userName = share.getString("login_name");
        companyId = share.getString("company_id");
        journeyId = getIntent().getStringExtra("journeyId");
        // flag controls both the bottom bar layout and which request key carries journeyId. With
        // "1" the value is sent as ticketNo.
        flag = getIntent().getStringExtra("flag");
        layoutFunc = (RelativeLayout) findViewById(R.id.layout_func);
        //根据来源flag控制底部操作栏的显示
        if (flag.equals("1") || flag.equals("3")) {
            layoutFunc.setVisibility(View.INVISIBLE);
        } else if (flag.equals("4")) {
            layoutFunc.setVisibility(View.VISIBLE);
            downLoadFile.setVisibility(View.GONE);
            submitTxv.setVisibility(View.VISIBLE);
        } else {
            layoutFunc.setVisibility(View.VISIBLE);
        }
        // flag "3" also locks the cost-center entry: the arrow is hidden and the text is made
        // unclickable. The detail response applies the same lock when the journey has been
        // reimbursed.
        if (flag.equals("3")) {
            goImv.setVisibility(View.INVISIBLE);
            centerEdt.setClickable(false);
        }
        // Both requests are asynchronous and independent, so their replies may come back in either
        // order. Each reply is handled by its own id.
        getJourneyData();
        getJourneyList();
    }

    /**
     * Clears the rows first so that a repeat call does not append duplicates. The old adapter
     * still shows stale rows until reply 118 builds a new one. When offline it shows a centred
     * toast and sends nothing, and the list stays empty.
     */
    private void getJourneyList() {
        if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
            list.clear();
            List<NameValuePair> nvp = new ArrayList<>();
            // These locals shadow the fields of the same name and are read fresh from preferences
            // on every call.
            String userName = share.getString("login_name");
            String companyId = share.getString("company_id");
            nvp.add(new BasicNameValuePair("categoryId", companyId));
            nvp.add(new BasicNameValuePair("obtUserName", userName));
            if (flag.equals("1")) {
                nvp.add(new BasicNameValuePair("ticketNo", "" + journeyId));
            } else {
                nvp.add(new BasicNameValuePair("journeyId", "" + journeyId));
            }
            // Request id 118 routes the reply to the order-list branch of onResponse.
            JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this, "https://portal.example/wsOrderlist/getList", 118, nvp);
        } else {
            Toast toast = Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Requests the journey detail under id 135 and shows the loading dialog, which onResponse
     * dismisses. It is called from onCreate, after a confirm or cancel succeeds, and for result
     * codes 1, 2, 3 and 5. When offline no dialog is shown and only a long toast appears.
     */
    private void getJourneyData() {
        if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
            dialog.show();
            List<NameValuePair> nvp = new ArrayList<>();
            nvp.add(new BasicNameValuePair("categoryId", companyId));
            nvp.add(new BasicNameValuePair("obtUserName", userName));
            if (flag.equals("1")) {
                nvp.add(new BasicNameValuePair("ticketNo", "" + journeyId));
            } else {
                nvp.add(new BasicNameValuePair("journeyId", "" + journeyId));
            }
            JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this,
                    "https://portal.example/wsJourney/getJourney", 135, nvp);
        } else {
            Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int id, int rspCod, String rspMsg, JSONObject jArray) {
        if (!isFinishing())
            dialog.dismiss();
        if (!jArray.has("msg")) {
            switch (id) {
                case 118:
                    AvicCarOrderListBean listBean = new Gson().fromJson(jArray.toString(), AvicCarOrderListBean.class);
                    if (listBean != null) {
                        if (!listBean.getPage().isTokenRefreshState()) {
                            AvicCarOrderListBean.OrderListSubData orderListSubData = listBean.getPage();
                            if (orderListSubData != null) {
                                List<AvicCarOrderListBean.ListSubData> tmpList = orderListSubData.getList();
                                // Copies the rows one by one into the shared list. An empty or
                                // null page list leaves the list empty, and an empty adapter is
                                // still set.
                                if (tmpList != null && tmpList.size() > 0) {
                                    for (int i = 0; i < tmpList.size(); i++) {
                                        list.add(tmpList.get(i));
                                    }
                                }
                            }
                            // A new adapter is built on every reply. Its height is recomputed only
                            // after the adapter is set, so the new rows are counted.
                            adapter = new AvicCarTravelDetailAdapter(AvicCarTravelDetailActivity.this, list);
                            listView.setAdapter(adapter);
                            Tools.setListViewHeightBasedOnChildren(listView);
                        } else {
                            Tools.isExpire(AvicCarTravelDetailActivity.this);
                        }
                    }
                    break;
                case 135:
                    AvicCarTravelDetailBean detailBean = new Gson().fromJson(jArray.toString(), AvicCarTravelDetailBean.class);
                    if (detailBean != null) {
                        // State 1 means success. For any other state only resultStr is shown as a
                        // toast.
                        String resultStr = detailBean.getJourneyModel().getResultStr();
                        int state = detailBean.getJourneyModel().getState();
                        if (!detailBean.getJourneyModel().isTokenRefreshState()) {
                            if (state == 1) {
                                AvicCarTravelDetailBean.ModelBean model = detailBean.getJourneyModel().getModel();
                                //评价按钮
                                int comment = model.getJourney_comment();
                                if (comment == 0) {
                                    evaluateTxv.setText("评价");
                                } else {
                                    evaluateTxv.setText("查看评价");
                                }
                                // Values 0 and 1 set the status text, the submit label and
                                // isConfirm. Value 2 ("部分确认") changes only the status text, so the
                                // submit label and isConfirm keep their earlier values. onClick
                                // tests the label text "确认".
                                int confirmM = model.getUser_confirm_state();
                                if (confirmM == 0) {
                                    confirmStatusTxv.setText("未确认");
                                    submitTxv.setText("确认");
                                    isConfirm = false;
                                } else if (confirmM == 1) {
                                    confirmStatusTxv.setText("已确认");
                                    submitTxv.setText("取消");
                                    isConfirm = true;
                                } else if (confirmM == 2) {
                                    confirmStatusTxv.setText("部分确认");
                                }
                                // The cost center is written only when it is non-empty, so a blank
                                // value keeps whatever the view already shows.
                                if (model.getCostcenter_name() != null && !model.getCostcenter_name().equals("")) {
                                    centerEdt.setText(model.getCostcenter_name());
                                }
                                // Reimbursed state 1 locks cost-center editing. State 0 does not
                                // unlock it, so a lock applied earlier on this screen stays in
                                // place after refreshes.
                                int expenseState = model.getJourney_expense_state();
                                if (expenseState == 0) {
                                    expenseStatusTxv.setText("未报销");
                                } else if (expenseState == 1) {
                                    expenseStatusTxv.setText("已报销");
                                    goImv.setVisibility(View.INVISIBLE);
                                    centerEdt.setClickable(false);
                                }
                                int downLoadM = model.getCustomer_is_download();
                                if (downLoadM == 0) {
                                    downLoadStatusTxv.setText("未下载");
                                } else if (downLoadM == 1) {
                                    downLoadStatusTxv.setText("已下载");
                                }
                                // With a linked approval, the layout is first made unclickable and
                                // its arrow hidden. Both are re-enabled only when the approval
                                // state is 1. The status line keeps the text before the first
                                // space of createTime.
                                if (model.getEvectionSimpleModel() != null) {
                                    approveId = "" + model.getEvectionSimpleModel().getApprovalId();
                                    spNameTxv.setText(model.getEvectionSimpleModel().getEvectionName() + "发起的出差审批");
                                    spStatusTxv.setText(model.getEvectionSimpleModel().getCreateTime().split(" ")[0]);
                                    int evectionLevel = model.getEvectionSimpleModel().getApprovalState();
                                    spLayout.setClickable(false);
                                    arrowImv.setVisibility(View.INVISIBLE);
                                    //仅审批状态为1时可进入审批详情
                                    if (evectionLevel == 1) {
                                        spLayout.setClickable(true);
                                        arrowImv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    spLayout.setClickable(false);
                                    arrowImv.setVisibility(View.INVISIBLE);
                                    spNameTxv.setText("此行程未关联出差申请单");
                                }
                                startPlaceTxv.setText(model.getPlaceofdeparture());
                                // predate is reformatted through StrToDate and DateToStr only when
                                // it is non-empty. Otherwise the raw value is shown as it is.
                                String date = model.getPredate();
                                if (!TextUtils.isEmpty(date)) {
                                    date = Tools.DateToStr(Tools.StrToDate(date));
                                }
                                // The company id from the model, turned into a string, is the
                                // serverId that both rating screens receive.
                                serverId = "" + model.getCompany_id();
                                endPlaceTxv.setText(model.getDestination());
                                // Amounts are shown exactly as the model returns them, with "元"
                                // appended and no number formatting.
                                ticketTxv.setText(model.getSumparpriceandtax() + "元");
                                serverPriceTxv.setText(model.getSumservicefee() + "元");
                                baoxianPriceTxv.setText(model.getInsurance() + "元");
                                youhuiPriceTxv.setText(model.getCoupon() + "元");
                                exitPriceTxv.setText(model.getSumbackrealprice() + "元");
                                allPriceTxv.setText(model.getSumtotalprice() + "元");
                                zhekouTxv.setText("折扣：" + model.getDiscount_cn());
                                realPriceTxv.setText(model.getSumrealprice() + "元");
                                passengerNameTxv.setText(model.getPassengername() + "(" + model.getPhoneNumber() + ")");
                                bookNameTxv.setText(model.getBooking_name());
                                bookDateTxv.setText(date);
                                contactNameTxv.setText(model.getTmcEmergencyPerson());
                                phoneNumTxv.setText(model.getTmcEmergencyPhone());
                                departmentTxv.setText(model.getDeptment());
                                // Reservation mode 1 or 2 sets the purchase method. Any other
                                // value leaves the text unchanged.
                                int modeId = model.getReservation_mode();
                                if (modeId == 1) {
                                    buyWayTxv.setText("APP预订");
                                } else if (modeId == 2) {
                                    buyWayTxv.setText("400电话预订");
                                }
                            } else {
                                Toast.makeText(AvicCarTravelDetailActivity.this, resultStr, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Tools.isExpire(AvicCarTravelDetailActivity.this);
                        }
                    }
                    break;
                // PDF reply (128): the returned path is appended to the server base address. The
                // file name is the text after the last "/", so a path ending in "/x/report.pdf"
                // gives "report.pdf". The file is saved under "zh/file".
                case 128:
                    AvicCarDownLoadFileBean fileBean = new Gson().fromJson(jArray.toString(), AvicCarDownLoadFileBean.class);
                    int state2 = fileBean.getCommonModel().getState();
                    String resultStr2 = fileBean.getCommonModel().getResultStr();
                    if (!fileBean.getCommonModel().isTokenRefreshState()) {
                        if (state2 == 1) {
                            String pdfUrl = "https://portal.example" + fileBean.getPath();
                            if (pdfUrl != null && !pdfUrl.equals("")) {
                                String trimUrl = pdfUrl.trim();
                                final String fileName = trimUrl.substring(trimUrl.lastIndexOf("/") + 1);
                                DownLoadUtil downLoadUtil = new DownLoadUtil();
                                downLoadUtil.download(AvicCarTravelDetailActivity.this, pdfUrl, fileName, "zh/file", false, new DownLoadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        // The local path joins the app file directory, the same
                                        // "zh/file" folder and the file name, so it must match the
                                        // folder passed to download above.
                                        String filePath = Tools.getFilePath(AvicCarTravelDetailActivity.this) + "/zh/file/" + fileName;
                                        if (filePath != null && !filePath.equals("")) {
                                            // Opens the PDF viewer with type "1", the local path
                                            // and journeyId under request code 0. Its result code
                                            // comes back through onActivityResult.
                                            Intent intent1 = new Intent(AvicCarTravelDetailActivity.this, AvicCarDownLoadFileActivity.class);
                                            intent1.putExtra("type", "1");
                                            intent1.putExtra("pdfPath", filePath);
                                            intent1.putExtra("journeyId", journeyId);
                                            startActivityForResult(intent1, 0);
                                        } else {
                                            Toast.makeText(AvicCarTravelDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {

                                    }
                                });
                            } else {
                                Toast.makeText(AvicCarTravelDetailActivity.this, "未找到该文件", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AvicCarTravelDetailActivity.this, resultStr2, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(AvicCarTravelDetailActivity.this);
                    }
                    break;
                //行程确认&取消
                case 126:
                case 127:
                    dialog.dismiss();
                    CommonBean bean1 = new Gson().fromJson(jArray.toString(), CommonBean.class);
                    if (bean1 != null) {
                        String str = bean1.getCommonModel().getResultStr();
                        int state1 = bean1.getCommonModel().getState();
                        Toast.makeText(AvicCarTravelDetailActivity.this, str, Toast.LENGTH_LONG).show();
                        if (!bean1.getCommonModel().isTokenRefreshState()) {
                            if (state1 == 1) {
                                isSuccess = true;
                                // 确认成功为已确认，取消成功为未确认
                                if (id == 126) {
                                    getJourneyData();
                                    isConfirm = true;
                                } else {
                                    getJourneyData();
                                    isConfirm = false;
                                }
                                //是否需要在此请求pdf下载接口,用于跳转pdf页面
                                if (isJump) {
                                    downLoadPdf("" + journeyId);
                                }
                            }
                        } else {
                            Tools.isExpire(AvicCarTravelDetailActivity.this);
                        }
                    }
                    break;
                // Consumption-record reply (191): the server message is shown as a toast whether
                // the state is 1 or not.
                case 191:
                    CommonBean bean2 = new Gson().fromJson(jArray.toString(), CommonBean.class);
                    if (bean2 != null) {
                        if (bean2.getCommonModel() != null) {
                            if (!bean2.getCommonModel().isTokenRefreshState()) {
                                if (bean2.getCommonModel().getState() == 1) {
                                    Toast.makeText(AvicCarTravelDetailActivity.this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AvicCarTravelDetailActivity.this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(AvicCarTravelDetailActivity.this);
                            }
                        }
                    }
                    break;
            }
        } else {
            // Shown when the reply carries a "msg" key, whatever the request id.
            Toast.makeText(AvicCarTravelDetailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 5:
                getJourneyData();
                break;
            case 1:
                getJourneyData();
                isConfirm = true;
                isSuccess = true;//刷新上个界面
                break;
            case 2:
                getJourneyData();
                isConfirm = true;
                isSuccess = true;
                break;
            case 3:
                getJourneyData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSuccess) {
                setResult(2);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Requests the confirmation PDF under id 128 and shows the loading dialog. It reads the login
     * name and company id fresh from preferences. It is called by the download button when the
     * journey is already confirmed, and after a confirm success when isJump is set.
     */
    public void downLoadPdf(String juneryId) {
        if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
            dialog.show();
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
            String userName = share.getString("login_name");
            String companyId = share.getString("company_id");
            nvp.add(new BasicNameValuePair("categoryId", companyId));
            nvp.add(new BasicNameValuePair("obtUserName", userName));
            nvp.add(new BasicNameValuePair("journeyId", juneryId));
            JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this, "https://portal.example/wsJourney/confirmationPdfForMobilePhone", 128, nvp);
        } else {
            Toast toast = Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_title_back:
                // Uses the same result-code rule as onKeyDown.
                if (isSuccess) {
                    setResult(2);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            //审批信息
            case R.id.layout_sp_msg:
                // This listener fires only while the layout is clickable, which the detail reply
                // allows only for approval state 1. approveId goes to the approval screen as
                // taskId, with tab "3".
                Intent spIntent = new Intent(AvicCarTravelDetailActivity.this, AvicCarShenPiDetailLiyangActivity.class);
                spIntent.putExtra("taskId", approveId);
                spIntent.putExtra("tabSelect", "3");
                startActivity(spIntent);
                break;
            //进入消费中心
            case R.id.center_edt:
            case R.id.go_imv:
                // The cost-center text and the arrow image both open the consume center for a
                // result under request code 10, with flag "1".
                Intent intent = new Intent(AvicCarTravelDetailActivity.this, AvicCarConsumeCenterActivity.class);
                intent.putExtra("journeyId", journeyId);
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 10);
                break;
            //消费生成
            case R.id.consume_make_txv:
                // Sends the manual consumption-record request (191) only after the user confirms.
                // No loading dialog is shown for it. The network check happens when the button is
                // pressed, not when the dialog opens.
                AvicCarDialogActivity.Builder consumeDialog = new AvicCarDialogActivity.Builder(AvicCarTravelDetailActivity.this, "2", false);
                consumeDialog.setMessage("确认要生成消费记录?");
                consumeDialog.setTitle("提示");
                consumeDialog.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
                            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                            nvp.add(new BasicNameValuePair("categoryId", companyId));
                            nvp.add(new BasicNameValuePair("obtUserName", userName));
                            nvp.add(new BasicNameValuePair("journeyId", journeyId + ""));
                            JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this, "https://portal.example/wsConsume/manuallySave", 191, nvp);
                        } else {
                            Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                consumeDialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                consumeDialog.create(true).show();
                break;
            //拨打电话
            case R.id.phone_txv:
                // The number is taken from the emergency-contact view and kept in tel. On API 23
                // and above, dialing goes through the runtime permission check with code "3".
                // Below that the CALL intent is started directly.
                tel = phoneNumTxv.getText().toString();
                if (Tools.isMobileNO(tel)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        initPermission("3", 3, tel);
                    } else {
                        Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                        startActivity(callIntent);
                    }
                } else {
                    Toast toast = Toast.makeText(AvicCarTravelDetailActivity.this, "电话格式不正确", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            //下载表单
            case R.id.download_file:
                // A confirmed journey is downloaded at once. Otherwise the user must first accept
                // the reimbursement statement. That sends confirmJourney (126) with isJump set to
                // true, and a successful reply then continues to downLoadPdf. This path shows no
                // loading dialog.
                if (isConfirm) {
                    downLoadPdf("" + journeyId);
                } else {
                    if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
                        AvicCarDialogActivity.Builder downLoadBuilder = new AvicCarDialogActivity.Builder(AvicCarTravelDetailActivity.this, "2", false);
                        downLoadBuilder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
                        downLoadBuilder.setTitle("提示");
                        downLoadBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isJump = true;
                                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                                nvp.add(new BasicNameValuePair("categoryId", companyId));
                                nvp.add(new BasicNameValuePair("obtUserName", userName));
                                nvp.add(new BasicNameValuePair("journeyId", journeyId + ""));
                                JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this, "https://portal.example/wsJourney/confirmJourney", 126, nvp);
                            }
                        });
                        downLoadBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        downLoadBuilder.create(true).show();
                    } else {
                        Toast toast = Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            //底端确认按钮
            case R.id.submit_ok:
                // isJump is cleared so that a confirm started here never leads on to a PDF
                // download.
                isJump = false;
                // The label set by the 135 reply selects the action: "确认" sends confirmJourney
                // (126) and any other label sends the cancel request (127). Both show the loading
                // dialog before sending.
                if (submitTxv.getText().toString().equals("确认")) {
                    if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
                        AvicCarDialogActivity.Builder downLoadBuilder = new AvicCarDialogActivity.Builder(AvicCarTravelDetailActivity.this, "2", false);
                        downLoadBuilder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
                        downLoadBuilder.setTitle("提示");
                        downLoadBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AvicCarTravelDetailActivity.this.dialog.show();
                                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                                nvp.add(new BasicNameValuePair("categoryId", companyId));
                                nvp.add(new BasicNameValuePair("obtUserName", userName));
                                nvp.add(new BasicNameValuePair("journeyId", journeyId + ""));
                                JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this, "https://portal.example/wsJourney/confirmJourney", 126, nvp);
                            }
                        });
                        downLoadBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        downLoadBuilder.create(true).show();
                    } else {
                        Toast toast = Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    if (Tools.isNetworkConnected(AvicCarTravelDetailActivity.this)) {
                        AvicCarDialogActivity.Builder cancelD = new AvicCarDialogActivity.Builder(AvicCarTravelDetailActivity.this, "1", false);
                        cancelD.setMessage("是否取消本次行程?");
                        cancelD.setTitle("提示");
                        cancelD.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AvicCarTravelDetailActivity.this.dialog.show();
                                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                                nvp.add(new BasicNameValuePair("categoryId", companyId));
                                nvp.add(new BasicNameValuePair("obtUserName", userName));
                                nvp.add(new BasicNameValuePair("journeyId", journeyId + ""));
                                JsonHttpController.loginRequest(AvicCarTravelDetailActivity.this, AvicCarTravelDetailActivity.this, "https://portal.example/wsJourney/confirmJourneyQX", 127, nvp);
                            }
                        });
                        cancelD.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        cancelD.create(true).show();
                    } else {
                        Toast toast = Toast.makeText(AvicCarTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            //评价
            case R.id.evaluate_txv:
                // The label written by the 135 reply decides the target. "评价" opens the rating
                // form for a result, and any other label opens the list of existing ratings.
                if (evaluateTxv.getText().toString().equals("评价")) {
                    Intent intent1 = new Intent(AvicCarTravelDetailActivity.this, AvicCarServerEvaluateActivity.class);
                    intent1.putExtra("serverId", serverId);
                    intent1.putExtra("journeyId", "" + journeyId);
                    startActivityForResult(intent1, 0);
                } else {
                    Intent intent2 = new Intent(AvicCarTravelDetailActivity.this, AvicCarEvaListActivity.class);
                    intent2.putExtra("serverId", serverId);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 初始化权限，权限已全部授予时直接拨打电话
     */
    private void initPermission(String permissionMsg, int requestType, String phone) {
        // Maps comma-separated codes to permissions: "1" camera, "2" storage, "3" phone, "4" fine
        // location. For example, "3" gives [CALL_PHONE]. If any mapped permission is not granted,
        // a request goes out with code 100 and dialing waits for onRequestPermissionsResult.
        // Otherwise requestType 3 dials the phone number passed in straight away.
        if (TextUtils.isEmpty(permissionMsg)) {
            Toast.makeText(AvicCarTravelDetailActivity.this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
        }
        // Each entry of needPermission lines up with the code at the same position in steps.
        String[] steps = permissionMsg.split(",");
        String[] needPermission = new String[steps.length];
        for (int k = 0; k < steps.length; k++) {
            if (steps[k].equals("1")) {
                needPermission[k] = Manifest.permission.CAMERA;
            } else if (steps[k].equals("2")) {
                needPermission[k] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else if (steps[k].equals("3")) {
                needPermission[k] = Manifest.permission.CALL_PHONE;
            } else if (steps[k].equals("4")) {
                needPermission[k] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
        }
        //要申请的权限集合
        List<String> mPermissionList = new ArrayList<String>();
        for (int m = 0; m < needPermission.length; m++) {
            // Collects the permissions that are not granted. A non-empty result means the user
            // must be asked before anything is dialed.
            if (ContextCompat.checkSelfPermission(AvicCarTravelDetailActivity.this, needPermission[m]) != PackageManager.PERMISSION_GRANTED)
                //未授权的权限，添加到权限集合
                mPermissionList.add(needPermission[m]);
        }
        //判断是否有未授权的权限
        if (mPermissionList.size() > 0) {
            // 请求权限方法
            ActivityCompat.requestPermissions(AvicCarTravelDetailActivity.this, needPermission, 100);
        } else {
            if (requestType == 3) {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 100. A grant result of -1 is PERMISSION_DENIED. Each denied
        // camera, storage or phone permission adds its own explanation to one message.
        if (100 == requestCode) {
            boolean hasPermissionDismiss = false;
            StringBuilder sbBuilder = new StringBuilder();
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == -1) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        //相机权限
                        sbBuilder.append("相机\n差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
                        hasPermissionDismiss = true;
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //存储权限
                        sbBuilder.append("存储\n差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
                        hasPermissionDismiss = true;
                    } else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                        //打电话权限
                        sbBuilder.append("电话\n差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
                        hasPermissionDismiss = true;
                    }
                }
            }

            // With a denial, the dialog offers to open this app's system settings page. With no
            // denial and at least one result, it dials the number saved in tel. An empty result
            // array, from an interrupted request, does nothing.
            if (hasPermissionDismiss) {
                //提示并引导用户到系统设置权限页面
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarTravelDetailActivity.this, "2", false);
                builder.setMessage(sbBuilder.toString());
                builder.setTitle("差旅平台权限申请");
                builder.setPositiveButton("去打开", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //引导用户到设置中去进行设置
                        Intent intent = new Intent();
                        // The settings intent uses a "package:" URI so that it opens this app's
                        // own details page.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:com.tallevia.newbluesky");
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
            } else if (grantResults.length > 0) {
                //用户同意权限，拨打电话
                Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                startActivity(callIntent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent imvIntent = new Intent(AvicCarTravelDetailActivity.this, AvicCarTravelOrderDetailActivity.class);
        imvIntent.putExtra("orderId", "" + list.get(position).getId());
        startActivity(imvIntent);
    }
}
