/*
 * Shows the small journeys of one big journey, named by the "bigJourneyId" extra, together with
 * its confirmation number. The screen also offers actions to add journeys, download the
 * confirmation letter and copy the number. All server calls go through JsonHttpController, and
 * onResponse dispatches by request code: 310 fills the list, 312 yields a file path that is
 * downloaded and opened in AvicCarDownLoadFileActivity, and 314 reports an add and triggers a
 * reload. Adding runs through AvicCarAddBigJourneyActivity, whose result carries the journey data
 * that addBigJourney posts. The activity also listens on the default EventBus from onCreate to
 * onDestroy, where a "0" event either closes the screen or reloads the list.
 */
package com.melvivel.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarBigJourneyDetailBean;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarBigJourneyAdapter;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AvicCarBigJourneyDetailAcitivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout btnBack;
    private TextView qrhNoTxv,addTxv,downLoadTxv;
    private AvicCarSharedPreference share;
    /**
     * qrhNo is null until the 310 reply arrives. The copy action reads it from here.
     */
    private String loginName,qrhNo;
    private ListView listView;
    private AvicCarBigJourneyAdapter adapter;
    /**
     * This is the same list instance the adapter was built with. It is therefore cleared and
     * refilled in place, followed by notifyDataSetChanged, and never replaced.
     */
    private List<AvicCarBigJourneyDetailBean.SmallJourneyDetailModelBean> list;
    private String bigJourneyId;
    private ImageView copyImv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this,R.color.travel_blue,this);

        setContentView(R.layout.layout_big_journey_detail);
        btnBack=findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);
        qrhNoTxv=findViewById(R.id.qrh_no_txv);
        addTxv=findViewById(R.id.add_txv);
        addTxv.setOnClickListener(this);
        downLoadTxv=findViewById(R.id.download_txv);
        downLoadTxv.setOnClickListener(this);
        copyImv=findViewById(R.id.copy_imv);
        copyImv.setOnClickListener(this);
        listView=findViewById(R.id.listview);
        bigJourneyId=getIntent().getStringExtra("bigJourneyId");
        share=AvicCarSharedPreference.getInstance(this);
        loginName=share.getString("login_name");
        list=new ArrayList<>();
        // The adapter receives the big journey id as well as the shared list.
        adapter=new AvicCarBigJourneyAdapter(list,this,bigJourneyId);
        listView.setAdapter(adapter);
        getBigJourneyList();
        // Registration comes after the first request is sent, but that reply arrives later through
        // the callback, so the order does not matter for it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard means unregister runs only when registration took place.
        if(EventBus.getDefault().isRegistered(this)){
            // 注销
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler may touch views and
     * the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if(event.equals("0")){
            // When exactly one small journey is showing, the screen closes with result 1 instead
            // of reloading. Otherwise the list is cleared before refetching, because the 310 reply
            // appends with addAll and would duplicate the entries.
            if(list.size()==1){
                setResult(1);
                finish();
            }else{
                list.clear();
                adapter.notifyDataSetChanged();
                getBigJourneyList();
            }
        }
    }



    /**
     * Requests the big journey detail with code 310. When offline it only shows a toast, and the
     * list keeps whatever it held.
     */
    private void getBigJourneyList() {
        if(Tools.isNetworkConnected(this)){
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("obtUserName",loginName));
            params.add(new BasicNameValuePair("bigJourneyId", bigJourneyId));
            JsonHttpController.loginRequest(this, this, "https://app.example/wsCommonJourney/getBigJourneyDetail", 310, params);

        }else{
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            // The add screen is started with request code 0, and its result is handled in
            // onActivityResult.
            case R.id.add_txv:
                Intent intent1=new Intent(this, AvicCarAddBigJourneyActivity.class);
                intent1.putExtra("bigJourneyId",bigJourneyId);
                startActivityForResult(intent1,0);
                break;
            case R.id.download_txv:
                //下载确认弹框
                AvicCarDialogActivity.Builder builder=new AvicCarDialogActivity.Builder(this,"2",false);
                builder.setMessage("确认要下载此确认函？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<NameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair("obtUserName",loginName));
                        params.add(new BasicNameValuePair("bigJourneyId", "" + bigJourneyId));

                        // The reply carries a relative file path and is handled under code 312.
                        JsonHttpController.loginRequest(AvicCarBigJourneyDetailAcitivity.this, AvicCarBigJourneyDetailAcitivity.this, "https://app.example/wsCommonJourney/getDownloadBigJourneyConfirmationPath", 312, params);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AvicCarDialogActivity dialog=builder.create(true);
                dialog.show();

                break;
            case R.id.copy_imv:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统服务
                // 创建普通字符型ClipData并放到系统剪贴板里
                if(qrhNo!=null&&!qrhNo.trim().equals("")){
                    ClipData mClipData = ClipData.newPlainText(null, qrhNo);
                    cm.setPrimaryClip(mClipData);
                }
               Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, int resultCode, String resultMessage, JSONObject json) {
        // A "msg" key in the reply is treated as a connection failure, so none of the cases run.
        if(!json.has("msg")){
            switch (requestCode){
                case 310://获取大行程详情
                    AvicCarBigJourneyDetailBean bigJourneyDetailBean=new Gson().fromJson(json.toString(),AvicCarBigJourneyDetailBean.class);
                    if(bigJourneyDetailBean!=null){
                        AvicCarBigJourneyDetailBean.BigJourneyDetailCommonBean bigJourneyDetailCommonBean=bigJourneyDetailBean.getCommonModel();
                        if(bigJourneyDetailCommonBean!=null){
                            if(!bigJourneyDetailCommonBean.isTokenRefreshState()){
                                if(bigJourneyDetailCommonBean.getState()==1){
                                    // The number is kept for the copy action as well as shown on
                                    // screen.
                                    qrhNo=bigJourneyDetailCommonBean.getModel().getEvectionNo();
                                    qrhNoTxv.setText("确认函ID号："+bigJourneyDetailCommonBean.getModel().getEvectionNo());
                                    List<AvicCarBigJourneyDetailBean.SmallJourneyDetailModelBean> smallList=bigJourneyDetailCommonBean.getModel().getSmallJourneyCommonModelList();
                                    // Entries are only appended. A null or empty list leaves the
                                    // current contents in place, which after a reload is an empty
                                    // list.
                                    if(smallList!=null&&smallList.size()>0){
                                        list.addAll(smallList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    Toast.makeText(this,bigJourneyDetailCommonBean.getResultStr(),Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                //token过期或没有值
                                Tools.isExpire(this);
                            }
                        }
                    }
                    break;
                case 312://获取下载地址
                    AvicCarCommonBean commonBean=new Gson().fromJson(json.toString(),AvicCarCommonBean.class);
                    if(commonBean!=null){
                        // The server's result text is shown for every parsed reply, including
                        // successful ones, before any state check.
                        String resultStr=commonBean.getCommonModel().getResultStr();
                        Toast.makeText(this,resultStr,Toast.LENGTH_LONG).show();
                        if(!commonBean.getCommonModel().isTokenRefreshState()){
                            if(commonBean.getCommonModel().getState()==1){
                                // The model holds a path that is appended to the fixed server base
                                // to form the full download address.
                                String downloadUrl="https://app.example"+commonBean.getCommonModel().getModel();
                                if(downloadUrl!=null&&!downloadUrl.equals("")){
                                    String file= downloadUrl.trim();
                                    // The file name is the part after the last "/". For example,
                                    // "a/b/c.pdf" gives "c.pdf". With no slash, lastIndexOf
                                    // returns -1, so the substring starts at 0 and the whole
                                    // string is used.
                                    final String fileName = file.substring(file.lastIndexOf("/") + 1);

                                    DownLoadUtil downLoadUtil = new DownLoadUtil();
                                    // The file is saved under the "/zh/file" subfolder.
                                    // onDownloadSuccess rebuilds the path from Tools.getFilePath,
                                    // the same folder and fileName, so these two must stay in
                                    // agreement or the viewer gets a wrong path.
                                    downLoadUtil.download(AvicCarBigJourneyDetailAcitivity.this, downloadUrl, fileName,"/zh/file",
                                            false, new DownLoadUtil.OnDownloadListener() {
                                                @Override
                                                public void onDownloading(int progress) {

                                                }

                                                @Override
                                                public void onDownloadSuccess() {
                                                    String path = Tools.getFilePath(AvicCarBigJourneyDetailAcitivity.this)
                                                            + "/zh/file/" + fileName;
                                                    if(path!=null&&!path.equals("")){
                                                        // The viewer is started with request code 0, the
                                                        // same as the add screen. onActivityResult therefore
                                                        // tells the two apart only by result code.
                                                        Intent intent=new Intent(AvicCarBigJourneyDetailAcitivity.this, AvicCarDownLoadFileActivity.class);
                                                        intent.putExtra("type","6");
                                                        intent.putExtra("pdfPath",path);
                                                        intent.putExtra("journeyId",bigJourneyId);
                                                        startActivityForResult(intent,0);
                                                    }else{
                                                        Toast.makeText(AvicCarBigJourneyDetailAcitivity.this,"文件下载失败",Toast.LENGTH_SHORT).show();

                                                    }

                                                }

                                                @Override
                                                public void onDownloadFailed() {

                                                }
                                            });
                                }else{
                                    Toast.makeText(AvicCarBigJourneyDetailAcitivity.this,"未找到该文件",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(this,resultStr,Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            //token过期或没有值
                            Tools.isExpire(this);
                        }
                    }
                    break;
                // A successful add reply reloads the list the same way the "0" event does: clear,
                // notify, then fetch again.
                case 314:
                    AvicCarBigJourneyDetailBean bigJourneyDetailBean1=new Gson().fromJson(json.toString(),AvicCarBigJourneyDetailBean.class);
                    if(bigJourneyDetailBean1!=null){
                        AvicCarBigJourneyDetailBean.BigJourneyDetailCommonBean bigJourneyDetailCommonBean=bigJourneyDetailBean1.getCommonModel();
                        if(bigJourneyDetailCommonBean!=null){
                            if(!bigJourneyDetailCommonBean.isTokenRefreshState()){
                                if(bigJourneyDetailCommonBean.getState()==1){
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    getBigJourneyList();
                                }else{
                                    Toast.makeText(this,bigJourneyDetailCommonBean.getResultStr(),Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                //token过期或没有值
                                Tools.isExpire(this);
                            }
                        }
                    }
                    break;
            }
        }else{
            Toast.makeText(this,"连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both child activities use request code 0, so only the result code decides. A result of 1
     * means the "journeyData" extra is expected and is posted to the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==1){
            String clientJourneyList=data.getStringExtra("journeyData");
            addBigJourney(clientJourneyList);
        }
    }

    /**
     * Posts the chosen journeys as "addValue" with code 314. When offline it only shows a toast,
     * and the selection returned by the add screen is not sent.
     */
    private void addBigJourney(String clientJourneyList) {
        if(Tools.isNetworkConnected(this)){
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("obtUserName",loginName));
            params.add(new BasicNameValuePair("addValue",clientJourneyList));
            JsonHttpController.loginRequest(this, this, "https://app.example/wsCommonJourney/addSmallJourneyToBigJourney", 314, params);

        }else{
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }
}
