/*
 * Collects the travellers and contact details for an international flight order, then saves this
 * first part on the server and opens the next order screen. Stored preferences decide the layout.
 * With evection_mode 1, the intent's "param" JSON fills listInternalEvection, request 322 returns
 * the people for those entries into listBdw and listWdw, and the add buttons are hidden. Otherwise
 * order_permission (0, 1 or 2) decides whether the user books only for themselves or picks people
 * through AvicCarInternalUnitStaffActivity. The next button validates the input, and submitData
 * sends request 198. onResponse routes each server reply by its request code (198, 319 or 322),
 * and onActivityResult routes picker and editor results by result code.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarHomePageBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.bean.InternalEvectionBean;
import com.melvivel.bean.InternalEvectionPersonBean;
import com.melvivel.bean.SortModel;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalEvectionAdapter;
import com.melvivel.ui.adapter.AvicCarInternalOrderAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.newbluesky.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际机票-下一步订单页
 */
public class AvicCarInternalNextOrderActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    /**
     * Preference store read once in onCreate; every mode and permission field below is copied from
     * it there and not re-read later.
     */
    private AvicCarSharedPreference share;
    private RelativeLayout layoutBack;
    private LinearLayout layoutMyself, layoutWdw, layoutEvection;
    /**
     * Read once in onCreate and never changed, so the value 1 chosen at creation also governs
     * onNewIntent, Event, onClick and submitData.
     */
    private Integer evectionMode;//出差或差旅模式
    /**
     * orderPer picks the layout and the validation branch (0, 1 or 2). farecis starts as the
     * stored fare basis and is overwritten in onClick with the fare basis of the last traveller
     * looped over.
     */
    private int orderPer, farecis;
    /**
     * modelNum starts unset and is filled either from an "orderId" result (result code 2) or from
     * the model returned by a successful save (request 198). It is sent back as draftId on the
     * next save.
     */
    private String loginName, userName, email, modelNum, personId;
    private EditText nameEdt, telEdt, emailEdt;
    private TextView nextTxv, myselfTxv, addColleagueTxv, selectEvectionTxv, addWdwTxv;
    /**
     * Comma-joined traveller ids rebuilt from empty on every press of the next button; each id is
     * followed by a comma, which submitData strips before sending.
     */
    private String bdwId = "", wdwId = "";

    /**
     * Static fields are assigned in onCreate, so they point at the views of the most recently
     * created instance of this activity.
     */
    public static ListView listViewBdw, listViewWdw, evectionListView;
    /**
     * Backing lists handed to the two adapters by reference, so they must be cleared and refilled
     * in place rather than replaced for the lists on screen to follow.
     */
    private ArrayList<SortModel> listBdw, listWdw;
    private AvicCarInternalOrderAdapter adapterBdw, adapterWdw;
    /**
     * Created only when evection_mode is 1; the same object is given to evectionAdapter, so
     * onNewIntent clears and refills it instead of assigning a new list.
     */
    private List<InternalEvectionBean> listInternalEvection;
    private AvicCarInternalEvectionAdapter evectionAdapter;
    /**
     * Index of the row being edited, saved before launching the editor so the edited SortModel
     * returned under request 3 or 4 can be written back to the same slot.
     */
    private int positionBdw, positionWdw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_next_order);
        Tools.initSystemBar(this, R.color.internal_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        layoutEvection = (LinearLayout) findViewById(R.id.layout_evection);
        // All values below come from the shared preference store. userName, loginName and email
        // are used with .length() further down, so they are expected to be non-null.
        share = AvicCarSharedPreference.getInstance(this);
        orderPer = share.getInt("order_permission");
        loginName = share.getString("login_name");
        userName = share.getString("user_name");
        email = share.getString("email");
        farecis = share.getInt("international_farebasis_require");
        evectionMode = share.getInt("evection_mode");
        personId = share.getString("person_id");
        addColleagueTxv = (TextView) findViewById(R.id.add_colleague_txv);
        addColleagueTxv.setOnClickListener(this);
        layoutMyself = (LinearLayout) findViewById(R.id.layout_myself);
        myselfTxv = (TextView) findViewById(R.id.myself_txv);
        selectEvectionTxv = (TextView) findViewById(R.id.select_evection_txv);
        selectEvectionTxv.setOnClickListener(this);
        evectionListView = (ListView) findViewById(R.id.list_evection);

        // The dialog field is not declared in this class; it is shown by submitData and dismissed
        // at the start of onResponse.
        dialog = new AvicCarLoadingDialog(AvicCarInternalNextOrderActivity.this);
        // Appends a cabin label to the user's name for fare basis 1, 2 or 3; any other value
        // leaves the text view as the layout sets it.
        if (farecis == 1) {
            myselfTxv.setText(userName + "(头等舱)");
        } else if (farecis == 2) {
            myselfTxv.setText(userName + "(公务舱)");
        } else if (farecis == 3) {
            myselfTxv.setText(userName + "(经济舱)");
        }
        listBdw = new ArrayList<SortModel>();
        listWdw = new ArrayList<SortModel>();
        listViewBdw = (ListView) findViewById(R.id.list_bdw);
        listViewWdw = (ListView) findViewById(R.id.list_wdw);
        // Each adapter shares its list with this activity, so notifyDataSetChanged after a change
        // to listBdw or listWdw is enough to refresh the rows.
        adapterBdw = new AvicCarInternalOrderAdapter(listBdw, this);
        adapterWdw = new AvicCarInternalOrderAdapter(listWdw, this);
        listViewBdw.setAdapter(adapterBdw);
        listViewWdw.setAdapter(adapterWdw);
        // Tapping a listBdw row opens the staff message editor with request code 3; the edited
        // SortModel comes back with result code 1 and replaces this row.
        listViewBdw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(AvicCarInternalNextOrderActivity.this, AvicCarInternalModifyStaffMsgActivity.class);
                // NonCategoryPersonBean is an inner class, so an outer
                // AvicCarInternalSelectWayBean instance is created only to construct it; the row's
                // SortModel fields are copied across one by one.
                AvicCarInternalSelectWayBean.NonCategoryPersonBean nonCategoryPerson = new AvicCarInternalSelectWayBean().new NonCategoryPersonBean();
                nonCategoryPerson.setBirthday(listBdw.get(position).getBirthday());
                nonCategoryPerson.setFarebasis(listBdw.get(position).getFarebasis());
                nonCategoryPerson.setLaissezPasser(listBdw.get(position).getLaissezPasser());
                nonCategoryPerson.setLaissezPasserName(listBdw.get(position).getLaissezPasserName());
                nonCategoryPerson.setLaissezPasserEffectiveTime(listBdw.get(position).getLaissezPasserEffectiveTime());
                nonCategoryPerson.setId(listBdw.get(position).getId());
                nonCategoryPerson.setIdnumber2(listBdw.get(position).getIdnumber2());
                nonCategoryPerson.setIdnumber2EffectiveTime(listBdw.get(position).getIdnumber2EffectiveTime());
                nonCategoryPerson.setIdnumber2EnName(listBdw.get(position).getIdnumber2EnName());
                nonCategoryPerson.setInfoCompleteState(listBdw.get(position).getInfoCompleteState());
                nonCategoryPerson.setSex(listBdw.get(position).getSex());
                // Flag "1" is set on the bean for rows from listBdw; the listWdw handler sets "2"
                // instead, while both send "1" as the intent's own flag extra.
                nonCategoryPerson.setFlag("1");
                nonCategoryPerson.setTel(listBdw.get(position).getPhoneNum());
                nonCategoryPerson.setName(listBdw.get(position).getName());
                // Both the original SortModel and the converted bean are sent, so the editor
                // receives the row in both shapes.
                intent.putExtra("sortModelBean", listBdw.get(position));
                intent.putExtra("categoryBean", nonCategoryPerson);
                intent.putExtra("flag", "1");
                positionBdw = position;
                startActivityForResult(intent, 3);
            }
        });
        // Same flow as the listBdw handler but with request code 4. The SortModel's pass and
        // second id fields go into the bean's Hong Kong/Macao pass and passport setters instead of
        // the laissez-passer and idnumber2 setters.
        listViewWdw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(AvicCarInternalNextOrderActivity.this, AvicCarInternalModifyStaffMsgActivity.class);
                AvicCarInternalSelectWayBean.NonCategoryPersonBean nonCategoryPerson = new AvicCarInternalSelectWayBean().new NonCategoryPersonBean();
                nonCategoryPerson.setBirthday(listWdw.get(position).getBirthday());
                nonCategoryPerson.setFarebasis(listWdw.get(position).getFarebasis());
                nonCategoryPerson.setHongkong_and_macao_pass(listWdw.get(position).getLaissezPasser());
                nonCategoryPerson.setHongkongAndMacaoPassName(listWdw.get(position).getLaissezPasserName());
                nonCategoryPerson.setHongkongAndMacaoPassPeriodOfValidity(listWdw.get(position).getLaissezPasserEffectiveTime());
                nonCategoryPerson.setId(listWdw.get(position).getId());
                nonCategoryPerson.setPassportNo(listWdw.get(position).getIdnumber2());
                // The second id's effective time is written to both the laissez-passer effective
                // time and the passport validity fields of the bean.
                nonCategoryPerson.setLaissezPasserEffectiveTime(listWdw.get(position).getIdnumber2EffectiveTime());
                nonCategoryPerson.setPassportEnglistName(listWdw.get(position).getIdnumber2EnName());
                nonCategoryPerson.setPassportPeriodOfValidity(listWdw.get(position).getIdnumber2EffectiveTime());
                nonCategoryPerson.setInfoCompleteState(listWdw.get(position).getInfoCompleteState());
                nonCategoryPerson.setFlag("2");
                nonCategoryPerson.setSex(listWdw.get(position).getSex());
                nonCategoryPerson.setTel(listWdw.get(position).getPhoneNum());
                nonCategoryPerson.setName(listWdw.get(position).getName());
                intent.putExtra("categoryBean", nonCategoryPerson);
                intent.putExtra("sortModelBean", listWdw.get(position));
                // Saved before startActivityForResult so onActivityResult can replace listWdw at
                // this index when result code 1 arrives.
                positionWdw = position;
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 4);
            }
        });
        layoutWdw = (LinearLayout) findViewById(R.id.layout_wdw);
        addWdwTxv = (TextView) findViewById(R.id.add_wdw_txv);
        addWdwTxv.setOnClickListener(this);
        nameEdt = (EditText) findViewById(R.id.name_edt);
        // Contact fields are prefilled from preferences with the cursor placed at the end; onClick
        // later refuses to continue if any of the three is empty.
        nameEdt.setText(userName);//设置联系人
        nameEdt.setSelection(userName.length());
        telEdt = (EditText) findViewById(R.id.tel_edt);
        telEdt.setText(loginName);
        telEdt.setSelection(loginName.length());
        emailEdt = (EditText) findViewById(R.id.email_edt);
        emailEdt.setText(email);
        emailEdt.setSelection(email.length());

        nextTxv = (TextView) findViewById(R.id.next_txv);
        nextTxv.setOnClickListener(this);

        // Evection mode: travellers come from the server for the entries passed in the intent, not
        // from manual picking.
        if (evectionMode == 1) {
            listInternalEvection = new ArrayList<InternalEvectionBean>();
            String param = getIntent().getStringExtra("param");
            Gson gson = new Gson();
            Type type = new TypeToken<List<InternalEvectionBean>>() {
            }.getType();
            // Deserialises the "param" extra, a JSON array of InternalEvectionBean, into the
            // shared list; the same parsing is repeated in onNewIntent.
            listInternalEvection.addAll(gson.fromJson(param, type));
            if (listInternalEvection != null && listInternalEvection.size() > 0) {
                try {
                    JSONObject childJsonObject = new JSONObject();
                    JSONArray jaOrgInfo = new JSONArray();
                    JSONArray jaWay = new JSONArray();
                    // Splits the ids by type. Type 1 ids go to "evectionId" and all other types go
                    // to "id". For example, entries (type 1, id 7) and (type 2, id 9) produce
                    // {"id":[9],"evectionId":[7]}.
                    for (InternalEvectionBean bean : listInternalEvection) {
                        JSONObject json = new JSONObject();
                        if (bean.getType() == 1) {
                            jaWay.put(bean.getId());
                        } else {
                            jaOrgInfo.put(bean.getId());
                        }
                    }
                    childJsonObject.put("id", jaOrgInfo);
                    childJsonObject.put("evectionId", jaWay);
                    // Sends request 322. Its reply replaces listBdw and listWdw in onResponse.
                    getEvectionPersonListUrl(childJsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // In evection mode both traveller lists and the entry list are shown, but the add
            // buttons and the self-only row are hidden, because the people come from the server.
            layoutEvection.setVisibility(View.VISIBLE);
            addWdwTxv.setVisibility(View.GONE);
            addColleagueTxv.setVisibility(View.GONE);

            layoutMyself.setVisibility(View.GONE);
            listViewBdw.setVisibility(View.VISIBLE);
            layoutWdw.setVisibility(View.VISIBLE);
            // The "1" argument is passed to the adapter as is; after the adapter is attached, the
            // list view height is recomputed through Tools.
            evectionAdapter = new AvicCarInternalEvectionAdapter(listInternalEvection, this, "1");
            evectionListView.setAdapter(evectionAdapter);
            Tools.setListViewHeightBasedOnChildren(evectionListView);
        } else {
            // Permission 0 shows only the user's own row, 1 shows listBdw with the add button, and
            // 2 shows both lists; other values leave the layout's default visibility except that
            // the evection block is hidden.
            if (orderPer == 0) {
                addColleagueTxv.setVisibility(View.GONE);
                layoutMyself.setVisibility(View.VISIBLE);
                listViewBdw.setVisibility(View.GONE);
                layoutWdw.setVisibility(View.GONE);
            } else if (orderPer == 1) {
                addColleagueTxv.setVisibility(View.VISIBLE);
                layoutMyself.setVisibility(View.GONE);
                listViewBdw.setVisibility(View.VISIBLE);
                layoutWdw.setVisibility(View.GONE);
            } else if (orderPer == 2) {
                addColleagueTxv.setVisibility(View.VISIBLE);
                layoutMyself.setVisibility(View.GONE);
                listViewBdw.setVisibility(View.VISIBLE);
                layoutWdw.setVisibility(View.VISIBLE);
            }
            layoutEvection.setVisibility(View.GONE);
        }

        // Registered last, so any posted String event finds the adapters and lists already built;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Any String posted on the default EventBus triggers this on the main thread. The payload is
     * ignored; the current listInternalEvection is re-sent to fetch the people again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String str) {//按关联申请单重新获取乘机人列表
        // Builds the same id/evectionId JSON as onCreate from whatever the shared list holds now.
        if (listInternalEvection != null && listInternalEvection.size() > 0) {
            try {
                JSONObject childJsonObject = new JSONObject();
                JSONArray jaOrgInfo = new JSONArray();
                JSONArray jaWay = new JSONArray();
                for (InternalEvectionBean bean : listInternalEvection) {
                    JSONObject json = new JSONObject();
                    if (bean.getType() == 1) {
                        jaWay.put(bean.getId());
                    } else {
                        jaOrgInfo.put(bean.getId());
                    }
                }
                childJsonObject.put("id", jaOrgInfo);
                childJsonObject.put("evectionId", jaWay);
                getEvectionPersonListUrl(childJsonObject.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else if (evectionMode == 1) {
            // No entries left in evection mode, so both traveller lists are emptied and every list
            // view is refreshed and re-measured; evectionAdapter exists here because it is created
            // whenever evection_mode is 1.
            listBdw.clear();
            listWdw.clear();
            adapterBdw.notifyDataSetChanged();
            adapterWdw.notifyDataSetChanged();
            evectionAdapter.notifyDataSetChanged();
            Tools.setListViewHeightBasedOnChildren(evectionListView);
            Tools.setListViewHeightBasedOnChildren(listViewBdw);
            Tools.setListViewHeightBasedOnChildren(listViewWdw);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering does not run when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests a page link for the given function name under request code 319. onResponse opens
     * that link in AvicCarFeikongActivity, adding the current entries when there are any.
     */
    private void getHomePageUrl(String type) {//获取首页的链接
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("jwFunc", type));
            params.add(new BasicNameValuePair("callBack", "www.baidu.com"));
            String url = "https://api.travel.example/wsEtripH5Application/getH5FuncUrl";
            // Result arrives in onResponse with requestCode 319; no loading dialog is shown for
            // this call, though onResponse still dismisses it.
            JsonHttpController.loginRequest(AvicCarInternalNextOrderActivity.this, AvicCarInternalNextOrderActivity.this, url, 319, params);
        } else {
            Toast.makeText(AvicCarInternalNextOrderActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the id/evectionId JSON built by the callers as the single "json" form field; the reply
     * is handled under request code 322.
     */
    private void getEvectionPersonListUrl(String jsonData) {//按申请单获取乘机人
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("json", jsonData));
            String url = "https://api.travel.example/wsInternationalAirTicket/findPersonListByEvection";
            // Without a network connection only a toast is shown and the traveller lists are left
            // as they were.
            JsonHttpController.loginRequest(AvicCarInternalNextOrderActivity.this, AvicCarInternalNextOrderActivity.this, url, 322, params);
        } else {
            Toast.makeText(AvicCarInternalNextOrderActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.add_colleague_txv:
                // Takes the fare basis of the last selected entry in listWdw, or 0 if none is
                // selected, and passes it as selectCw to the picker that fills listBdw under
                // request code 0.
                int cw = 0;
                for (int i = 0; i < listWdw.size(); i++) {
                    if (listWdw.get(i).isSelectFlag()) {
                        cw = listWdw.get(i).getFarebasis();
                    }
                }
                Intent intent = new Intent(AvicCarInternalNextOrderActivity.this, AvicCarInternalUnitStaffActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("stafflist", listBdw);
                intent.putExtra("selectCw", cw);
                startActivityForResult(intent, 0);
                break;
            case R.id.add_wdw_txv:
                // Mirror of the case above: the last selected listBdw entry's fare basis goes to
                // the picker that fills listWdw under request code 1.
                int farebasis = 0;
                for (int i = 0; i < listBdw.size(); i++) {
                    if (listBdw.get(i).isSelectFlag()) {
                        farebasis = listBdw.get(i).getFarebasis();
                    }
                }
                Intent intentWdw = new Intent(AvicCarInternalNextOrderActivity.this, AvicCarInternalUnitStaffActivity.class);
                intentWdw.putExtra("flag", "2");
                intentWdw.putExtra("stafflist", listWdw);
                intentWdw.putExtra("selectCw", farebasis);
                startActivityForResult(intentWdw, 1);
                break;
            case R.id.next_txv:
                // Reset first so ids from an earlier press are not appended to again.
                bdwId = "";
                wdwId = "";
                // Evection mode needs at least one entry and at least one traveller in either
                // list. farecis ends as the fare basis of the last listWdw traveller, or of the
                // last listBdw traveller when listWdw is empty.
                if (evectionMode == 1) {
                    if (listInternalEvection == null || listInternalEvection.size() == 0) {
                        Toast.makeText(AvicCarInternalNextOrderActivity.this, "请选择出差申请单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both lists empty blocks submission; one non-empty list is enough.
                    if (listBdw.size() <= 0 && listWdw.size() <= 0) {
                        Toast.makeText(AvicCarInternalNextOrderActivity.this, "请选择出行人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Builds "id," for each traveller, for example ids 12 and 15 give "12,15,";
                    // the ids are built but this mode sends JSON arrays in submitData instead.
                    if (listBdw.size() > 0) {
                        for (int i = 0; i < listBdw.size(); i++) {
                            bdwId += listBdw.get(i).getId() + ",";
                            farecis = listBdw.get(i).getFarebasis();
                        }
                    }
                    if (listWdw.size() > 0) {
                        for (int i = 0; i < listWdw.size(); i++) {
                            wdwId += listWdw.get(i).getId() + ",";
                            farecis = listWdw.get(i).getFarebasis();
                        }
                    }
                } else {
                    // Permission 0 books only the user, so bdwId is the stored person id with no
                    // trailing comma, and farecis keeps its stored value.
                    if (orderPer == 0) {
                        bdwId = personId;
                    } else if (orderPer == 1) {
                        // Permission 1 requires at least one listBdw traveller; listWdw is not
                        // considered in this branch.
                        if (listBdw.size() <= 0) {
                            Toast.makeText(AvicCarInternalNextOrderActivity.this, "请选择本单位出行人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (int i = 0; i < listBdw.size(); i++) {
                            bdwId += listBdw.get(i).getId() + ",";
                            farecis = listBdw.get(i).getFarebasis();
                        }
                    } else if (orderPer == 2) {
                        // Permission 2 accepts travellers from either list, and farecis follows
                        // the same last-traveller rule as evection mode.
                        if (listBdw.size() <= 0 && listWdw.size() <= 0) {
                            Toast.makeText(AvicCarInternalNextOrderActivity.this, "请选择出行人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (listBdw.size() > 0) {
                            for (int i = 0; i < listBdw.size(); i++) {
                                bdwId += listBdw.get(i).getId() + ",";
                                farecis = listBdw.get(i).getFarebasis();
                            }
                        }
                        if (listWdw.size() > 0) {
                            for (int i = 0; i < listWdw.size(); i++) {
                                wdwId += listWdw.get(i).getId() + ",";
                                farecis = listWdw.get(i).getFarebasis();
                            }
                        }
                    }
                }
                // Contact name, phone and email are checked after the traveller checks, so the
                // traveller error toasts take priority.
                if (nameEdt.getText().toString().length() <= 0) {
                    Toast.makeText(AvicCarInternalNextOrderActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (telEdt.getText().toString().length() <= 0) {
                    Toast.makeText(AvicCarInternalNextOrderActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (emailEdt.getText().toString().length() <= 0) {
                    Toast.makeText(AvicCarInternalNextOrderActivity.this, "请填写邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only reached when every check above passed; the reply comes back as request 198.
                submitData();// 提交数据
                break;
            case R.id.select_evection_txv:
                // Fetches the page used to pick entries; its reply is handled under request code
                // 319.
                getHomePageUrl("leave");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the save request from the contact fields, the draft id and the travellers. In
     * evection mode the travellers are sent as JSON arrays; otherwise they are sent as
     * comma-joined id strings.
     */
    private void submitData() {
        if (Tools.isNetworkConnected(this)) {
            // Shown only when a request is actually sent; onResponse dismisses it when any reply
            // arrives.
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("tel", telEdt.getText().toString()));
            params.add(new BasicNameValuePair("email", emailEdt.getText().toString()));
            params.add(new BasicNameValuePair("concats", nameEdt.getText().toString()));
            // modelNum may still be unset on the first save; it is filled by result code 2 or by a
            // successful save.
            params.add(new BasicNameValuePair("draftId", modelNum));
            if (evectionMode == 1) {
                try {
                    if (listInternalEvection != null && listInternalEvection.size() > 0) {
                        JSONArray jaOrgInfo = new JSONArray();
                        for (InternalEvectionBean bean : listInternalEvection) {
                            JSONObject json = new JSONObject();
                            // Only type 1 entries are sent under "evection", each with its id,
                            // person name and sequence; other types appear only in the id lookup
                            // sent with request 322.
                            if (bean.getType() == 1) {
                                json.put("evectionId", bean.getId());
                                json.put("evectionPeerPerson", bean.getPersonName());
                                json.put("evectionSeq", bean.getEvectionSeq());
                                jaOrgInfo.put(json);
                            }
                        }
                        params.add(new BasicNameValuePair("evection", jaOrgInfo.toString()));
                    }
                    // Each traveller is sent with its own evectionId, copied from the server reply
                    // of request 322, so travellers stay linked to their entry.
                    if (listBdw != null && listBdw.size() > 0) {
                        JSONArray jaOrgInfo = new JSONArray();
                        for (int i = 0; i < listBdw.size(); i++) {
                            JSONObject json = new JSONObject();
                            json.put("id", listBdw.get(i).getId());
                            json.put("evectionId", listBdw.get(i).getEvectionId());
                            jaOrgInfo.put(json);
                        }
                        params.add(new BasicNameValuePair("evectionCategoryPersons", jaOrgInfo.toString()));
                    }
                    if (listWdw != null && listWdw.size() > 0) {
                        JSONArray jaOrgInfo = new JSONArray();
                        for (int i = 0; i < listWdw.size(); i++) {
                            JSONObject json = new JSONObject();
                            json.put("id", listWdw.get(i).getId());
                            json.put("evectionId", listWdw.get(i).getEvectionId());
                            jaOrgInfo.put(json);
                        }
                        params.add(new BasicNameValuePair("evectionNonCategoryPersons", jaOrgInfo.toString()));
                    }
                } catch (Exception e) {
                    // Any exception while building the JSON is printed, and the request still goes
                    // out with whatever parameters were added before the failure.
                    System.out.println(e);
                }
            } else {
                // Strips the trailing comma from built lists ("12,15," becomes "12,15"). The
                // personId case from permission 0 has no comma and is sent as is.
                if (bdwId.contains(",")) {
                    params.add(new BasicNameValuePair("categoryPersons", bdwId.substring(0, bdwId.length() - 1)));
                } else {
                    params.add(new BasicNameValuePair("categoryPersons", bdwId));
                }
                // A non-empty wdwId always ends with a comma from the loop, so dropping the last
                // character gives the clean list; an empty one is sent as an empty string.
                if (!wdwId.equals("")) {
                    params.add(new BasicNameValuePair("nonCategoryPersons", wdwId.substring(0, wdwId.length() - 1)));
                } else {
                    params.add(new BasicNameValuePair("nonCategoryPersons", wdwId));
                }
            }

            String url = "https://api.travel.example/wsInternationalAirTicket/toSaveFirstPart";
            // Sent under request code 198; onResponse opens AvicCarInternalNewOrderActivity when
            // the state is 1.
            JsonHttpController.loginRequest(AvicCarInternalNextOrderActivity.this, AvicCarInternalNextOrderActivity.this, url, 198, params);
        } else {
            // The toast is centred here, unlike the plain network toasts elsewhere in this class.
            Toast toast = Toast.makeText(AvicCarInternalNextOrderActivity.this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing is by result code first. 5 carries a picked staff list, 6 closes this screen
        // too, 2 carries an order id, and 1 carries one edited traveller.
        if (resultCode == 5) {
            @SuppressWarnings("unchecked")
            List<SortModel> listStafflisy = (List<SortModel>) data.getSerializableExtra("result");
            // Request 0 refills listBdw and request 1 refills listWdw; the picked list replaces
            // the old content entirely rather than adding to it.
            if (requestCode == 0) {
                listBdw.clear();
                listBdw.addAll(listStafflisy);
                adapterBdw.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(listViewBdw);
            } else if (requestCode == 1) {
                listWdw.clear();
                listWdw.addAll(listStafflisy);
                adapterWdw.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(listViewWdw);
            }
        } else if (resultCode == 6) {
            // Passes result 6 on to this activity's caller before finishing, so the close can
            // continue back up the screen stack.
            setResult(6);
            finish();
        } else if (resultCode == 2) {
            // Stores the returned orderId as modelNum, so the next save sends it as draftId.
            modelNum = data.getStringExtra("orderId");
        } else if (resultCode == 1) {
            // Writes the edited traveller back at the index saved when its row was tapped; request
            // 3 targets listBdw and request 4 targets listWdw.
            SortModel bean = (SortModel) data.getSerializableExtra("modelBean");
            if (requestCode == 3) {
                listBdw.set(positionBdw, bean);
                adapterBdw.notifyDataSetChanged();
            } else if (requestCode == 4) {
                listWdw.set(positionWdw, bean);
                adapterWdw.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponse(int requestCode, final int resultCode, String msg, JSONObject json) {
        // Dismissed for every reply, including the 319 and 322 calls that never showed it.
        dialog.dismiss();
        // Any reply carrying a "msg" key is treated as a connection failure, whatever its request
        // code.
        if (json.has("msg")) {
            Toast.makeText(AvicCarInternalNextOrderActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Save reply. State 1 stores the returned model as modelNum and opens the next order
            // screen with farecis and modelNum; any other state shows the server's result text.
            if (requestCode == 198) {
                CommonModelBean bean = new Gson().fromJson(json.toString(), CommonModelBean.class);
                if (bean != null) {
                    CommonModelBean.SubDataBean subDataBean = bean.getCommonModel();
                    // When the token refresh flag is set, Tools.isExpire handles the expired
                    // session instead of the state being checked.
                    if (!subDataBean.isTokenRefreshState()) {
                        if (subDataBean.getState() == 1) {
                            // Passed on as a string; if the model is null, concatenation with ""
                            // produces the text "null".
                            modelNum = subDataBean.getModel();
                            Intent intent = new Intent(AvicCarInternalNextOrderActivity.this, AvicCarInternalNewOrderActivity.class);
                            intent.putExtra("farecis", farecis);
                            intent.putExtra("modelNum", modelNum + "");
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(AvicCarInternalNextOrderActivity.this, subDataBean.getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(AvicCarInternalNextOrderActivity.this);
                    }
                }
            } else if (requestCode == 319) {
                // Page link reply. On state 1 with a model present, the returned url opens in
                // AvicCarFeikongActivity with flag "44".
                AvicCarHomePageBean bean = new Gson().fromJson(json.toString(), AvicCarHomePageBean.class);
                if (bean != null) {
                    AvicCarHomePageBean.CommonModelBean commonModelBean = bean.getCommonModel();
                    if (commonModelBean != null) {
                        if (!commonModelBean.isTokenRefreshState()) {
                            if (commonModelBean.getState() == 1) {
                                AvicCarHomePageBean.SubModelBean subModelBean = commonModelBean.getModel();
                                if (subModelBean != null) {
                                    String url = subModelBean.getUrl();
                                    Intent intent = new Intent(AvicCarInternalNextOrderActivity.this, AvicCarFeikongActivity.class);
                                    Gson gson = new Gson();
                                    // With no current entries the link is used as is; otherwise
                                    // "&internal=" plus the Gson JSON of listInternalEvection is
                                    // appended, so the page can show the entries already chosen.
                                    if (listInternalEvection == null || listInternalEvection.size() == 0) {
                                        intent.putExtra("url", url);
                                    } else {
                                        intent.putExtra("url", url + "&internal=" + gson.toJson(listInternalEvection));
                                    }
                                    intent.putExtra("flag", "44");
                                    intent.putExtra("title", "关联出差申请单据");
                                    intent.putExtra("param", "");
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(AvicCarInternalNextOrderActivity.this, commonModelBean.getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(AvicCarInternalNextOrderActivity.this);
                        }
                    }
                }
            } else if (requestCode == 322) {
                // Reply to the person lookup. On state 1 both traveller lists are replaced by the
                // server's category and non-category persons.
                InternalEvectionPersonBean bean = new Gson().fromJson(json.toString(), InternalEvectionPersonBean.class);
                if (bean != null) {
                    // The state is read before the token check; a state other than 1 with no token
                    // refresh is silently ignored.
                    Integer state = bean.getCommonModel().getState();
                    if (!bean.getCommonModel().isTokenRefreshState()) {
                        if (state == 1) {
                            List<InternalEvectionPersonBean.PersonBean> categoryPersonsList = bean.getCommonModel().getModel().getCategoryPersons();
                            List<InternalEvectionPersonBean.PersonBean> nonCategoryPersonsList = bean.getCommonModel().getModel().getNonCategoryPersons();
                            // Cleared before refilling so repeated lookups from Event or
                            // onNewIntent do not duplicate travellers, even when the server
                            // returns empty lists.
                            listBdw.clear();
                            listWdw.clear();
                            // Each PersonBean is copied field by field into a SortModel; tel
                            // becomes phoneNum, and evectionId is kept for submitData.
                            if (categoryPersonsList != null && categoryPersonsList.size() > 0) {
                                for (InternalEvectionPersonBean.PersonBean personBean : categoryPersonsList) {
                                    SortModel sortModel = new SortModel();
                                    sortModel.setBirthday(personBean.getBirthday());
                                    sortModel.setCategoryId(personBean.getCategoryId());
                                    sortModel.setId(personBean.getId());
                                    sortModel.setFarebasis(personBean.getFarebasis());
                                    sortModel.setIdnumber2(personBean.getIdnumber2());
                                    sortModel.setEndingTimeInfo(personBean.getEndingTimeInfo());
                                    sortModel.setName(personBean.getName());
                                    sortModel.setIdnumber2EffectiveTime(personBean.getIdnumber2EffectiveTime());
                                    sortModel.setIdnumber2EnName(personBean.getIdnumber2EnName());
                                    sortModel.setInfoCompleteState(personBean.getInfoCompleteState());
                                    sortModel.setLaissezPasser(personBean.getLaissezPasser());
                                    sortModel.setLaissezPasserEffectiveTime(personBean.getLaissezPasserEffectiveTime());
                                    sortModel.setLaissezPasserName(personBean.getLaissezPasserName());
                                    sortModel.setPhoneNum(personBean.getTel());
                                    sortModel.setSex(personBean.getSex());
                                    sortModel.setEvectionId(personBean.getEvectionId());
                                    listBdw.add(sortModel);
                                }
                            }
                            if (nonCategoryPersonsList != null && nonCategoryPersonsList.size() > 0) {
                                for (InternalEvectionPersonBean.PersonBean personBean : nonCategoryPersonsList) {
                                    SortModel sortModel = new SortModel();
                                    sortModel.setBirthday(personBean.getBirthday());
                                    sortModel.setCategoryId(personBean.getCategoryId());
                                    sortModel.setId(personBean.getId());
                                    sortModel.setFarebasis(personBean.getFarebasis());
                                    sortModel.setIdnumber2(personBean.getIdnumber2());
                                    sortModel.setEndingTimeInfo(personBean.getEndingTimeInfo());
                                    sortModel.setName(personBean.getName());
                                    sortModel.setIdnumber2EffectiveTime(personBean.getIdnumber2EffectiveTime());
                                    sortModel.setIdnumber2EnName(personBean.getIdnumber2EnName());
                                    sortModel.setInfoCompleteState(personBean.getInfoCompleteState());
                                    sortModel.setLaissezPasser(personBean.getLaissezPasser());
                                    sortModel.setLaissezPasserEffectiveTime(personBean.getLaissezPasserEffectiveTime());
                                    sortModel.setLaissezPasserName(personBean.getLaissezPasserName());
                                    sortModel.setPhoneNum(personBean.getTel());
                                    sortModel.setSex(personBean.getSex());
                                    sortModel.setEvectionId(personBean.getEvectionId());
                                    listWdw.add(sortModel);
                                }
                            }
                            // Adapters are notified and lists re-measured on the UI thread;
                            // evectionAdapter exists here because request 322 is only sent from
                            // evection-mode paths.
                            this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterBdw.notifyDataSetChanged();
                                    adapterWdw.notifyDataSetChanged();
                                    evectionAdapter.notifyDataSetChanged();
                                    Tools.setListViewHeightBasedOnChildren(evectionListView);
                                    Tools.setListViewHeightBasedOnChildren(listViewBdw);
                                    Tools.setListViewHeightBasedOnChildren(listViewWdw);
                                }
                            });
                        }
                    } else {
                        Tools.isExpire(AvicCarInternalNextOrderActivity.this);
                    }
                }
            }
        }
    }

    /**
     * Runs when this activity receives a new intent while it exists, for example with a new set of
     * entries. In evection mode the entries are re-read from "param" and the travellers fetched
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent below reads the new "param" and not the one from
        // creation.
        setIntent(intent);
        // listInternalEvection is created only when evection_mode is 1, so this check keeps the
        // clear below from touching a null list.
        if (evectionMode == 1) {
            // Cleared and refilled in place because evectionAdapter holds this same list object.
            listInternalEvection.clear();
            String param = getIntent().getStringExtra("param");
            Gson gson = new Gson();
            Type type = new TypeToken<List<InternalEvectionBean>>() {
            }.getType();
            listInternalEvection.addAll(gson.fromJson(param, type));
            if (listInternalEvection != null && listInternalEvection.size() > 0) {
                try {
                    JSONObject childJsonObject = new JSONObject();
                    JSONArray jaOrgInfo = new JSONArray();
                    JSONArray jaWay = new JSONArray();
                    for (InternalEvectionBean bean : listInternalEvection) {
                        JSONObject json = new JSONObject();
                        if (bean.getType() == 1) {
                            jaWay.put(bean.getId());
                        } else {
                            jaOrgInfo.put(bean.getId());
                        }
                    }
                    childJsonObject.put("id", jaOrgInfo);
                    childJsonObject.put("evectionId", jaWay);
                    getEvectionPersonListUrl(childJsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // No entries in the new intent, so both traveller lists are emptied and all three
                // list views are refreshed and re-measured, matching the empty branch of Event.
                listBdw.clear();
                listWdw.clear();
                adapterBdw.notifyDataSetChanged();
                adapterWdw.notifyDataSetChanged();
                evectionAdapter.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(evectionListView);
                Tools.setListViewHeightBasedOnChildren(listViewBdw);
                Tools.setListViewHeightBasedOnChildren(listViewWdw);
            }
        }
    }
}
