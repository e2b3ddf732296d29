/*
 * Shows a searchable list of people fetched from the server and returns the one the user taps to
 * the calling activity. onCreate reads the login name and company id from shared preferences,
 * wires up the search box and list, and calls getData. getData posts the current search text with
 * request code 188, and the reply comes back through the HttpHandlerListener interface to
 * onResponse, which replaces the rows in the shared list and refreshes the adapter. Every edit of
 * the search box, the keyboard search action and the cancel button lead back to getData, so each
 * change starts a new request. A tapped row finishes with result code 10 and the chosen id and
 * name, while the back key and the back button finish with code 9 and no data.
 */
package com.melvivel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeSelectStaffBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeStaffAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarConsumeSelectCaiwuActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {

    private LinearLayout layoutCompany;
    private RelativeLayout layoutSearch, layoutBack;
    private AvicCarSharedPreference share;
    private String personId;
    private String loginName;
    private TextView txvDepart,txvCancel,companyNameTxv;
    private ListView listView;
    private ImageView goDepartImv;
    /**
     * companyCode is sent as categoryId in every request; it holds the stored company_id
     * preference.
     */
    private String companyCode,departId;
    private EditText edtTxv;
    /**
     * The search handlers and onResponse change this one instance in place and then notify the
     * adapter, which was built on it in onCreate.
     */
    private List<AvicCarConsumeSelectStaffBean.ModelBean> list;
    private AvicCarConsumeStaffAdapter adapter;
    private String companyName;

    /**
     * Credentials are read before anything else because getData sends them. The text watcher is
     * registered before list and adapter are assigned further down, so it relies on no text change
     * arriving until those lines have run. The final getData loads the list with an empty search
     * term.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_consume_select_staff);

        Tools.initSystemBar(this,R.color.travel_blue,this);
        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");
        companyCode = share.getString("company_id");
        personId = share.getString("person_id");


        listView = (ListView) findViewById(R.id.listview);

        layoutCompany = (LinearLayout) findViewById(R.id.layout_company_name);
        // INVISIBLE hides the company header but keeps its space in the layout, unlike GONE.
        layoutCompany.setVisibility(View.INVISIBLE);

        layoutSearch = (RelativeLayout) findViewById(R.id.layout_search_s);
        layoutSearch.setVisibility(View.VISIBLE);

        txvCancel = (TextView) findViewById(R.id.text_cancel);
        txvDepart = (TextView) findViewById(R.id.text_depart_name);
        goDepartImv = (ImageView) findViewById(R.id.go_depart_imv);
        goDepartImv.setVisibility(View.VISIBLE);
        // Cancel only empties the search box; the text watcher then does the reload.
        txvCancel.setOnClickListener(this);

        edtTxv = (EditText) findViewById(R.id.search_content_edt);
        //设置内容监听
        edtTxv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Both branches clear the rows and request again; they differ only in showing the
            // cancel button while the box holds text and hiding it when the box is empty. Typing
            // two letters therefore sends two requests, one for each resulting text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    txvCancel.setVisibility(View.VISIBLE);
                    list.clear();
                    // The list view is told right away that its rows are gone, so old results are
                    // not shown while the new request runs.
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    getData();
                } else {
                    txvCancel.setVisibility(View.GONE);
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    getData();
                }
            }
        });

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        watchSearch();

        layoutBack.setOnClickListener(this);

        list = new ArrayList<AvicCarConsumeSelectStaffBean.ModelBean>();
        adapter = new AvicCarConsumeStaffAdapter(this,list,"0");
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setCacheColorHint(0x00000000);
        listView.setOnItemClickListener(this);

        getData();
    }

    /**
     * 搜索
     */
    public void watchSearch() {
        edtTxv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)
                            edtTxv.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The list is emptied before reloading.
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Offline, no request is made and a centered toast is shown instead, so the list stays as the
     * caller left it; the search paths have already cleared it.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyCode));
            params.add(new BasicNameValuePair("obtUserName", loginName));
            // The current search text goes to the server as personName; an empty box asks for the
            // unfiltered list. The number 188 is the id that onResponse matches.
            params.add(new BasicNameValuePair("personName", edtTxv.getText().toString()));
            JsonHttpController.loginRequest(this, this, "https://trip-service.example/wsReimburseEvection/financiaList", 188, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * A top-level msg key in the reply is read as a failed connection, and a toast is shown
     * whatever the request code. Otherwise only code 188 is handled. The body is mapped onto the
     * bean with Gson. If the token-refresh flag is set, control passes to Tools.isExpire. State 1
     * loads the rows, and any other state shows the server's resultStr.
     */
    @Override
    public void onResponse(int requestCode, int httpStatus, String result, JSONObject jsonObject) {

        if (!jsonObject.has("msg")) {

            if (requestCode == 188) {

                AvicCarConsumeSelectStaffBean responseData = new Gson().fromJson(jsonObject.toString(),AvicCarConsumeSelectStaffBean.class);
                if(responseData!=null){

                    if (!responseData.getCommonModel().isTokenRefreshState()) {
                        int state = responseData.getCommonModel().getState();
                        if (state == 1) {
                            List<AvicCarConsumeSelectStaffBean.ModelBean> listTmp = responseData.getCommonModel().getModel();
                            list.clear();
                            if (listTmp != null && listTmp.size() > 0) {
                                // The list is replaced by the reply so overlapping loads do not
                                // duplicate rows.
                                list.addAll(listTmp);
                            }
                            // This runs even when the reply has no rows, so a search with no
                            // matches shows an empty list.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, responseData.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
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
     * position indexes the shared list directly. The id becomes a string by concatenation, and
     * result code 10 carries staffId and staffName back to the caller.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String staffId = list.get(position).getId()+"";
        String staffName = list.get(position).getName();


        Intent intent1 = new Intent();
        intent1.putExtra("staffId", staffId);
        intent1.putExtra("staffName", staffName);
        setResult(10, intent1);

        finish();
    }

    /**
     * For the back key, result 9 is set and the activity finishes here; the event is still passed
     * on to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(9);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title back button does the same as the back key and returns code 9. Cancel empties the
     * search box, and the text watcher turns that into a fresh request with no filter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                setResult(9);
                finish();
                break;
            case R.id.text_cancel:
                edtTxv.setText("");
                break;
            default:
                break;
        }

    }


}
