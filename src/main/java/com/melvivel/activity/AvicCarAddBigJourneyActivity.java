/*
 * Lists already-booked journeys page by page so the user can tick some and attach them to an
 * existing big journey, whose id arrives in the bigJourneyId extra. A pull-down resets pageNum to
 * 1 and clears the list, and a pull-up increments pageNum. Both then call getAllJourneyList, whose
 * request code 301 reply is handled in onResponse, which appends the page and recomputes the tick
 * count and the select-all box. Tick state lives in each SubListBean's flag and is shared with the
 * adapter through the same list. Confirming packs the flagged items into JSON and hands it back to
 * the caller through setResult(1) instead of sending it to the server.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAllJourneyBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarAddBigJourneyAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
    * @ClassName: AvicCarAddBigJourneyActivity
    * @Description: 向已有大行程中添加已预订的行程的列表页面

 */
public class AvicCarAddBigJourneyActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private PullToRefreshListView listView;
    private ListView listviewData;
    private String userName;
    /**
     * Kept as a string because it is only ever sent as a request parameter.
     */
    private String pageSize = "10";
    /**
     * Page number starting at 1, which the pull-down handler sets before the first request.
     */
    private int pageNum;
    private List<AvicCarAllJourneyBean.SubListBean> listAllJourney;
    private AvicCarAddBigJourneyAdapter adapter;
    /**
     * Only the select-all handler writes this, so it can differ from the real number of flagged
     * rows after individual changes or new pages.
     */
    private int count;
    /**
     * These are public static, so they point at the views of the most recently created instance
     * and can be reached from outside this class.
     */
    public static CheckBox selectAll;
    public static TextView selectCountTxv;
    private TextView addTxv;
    private AvicCarSharedPreference share;
    private String bigJourneyId;

    @Override
    protected void onCreate(Bundle basicData) {
        super.onCreate(basicData);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        setContentView(R.layout.layout_add_big_journey_activity);
        layoutBack = (RelativeLayout)findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        listView = (PullToRefreshListView)findViewById(R.id.listview);
        listviewData = listView.getRefreshableView();
        listAllJourney = new ArrayList<AvicCarAllJourneyBean.SubListBean>();
        adapter = new AvicCarAddBigJourneyAdapter(this, listAllJourney);
        selectAll = (CheckBox)findViewById(R.id.select_item_cb);
        selectCountTxv = (TextView)findViewById(R.id.select_count_txv);
        addTxv = (TextView)findViewById(R.id.add_txv);
        bigJourneyId = getIntent().getStringExtra("bigJourneyId");
        addTxv.setOnClickListener(this);
        // onResponse dismisses this dialog on every reply, so it has to exist before the first
        // refresh is triggered.
        dialog = new AvicCarLoadingDialog(this);
        selectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies one flag to every loaded row. With 7 rows, checking gives count 7 and
                // the text 共勾选7/7条, while unchecking gives count 0 and hides the counter. With no
                // rows and the box checked, count 0 equals size 0, so the box stays checked.
                int size = listAllJourney.size();
                boolean allFlag = selectAll.isChecked();
                count = 0;
                if (allFlag) {
                    for (int i = 0; i < size; i++) {
                        listAllJourney.get(i).setFlag(true);
                        count += 1;
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        listAllJourney.get(i).setFlag(false);
                    }
                }
                if (count == listAllJourney.size()) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }
                if (count > 0) {
                    selectCountTxv.setVisibility(View.VISIBLE);
                } else {
                    selectCountTxv.setVisibility(View.INVISIBLE);
                }
                selectCountTxv.setText("共勾选" + count + "/" + size + "条");
                adapter.notifyDataSetChanged();
            }
        });
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(Color.TRANSPARENT);

        listView.setScrollLoadEnabled(true); // 支持上拉加载更多
        listviewData = listView.getRefreshableView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 判断网络是否连接
            if (Tools.isNetworkConnected(AvicCarAddBigJourneyActivity.this)) {
                // Resetting hasMoreData re-enables pull-up loading after an earlier response
                // marked the last page.
                pageNum = 1;
                listView.setHasMoreData(true);
                listAllJourney.clear();
                // The adapter is invalidated right after clearing, so the ListView drops the old
                // rows while the new request is pending.
                adapter.notifyDataSetInvalidated();
                if (listAllJourney.size() != 0) {
                    listAllJourney.clear();
                }
                getAllJourneyList();
                 selectAll.setChecked(false);
                 selectCountTxv.setText("共勾选 0/10 条");
            } else {
                Toast.makeText(AvicCarAddBigJourneyActivity.this, "网络请求失败，请检查您的网络设置",
                        Toast.LENGTH_SHORT).show();
                // Completing the refresh when offline stops the header from spinning with no
                // request in flight.
                listView.onPullDownRefreshComplete();
            }
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				 // 判断网络是否连接
            if (Tools.isNetworkConnected(AvicCarAddBigJourneyActivity.this)) {
                // The page number is advanced before the request, and onResponse compares it with
                // totalPage.
                pageNum++;
                getAllJourneyList();
            } else {
                Toast.makeText(AvicCarAddBigJourneyActivity.this, "网络请求失败，请检查您的网络设置",
                        Toast.LENGTH_SHORT).show();
                listView.onPullUpRefreshComplete();
            }
			}
		});
        setLastUpdateTime();
        // 跳转到行程详情页面
        listviewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type code picks one of four detail screens. Type 1 passes flag 5 and the
                // others pass flag 4, while an unrecognised type does nothing. Each detail screen
                // is started with request code 0, and its result comes back to onActivityResult.
                String type = listAllJourney.get(position).getType();
                if (type.equals("0")) {
                    Intent intent = new Intent(AvicCarAddBigJourneyActivity.this,
                            AvicCarTravelDetailActivity.class);
                    intent.putExtra("journeyId", "" + listAllJourney.get(position).getModel().getJourneyId());
                    intent.putExtra("flag", "4");
                    startActivityForResult(intent, 0);
                } else if (type.equals("1")) {
                    Intent intent = new Intent(AvicCarAddBigJourneyActivity.this,
                            AvicCarTrainTravelDetailActivity.class);
                    intent.putExtra("journeyId", "" + listAllJourney.get(position).getModel().getJourneyId());
                    intent.putExtra("flag", "5");
                    startActivityForResult(intent, 0);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(AvicCarAddBigJourneyActivity.this,
                            AvicCarCarTravelDetailActivity.class);
                    intent.putExtra("journeyId", "" + listAllJourney.get(position).getModel().getJourneyId());
                    intent.putExtra("flag", "4");
                    startActivityForResult(intent, 0);
                } else if (type.equals("3")) {
                    Intent intent = new Intent(AvicCarAddBigJourneyActivity.this,
                            AvicCarHotelTravelDetailActivity.class);
                    intent.putExtra("journeyId", "" + listAllJourney.get(position).getModel().getJourneyId());
                    intent.putExtra("flag", "4");
                    startActivityForResult(intent, 0);
                }
            }
        });
        // Triggers the first load through the same pull-down path, with the list cleared and
        // pageNum set to 1.
        listView.doPullRefreshing(true, 0);
        share = AvicCarSharedPreference.getInstance(this);
        // The stored login_name becomes the obtUserName parameter of every list request.
        userName = share.getString("login_name");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 2, 4, 6 and 8 from a detail screen reload the list from page 1. Other codes
        // and the request code are ignored.
        if (resultCode == 2 || resultCode == 4 || resultCode == 6 || resultCode == 8) {
            listView.doPullRefreshing(true, 0);
        }
    }

    private void setLastUpdateTime() {
        // The label shows the current time from Tools.getCurrentTime. It is set once at setup and
        // again after each 301 reply that is not rejected.
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    // 获取行程的接口
    private void getAllJourneyList() {
        // 判断网络是否连接
        if (Tools.isNetworkConnected(this)) {
            // Values are concatenated onto the empty string, so a missing bigJourneyId extra is
            // sent as the text null.
            List<NameValuePair> names = new ArrayList<NameValuePair>();
            names.add(new BasicNameValuePair("obtUserName", userName));
            names.add(new BasicNameValuePair("pageSize", "" + pageSize));
            names.add(new BasicNameValuePair("pageNum", "" + pageNum));
            names.add(new BasicNameValuePair("bigJourneyId", "" + bigJourneyId));
            // Request code 301 routes the reply to the matching case in onResponse. This activity
            // acts as both the context and the listener.
            JsonHttpController.loginRequest(this, this, "https://travel.example/wsCommonJourney/getAllJourneyList",
                    301, names);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int requestCode, int resultCode, String msg, JSONObject json) {
        // Both refresh indicators and the loading dialog are closed first, whatever the direction
        // or outcome of the request.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        dialog.dismiss();
        // Any reply with a top-level msg key counts as a failure, and nothing is appended.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
           case 301:
                // Gson parses the whole JSON reply into the bean, with the page data under
                // commonPage.
                AvicCarAllJourneyBean allJourney = new Gson().fromJson(json.toString(),
                        AvicCarAllJourneyBean.class);
                if (allJourney != null) {
                    AvicCarAllJourneyBean.CommonPageBean common = allJourney.getCommonPage();
                    if (common != null) {
                        // An expired token is handed to Tools.isExpire. State 1 is the only
                        // outcome that changes the list.
                        if (common.isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else if (common.getState() == 1) {
                            List<AvicCarAllJourneyBean.SubListBean> selfRunningDetails = common.getList();
                            // totalPage stays 0 when the page list is null, so pageNum >= 0 ends
                            // paging. For example, with pageNum 3 and totalPage 3, pull-up is
                            // disabled.
                            int totalPage = 0;
                            if (selfRunningDetails != null) {
                                listAllJourney.addAll(selfRunningDetails);
                                totalPage = common.getTotalPage();
                                adapter.notifyDataSetChanged();
                            }
                            if (pageNum >= totalPage) {
                                listView.setHasMoreData(false);
                            }
                            // Ticks are recounted across all loaded pages, so unflagged new rows
                            // uncheck select-all. For example, 10 ticked rows plus 10 new rows
                            // gives 共勾选 10/20条 with the box off. An empty list gives 0 == 0, which
                            // checks the box.
                            int selectCount = 0;
                            for (int i = 0; i < listAllJourney.size(); i++) {
                                if (listAllJourney.get(i).isFlag()) {
                                    selectCount ++;
                                }
                            }
                            selectCountTxv.setText("共勾选 "+selectCount + "/" + listAllJourney.size()+ "条");
                            if(selectCount == listAllJourney.size()){
                                selectAll.setChecked(true);
                            }else{
                                selectAll.setChecked(false);
                            }
                        }
                    }
                }
                // Runs for every 301 reply that passed the msg check, whether or not its state was
                // 1.
                setLastUpdateTime();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.add_txv:
                // Counted from the row flags rather than the count field, which only the
                // select-all handler keeps.
                int selectCount = 0;
                for (int i = 0; i < listAllJourney.size(); i++) {
                    if (listAllJourney.get(i).isFlag()) {
                        selectCount ++;
                    }
                }
                if(selectCount == 0){
                    Toast.makeText(AvicCarAddBigJourneyActivity.this, "请选择要追加的行程", Toast.LENGTH_SHORT).show();
                    return;
                }
                 AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this,"2",false);
                 builder.setMessage("确认要追加这些行程？");
                 builder.setTitle("提示");
                 builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                    	 dialog.dismiss();
                         // The result has the shape
                         // {"allJourneyMergeModelList":[{"journeyId":…,"type":"0"},…],"id":bigJourneyId},
                         // listing flagged rows in list order.
                         JsonArray journeyArray = new JsonArray();
                         JsonObject journeyData = new  JsonObject();
                         for (int i = 0; i < listAllJourney.size(); i++) {
                             if (listAllJourney.get(i).isFlag()) {
                                 JsonObject item = new JsonObject();
                                 item.addProperty("journeyId", listAllJourney.get(i).getModel().getJourneyId());
                                 item.addProperty("type", listAllJourney.get(i).getType());
                                 journeyArray.add(item);
                             }
                         }
                         journeyData.add("allJourneyMergeModelList", journeyArray);
                         journeyData.addProperty("id", bigJourneyId);
                         Intent intent = new Intent();
                         intent.putExtra("journeyData", journeyData.toString());
                         // The caller receives result code 1 with the JSON string in the
                         // journeyData extra, and finish then closes this screen.
                         setResult(1,intent);
                         finish();
                     }
                 });
                 // Cancelling only closes the dialog, so the ticks are kept.
                 builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                    	 dialog.dismiss();
                     }
                 });
                 builder.create(true).show();
                break;
        }
    }

}
