/*
 * Shows the approval details of an international air ticket order and lets the user download its
 * approval form or its price comparison form as a PDF. onCreate reads orderlistId and
 * operationState from the Intent, wires up the views and requests the details straight away. Every
 * network call reports back through onResponse, which branches on the request code: 263 for the
 * details, and 259 or 260 for the two downloads. The details reply fills the status texts, the
 * image grid and schemeId, which the download requests then send. onClick stores in fileFlag which
 * form was asked for, and onResponse reads it to pick the server path and file name before handing
 * the file to the download helper and the file viewer.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalDownloadPriceBean;
import com.melvivel.bean.AvicCarInternalSpDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeImageAdapter;
import com.melvivel.ui.view.NewGridView;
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
 * Description:国际机票审批详情页面
 */
public class AvicCarInternalSpDetailActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private TextView spStatusTxv;
    private TextView spTimeTxv;
    private TextView spAgreeTxv;
    private TextView spNameTxv;
    private TextView spTelTxv;
    private RelativeLayout spdLayout;
    private RelativeLayout bjdLayout;
    private String orderId;
    /**
     * Set only from the details reply, so a download tapped before that reply arrives sends the
     * initial null.
     */
    private String schemeId;
    /**
     * Comes from the Intent and is sent as operationState with the details request and as state
     * with both download requests.
     */
    private String operationState;
    /**
     * Login name from shared preferences, sent as obtUserName with the download requests.
     */
    private String userName;
    private AvicCarSharedPreference share;
    /**
     * Image URLs for the img_imv click; the viewer starts only when this list holds at least one
     * entry.
     */
    private ArrayList<String> httpPath;
    private TextView bjdNameTxv;//比较单或下载比较单按钮
    /**
     * Built in onResponse from the host plus the relative path the server returned for the chosen
     * form.
     */
    private String urlPath;
    /**
     * Also read inside the download success callback to rebuild the saved file's path, so it must
     * be set before the download starts.
     */
    private String fileName;
    /**
     * Written by onClick just before the request and read when the reply arrives, so the last tap
     * decides which path and name are used.
     */
    private String fileFlag;//审批单 1  比价单 2
    /**
     * The same list the image adapter was built with, so refilling it and notifying the adapter
     * redraws the grid.
     */
    private ArrayList<String> mSelectPath;
    private NewGridView imgGridView;
    private AvicCarConsumeImageAdapter imageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_sp_detail);
        Tools.initSystemBar(this, R.color.select_bj_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        spStatusTxv = (TextView) findViewById(R.id.sp_status_txv);//审批状态
        spTimeTxv = (TextView) findViewById(R.id.sp_time_txv);//审批时间
        spAgreeTxv = (TextView) findViewById(R.id.sp_agree_txv);//审批意见
        spNameTxv = (TextView) findViewById(R.id.sp_name_txv);//申请人姓名
        spTelTxv = (TextView) findViewById(R.id.sp_tel_txv);//申请人电话
        spdLayout = (RelativeLayout) findViewById(R.id.layout_sp_table);//点击下载审批单
        bjdLayout = (RelativeLayout) findViewById(R.id.layout_bjd_table);//点击下载比价单
        spdLayout.setOnClickListener(this);
        bjdLayout.setOnClickListener(this);
        // operationState is dereferenced below without a null check, so the launching Intent must
        // supply it.
        orderId = getIntent().getStringExtra("orderlistId");
        operationState = getIntent().getStringExtra("operationState");
        share = AvicCarSharedPreference.getInstance(this);
        userName = share.getString("login_name");
        httpPath = new ArrayList<>();
        // A single loading dialog serves all requests: it is shown before each request and
        // dismissed in onResponse and in the download callbacks.
        dialog = new AvicCarLoadingDialog(this);
        bjdNameTxv = (TextView) findViewById(R.id.bjd_name);

        if (operationState.equals("1")){
            bjdNameTxv.setText("下载比价单");
        }else {
            bjdNameTxv.setText("下载比价单");
        }
        //文件
        mSelectPath = new ArrayList<>();
        imgGridView = (NewGridView) findViewById(R.id.img_gridview);
        imageAdapter = new AvicCarConsumeImageAdapter(this, mSelectPath, 1,"2");
        imgGridView.setAdapter(imageAdapter);
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list is copied into an array at click time, so the viewer gets the latest
                // URLs, and the clicked position becomes image_index so it opens on that image.
                Intent intent = new Intent(AvicCarInternalSpDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls",
                        (String[]) mSelectPath.toArray(new String[mSelectPath.size()]));
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        imgGridView.setFocusable(false);
        // A fully transparent ARGB colour, so the grid draws no highlight when an item is pressed.
        imgGridView.setSelector(new ColorDrawable(0x00000000));
        // The details load once per creation of the activity; nothing else here reloads them.
        getSpDetailData();
    }

    /**
     * 获取审批详情数据
     **/
    private void getSpDetailData() {
        // With no network the request is not sent and the dialog is not shown; the user only sees
        // a centred toast.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> serviceParams = new ArrayList<>();
            serviceParams.add(new BasicNameValuePair("orderlistId", orderId));
            serviceParams.add(new BasicNameValuePair("operationState", operationState));
            // onResponse matches request code 263 to parse the reply as approval details.
            JsonHttpController.loginRequest(this, this, "https://travel-portal.example/wsInternationalAirTicket/getApprovalDetail", 263, serviceParams);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * 下载审批单或者比价单数据
     */
    private void getApprovalData(String state) {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> serviceParams = new ArrayList<>();
            serviceParams.add(new BasicNameValuePair("internationalQuotationSchemeId", schemeId));
            serviceParams.add(new BasicNameValuePair("orderlistId", orderId));
            // The server receives the activity's operationState as state, not the argument; the
            // argument only picks the endpoint.
            serviceParams.add(new BasicNameValuePair("state", operationState));
            serviceParams.add(new BasicNameValuePair("obtUserName", userName));
            // "1" selects the approval form endpoint with code 259, and any other value selects
            // the price form endpoint with code 260.
            if (state.equals("1")) {//下载审批单
                JsonHttpController.loginRequest(this, this, "https://travel-portal.example/wsInternationalAirTicket/downloadApproval", 259, serviceParams);
            } else {//下载比价单
                JsonHttpController.loginRequest(this, this, "https://travel-portal.example/wsInternationalAirTicket/downloadPrice", 260, serviceParams);
            }
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_imv://查看图片
                // No viewer is started when the list is empty, so this tap does nothing until URLs
                // are added.
                if (httpPath.size() > 0) {
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_urls",
                            (String[]) httpPath.toArray(new String[httpPath.size()]));
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.layout_sp_table://下载审批单
                // The flag is set before the request so that the reply branch knows which form
                // path and file name prefix to use.
                fileFlag = "1";
                getApprovalData("1");
                break;
            case R.id.layout_bjd_table://下载比价单
                fileFlag = "2";
                getApprovalData("2");
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, int statusCode, String msg, JSONObject json) {
        // Dismissing first means every reply closes the dialog, including error replies.
        dialog.dismiss();
        // A reply that carries a msg key is treated as a connection failure, and nothing else in
        // it is parsed.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            if (requestCode == 259 || requestCode == 260) {
                //下载审批单或者比价单
                AvicCarInternalDownloadPriceBean priceBean = new Gson().fromJson(json.toString(), AvicCarInternalDownloadPriceBean.class);
                if (priceBean != null) {
                    // When the token refresh flag is set, Tools.isExpire handles the expired login
                    // and the reply data is ignored.
                    if (!priceBean.getCommonModel().isTokenRefreshState()) {
                        // State 1 means success; any other state shows the server's resultStr as a
                        // toast.
                        if (priceBean.getCommonModel().getState() == 1) {
                            // The time fields are joined without padding or separators; for
                            // example, hour 9, minute 5 and second 7 append "957" to the name.
                            LocalDateTime dateTime = LocalDateTime.now();//获取系统当前时间
                            int year = dateTime.getYear();
                            int monthValue = dateTime.getMonthValue();
                            int dayOfMonth = dateTime.getDayOfMonth();
                            int hour = dateTime.getHour();
                            int minute = dateTime.getMinute();
                            int second = dateTime.getSecond();
                            if (fileFlag.equals("1")) {//审批单
                                // The server returns a relative path, so the host is added in
                                // front of it.
                                urlPath = "https://travel-portal.example" + priceBean.getCommonModel().getModel().getApprovalPath();
                                fileName = "审批单_" + year + monthValue + dayOfMonth + hour + minute + second + ".pdf";
                            } else {//比价单
                                urlPath = "https://travel-portal.example" + priceBean.getCommonModel().getModel().getPricePath();
                                if (operationState.equals("1")){
                                    fileName = "比价单_" + year + monthValue + dayOfMonth + hour + minute + second + ".pdf";
                                }else {
                                    fileName = "比价单_" + year + monthValue + dayOfMonth + hour + minute + second + ".pdf";
                                }

                            }
                            DownLoadUtil download = new DownLoadUtil();
                            // The file is saved under the "zh/file" subfolder, and the success
                            // callback rebuilds the path with that same folder, so the two must
                            // change together.
                            download.download(this, urlPath, fileName, "zh/file", false, new DownLoadUtil.OnDownloadListener() {

                                @Override
                                public void onDownloading(int progress) {
                                }

                                @Override
                                public void onDownloadSuccess() {//下载成功
                                    dialog.dismiss();
                                    String filePath = Tools.getFilePath(AvicCarInternalSpDetailActivity.this) + "/zh/file/" + fileName;//文件路径
                                    // The viewer is opened with the locally saved file, not with
                                    // the remote URL.
                                    FileDisplayActivity.show(AvicCarInternalSpDetailActivity.this, filePath, fileName, "1");
                                }

                                @Override
                                public void onDownloadFailed() {//下载失败
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(this, priceBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
            } else if (requestCode == 263) {//审批单详情
                // The details reply has the same token flag, state and resultStr handling as the
                // download replies above.
                AvicCarInternalSpDetailBean detailBean = new Gson().fromJson(json.toString(), AvicCarInternalSpDetailBean.class);
                if (detailBean != null) {
                    if (!detailBean.getCommonModel().isTokenRefreshState()) {
                        if (detailBean.getCommonModel().getState() == 1) {
                            AvicCarInternalSpDetailBean.SubModelBean subModel = detailBean.getCommonModel().getModel();
                            // getApproval_state is compared with null, so it returns an object and
                            // each comparison checks for null first. 0 shows not passed, 1 passed
                            // and 2 in progress; null or any other value leaves the status blank.
                            if (subModel.getApproval_state() != null && subModel.getApproval_state() == 0){
                                spStatusTxv.setText("核对未通过");
                            }else if (subModel.getApproval_state() != null && subModel.getApproval_state() == 1){
                                spStatusTxv.setText("核对已通过");
                            }else if (subModel.getApproval_state() != null && subModel.getApproval_state() == 2){
                                spStatusTxv.setText("核对中");
                            }else {
                                spStatusTxv.setText("");
                            }
                            spTimeTxv.setText(subModel.getApproval_time());//审批时间
                            spAgreeTxv.setText(subModel.getRemarks());//审批意见
                            spNameTxv.setText(subModel.getName());//申请人姓名
                            spTelTxv.setText(subModel.getTel());//申请人电话
                            // Stored as text and sent later as internationalQuotationSchemeId by
                            // both download requests.
                            schemeId = subModel.getInternationalQuotationSchemeId() + "";
                            // When the reply has no image list, the grid keeps its old images.
                            // Otherwise the list is replaced, and each relative path gets the host
                            // in front of it.
                            if (subModel.getImag_url() != null){
                                mSelectPath.clear();
                                for (int i = 0; i<subModel.getImag_url().size();i++){
                                    String picPath = "https://travel-portal.example" + subModel.getImag_url().get(i);
                                    mSelectPath.add(picPath);
                                }
                                imageAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(this, detailBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
            }
        }
    }
}
