/*
 * Loads a list of types from the server once, when the activity is created, and returns the chosen
 * type's id and name to the caller. getData sends the company id, login name and stored token with
 * request code 179. onResponse appends the reply to the list the adapter shows. The intent extra
 * flag is also given to the adapter and makes row 0 an "all" entry that returns an empty id. A tap
 * finishes with result code 2, and the title back button finishes with code 8.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeTypeListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeSelectTypeAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarConsumeSelectTypeActivity extends AvicCarBaseActivity implements
        View.OnClickListener,HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener{
    private RelativeLayout layoutBack;
    private ListView listView;
    private List<AvicCarConsumeTypeListBean.ModelBean> list;
    private AvicCarConsumeSelectTypeAdapter adapter;
    private AvicCarSharedPreference share;
    /**
     * token is read from the token_val preference and sent as a request parameter. flag comes from
     * the launching intent and is compared with "1" in onResponse and onItemClick.
     */
    private String token,userName,companyId,flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_consume_type_select);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        list = new ArrayList<AvicCarConsumeTypeListBean.ModelBean>();
        // flag is read before the adapter is built because the adapter takes it as an argument.
        flag = getIntent().getStringExtra("flag");
        adapter = new AvicCarConsumeSelectTypeAdapter(this,list,flag);
        listView.setAdapter(adapter);
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        token = share.getString("token_val");

        getData();
    }

    /**
     * Offline, nothing is sent and no message is shown, so the list simply stays empty.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("token", token));
            JsonHttpController.loginRequest(this, this, "https://trip-service.example/wsConsume/getConsumeList", 179, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                setResult(8);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rows are appended without clearing first; because getData runs only from onCreate, a single
     * reply fills the list once. A msg key means a failed connection. For code 179, state is read
     * before the token-refresh check, an expired token goes to Tools.isExpire, and only state 1
     * changes the list.
     */
    @Override
    public void onResponse(int requestCode, int httpStatus, String result, JSONObject jsonObject) {
        if (!jsonObject.has("msg")) {
            if (requestCode == 179) {

                AvicCarConsumeTypeListBean responseData = new Gson().fromJson(jsonObject.toString(),
                        AvicCarConsumeTypeListBean.class);
                if(responseData!=null){
                    int state = responseData.getCommonModel().getState();
                    if (!responseData.getCommonModel().isTokenRefreshState()) {
                        if (state == 1) {
                            // With flag "1", the first type is put in front again as the
                            // placeholder for the all row, so a reply [X, Y] becomes [X, X, Y].
                            if(flag.equals("1")){
                                list.add(responseData.getCommonModel().getModel().get(0));
                            }
                            list.addAll(responseData.getCommonModel().getModel());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        Tools.isExpire(this);
                    }
                }
            }
        } else {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Row 0 under flag "1" returns an empty typeId with the all label. Any other row returns its
     * id as a string made by concatenation and its name, always with result code 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String typeId,typeName;
        if(flag.equals("1") && position==0){
            typeId = "";
            typeName = "全部";
        }else{
            typeId = list.get(position).getId()+"";
            typeName = list.get(position).getName();
        }
        Intent intent = new Intent();
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        setResult(2, intent);

        finish();
    }
}
