/*
 * Loads a draft order's quotation data from the server and shows its journeys, travel
 * requirements, passengers and quotation schemes in four list views. onCreate binds each list view
 * to an adapter over a list field of this activity, then getDraftData posts request 208, and
 * onResponse refills those lists from the reply. The journey list is shared by the travel and
 * requirement adapters. Tapping a passenger opens an editor, and its result either reloads the
 * draft or closes this screen with result 6.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean.NonCategoryPersonBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean.SubJourneyBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean.SubModelBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalPersonAdapter;
import com.melvivel.ui.adapter.AvicCarInternalRemandAdapter;
import com.melvivel.ui.adapter.AvicCarInternalTravelAdapter;
import com.melvivel.ui.adapter.AvicCarInternalWayAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarInternalSelectWayActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {

    private ListView listViewPerson;
    /**
     * Passengers shown by personAdapter, refilled on every reply: category persons flagged "1"
     * come first, then non-category persons flagged "2".
     */
    private List<NonCategoryPersonBean> listPerson;
    /**
     * Quotation schemes for adapterWay; a fresh adapter is built over this list on every
     * successful reply.
     */
    private List<SelectedQuotationSchemeBean> wayList;
    private AvicCarInternalPersonAdapter personAdapter;
    private AvicCarSharedPreference share;
    private String loginName;
    private RelativeLayout layoutBack;
    private ListView listViewWay;
    private AvicCarInternalWayAdapter adapterWay;
    /**
     * Backing list of both adapterTravel and remandAdapter, so refilling it in place feeds the
     * journey view and the requirement view at once.
     */
    private List<SubJourneyBean> journeyList;
    private ExpandListView listViewJourney;
    private AvicCarInternalTravelAdapter adapterTravel;
    /**
     * Order id from the launching intent; it is sent with the draft request and passed on to the
     * passenger editor and the scheme adapter.
     */
    private String orderId;
    private ImageView maskImv;
    private AvicCarInternalRemandAdapter remandAdapter;
    private TextView seeDetail;
    private String quoteTime;
    private ListView listViewRemand;
    /**
     * Overlay with the travel requirements, shown by the see-detail text and hidden by the mask
     * image.
     */
    private RelativeLayout layoutRemand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_internal_way);

        Tools.initSystemBar(this, R.color.select_bj_blue, this);

        listViewJourney = (ExpandListView) findViewById(R.id.listview_travel);
        listViewWay = (ListView) findViewById(R.id.listview_way);
        orderId = getIntent().getStringExtra("orderId");

        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");

        // 行程
        journeyList = new ArrayList<SubJourneyBean>();
        // The adapters keep these list objects, so onResponse must clear and refill them in place
        // rather than assign new lists.
        adapterTravel = new AvicCarInternalTravelAdapter(journeyList, this);
        listViewJourney.setAdapter(adapterTravel);

        // 报价方案
        wayList = new ArrayList<SelectedQuotationSchemeBean>();

        // 乘机人
        listViewPerson = (ListView) findViewById(R.id.listview_person);
        listPerson = new ArrayList<NonCategoryPersonBean>();
        personAdapter = new AvicCarInternalPersonAdapter(listPerson, this);
        listViewPerson.setAdapter(personAdapter);

        // Created before getDraftData, which shows this dialog as soon as a network connection is
        // found.
        dialog = new AvicCarLoadingDialog(this);

        //差旅要求
        listViewRemand=(ListView)findViewById(R.id.travel_demand);
        remandAdapter=new AvicCarInternalRemandAdapter(journeyList, this);
        listViewRemand.setAdapter(remandAdapter);

        maskImv = (ImageView) findViewById(R.id.img_mask_sort);
        maskImv.setOnClickListener(this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        seeDetail=(TextView)findViewById(R.id.see_detail_txv);
        seeDetail.setOnClickListener(this);
        layoutRemand=(RelativeLayout)findViewById(R.id.remand_layout);
        // Issued only after every view and listener is bound, because the reply fills views that
        // must already exist.
        getDraftData();

        listViewPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(AvicCarInternalSelectWayActivity.this,
                        AvicCarInternalEditCrewMsgActivity.class);
                intent.putExtra("categoryBean", listPerson.get(position));
                intent.putExtra("orderId", orderId);
                // Request code 0 is not checked on return; onActivityResult acts only on the
                // result code.
                startActivityForResult(intent, 0);
            }
        });
    }

    // 获取草稿
    private void getDraftData() {
        // Without a connection no request is made and only a centered toast is shown, so the lists
        // stay empty.
        if (Tools.isNetworkConnected(AvicCarInternalSelectWayActivity.this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            JsonHttpController.loginRequest(this, this,
                    "https://travel-service.example/wsInternationalAirTicket/toSelectQuotationScheme",
                    208, params);
        } else {
            Toast toast = Toast.makeText(AvicCarInternalSelectWayActivity.this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onResponse(int reqCode, int rspCode, String rspInfo, JSONObject json) {
        dialog.dismiss();
        // A reply carrying a "msg" key is treated as a failed call whatever its request code, and
        // nothing is parsed.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (reqCode) {
            case 208:
                Gson gson208 = new Gson();
                AvicCarInternalSelectWayBean signBeen208 = gson208.fromJson(json.toString(),
                        AvicCarInternalSelectWayBean.class);
                if (signBeen208 != null) {
                    // An expired token goes to Tools.isExpire; the lists are only touched when the
                    // token is valid and the state is 1.
                    if (!signBeen208.getCommonModel().isTokenRefreshState()) {
                        if (signBeen208.getCommonModel().getState() == 1) {
                            SubModelBean subBean = signBeen208.getCommonModel().getModel();
                            if (subBean != null) {
                                wayList.clear();
                                // A null scheme list leaves wayList empty, so the scheme view
                                // shows no rows rather than failing.
                                if (subBean.getWaitSelectQuotationSchemeModelList() != null) {
                                    wayList.addAll(subBean.getWaitSelectQuotationSchemeModelList());
                                }
                                journeyList.clear();
                                journeyList.addAll(subBean.getRunningOrderlistModel().getJourneyList());
                                adapterTravel.notifyDataSetChanged();
                                
                                List<NonCategoryPersonBean> categoryList = subBean.getRunningOrderlistModel()
                                        .getCategoryPersonList();
                                List<NonCategoryPersonBean> personList = subBean.getRunningOrderlistModel()
                                        .getNonCategoryPersonList();
                                // Read from the running order model and kept in this field;
                                // nothing else here uses it.
                                quoteTime=subBean.getRunningOrderlistModel().getQuoteTime();
                                listPerson.clear();
                                // The flags let the shared passenger adapter and the editor tell
                                // the two groups apart; for example, two category persons and one
                                // other end up as flags "1", "1", "2" in that order.
                                for (int i = 0; i < categoryList.size(); i++) {
                                    categoryList.get(i).setFlag("1");
                                }
                                for (int i = 0; i < personList.size(); i++) {
                                    personList.get(i).setFlag("2");
                                }
                                listPerson.addAll(categoryList);
                                listPerson.addAll(personList);
                                // Setting the adapter again rather than notifying it redraws the
                                // passenger view from the refilled list.
                                listViewPerson.setAdapter(personAdapter);
                                
                                // Only a notify is needed here because this adapter reads the
                                // already refilled journeyList.
                                remandAdapter.notifyDataSetChanged();

                                adapterWay = new AvicCarInternalWayAdapter(wayList, this, orderId, "1",
                                        subBean.getUnQuotationCompanyOrderlistModel());
                                listViewWay.setAdapter(adapterWay);

                                // Heights are measured from the adapters' current rows, so this
                                // has to run after every adapter above has its new data.
                                Tools.setListViewHeightBasedOnChildren(listViewJourney);
                                Tools.setListViewHeightBasedOnChildren(listViewPerson);
                                Tools.setListViewHeightBasedOnChildren(listViewWay);
                            }
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // The see-detail text and the mask image toggle the requirement overlay; the back layout
        // closes the screen.
        switch (arg0.getId()) {
        case R.id.iv_title_back:
            finish();
            break;
        case R.id.img_mask_sort:
        	layoutRemand.setVisibility(View.GONE);
            break;
        case R.id.see_detail_txv:
            layoutRemand.setVisibility(View.VISIBLE);
            break;    
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 from the passenger editor reloads the whole draft; result 2 is passed up to the
        // caller as result 6 before closing.
        switch (resultCode) {
        case 1:
            getDraftData();
            break;
        case 2:
            setResult(6);
            finish();
            break;
        default:
            break;
        }
    }
}
