/*
 * Shows the cart as an expandable list of ShoppingAll groups and keeps a flat list of every
 * ShoopingItem in those groups. update() recomputes the total price, the checkout label, the
 * select-all box and MainActivity's badge from that flat list. getListData fetches "cart" and
 * rebuilds both lists and the adapter. The adapter reports selection changes back through handler
 * messages, and each message ends in update(). The bianji toggle switches the bottom button
 * between checkout and delete: delete sends the selected product ids to "cart/rm" after a confirm
 * dialog, and checkout queries "budget_plans/can_use" before opening Order_buyActivity.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseFragment;
import com.example.activity.LoginActivity;
import com.example.activity.MainActivity;
import com.example.activity.Order_buyActivity;
import com.example.adapter.MyShopAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.ShoopingItem;
import com.example.model.ShoppingAll;
import com.example.util.ToastUtil;
import com.example.view.YggcExpandableListView;
import com.example.view.YggcExpandableListView.IXListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingFragment extends BaseFragment {


    private MyShopAdapter adapter;

    public static ShoppingFragment shopping;

    public static boolean flag = false;

    /**
     * Caches one instance in the static shopping field. The first call creates it, and every later
     * call returns that same object.
     */
    public static ShoppingFragment newInstance() {

        if (shopping == null) {

            shopping = new ShoppingFragment();

        }
        return shopping;

    }




    private TextView tv_go;

    private TextView bianji, popTotalPrice, popRecycle;

    /**
     * The button's text doubles as the mode flag. Text containing "结算" means checkout mode and
     * anything else means delete mode; ClickListener and update() both branch on it.
     */
    public static TextView popCheckOut;

    private CheckBox checkBox;

    private YggcExpandableListView listView;

    /**
     * Flat list holding the items of all groups in group order. It stays null until the first
     * successful cart response assigns it, and every total, count and id string is computed from
     * it.
     */
    public static List<ShoopingItem> list;

    private LinearLayout lv, lv_shop_all;

    public static List<ShoppingAll> lists = new ArrayList<>();

    private LinearLayout layout_2;

    /**
     * Set to 1 only in the can_use branch of goCheckOut and never reset there.
     */
    int is_use_budget;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.shopping_list;
    }

    @Override
    public void initData() {

        // initViews must run first, because the fetch started by init sets the adapter on listView
        // and update() writes to the views it looks up.
        initViews();
        init();
    }

    @Override
    public void reloadData() {
        getListData();
    }



    private void noClick() {

        // Returning true consumes every group click, so groups cannot be collapsed; getListData
        // expands each group, so all stay open.
        listView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                return true;
            }
        });

    }

    private void initViews() {
        // MainActivity's shopTrue decides whether the back button is visible. A tap on it finishes
        // the host activity through Abase's activity manager.
        if (((MainActivity) getActivity()).shopTrue){
            findViewById(R.id.order_wl_back).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.order_wl_back).setVisibility(View.INVISIBLE);
        }
        lv_shop_all = (LinearLayout) findViewById(R.id.lv_shop_all);
        findViewById(R.id.order_wl_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Abase.getActManager().finishActivity(getActivity());
            }
        });
        lv=(LinearLayout) findViewById(R.id.lv);
        tv_go=(TextView) findViewById(R.id.tv_go);
        tv_go.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).tv_home.setChecked(true);
            }
        });

        checkBox = (CheckBox) findViewById(R.id.all_check);
        listView = (YggcExpandableListView) findViewById(R.id.main_listView);
        listView.setGroupIndicator(null);
        // Pull-to-refresh is on and load-more is off. onRefresh stops the refresh animation right
        // after starting the request, before the response arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                getListData();
                listView.stopRefresh();

            }

            @Override
            public void onLoadMore() {

            }
        });


        noClick();

        popTotalPrice = (TextView) findViewById(R.id.shopTotalPrice);
        popRecycle = (TextView) findViewById(R.id.collection);
        popCheckOut = (TextView) findViewById(R.id.checkOut);

        layout_2 = (LinearLayout) findViewById(R.id.price_relative);
        bianji = (TextView) findViewById(R.id.bianji);
        ClickListener listner = new ClickListener();

        // Select-all updates the adapter and then marks every flat-list item with the same state,
        // so the totals agree with the checkboxes. It needs adapter and list to exist already,
        // which means a cart response has arrived.
        checkBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.checkAll(checkBox.isChecked());

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setReady(checkBox.isChecked());
                }
                update();
            }
        });

        bianji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // "编辑" switches to delete mode, turning the button into a red "删除". The other
                // state restores a grey "结算" and calls update() so the label gets its selected
                // count back.
                if (bianji.getText().toString().equals("编辑")) {
                    bianji.setText("完成");
                    popCheckOut.setText("删除");
                    popCheckOut.setBackgroundColor(getResources().getColor(
                            R.color.red));
                } else {
                    bianji.setText("编辑");
                    popCheckOut.setText("结算");
                    popCheckOut.setBackgroundColor(getResources().getColor(
                            R.color.zh_ccc));
                    update();
                }

            }
        });

        popCheckOut.setOnClickListener(listner);
        popRecycle.setOnClickListener(listner);
    }

    private void init() {


        getListData();
    }
    @Override
    public void onResume() {
        super.onResume();
        getListData();
    }
    private void getListData() {


        // The token is appended only when AbaseApp.getToken() is not the literal string "null";
        // otherwise the bare "cart" path is requested.
        String url="cart";
        if(!AbaseApp.getToken().equals("null")){
            url="cart?access_token="+AbaseApp.getToken();
        }
        showProgressBar();
        HttpUtils.executeGet(getActivity(), url, null,
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgressBar();
                        try {
                            JSONObject job = new JSONObject(response);
                            if (job.getBoolean("status")) {
                                Gson gson = new Gson();

                                // Both lists are replaced rather than cleared, so the new adapter
                                // and the handler work on the objects from this response.
                                list = new ArrayList<>();
                                lists = new ArrayList<>();

                                lists = gson.fromJson(job.getString("data"),
                                        new TypeToken<List<ShoppingAll>>() {
                                        }.getType());

                                List<ShoopingItem> list2 = new ArrayList<>();

                                adapter = new MyShopAdapter(getActivity(), lists,
                                        handler);

                                listView.setAdapter(adapter);
                                // The flat list is built by concatenating each group's items while
                                // the groups are expanded. For example, groups of 2 and 3 items
                                // give a 5-entry list, and the badge shows 5.
                                for (int i = 0; i < lists.size(); i++) {
                                    list.addAll(lists.get(i).getItems());
                                    listView.expandGroup(i);
                                }
                                update();
                            } else {
                                // When status is false, the error is shown and a new adapter is
                                // built on the previous lists; list keeps its old contents and
                                // update() is not called.
                                ToastUtil.show(getActivity(),
                                        job.getString("error_message"));
                                adapter = new MyShopAdapter(getActivity(),
                                        lists, handler);

                                listView.setAdapter(adapter);

                            }

                        } catch (JSONException e) {
                            ToastUtil.show(getActivity(), "数据解析异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        // On failure only the progress bar is dismissed, and the displayed cart
                        // stays as it was.
                        dismissAllProgressBar();
                    }
                });

    }



    /**
     * Message 10 replaces the flat list with msg.obj. Messages 11 and 12 replace the groups with
     * msg.obj and rebuild the flat list from them, ticking or unticking the select-all box. Every
     * message, including other what values, ends in update(), which sets the box again from item
     * readiness.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                list.clear();
                list.addAll((List<ShoopingItem>) msg.obj);

            } else if (msg.what == 11) {
                checkBox.setChecked(true);
                lists.clear();
                lists.addAll((List<ShoppingAll>) msg.obj);
                list.clear();
                for (int i = 0; i < lists.size(); i++) {
                    list.addAll(lists.get(i).getItems());
                }

            } else if (msg.what == 12) {
                checkBox.setChecked(false);
                lists.clear();
                lists.addAll((List<ShoppingAll>) msg.obj);
                list.clear();
                for (int i = 0; i < lists.size(); i++) {

                    list.addAll(lists.get(i).getItems());
                }

            }
            update();
        };
    };

    private final class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.checkOut) {

                // In delete mode, the selected ids are collected and confirmed. In checkout mode,
                // text exactly "结算" means no quantity is selected, because getAllReadyNum drops
                // the count at zero; "结算(n)" proceeds to goCheckOut.
                if (!popCheckOut.getText().toString().contains("结算")) {
                    String allId = deleteOrCheckOutShop();
                    // This is the sentinel string that deleteOrCheckOutShop returns when nothing
                    // is selected, so the comparison must match it exactly.
                    if (allId.equals("请选择需要移除的商品")) {
                        Toast.makeText(getActivity(), allId, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        showDialogDelete(allId);
                    }
                } else {
                    if(popCheckOut.getText().toString().equals("结算")){
                        Toast.makeText(getActivity(), "请选择您所需购买的商品",
                                0).show();
                    }else{
                        goCheckOut();//结算页面
                    }
                }

            } else {
                // The collection button shares the delete behaviour in delete mode. In checkout
                // mode it shows a toast and opens LoginActivity.
                if (!popCheckOut.getText().toString().contains("结算")) {
                    String allId = deleteOrCheckOutShop();
                    if (allId.equals("请选择需要移除的商品")) {
                        Toast.makeText(getActivity(), allId, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        showDialogDelete(allId);
                    }
                } else{
                    ToastUtil.show(getActivity(), "请先进行登陆");
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
            }

        }

    }

    private void goCheckOut() {
        showProgressBar();
        // The total is taken from the displayed text by stripping the "合计：￥" prefix; for example,
        // "合计：￥12.50" sends total=12.50. When the total is 0, update() sets that text to "", so
        // total is sent empty.
        HttpUtils.executeGet(getActivity(), "budget_plans/can_use?total="+popTotalPrice.getText().toString().replace("合计：￥",""), new HashMap<String, String>(), new HttpRequestListener() {

            @Override
            public void onSuccess(String response) {
                Log.i("TAG", response);

                try {
                    Log.i("TAG", response);

                    JSONObject object = new JSONObject(response);

                    if (object.getBoolean("status")) {
                        JSONObject job = new JSONObject(object.getString("data"));

                        // If need_budget is false, the extra need_budget=false is passed.
                        // Otherwise can_use chooses is_use_budget 1 or 0.
                        if (!job.getBoolean("need_budget")) {
                            Intent i = new Intent(getActivity(),
                                    Order_buyActivity.class);
                            i.putExtra("need_budget", false);
                            startActivity(i);
                        } else if (job.getBoolean("can_use")) {
                            is_use_budget = 1;
                            Intent i = new Intent(getActivity(),
                                    Order_buyActivity.class);
                            i.putExtra("is_use_budget", is_use_budget);
                            startActivity(i);

                        } else {
                            // is_use_budget：使用配额  0:不使用  1:使用

                            Intent i = new Intent(getActivity(),
                                    Order_buyActivity.class);
                            i.putExtra("is_use_budget", 0);

                            startActivity(i);
                        }

                    } else {
                        // The "请先登录" error finishes every activity. Any other error still opens
                        // Order_buyActivity, with no extras.
                        if (object.getString("error_message").equals("请先登录")) {
                            ToastUtil.show(getActivity(), object.getString("error_message"));

                            Abase.getActManager().finishAllActivity();
                        } else {

                            Intent i = new Intent(getActivity(),
                                    Order_buyActivity.class);
                            startActivity(i);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressBar();
                    ToastUtil.show(getActivity(), "数据读取异常");
                }
                dismissProgressBar();
            }

            @Override
            public void onFailure(int statusCode, String content) {
                Log.i("TAG", content);

                dismissProgressBar();
            }
        });



    }


    /**
     * Adds num × price for each ready item, parsing price as a double and accumulating into a
     * float. For example, 2 × "3.50" plus 1 × "10" gives 17.0. A non-numeric price throws
     * NumberFormatException.
     */
    private float getTotalPrice() {
        float sum = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            ShoopingItem good = list.get(i);
            if (good.getReady() == true) {
                sum += good.getNum() * Double.parseDouble(good.getPrice());
            }
        }
        return sum;
    }

    /**
     * Counts quantities, not entries: ready items with num 2 and 3 give "结算(5)". An empty list or
     * a zero total gives the bare "结算".
     */
    private String getAllReadyNum() {
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            ShoopingItem good = list.get(i);
            if (good.getReady() == true) {
                num += good.getNum();
            }
        }
        if (list.size() == 0||num==0) {
            return "结算";
        }
        return "结算(" + num + ")";
    }

    private void update() {
        double total = getTotalPrice();

        // Formats to two decimals, so 17.0 becomes "17.00". Totals of 0 or less hide the price
        // line.
        String tt = new DecimalFormat("0.00").format(total);

        if (total > 0) {

            popTotalPrice.setVisibility(View.VISIBLE);
            popTotalPrice.setText("合计：￥" + tt);
        } else {
            popTotalPrice.setText("");
            popTotalPrice.setVisibility(View.GONE);
        }

        // Keeps the current mode: checkout mode gets a fresh count label, while delete mode stays
        // "删除".
        if (popCheckOut.getText().toString().contains("结算")) {
            popCheckOut.setText(getAllReadyNum());
        } else {
            popCheckOut.setText("删除");
        }
        int cnt = list.size();
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getReady() == true) {
                num++;
            }
        }
        // The select-all box is ticked only when every item is ready. An empty list counts as all
        // ready (0 == 0), but the box is hidden below in that case.
        if (num == list.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        ((MainActivity) getActivity()).badgeview.setText(cnt + "");

        // A non-empty cart shows the list area and checkout controls and hides lv. An empty cart
        // does the reverse and hides the badge.
        if (cnt > 0) {
            checkBox.setVisibility(View.VISIBLE);
            popCheckOut.setVisibility(View.VISIBLE);
            lv_shop_all.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            ((MainActivity) getActivity()).badgeview.show();
        } else {
            ((MainActivity) getActivity()).badgeview.hide();
            checkBox.setVisibility(View.GONE);
            popCheckOut.setVisibility(View.GONE);
            lv_shop_all.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the product ids of ready items with "_" and drops the trailing separator; for example,
     * ids 7 and 9 give "7_9". With nothing selected, it returns the message string instead.
     */
    private String deleteOrCheckOutShop() {

        StringBuffer selectedIds = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getReady() == true) {
                selectedIds.append(list.get(i).getProduct_id());
                selectedIds.append("_");
            }
        }

        if (selectedIds.toString().length() == 0) {
            String msg = "请选择需要移除的商品";
            return msg;
        } else {
            selectedIds.deleteCharAt(selectedIds.length() - 1);
            Log.i("TAG", selectedIds.toString());
        }

        return selectedIds.toString();
    }

    private void showDialogDelete(final String ids) {
        // The dialog count is the number of ids after splitting, so "7_9" asks about 2 items.
        String[] strshuzu = ids.split("_");
        new AlertDialog.Builder(getActivity())
                .setMessage("您确定删除这" + strshuzu.length + "商品吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressBar();
                        // The joined ids are placed unencoded in the product_id query parameter.
                        String url = "cart/rm?product_id=" + ids;
                        HttpUtils.executeGet(getActivity(), url, null,
                                new HttpRequestListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        dismissProgressBar();
                                        try {
                                            JSONObject job = new JSONObject(response);
                                            if (job.getBoolean("status") == true) {
                                                // On success the cart is fetched again, which
                                                // rebuilds the adapter and reruns update().
                                                getListData();
                                            } else {
                                                ToastUtil.show(getActivity(),
                                                        job.getString("error_message"));
                                                // A login error clears the stored token and finishes
                                                // every activity.
                                                if (job.getString("error_message").equals("请先登录")) {
                                                    AbaseApp.removeToken();
                                                    Abase.getActManager().finishAllActivity();
                                                }

                                            }
                                        } catch (JSONException e) {
                                            ToastUtil.show(getActivity(), "数据解析异常");
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content) {
                                        dismissProgressBar();
                                    }
                                });

                    }
                }).setNegativeButton("取消", null).create().show();
    }

    ;

    /**
     * Has no body, so calling it changes nothing.
     */
    public static void reload() {

    }

}
