/*
 * Lets the user search people from the server and returns the chosen person's contact, department,
 * bank and allowance details to the caller. The intent extra flag is also passed to the adapter
 * and decides whether row 0 acts as an "all" entry with an empty id. onCreate loads the login name
 * and company id from shared preferences and calls getData, which posts the search text with
 * request code 180. onResponse rebuilds the shared list from the reply, and every edit, the
 * keyboard search action and the cancel button start a new request. A tapped row finishes with
 * result code 9, while the back key and the back button finish with code 15 and no data.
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

public class AvicCarConsumeSelectStaffActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {

    private LinearLayout layoutCompany;
    private RelativeLayout layoutSearch, layoutBack;
    private AvicCarSharedPreference share;
    private String personId;
    private String loginName;
    private TextView txvDepart,txvCancel,companyNameTxv;
    private ListView listView;
    private ImageView goDepartImv;
    private String companyCode,departId,flag;                  //flag "1": first row is an "all" entry
    private EditText edtTxv;
    /**
     * This list is changed in place by the search handlers and onResponse and is the same instance
     * handed to the adapter below.
     */
    private List<AvicCarConsumeSelectStaffBean.ModelBean> list;
    private AvicCarConsumeStaffAdapter adapter;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_consume_select_staff);

        Tools.initSystemBar(this,R.color.travel_blue,this);
        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");
        companyCode = share.getString("company_id");
        personId = share.getString("person_id");

        // flag.equals is later called on this value in onResponse and onItemClick, so the
        // launching intent is expected to carry this extra.
        flag = getIntent().getStringExtra("flag");

        listView = (ListView) findViewById(R.id.listview);

        layoutCompany = (LinearLayout) findViewById(R.id.layout_company_name);
        layoutCompany.setVisibility(View.INVISIBLE);

        layoutSearch = (RelativeLayout) findViewById(R.id.layout_search_s);
        layoutSearch.setVisibility(View.VISIBLE);

        txvCancel = (TextView) findViewById(R.id.text_cancel);
        txvDepart = (TextView) findViewById(R.id.text_depart_name);
        goDepartImv = (ImageView) findViewById(R.id.go_depart_imv);
        goDepartImv.setVisibility(View.VISIBLE);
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

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change clears the rows and requests again, including the empty text
                // set by the cancel button. The cancel button is visible only while the box holds
                // text.
                if (s.toString().length() > 0) {
                    txvCancel.setVisibility(View.VISIBLE);
                    list.clear();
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
        // The adapter receives the same list instance and the flag, so row positions in the view
        // match indexes into list.
        adapter = new AvicCarConsumeStaffAdapter(this,list,flag);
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
            // Only the IME search action is consumed, by hiding the keyboard and reloading; other
            // editor actions return false and fall through.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)
                            edtTxv.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The list is cleared before the new request so old rows are not shown while
                    // it loads.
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
     * Sends companyCode as categoryId, the login name and the current search text. Without a
     * network connection, only a centered toast is shown and nothing is requested.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyCode));
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("personName", edtTxv.getText().toString()));
            JsonHttpController.loginRequest(this, this, "https://trip-service.example/wsConsume/getDeptAgentPeople", 180, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * A top-level msg key is taken as a failed connection. For code 180, the reply is read with
     * Gson, and both the bean and its common model must be non-null before anything else is read.
     * A set token-refresh flag goes to Tools.isExpire, state 1 rebuilds the rows, and other states
     * show the server's resultStr in a toast.
     */
    @Override
    public void onResponse(int requestCode, int httpStatus, String result, JSONObject jsonObject) {

        if (!jsonObject.has("msg")) {

            if (requestCode == 180) {

                AvicCarConsumeSelectStaffBean responseData = new Gson().fromJson(jsonObject.toString(),AvicCarConsumeSelectStaffBean.class);
                if( responseData!=null && responseData.getCommonModel()!=null ){

                    if (!responseData.getCommonModel().isTokenRefreshState()) {
                        int state = responseData.getCommonModel().getState();
                        if (state == 1) {
                            List<AvicCarConsumeSelectStaffBean.ModelBean> listTmp = responseData.getCommonModel().getModel();
                            // Each reply replaces the rows shown, so replies to earlier searches do
                            // not pile up.
                            list.clear();
                            if (listTmp != null && listTmp.size() > 0) {
                                // With flag "1", the first server row is added once more at the
                                // front to fill the "all" slot. A reply [A, B] becomes [A, A, B]:
                                // onItemClick treats row 0 as the all entry, and A can still be
                                // picked at row 1.
                                if(flag.equals("1")){
                                    list.add(listTmp.get(0));
                                }
                                // The reply is added to the list cleared above.
                                list.addAll(listTmp);
                            }
                            // This also runs for an empty reply, so a search with no matches
                            // clears the list on screen.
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
     * The keyboard is hidden first, then the result is built. Row 0 under flag "1" returns an
     * empty staffId and the all label, with no other extras. Any other row returns its id and
     * department id as strings made by concatenation, along with the name, email, bank name, card
     * number, phone and rank allowance.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Tools.hideSoftKeyboard(edtTxv,this);
        Intent intent = new Intent();
        // This departId is a local that shadows the field of the same name, so the field is left
        // unchanged.
        String staffId,staffName,email,departId,departName,bankName,bankNo,staffPhone;
        double allowance=0;
        if(flag.equals("1") && position==0){
            intent.putExtra("staffId", "");
            intent.putExtra("staffName", "全部");
        }else{
            staffId = list.get(position).getId()+"";
            staffName = list.get(position).getName();
            email = list.get(position).getEmail();
            bankName = list.get(position).getBankName();
            bankNo = list.get(position).getBankCard();
            departId = list.get(position).getDeptId()+"";
            departName = list.get(position).getDeptName();
            staffPhone = list.get(position).getTel();
            // A null rank allowance is sent as 0.0; a value of 150 is sent as 150.0.
            allowance = (list.get(position).getRankAllowance()!=null?list.get(position).getRankAllowance().doubleValue():0.0);
            intent.putExtra("staffId", staffId);
            intent.putExtra("staffName", staffName);
            intent.putExtra("email", email);
            intent.putExtra("departId", departId);
            intent.putExtra("departName", departName);
            intent.putExtra("bankName", bankName);
            intent.putExtra("bankNo", bankNo);
            intent.putExtra("staffPhone", staffPhone);
            intent.putExtra("allowance", allowance);
        }
        // Code 9 marks a selection here, while both back paths use 15, so the caller can tell a
        // choice from a cancel.
        setResult(9, intent);

        finish();
    }

    /**
     * For the back key, the soft keyboard is toggled rather than strictly hidden, result 15 is set
     * and the activity finishes. The event is then still handed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            setResult(15);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title back button hides the keyboard and returns code 15. Cancel clears the text, which
     * triggers a reload through the watcher.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                Tools.hideSoftKeyboard(edtTxv,this);
                setResult(15);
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
