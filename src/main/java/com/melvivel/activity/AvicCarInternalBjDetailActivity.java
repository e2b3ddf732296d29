/*
 * Shows one quotation scheme passed in the launching Intent (fare rules, service contacts, flight
 * segments and per-item amounts) and lets the user pick travellers in a grid, then either continue
 * to AvicCarInternalSpActivity or post the choice to the server. onCreate reads every Intent extra
 * and shared-preference value up front, because onClick and submitData depend on the fields it
 * fills (list, bean, instructionNumState, loginName, orderId). The traveller list is shared state:
 * grid taps flip each person's selected flag, and both the confirm path and submitData build their
 * payload from those flags. A successful reply to request 219 ends the screen with result 8, and
 * result code 1 from the next activity ends it with result 2.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalConfirmCrewAdapter;
import com.melvivel.ui.adapter.AvicCarInternalPriceDetailAdapter;
import com.melvivel.ui.adapter.AvicCarInternalWayTravelAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 国际机票 报价详情
 */
public class AvicCarInternalBjDetailActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack, layoutTotal,bjLayout;
    private TextView titleTxv, contactTxv, telTxv, phoneTxv, emNameTxv, emTelTxv, serviceTxv,
            totalPriceTxv, pjsxTxv, cpsxTxv, cancelTxv, querenTxv, totalMoneyTxv, sfkgqTxv,
            sfktpTxv, gqzcTxv, tpzcTxv, bjscTxv, bjsjTxv, xlzcTxv, bzTxv;
    private TextView detailTxv, mingxiTxv, tileTip, selectTxv,confirmTxv,blzwTxv;
    private LinearLayout layoutDetail, layoutQxqr,blzwLayout;
    private ListView listView, listViewTravel;
    private AvicCarInternalPriceDetailAdapter detailAdapter;
    private List<AvicCarInternalSelectWayBean.AmountDetailBean> listDetail;
    private AvicCarInternalWayTravelAdapter adapter;
    /**
     * Copied from the scheme in onCreate: 1 styles the select button green and lets it open the
     * next screen, 0 styles it grey; every value other than 1 makes a tap show the not-selectable
     * toast instead.
     */
    private int canSelected;
    private ImageView bjMaskImv;
    // 页面传值接收
    private String title, flag, instructionNumState, isUpFarebasis, upFarebasisApprovalState, ticketIssueAfterApproval, farebasisState;
    private AvicCarSharedPreference share;
    private String isConfirmWorkOutPeople, loginName, orderId,spNum;
    /**
     * Travellers from the "listPerson" extra; the same objects are toggled by grid taps and read
     * by both submit paths, so their selected flags carry the user's choice between calls.
     */
    private ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list;
    private EditText pjEdt;
    private GridView gridView;
    private AvicCarInternalConfirmCrewAdapter crewAdapter;
    /**
     * bjspFlag hides the select button both at start and whenever the detail tab is shown again;
     * isSpFlag clears the preselection of people whose goOutState is 0.
     */
    private boolean bjspFlag, isSpFlag;
    private AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_bj_detail);
        Tools.initSystemBar(this, R.color.white, this);
        totalPriceTxv = (TextView) findViewById(R.id.total_price_txv);
        pjsxTxv = (TextView) findViewById(R.id.pjsx_txv);
        cpsxTxv = (TextView) findViewById(R.id.cpsx_txv);
        xlzcTxv = (TextView) findViewById(R.id.xlzc_txv);
        gqzcTxv = (TextView) findViewById(R.id.gqzc_txv);
        tpzcTxv = (TextView) findViewById(R.id.tpzc_txv);
        bjsjTxv = (TextView) findViewById(R.id.bjsj_txv);
        bjscTxv = (TextView) findViewById(R.id.bjsc_txv);
        sfkgqTxv = (TextView) findViewById(R.id.sfkgq_txv);
        sfktpTxv = (TextView) findViewById(R.id.sfktp_txv);
        layoutQxqr = (LinearLayout) findViewById(R.id.qrqx_layout);
        blzwLayout = (LinearLayout) findViewById(R.id.blzw_layout);
        bzTxv = (TextView) findViewById(R.id.bz_txv);
        serviceTxv = (TextView) findViewById(R.id.service_txv);
        contactTxv = (TextView) findViewById(R.id.contact_txv);//联系人
        telTxv = (TextView) findViewById(R.id.tel_txv);
        phoneTxv = (TextView) findViewById(R.id.phone_txv);
        emNameTxv = (TextView) findViewById(R.id.em_name_txv);
        emTelTxv = (TextView) findViewById(R.id.em_tel_txv);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        titleTxv = (TextView) findViewById(R.id.tv_title);
        tileTip = (TextView) findViewById(R.id.easy_txv);
        cancelTxv = (TextView) findViewById(R.id.cancel_txv);
        cancelTxv.setOnClickListener(this);
        querenTxv = (TextView) findViewById(R.id.confirm_ticket_txv);
        querenTxv.setOnClickListener(this);
        selectTxv = (TextView) findViewById(R.id.select_txv);
        selectTxv.setOnClickListener(this);
        layoutDetail = (LinearLayout) findViewById(R.id.layout_detail);
        detailTxv = (TextView) findViewById(R.id.bj_detail_txv);
        mingxiTxv = (TextView) findViewById(R.id.bj_mx_txv);
        detailTxv.setOnClickListener(this);
        mingxiTxv.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        listViewTravel = (ListView) findViewById(R.id.listview_travel);
        layoutTotal = (RelativeLayout) findViewById(R.id.layout_total);
        totalMoneyTxv = (TextView) findViewById(R.id.total_money_txv);
        share = AvicCarSharedPreference.getInstance(this);
        farebasisState = getIntent().getStringExtra("farebasisState");
        instructionNumState = getIntent().getStringExtra("instructionNumState");
        upFarebasisApprovalState = getIntent().getStringExtra("upFarebasisApprovalState");
        ticketIssueAfterApproval = getIntent().getStringExtra("ticketIssueAfterApproval");
        isConfirmWorkOutPeople = share.getString("is_confirm_workoutpeople");
        loginName = share.getString("login_name");

        bjLayout=(RelativeLayout)findViewById(R.id.bj_layout);
        pjEdt=(EditText)findViewById(R.id.pj_num_edt);
        gridView=(GridView)findViewById(R.id.gridview);
        blzwTxv=(TextView)findViewById(R.id.blzw_txv);
        blzwTxv.setOnClickListener(this);
        confirmTxv=(TextView)findViewById(R.id.confirm_txv);
        confirmTxv.setOnClickListener(this);
        bjMaskImv=(ImageView)findViewById(R.id.bj_mask_sort);
        bjMaskImv.setOnClickListener(this);
        list=(ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean>)getIntent().getSerializableExtra("listPerson");
        orderId=getIntent().getStringExtra("orderId");
        spNum=getIntent().getStringExtra("spNum");
        title=getIntent().getStringExtra("title");
        flag=getIntent().getStringExtra("flag");
        bjspFlag=getIntent().getBooleanExtra("bjspflag",false);
        isSpFlag=getIntent().getBooleanExtra("isSpFlag",false);
        isUpFarebasis=getIntent().getStringExtra("isUpFarebasis");
        // The "flag" extra must be present because equals is called on it; only "1" shows the tip
        // text.
        if (flag.equals("1")){
            tileTip.setVisibility(View.VISIBLE);
        }else{
            tileTip.setVisibility(View.GONE);
        }
        titleTxv.setText(title);
        // Prefills the document number from the Intent and puts the cursor after the last
        // character so typing appends.
        if (spNum!=null){
            pjEdt.setText(spNum);
            pjEdt.setSelection(pjEdt.getText().toString().length());
        }

        // Only people with goOutState 0 are deselected here; everyone else keeps the selected flag
        // they arrived with, so the grid opens with that preselection.
        if (isSpFlag){
            for (int i=0;i<list.size();i++){
                if (list.get(i).getGoOutState()==0){
                    list.get(i).setSelected(false);
                }
            }
        }
        crewAdapter=new AvicCarInternalConfirmCrewAdapter(AvicCarInternalBjDetailActivity.this,list);
        gridView.setAdapter(crewAdapter);
        // Each tap flips the tapped person's flag in place, and notifyDataSetChanged redraws the
        // grid so the adapter shows the new state.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (list.get(position).isSelected()){
                    list.get(position).setSelected(false);
                }else {
                    list.get(position).setSelected(true);
                }
                crewAdapter.notifyDataSetChanged();
            }
        });
        // 获取报价方案数据
        bean = (AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean) getIntent().getSerializableExtra("detailData");
        pjsxTxv.setText(bean.getIssueTicketValidityTime());
        cpsxTxv.setText(bean.getIssueTicketValidityTime());
        //加载动画
        dialog = new AvicCarLoadingDialog(this);
        xlzcTxv.setText(bean.getLuggageTransportationRules());
        gqzcTxv.setText(bean.getTicketChangeRules());
        tpzcTxv.setText(bean.getTicketBouncedRules());
        bjsjTxv.setText(bean.getQuotationSchemeTiming());
        bjscTxv.setText(bean.getQuotationTime());
        bzTxv.setText(bean.getRemark());
        // getCompanyContactsModel is dereferenced without a check, so the scheme must carry it;
        // the individual contact fields are checked and a null one leaves the layout's default
        // text.
        serviceTxv.setText(bean.getCompanyContactsModel().getNameShort());
        if (bean.getCompanyContactsModel().getLinkman() != null) {
            contactTxv.setText(bean.getCompanyContactsModel().getLinkman());
        }
        if (bean.getCompanyContactsModel().getPhone() != null) {
            telTxv.setText(bean.getCompanyContactsModel().getPhone());
        }
        if (bean.getCompanyContactsModel().getMobile() != null) {
            phoneTxv.setText(bean.getCompanyContactsModel().getMobile());
        }
        if (bean.getCompanyContactsModel().getEm_linkman() != null) {
            emNameTxv.setText(bean.getCompanyContactsModel().getEm_linkman());
        }
        if (bean.getCompanyContactsModel().getEm_mobile() != null) {
            emTelTxv.setText(bean.getCompanyContactsModel().getEm_mobile());
        }

        // The 1 and 0 branches differ only in background; any other value keeps the layout's
        // default button style.
        canSelected = bean.getCanSelected();
        if (canSelected == 1) {
            selectTxv.setBackgroundResource(R.drawable.layout_internal_bg_green);
            selectTxv.setTextColor(Color.parseColor("#ffffff"));
        } else if (canSelected == 0) {
            selectTxv.setBackgroundResource(R.drawable.layout_internal_bg_grey);
            selectTxv.setTextColor(Color.parseColor("#ffffff"));
        }

        // Runs after the styling above, so when bjspFlag is set the button is hidden whatever
        // canSelected is.
        if (bjspFlag){
            selectTxv.setVisibility(View.GONE);
        }
        listDetail=new ArrayList<>();
        // The amount list is copied into the adapter list with addAll only when present, as the
        // total loop below also checks for null.
        if (bean.getAmountDetailList() != null) {
            listDetail.addAll(bean.getAmountDetailList());
        }
        // The list is sized to its content so it can sit inside the scrolling detail layout
        // without its own scrolling.
        detailAdapter = new AvicCarInternalPriceDetailAdapter(listDetail, this);
        listView.setAdapter(detailAdapter);
        Tools.setListViewHeightBasedOnChildren(listView);

        // Sums getTotalPrice over the amount items, e.g. 1200.5 and 800 give 2000.5, shown as
        // "2000.5元"; totalMoneyTxv is set only when there is at least one item, while
        // totalPriceTxv is always set and reads "0.0元" when there are none.
        double total=0;
        if (bean.getAmountDetailList() != null) {
            if (bean.getAmountDetailList().size() > 0) {
                for (int i = 0; i < bean.getAmountDetailList().size(); i++) {
                    total = total + bean.getAmountDetailList().get(i).getTotalPrice();
                }
                totalMoneyTxv.setText(total + "元");
            }
        }
        totalPriceTxv.setText(total + "元");

        // Flight segments come straight from the scheme; the list is resized to its children like
        // the amount list.
        adapter = new AvicCarInternalWayTravelAdapter(this, bean.getSegmentInformationModelList());
        listViewTravel.setAdapter(adapter);
        Tools.setListViewHeightBasedOnChildren(listViewTravel);
        //是否可改签，1是，0否，2其它
        if (bean.getWhetherRebook() != null) {
            // The result is compared with null, so it is a boxed value and the null check guards
            // the unboxing; values outside 0 to 2 leave the text unchanged.
            if (bean.getWhetherRebook() == 1) {
                sfkgqTxv.setText("是");
            } else if (bean.getWhetherRebook() == 0) {
                sfkgqTxv.setText("否");
            } else if (bean.getWhetherRebook() == 2) {
                sfkgqTxv.setText("其它");
            }
        }
        //是否可退票，1是，0否，2其它
        if (bean.getWhetherReturnTicket() != null) {
            // Same mapping and null guard as the rebooking field above.
            if (bean.getWhetherReturnTicket() == 1) {
                sfktpTxv.setText("是");
            } else if (bean.getWhetherReturnTicket() == 0) {
                sfktpTxv.setText("否");
            } else if (bean.getWhetherReturnTicket() == 2) {
                sfktpTxv.setText("其它");
            }
        }

        // Only the hint changes; whether the number is actually required is enforced again at
        // submit time.
        if (instructionNumState.equals("1")){
            pjEdt.setHint("必填");
        }else{
            pjEdt.setHint("非必填");
        }
    }

    @Override
    public void onClick(View v) {
        // The two tabs swap visibility and colours; the overlay buttons hide bjLayout or call
        // submitData with a state code; select and confirm-ticket both open
        // AvicCarInternalSpActivity with request code 10.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Detail tab: shows the rule layout and select button and hides the amount list and
            // total; the bjspFlag check re-hides the select button that the line above made
            // visible.
            case R.id.bj_detail_txv:
                layoutDetail.setVisibility(View.VISIBLE);
                selectTxv.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                detailTxv.setTextColor(Color.parseColor("#FFFFFF"));
                detailTxv.setBackgroundResource(R.drawable.bj_detail_bg_left);
                mingxiTxv.setTextColor(Color.parseColor("#3970E1"));
                mingxiTxv.setBackgroundResource(R.drawable.layout_bg_bj_detail);
                layoutTotal.setVisibility(View.GONE);
                if (bjspFlag){
                    selectTxv.setVisibility(View.GONE);
                }
                break;
            // Amount tab: hides the rule layout and select button, shows the amount list and the
            // total row, and inverts the two tab colours.
            case R.id.bj_mx_txv:
                layoutDetail.setVisibility(View.GONE);
                selectTxv.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                detailTxv.setTextColor(Color.parseColor("#3970E1"));
                detailTxv.setBackgroundResource(R.drawable.layout_bg_bj_detail_right);
                mingxiTxv.setTextColor(Color.parseColor("#FFFFFF"));
                mingxiTxv.setBackgroundResource(R.drawable.bg_detail_bg_right);
                layoutTotal.setVisibility(View.VISIBLE);
                break;
            // Both the cancel text and the mask image only hide the overlay; no selection is
            // reset.
            case R.id.cancel_txv:
                bjLayout.setVisibility(View.GONE);
                break;
                case R.id.bj_mask_sort:
                bjLayout.setVisibility(View.GONE);
                break;
                // The two overlay actions differ only in the state sent to the server: "3" for
                // this one, "0" for confirm.
                case R.id.blzw_txv:
                    submitData("3");
                break;
                case R.id.confirm_txv:
                    submitData("0");
                break;
            case R.id.select_txv:
                // This path forwards the whole traveller list, selected or not, and the spNum from
                // the Intent rather than the edited field.
                if (canSelected == 1) { //此报价可选择
                    Intent intent = new Intent(AvicCarInternalBjDetailActivity.this, AvicCarInternalSpActivity.class);
                    intent.putExtra("listPerson",list);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("schemeId",bean.getId()+"");
                    intent.putExtra("spNum",spNum);
                    intent.putExtra("isUpFarebasis",isUpFarebasis);
                    intent.putExtra("isUpFarebasis",isUpFarebasis);
                    intent.putExtra("ticketIssueAfterApproval",ticketIssueAfterApproval);
                    intent.putExtra("upFarebasisApprovalState",upFarebasisApprovalState);
                    intent.putExtra("instructionNumState",instructionNumState);
                    intent.putExtra("farebasisState",farebasisState);
                    startActivityForResult(intent,10);
                } else {
                    Toast.makeText(AvicCarInternalBjDetailActivity.this, "此报价不可选择", Toast.LENGTH_SHORT).show();
                }
                break;
                case R.id.confirm_ticket_txv:
                //确认出票
                    if (instructionNumState.equals("1")){
                        // Blocks continuing with an empty document number when instructionNumState
                        // is "1"; other states allow an empty field.
                        if (pjEdt.getText().toString().length() <= 0) {
                            Toast.makeText(AvicCarInternalBjDetailActivity.this, "请填写批件号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Collects only selected travellers; at least one is required, and the next
                    // screen receives this filtered list plus the number currently typed in the
                    // field.
                    ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean> person=new ArrayList<>();
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).isSelected()){
                            person.add(list.get(i));
                        }
                    }

                    if (person.size()==0){
                        Toast.makeText(AvicCarInternalBjDetailActivity.this, "请选择至少一个出行人", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(AvicCarInternalBjDetailActivity.this, AvicCarInternalSpActivity.class);
                    // Re-reads orderId and spNum from the Intent, overwriting the fields with the
                    // values the screen was launched with.
                    orderId=getIntent().getStringExtra("orderId");
                    spNum=getIntent().getStringExtra("spNum");
                    intent.putExtra("listPerson",person);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("schemeId",bean.getId()+"");
                    intent.putExtra("spNum",pjEdt.getText().toString());
                    startActivityForResult(intent,10);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code 1 from a launched activity (both paths use request code 10, which is not
        // checked) is passed up as result 2 and closes this screen; other codes leave it open.
        if (resultCode==1){
            setResult(2);
            finish();
        }
    }

    /*
    选择报价方案并提交服务器
     */
    private void submitData(String flag){
        // Same required-number check as the confirm path, so both overlay actions stop here before
        // any request is made.
        if (instructionNumState.equals("1")){
            if (pjEdt.getText().toString().length() <= 0) {
                Toast.makeText(AvicCarInternalBjDetailActivity.this, "请填写批件号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Builds two comma-separated id lists from selected people: flag "1" goes to ids, flag "2"
        // to nonIds, and other flags are skipped; e.g. selected ids 5 and 7 with flag "1" and 9
        // with flag "2" give "5,7" and "9" after trimming.
        String ids="";
        String nonIds="";
        for (int i=0;i<list.size();i++){
            if (list.get(i).isSelected()){
                if (list.get(i).getFlag().equals("1")){
                    ids=ids+list.get(i).getId()+",";
                }else if(list.get(i).getFlag().equals("2")){
                    nonIds=nonIds+list.get(i).getId()+",";
                }
            }
        }
        // The trailing comma is cut only from a non-empty string, since substring with length
        // minus one would fail on an empty one.
        if (!ids.equals("")){
            ids=ids.substring(0,ids.length()-1);
        }
        if (!nonIds.equals("")){
            nonIds=nonIds.substring(0,nonIds.length()-1);
        }

        // Checked after sorting by flag, so a selection made up only of people whose flag is
        // neither "1" nor "2" counts as empty.
        if (ids.equals("") && nonIds.equals("")){
            Toast.makeText(AvicCarInternalBjDetailActivity.this, "请选择至少一个出行人", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no connection a centred toast is shown and the loading dialog is never opened.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("obtUserName", loginName));
            pairs.add(new BasicNameValuePair("orderlistId", orderId));
            pairs.add(new BasicNameValuePair("quotationSchemeId", bean.getId() + ""));
            pairs.add(new BasicNameValuePair("instructionNum", pjEdt.getText().toString()));
            pairs.add(new BasicNameValuePair("categoryPersons", ids));
            pairs.add(new BasicNameValuePair("nonCategoryPersons", nonIds));
            pairs.add(new BasicNameValuePair("state", flag));
            // Request code 219 is what onResponse matches to recognise this reply.
            JsonHttpController.loginRequest(this, this, "https://travel.example/wsInternationalAirTicket/selectQuotation", 219, pairs);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    @Override
    public void onResponse(int requestCode, int ret, String msg, JSONObject data) {
        // A reply carrying a "msg" key is treated as a failed connection; otherwise only code 219
        // is handled, and a token-refresh flag sends the user through Tools.isExpire instead of
        // reading the state.
        dialog.dismiss();
        if (!data.has("msg")) {
            if (requestCode == 219) {
                // This local bean shadows the scheme field of the same name for the rest of the
                // method.
                CommonBean bean = new Gson().fromJson(data.toString(), CommonBean.class);
                if (bean != null && bean.getCommonModel() != null) {
                    if (!bean.getCommonModel().isTokenRefreshState()) {
                        // State 1 hides the overlay, shows the server text, reports result 8 and
                        // closes; any other state shows the server text and keeps the screen open
                        // for another try.
                        if (bean.getCommonModel().getState() == 1) {
                            bjLayout.setVisibility(View.GONE);
                            Toast.makeText(AvicCarInternalBjDetailActivity.this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            setResult(8);
                            finish();
                        }else{
                            Toast.makeText(AvicCarInternalBjDetailActivity.this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
            }
        } else {
            Toast.makeText(AvicCarInternalBjDetailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
