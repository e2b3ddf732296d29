/*
 * Lets the user search for a related person and pick one, returning the choice to the caller. The
 * search text drives every request: getData sends the current text with the stored person id and
 * login name under request code 242, and it runs on start, after every edit of the search box and
 * on the keyboard's search action. onResponse replaces the contents of the shared list with the
 * server's results, and when flag is "1" puts a copy of the first result at index 0 to stand for
 * an "all" row. onItemClick reads the tapped entry from that same list and returns it with result
 * code 9; both back paths return 15 with no data.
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

public class AvicCarChuChaiStaffActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {
    private RelativeLayout layoutBack, layoutSearch;
    private LinearLayout layoutCompany;
    private ImageView goDepartImv;
    private EditText edtTxv;
    private TextView txvCancel, companyNameTxv, txvDepart;
    private ListView listView;
    /**
     * Backing list shared with the adapter. onResponse and both search listeners change it in
     * place, so it must stay the same instance the adapter was built with.
     */
    private List<AvicCarConsumeSelectStaffBean.ModelBean> list;
    private AvicCarConsumeStaffAdapter adapter;
    /**
     * flag comes from the starting intent and must not be null, since onResponse and onItemClick
     * call equals on it; it is also given to the adapter.
     */
    private String loginName, companyCode, personId, departId, companyName, flag;
    private AvicCarSharedPreference share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_select_staff);
        //沉浸式
        Tools.initSystemBar(this, R.color.travel_blue, this);
        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");
        companyCode = share.getString("company_id");
        personId = share.getString("person_id");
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
        // The watcher uses list and adapter, which are assigned further down; it does not run
        // until the text changes, which happens after onCreate has finished.
        edtTxv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches empty the list and fetch again with the current text; they differ
                // only in showing or hiding the cancel button, so emptying the box fetches with an
                // empty name.
                if (s.toString().length() > 0) {
                    txvCancel.setVisibility(View.VISIBLE);
                    list.clear();
                    // Tells the list view its old rows are gone, so it stops drawing them while
                    // the request runs.
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    //获取数据
                    getData();
                } else {
                    txvCancel.setVisibility(View.GONE);
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    //获取数据
                    getData();
                }
            }
        });
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        // Adds the keyboard search action as a second way to start a request, next to the text
        // watcher.
        watchSearch();

        layoutBack.setOnClickListener(this);
        //初始化数据
        list = new ArrayList<>();
        adapter = new AvicCarConsumeStaffAdapter(this, list, flag);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);
        //获取数据
        getData();
    }

    /**
     * 搜索键监听
     */
    public void watchSearch() {
        edtTxv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
                // Only the search action of the soft keyboard is consumed; any other action
                // returns false and keeps its default handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) edtTxv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AvicCarChuChaiStaffActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Each response replaces the list contents. Clearing before each request
                    // empties the view while the request runs.
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    //获取数据
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取数据的方法
     */
    private void getData() {
        if (Tools.isNetworkConnected(AvicCarChuChaiStaffActivity.this)) {
            List<NameValuePair> parmList = new ArrayList<NameValuePair>();
            // name is the raw text of the search box, so an empty box sends an empty name.
            parmList.add(new BasicNameValuePair("personId", personId));
            parmList.add(new BasicNameValuePair("name", edtTxv.getText().toString()));
            parmList.add(new BasicNameValuePair("obtUsername", loginName));
            JsonHttpController.loginRequest(AvicCarChuChaiStaffActivity.this,
                    AvicCarChuChaiStaffActivity.this, "https://travel.example/wsEvectionNew/getRelationPerson", 242,
                    parmList);
        } else {
            // Without a connection the current rows stay as they are and only a centered toast
            // appears.
            Toast toast = Toast.makeText(AvicCarChuChaiStaffActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onResponse(int what, int status, String msg, JSONObject obj) {
        // A top-level msg key is treated as a connection failure, and the list is left as it is.
        if (obj.has("msg")) {
            Toast.makeText(AvicCarChuChaiStaffActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (what == 242) {
                AvicCarConsumeSelectStaffBean result = new Gson()
                        .fromJson(obj.toString(), AvicCarConsumeSelectStaffBean.class);
                if (result != null && result.getCommonModel() != null) {
                    if (!result.getCommonModel().isTokenRefreshState()) {
                        if (result.getCommonModel().getState() == 1) {
                            List<AvicCarConsumeSelectStaffBean.ModelBean> temp = result
                                    .getCommonModel().getModel();
                            // Clearing again here makes each reply replace, not add to, what an
                            // earlier reply left; a null or empty model leaves the screen with no
                            // rows.
                            list.clear();
                            if (temp != null && temp.size() > 0) {
                                //首项占位，用于“全部”选项
                                if (flag.equals("1")) {
                                    // Example: with flag "1" and results [A, B] the list becomes
                                    // [A, A, B]. Index 0 is the placeholder that onItemClick turns
                                    // into the all choice, and A is picked at index 1.
                                    list.add(temp.get(0));
                                }
                                list.addAll(temp);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // On a state other than 1 the server's text is shown and the list
                            // keeps what it already had.
                            Toast.makeText(AvicCarChuChaiStaffActivity.this, result
                                    .getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        //登陆过期方法
                        Tools.isExpire(AvicCarChuChaiStaffActivity.this);
                    }

                }


            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions index the list directly, because the placeholder takes up a real slot in it.
        if (flag.equals("1") && position == 0) {
            intent.putExtra("staffId", "");
            intent.putExtra("staffName", "全部");
        } else {
            // The id is turned into a string by concatenation; departId is returned as an int
            // extra, while the other values are strings.
            String staffId = list.get(position).getId() + "";
            String staffName = list.get(position).getName();
            int departId = list.get(position).getDeptId();
            String staffPhone = list.get(position).getTel();
            String categoryId = list.get(position).getCategoryId();
            String deptName = list.get(position).getDeptName();

            intent.putExtra("staffId", staffId);
            intent.putExtra("staffName", staffName);
            intent.putExtra("departId", departId);
            intent.putExtra("staffPhone", staffPhone);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("deptName", deptName);
        }

        // Result code 9 marks a completed pick; the caller reads staffId and staffName in both
        // branches, and the other extras only for a real person.
        AvicCarChuChaiStaffActivity.this.setResult(9, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key reports 15 like the title back row, and the event still goes on to
        // super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(15);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                setResult(15);
                this.finish();
                break;
            case R.id.text_cancel:
                // Clearing the text fires afterTextChanged, which hides this button and fetches
                // again with an empty name.
                edtTxv.setText("");
                break;
            default:
                break;
        }
    }
}
