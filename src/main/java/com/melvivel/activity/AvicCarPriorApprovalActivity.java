/*
 * Shows a paged, pull-to-refresh list of the user's prior-approval records and uses the launch
 * extra "flag" to pick which booking login to request when the user taps a row or the
 * select-travel button. Every network call goes through JsonHttpController.loginRequest with a
 * request id, and every reply comes back to onResponse, which switches on that id. Id 318 fills
 * the list. Ids 268, 295 and 317 turn a login reply into a WebView launch, and 283 opens the
 * Feikong page. The list, its adapter and pageNum are shared state: a pull-down resets them, a
 * pull-up advances pageNum, and the 318 reply appends rows and decides whether more pages exist.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.bean.AvicCarOdyLoginBean;
import com.melvivel.bean.AvicCarPriorApprovalBean;
import com.melvivel.bean.HxCommonModelBean;
import com.melvivel.bean.XcCommonModelBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarPriorApprovalAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarPriorApprovalActivity extends AvicCarBaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private PullToRefreshListView listView;
    private ListView listviewData;
    private  AvicCarPriorApprovalAdapter adapter;
    private RelativeLayout layoutEmpty;
    private AvicCarSharedPreference share;
    /**
     * Read from the "login_name" preference in onCreate and sent as obtUserName by each of the
     * five request builders in this screen.
     */
    private String obtUserName;
    /**
     * Page to request next. It is 0 until the first pull-down sets it to 1, and each pull-up
     * raises it by one. The 318 reply compares it with totalPage to stop paging.
     */
    private int pageNum;
    /**
     * Backing list shared by reference with the adapter. Rows are appended in place and cleared on
     * pull-down, so the adapter must be notified after each change. onItemClick indexes into it by
     * position.
     */
    private List<AvicCarPriorApprovalBean.SubListBean> list;

    private TextView createEvectionTxv;
    /**
     * Read from "company_id" and sent as categoryId in hxLogin.
     */
    private String companyId;
    private TextView selectTravelTxv;
    /**
     * Taken from the launching intent. onClick and onItemClick compare it with "1" through "6", so
     * any other value makes the select-travel button and row taps do nothing.
     */
    private String flag;//1：hxLogin，2：携程，3-6：同程
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_prior_approval_activity);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        share = AvicCarSharedPreference.getInstance(this);
        obtUserName = share.getString("login_name");
        companyId = share.getString("company_id");

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        layoutEmpty = (RelativeLayout)findViewById(R.id.layout_empty);
        createEvectionTxv = (TextView)findViewById(R.id.create_evection_txv);
        createEvectionTxv.setOnClickListener(this);
        selectTravelTxv = (TextView)findViewById(R.id.select_travel_txv);
        selectTravelTxv.setOnClickListener(this);

        // Turns on loading at the bottom of the list, so onPullUpToRefresh can fetch further
        // pages.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        // Created before the adapter because the adapter is given this same list and shows
        // whatever is added to it later.
        list = new ArrayList<AvicCarPriorApprovalBean.SubListBean>();

        flag = getIntent().getStringExtra("flag");
        adapter = new AvicCarPriorApprovalAdapter(this, list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Tools.isNetworkConnected(AvicCarPriorApprovalActivity.this)){
                    pageNum = 1;
                    listView.setHasMoreData(true);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getEvectionData();
                }else {
                    Toast.makeText(AvicCarPriorApprovalActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    // With no network no reply will reach onResponse, so the refresh indicator has
                    // to be closed here.
                    listView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Tools.isNetworkConnected(AvicCarPriorApprovalActivity.this)){
                    // pageNum is raised before the request because the 318 reply reads it to
                    // decide whether this was the last page.
                    pageNum+=1;
                    getEvectionData();
                }else {
                    Toast.makeText(AvicCarPriorApprovalActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                }
            }
        });
        // Sets an initial last-updated label; each 318 reply sets it again.
        setLastUpdateTime();
        listviewData.setOnItemClickListener(this);
        // Asks for an immediate pull-down refresh, which is how the first page gets loaded.
        listView.doPullRefreshing(true, 0);
    }
    /**
     * Requests one page of ten rows for the current pageNum, and the reply arrives as request 318.
     * Without network it only shows a centered toast and sends nothing.
     */
    private void getEvectionData() {
        if (Tools.isNetworkConnected(this)){
            List<NameValuePair> listParams = new ArrayList<NameValuePair>();
            listParams.add(new BasicNameValuePair("obtUserName",obtUserName));
            listParams.add(new BasicNameValuePair("pageSize","10"));
            listParams.add(new BasicNameValuePair("pageNum", pageNum+""));

            JsonHttpController.loginRequest(this, this, "https://api.example/wsEvectionNew/list", 318, listParams);

        }else{
            Toast toast = Toast.makeText(AvicCarPriorApprovalActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * Requests the booking URL for flags "3" to "6" (request 295). tcFunc is sent as entrance,
     * tcType as travelType and sourceType as hotelType. For example, flag "5" sends entrance 331,
     * hotelType 1 and travelType 1.
     */
    private void getTcUrl(String tcFunc,String sourceType,String tcType,String evectionSeq) {
        if (Tools.isNetworkConnected(this)){
            List<NameValuePair> listParams = new ArrayList<NameValuePair>();
            listParams.add(new BasicNameValuePair("obtUserName",obtUserName));
            listParams.add(new BasicNameValuePair("entrance",tcFunc));
            listParams.add(new BasicNameValuePair("travelType",tcType));
            listParams.add(new BasicNameValuePair("hotelType",sourceType));
            // evectionSeq is added only when it is non-empty, so the select-travel button, which
            // passes "", opens the page with no linked approval.
            if (!evectionSeq.equals("")){
                listParams.add(new BasicNameValuePair("evectionSeq",evectionSeq));
            }
            JsonHttpController.loginRequest(this, this, "https://api.example/wsTongChengTrip/getDTSso", 295, listParams);

        }else{
            Toast toast = Toast.makeText(AvicCarPriorApprovalActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * Puts the current time from Tools.getCurrentTime on the list's last-updated label.
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }
    /**
     * Requests the Feikong login URL with func "evection" (request 283), and the reply opens
     * AvicCarFeikongActivity.
     */
    private void getFeiKongEvectionUrl() {
        if (Tools.isNetworkConnected(this)){
            List<NameValuePair> listParams = new ArrayList<NameValuePair>();
            listParams.add(new BasicNameValuePair("obtUserName",obtUserName));
            listParams.add(new BasicNameValuePair("func","evection"));
            JsonHttpController.loginRequest(this, this, "https://api.example/wsCostControl/getFeikongLoginUrl", 283, listParams);

        }else{
            Toast toast = Toast.makeText(AvicCarPriorApprovalActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Requests login data for flag "1" (request 317). The button passes hxFunc "commonflight" and
     * a row tap passes "applyFlight".
     */
    private void hxLogin(String evectionSeq, final String hxFunc) {
        if (Tools.isNetworkConnected(this)){
            List<NameValuePair> listParams = new ArrayList<NameValuePair>();
            listParams.add(new BasicNameValuePair("categoryId",companyId));
            listParams.add(new BasicNameValuePair("obtUserName",obtUserName));
            listParams.add(new BasicNameValuePair("hxFunc",hxFunc));
            listParams.add(new BasicNameValuePair("callBack","http://www.baidu.com"));
            listParams.add(new BasicNameValuePair("businessType","1"));
            String appName = getResources().getString(R.string.application_name);
            // userType is "1" only when the application_name resource equals this exact string,
            // and "2" for any other name.
            if (appName.equals("差旅平台")){
                listParams.add(new BasicNameValuePair("userType","1"));
            }else {
                listParams.add(new BasicNameValuePair("userType","2"));
            }
            // An empty evectionSeq leaves the parameter out, as in getTcUrl.
            if (!evectionSeq.equals("")) {
                listParams.add(new BasicNameValuePair("evectionSeq", evectionSeq));
            }
            JsonHttpController.loginRequest(this, this, "https://api.example/wsTallevia/loginHx", 317, listParams);
        }else{
            Toast toast = Toast.makeText(AvicCarPriorApprovalActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.create_evection_txv://创建出差申请单
                getFeiKongEvectionUrl();
                break;
            // Each branch passes an empty evectionSeq, so no approval is attached here; only row
            // taps in onItemClick attach one.
            case R.id.select_travel_txv:
                if (flag.equals("1")){
                    hxLogin("","commonflight");

                }else if (flag.equals("2")){//携程
                    getXcUrl("","FlightSearch");

                }else if (flag.equals("3")){//同程
                    getTcUrl("551","","1","");

                }else if (flag.equals("4")) {//同程
                    getTcUrl("661","","1","");
                }else if (flag.equals("5")){//同程
                    getTcUrl("331","1","1","");
                }else if (flag.equals("6")){//同程
                    getTcUrl("331","2","1","");
                }
                break;
        }
    }
    /**
     * Requests login data for flag "2" (request 268) with orderType fixed at 2. Unlike the other
     * builders, it always sends evectionSeq, even when empty, and without network it shows a long,
     * non-centered toast.
     */
    private void getXcUrl(String evectionSeq,String xcFunc) {
        if (Tools.isNetworkConnected(this)){
            // This local hides the companyId field; both are read from the same "company_id"
            // preference.
            String companyId = share.getString("company_id");
            List<NameValuePair> xc = new ArrayList<NameValuePair>();
            xc.add(new BasicNameValuePair("categoryId", companyId));
            xc.add(new BasicNameValuePair("obtUserName", obtUserName));
            xc.add(new BasicNameValuePair("xcFunc", xcFunc));
            xc.add(new BasicNameValuePair("orderType", "2"));
            xc.add(new BasicNameValuePair("callBack", "http://www.baidu.com"));
            xc.add(new BasicNameValuePair("evectionSeq", evectionSeq));
            JsonHttpController.loginRequest(this, this, "https://api.example/wsCtrip/loginXc", 268, xc);
        }else{
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onResponse(int requestId, int errorno, String strret, JSONObject jsonObject) {
        // Both refresh indicators are closed for every reply, including the login replies, so no
        // pending pull is left spinning.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A reply that has a "msg" key is treated as a failed call and only shows the retry toast.
        // Ids not listed in the switch are ignored.
        if (!jsonObject.has("msg")){
            switch (requestId){
                case 268://携程访问token
                    Gson gson = new Gson();
                    XcCommonModelBean result = gson.fromJson(jsonObject.toString(),XcCommonModelBean.class);
                    if (result != null && null != result.getCommonModel()){
                        // When tokenRefreshState is true the user is handed to Tools.isExpire
                        // instead of any page. Unlike the other login replies, a state other than
                        // 1 here shows nothing.
                        if (!result.getCommonModel().isTokenRefreshState()) {
                            if (1 == result.getCommonModel().getState()) {
                                Intent intent =new Intent(this,AvicCarWebViewActivity.class);
                                String appid = "";
                                String initpage = "";
                                String callback = "";
                                String accessuserid = "";
                                String employeeid = "";
                                String token = "";
                                String endorsementID = "";
                                String url = "";
                                url = result.getCommonModel().getUrl();
                                appid = result.getCommonModel().getParam().getAppid();
                                initpage = result.getCommonModel().getParam().getInitpage();
                                callback = result.getCommonModel().getParam().getCallback();
                                accessuserid = result.getCommonModel().getParam().getAccessuserid();
                                employeeid = result.getCommonModel().getParam().getEmployeeid();
                                token = result.getCommonModel().getParam().getToken();
                                endorsementID = result.getCommonModel().getParam().getEndorsementID();
                                String param = "";
                                // endorsementID is appended only when it is non-null and
                                // non-empty. For example, with appid "a", token "t" and no
                                // endorsementID, param ends with "&token=t".
                                if(null!=endorsementID&&!endorsementID.equals("")){
                                    param =  "appid=" + appid + "&initpage=" + initpage + "&callback=" + callback + "&accessuserid=" + accessuserid + "&employeeid=" + employeeid + "&token=" + token+"&endorsementID="+endorsementID;
                                }else{
                                    param =  "appid=" + appid + "&initpage=" + initpage + "&callback=" + callback + "&accessuserid=" + accessuserid + "&employeeid=" + employeeid + "&token=" + token;
                                }


                                intent.putExtra("url", url);
                                intent.putExtra("param", param);
                                intent.putExtra("titleText", "4");

                                startActivity(intent);
                            }
                        }else {
                            Tools.isExpire(this);
                        }

                    }
                    break;
                case 283://获取飞控验证
                    Gson gson3 = new Gson();
                    AvicCarOdyLoginBean odyResult = gson3.fromJson(jsonObject.toString(),AvicCarOdyLoginBean.class);
                    if (odyResult != null && null != odyResult.getCommonModel()){
                        if (!odyResult.getCommonModel().isTokenRefreshState()) {
                            if (1 == odyResult.getCommonModel().getState()) {
                                Intent intent2 =new Intent(this,AvicCarFeikongActivity.class);
                                intent2.putExtra("flag","2");
                                // The login URL arrives in the model field, not in a url field.
                                intent2.putExtra("url", odyResult.getCommonModel().getModel());
                                startActivity(intent2);
                            } else {
                                Toast.makeText(AvicCarPriorApprovalActivity.this, odyResult.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Tools.isExpire(this);
                        }

                    }
                    break;
                case 295://通程请求token
                    Gson gson4 = new Gson();
                    AvicCarCommonBean result2 = gson4.fromJson(jsonObject.toString(),AvicCarCommonBean.class);
                    if (result2 != null && null != result2.getCommonModel()){
                        if (!result2.getCommonModel().isTokenRefreshState()) {
                            if (1 == result2.getCommonModel().getState()) {
                                // Here too the URL is taken from model. Failures show the server's
                                // resultStr.
                                String url = result2.getCommonModel().getModel();
                                Intent intent =new Intent(AvicCarPriorApprovalActivity.this,AvicCarWebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("titleText", "17");
                                startActivity(intent);
                            }  else  {
                                Toast.makeText(AvicCarPriorApprovalActivity.this, result2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Tools.isExpire(this);
                        }

                    }
                    break;
                case 317://获取token
                    Gson gson6 = new Gson();
                    HxCommonModelBean hxResult = gson6.fromJson(jsonObject.toString(),HxCommonModelBean.class);
                    if (hxResult != null && null != hxResult.getCommonModel()){
                        if (!hxResult.getCommonModel().isTokenRefreshState()) {
                            if (1 == hxResult.getCommonModel().getState()) {
                                Intent intent5 =new Intent(this,AvicCarWebViewActivity.class);
                                intent5.putExtra("url", hxResult.getCommonModel().getUrl());
                                String param5="";
                                String approvalNumber = hxResult.getCommonModel().getParam().getApprovalNumber();
                                // approvalNumber is appended last and only when present, the same
                                // pattern as endorsementID in the 268 reply.
                                if(null!=approvalNumber&&!approvalNumber.equals("")){
                                    param5 = "viewname=" + hxResult.getCommonModel().getParam().getViewname() + "&signature=" + hxResult.getCommonModel().getParam().getSignature() + "&callback=" + hxResult.getCommonModel().getParam().getCallback()
                                            + "&appKey=" + hxResult.getCommonModel().getParam().getAppKey() + "&token=" + hxResult.getCommonModel().getParam().getToken()
                                            + "&accountName=" + hxResult.getCommonModel().getParam().getAccountName()+"&approvalNumber=" + approvalNumber;
                                }else{
                                    param5 =  "viewname=" + hxResult.getCommonModel().getParam().getViewname() + "&signature=" + hxResult.getCommonModel().getParam().getSignature() + "&callback=" + hxResult.getCommonModel().getParam().getCallback()
                                            + "&appKey=" + hxResult.getCommonModel().getParam().getAppKey() + "&token=" + hxResult.getCommonModel().getParam().getToken()
                                            + "&accountName=" + hxResult.getCommonModel().getParam().getAccountName();
                                }
                                intent5.putExtra("param", param5);
                                intent5.putExtra("titleText", "20");

                                startActivity(intent5);
                            }else {
                                Toast.makeText(this, hxResult.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Tools.isExpire(this);
                        }

                    }
                    break;
                case 318:
                    Gson gson8 = new Gson();
                    AvicCarPriorApprovalBean evectionBean = gson8.fromJson(jsonObject.toString(), AvicCarPriorApprovalBean.class);
                    // totalPage stays 0 unless a non-empty page arrives. An empty page or an
                    // unsuccessful reply therefore always meets pageNum >= totalPage and stops
                    // further pull-ups.
                    int totalPage = 0;
                    if (evectionBean != null && evectionBean.isSuccessState()){
                        List<AvicCarPriorApprovalBean.SubListBean> subList = evectionBean.getModel().getList();
                        if (subList != null && subList.size()>0){
                            list.addAll(subList);
                            totalPage = evectionBean.getModel().getTotalPage();
                            adapter.notifyDataSetChanged();
                        }else {
                            // The empty view replaces the list only when no rows have been loaded
                            // at all. An empty later page leaves the existing rows shown.
                            if (list == null || list.size() <= 0){
                                listView.setVisibility(View.GONE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Example: with totalPage 3, after page 3 arrives pageNum is 3 and load-more
                    // is switched off; after page 2 it stays on.
                    if (pageNum >= totalPage){
                        listView.setHasMoreData(false);
                    }

                    setLastUpdateTime();
                    break;
            }

        }else {
            Toast.makeText(AvicCarPriorApprovalActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String evectionSeq = list.get(i).getEvectionSeq();
        if (flag.equals("1")){
            hxLogin(evectionSeq,"applyFlight");
        }else if (flag.equals("2")){//携程
            getXcUrl(evectionSeq,"FlightSearch");
        }else if (flag.equals("3")){//同程
            getTcUrl("551","",
                    "1",evectionSeq);
        }else if (flag.equals("4")){//同程
            getTcUrl("661","",
                    "1",evectionSeq);
        }else if (flag.equals("5")){//同程
            getTcUrl("331","1","1",evectionSeq);
        }else if (flag.equals("6")){//同程
            getTcUrl("331","2","1",evectionSeq);
        }
    }
}
