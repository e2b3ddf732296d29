/*
 * Lets the user drill down a tree of cost (budget) centers and assign a leaf center to a train,
 * car-rental or hotel journey. A horizontal breadcrumb list (listDepartBean) and a vertical list
 * of the current level's centers (listCenter) change together: tapping a center that has children
 * adds a crumb and requests that level, while tapping a crumb or the back button trims crumbs and
 * requests again. Every request reports back to onResponse, which uses the request code to choose
 * a branch. Request 228 replaces the vertical list, and requests 277 and 294 confirm the save,
 * then set result 3 and close the screen.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarFeiYongCenterBean;
import com.melvivel.bean.AvicCarHorizontalDepartBean;
import com.melvivel.bean.AvicCarTrainTravelDeatailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarSelectTreeCenterAdapter;
import com.melvivel.ui.adapter.AvicCarTreeCenterHorizontalAdapter;
import com.melvivel.ui.view.HorizontalListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 选择预算中心界面
 */
public class AvicCarSelectTreeCenterActivity extends AvicCarBaseActivity
        implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private HorizontalListView hListView;
    private ListView listView;
    private AvicCarSharedPreference share;
    private String loginName;

    /**
     * Centers of the level currently shown; the adapter keeps this same list instance, so
     * onResponse clears and refills it in place instead of reassigning it.
     */
    private List<AvicCarFeiYongCenterBean.SubModelBean> listCenter;
    /**
     * Breadcrumb path: index 0 is the company, index 1 the department passed in, and each later
     * entry is a center the user opened.
     */
    private List<AvicCarHorizontalDepartBean> listDepartBean;
    private AvicCarTreeCenterHorizontalAdapter horizontalAdapter;
    private AvicCarSelectTreeCenterAdapter centerAdapter;

    private String companyName, departName, departId;

    private String journeyId;// 行程ID
    /**
     * When a leaf is confirmed, this is compared with "6", "7" and "8" to pick the save request;
     * any other value sends no request.
     */
    private String flag;// 行程的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_tree_center);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        hListView = (HorizontalListView) findViewById(R.id.horizontal_list_view);
        listView = (ListView) findViewById(R.id.listview);
        listView.setDivider(null);
        listView.setCacheColorHint(0);

        listCenter = new ArrayList<>();
        centerAdapter = new AvicCarSelectTreeCenterAdapter(this, listCenter);
        listView.setAdapter(centerAdapter);

        // 得到上个界面传过来的行程ID
        journeyId = this.getIntent().getStringExtra("journeyId");
        flag = getIntent().getStringExtra("flag");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A center with no children is a leaf and can be assigned; any other value drills
                // down one level.
                if (listCenter.get(position).getChild() == 0) {
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarSelectTreeCenterActivity.this, "1", false);
                    builder.setMessage("是否确认修改成本中心?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String city = "";
                            // Starts at 1 so the company crumb is left out of the saved name. For
                            // example, crumbs [Company, Finance, East] and leaf "Travel" give
                            // "Finance/East/Travel".
                            for (int i = 1; i < listDepartBean.size(); i++) {
                                city = city + listDepartBean.get(i).getDepartName() + "/";
                            }
                            //得到成本中心的名字
                            String name = city + listCenter.get(position).getName();
                            // All three save methods check the network again, so this outer check
                            // only decides whether the long toast shows before any save method is
                            // called.
                            if (Tools.isNetworkConnected(AvicCarSelectTreeCenterActivity.this)) {
                                if (flag.equals("6")) {// 火车票
                                    saveTrainCost(name, listCenter.get(position).getId());
                                } else if (flag.equals("7")) {//租车
                                    saveCarCost(name, listCenter.get(position).getId());
                                } else if (flag.equals("8")) {//酒店
                                    saveHotelCost(name, listCenter.get(position).getId());
                                }
                            } else {
                                Toast.makeText(AvicCarSelectTreeCenterActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(true).show();
                } else {
                    // 水平listView集合增加一个bean
                    if (listDepartBean != null && listDepartBean.size() > 0) {
                        // Adds a crumb unless the last crumb already stands for this center, so
                        // tapping the same parent twice does not push it twice. The two seeded
                        // crumbs have no partentId, so the null test guards the parseInt.
                        if (listDepartBean.get(listDepartBean.size() - 1).getPartentId() == null ||
                                (listDepartBean.get(listDepartBean.size() - 1).getPartentId() != null &&
                                        Integer.parseInt(listDepartBean.get(listDepartBean.size() - 1).getPartentId()) !=
                                                listCenter.get(position).getId())) {
                            AvicCarHorizontalDepartBean bean = new AvicCarHorizontalDepartBean();
                            bean.setDepartId(listCenter.get(position).getDeptId() + "");
                            bean.setDepartName(listCenter.get(position).getName());
                            // The crumb keeps the center's own id as partentId; later it goes to
                            // getYuSuan as parentId to reload this center's children.
                            bean.setPartentId(listCenter.get(position).getId() + "");
                            listDepartBean.add(bean);
                            horizontalAdapter.notifyDataSetChanged();
                        }
                    }
                    // 得到预算中心
                    getYuSuan(listCenter.get(position).getDeptId() + "", listCenter.get(position).getId() + "");
                }
            }
        });

        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");

        // 得到所选的部门名称
        departId = getIntent().getStringExtra("departId");
        departName = getIntent().getStringExtra("departName");

        layoutBack.setOnClickListener(this);

        // 得到公司的名字
        companyName = share.getString("company_name");

        // Seeds exactly two crumbs: the company name with no id, then the incoming department with
        // its id. Back and crumb navigation never remove these two.
        listDepartBean = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AvicCarHorizontalDepartBean bean = new AvicCarHorizontalDepartBean();
            switch (i) {
                case 0:
                    bean.setDepartName(companyName);
                    break;
                case 1:
                    bean.setDepartId(departId);
                    bean.setDepartName(departName);
                    break;
            }
            listDepartBean.add(bean);
        }

        dialog = new AvicCarLoadingDialog(this);

        horizontalAdapter = new AvicCarTreeCenterHorizontalAdapter(listDepartBean, this);
        hListView.setAdapter(horizontalAdapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The company crumb has no level of its own to load, so tapping it closes the
                // screen.
                if (position == 0) {
                    finish();
                } else if (position == 1) {
                    // Removes every crumb after the department crumb, returning to the first
                    // level; nothing is removed when only the two seeded crumbs exist.
                    if (listDepartBean.size() > 2) {
                        for (int i = listDepartBean.size() - 1; i > position; i--) {
                            listDepartBean.remove(i);
                        }
                        horizontalAdapter.notifyDataSetChanged();
                    }
                    getYuSuan(departId, "");
                } else if (position != listDepartBean.size()) {
                    // Trims the path back to the tapped crumb so the path again ends at the level
                    // being shown.
                    for (int i = listDepartBean.size() - 1; i > position; i--) {
                        listDepartBean.remove(i);
                    }
                    horizontalAdapter.notifyDataSetChanged();
                }
                // Runs for every tapped crumb, including after the branches above, and requests
                // the level keyed by that crumb's department id and stored parent id.
                getYuSuan(listDepartBean.get(position).getDepartId(), listDepartBean.get(position).getPartentId());
            }
        });

        // 第一次得到预算中心
        getYuSuan(departId, "");

    }

    /**
     * 修改火车的报销中心
     */
    private void saveTrainCost(String cost, int costId) {
        // Sends the chosen center's full path name and id for the train journey. The reply arrives
        // in onResponse under request code 277.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> listParam = new ArrayList<>();
            listParam.add(new BasicNameValuePair("obtUserName", loginName));
            listParam.add(new BasicNameValuePair("trainJourneyId", journeyId));
            listParam.add(new BasicNameValuePair("cost", cost));
            listParam.add(new BasicNameValuePair("costId", costId + ""));
            // Request code 277 is matched in onResponse, which treats its reply the same way as
            // code 294.
            JsonHttpController.loginRequest(this, this, "https://booking.example/wsTrain/updateCost",
                    277, listParam);
        } else {
            Toast.makeText(AvicCarSelectTreeCenterActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 保存租车的成本中心
     */
    private void saveCarCost(String costName, int costId) {
        // Same as the hotel save except for type "2". Both use request code 294, so onResponse
        // cannot tell them apart and handles them the same way.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> listParam = new ArrayList<>();
            listParam.add(new BasicNameValuePair("obtUserName", loginName));
            listParam.add(new BasicNameValuePair("journeyId", journeyId));
            listParam.add(new BasicNameValuePair("costName", costName));
            listParam.add(new BasicNameValuePair("costId", costId + ""));
            listParam.add(new BasicNameValuePair("type", "2"));// 租车
            JsonHttpController.loginRequest(this, this, "https://booking.example/wsCommon/updateJourneyCost",
                    294, listParam);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 修改酒店的成本中心
     */
    private void saveHotelCost(String name, int costId) {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> listParam = new ArrayList<>();
            listParam.add(new BasicNameValuePair("obtUserName", loginName));
            listParam.add(new BasicNameValuePair("journeyId", journeyId));
            listParam.add(new BasicNameValuePair("costName", name));
            listParam.add(new BasicNameValuePair("costId", costId + ""));
            // Only this type value separates the hotel update from the car-rental one, which uses
            // the same endpoint and request code.
            listParam.add(new BasicNameValuePair("type", "3"));// 酒店
            JsonHttpController.loginRequest(this, this, "https://booking.example/wsCommon/updateJourneyCost",
                    294, listParam);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 预算中心的请求
     */
    private void getYuSuan(String deptId, String partent_id) {
        // Loads one level of centers. An empty parentId (as on first load and at the department
        // crumb) requests the department's top level, and a center id requests that center's
        // children. The result replaces listCenter in onResponse under code 228.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> listParams = new ArrayList<>();
            listParams.add(new BasicNameValuePair("obtUserName", loginName));
            listParams.add(new BasicNameValuePair("parentId", partent_id));
            listParams.add(new BasicNameValuePair("deptId", deptId));
            JsonHttpController.loginRequest(this, this, "https://booking.example/wsCostControlCenter/list", 228,
                    listParams);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            // Back pops one drilled-in crumb and reloads the level named by the new last crumb;
            // with only company and department left it closes the screen instead.
            if (listDepartBean != null && listDepartBean.size() > 2) {
                listDepartBean.remove(listDepartBean.size() - 1);
                horizontalAdapter.notifyDataSetChanged();
                getYuSuan(listDepartBean.get(listDepartBean.size() - 1).getDepartId(),
                        listDepartBean.get(listDepartBean.size() - 1).getPartentId());
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResponse(final int requestCode, int resultCode, String str, JSONObject obj) {
        // The loading dialog is dismissed for every response, whatever the request code.
        dialog.dismiss();
        // A reply with a "msg" key is treated as a failed server call, and no per-request handling
        // runs.
        if (!obj.has("msg")) {
            switch (requestCode) {
                case 228:// 预算中心的请求
                    final AvicCarFeiYongCenterBean centerBean = new Gson().fromJson(obj.toString(),
                            AvicCarFeiYongCenterBean.class);
                    if (centerBean != null) {
                        // A token-refresh flag sends the user through Tools.isExpire instead of
                        // showing data; only state 1 counts as success, and any other state shows
                        // the server's resultStr.
                        if (centerBean.getCommonModel().isTokenRefreshState() == false) {
                            if (centerBean.getCommonModel().getState() == 1) {
                                // The list and adapter are updated inside runOnUiThread. When the
                                // model is empty the old list stays on screen and only a toast is
                                // shown.
                                this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (centerBean.getCommonModel().getModel() != null && centerBean.getCommonModel().getModel().size() > 0) {
                                            listCenter.clear();
                                            listCenter.addAll(centerBean.getCommonModel().getModel());
                                            centerAdapter.notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(AvicCarSelectTreeCenterActivity.this, "无费用预算", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(this, centerBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 277:// 保存火车的成本中心
                case 294:// 保存租车、酒店的成本中心
                    AvicCarTrainTravelDeatailBean bean_train = new Gson().fromJson(obj.toString(),
                            AvicCarTrainTravelDeatailBean.class);
                    if (bean_train != null) {
                        // The server's result message is shown whether or not the save succeeded;
                        // only state 1 continues to the code below.
                        if (bean_train.getCommonModel().isTokenRefreshState() == false) {
                            Toast.makeText(AvicCarSelectTreeCenterActivity.this, bean_train.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            if (bean_train.getCommonModel().getState() == 1) {
                                // Result code 3 tells the calling screen that the cost center
                                // changed before this screen closes.
                                setResult(3);
                                finish();
                            }
                        } else {
                            Tools.isExpire(AvicCarSelectTreeCenterActivity.this);
                        }
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
