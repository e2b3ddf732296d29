/*
 * Shows a pinyin-sorted, searchable staff list fetched from one of two server endpoints, and lets
 * the user pick several people who share one fare basis to return to the caller. onCreate reads
 * the caller's extras, wires the side letter bar, the search box and item clicks, then calls
 * getData or getWdwData depending on the "flag" extra. The reply arrives in onResponse, which
 * turns it into SortModel rows in list, rebuilds them through filledData, sorts them and installs
 * a new SortPhoneAdapter. filterData keeps filterDateList in step with the search text, and item
 * clicks flip selectFlag on SortModel objects shared by both lists, which onClick collects from
 * list on confirm. Coming back from the add-staff screen with result code 1 clears list and loads
 * it again.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalStaffBean;
import com.melvivel.bean.SortModel;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.SortPhoneAdapter;
import com.melvivel.ui.view.SideBar;
import com.melvivel.util.CharacterParser;
import com.melvivel.util.PinyinComparator;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the back, confirm and add buttons, and HttpHandlerListener so
 * JsonHttpController hands both request replies to onResponse.
 */
public class AvicCarInternalUnitStaffActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    /**
     * Read only once, in onCreate, to get "login_name", which both requests send as obtUserName.
     */
    private AvicCarSharedPreference share;

    private ListView   sortListView;
    private SideBar    sideBar;
    private TextView   dialogTxv;
    private SortPhoneAdapter   adapter;
    private RelativeLayout     btnBack;
    private ImageView          addImv;
    private TextView           confirmTxv;
    private EditText           searchEdt;
    /** 汉字转换成拼音的类 */
    private CharacterParser characterParser;
    /**
     * Staff chosen earlier, passed in under "stafflist"; may be null. Rows whose id matches an
     * entry here start out selected when the data loads.
     */
    private List<SortModel> selectedStaffList;
    /**
     * Full set of loaded rows. After each load it is replaced by the copies from filledData, and
     * it stays the unfiltered source for filterData and for the confirm button.
     */
    private List<SortModel> list;
    /**
     * Rows the adapter shows for the current search text. When the text is empty this is the same
     * object as list, so sorting or toggling one affects the other.
     */
    private List<SortModel> filterDateList;
    /**
     * Selected rows gathered on confirm and sent back under "result".
     */
    private ArrayList<SortModel> listResult;
    /** 根据拼音来排列ListView里面的数据类 */
    private PinyinComparator pinyinComparator;
    /**
     * A flag of "1" loads the category list and hides the add button; any other value loads the
     * non-category list and shows it.
     */
    private String flag ,loginName;
    /**
     * Fare basis the caller requires for every new selection; 0, the default when the extra is
     * missing, means no such requirement.
     */
    private int selectCw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_unit_staff);
        Tools.initSystemBar( this, R.color.white, this );
        flag = getIntent().getStringExtra( "flag" );
        selectedStaffList = (List<SortModel>) getIntent().getSerializableExtra( "stafflist" );
        selectCw = getIntent().getIntExtra( "selectCw", 0 );
        share = AvicCarSharedPreference.getInstance( this );
        loginName = share.getString( "login_name" );
        // Shown while a request runs and dismissed first thing in onResponse.
        dialog = new AvicCarLoadingDialog( this );
        characterParser = CharacterParser.getInstance();

        btnBack = (RelativeLayout)findViewById( R.id.iv_title_back );
        btnBack.setOnClickListener( this );
        confirmTxv = (TextView)findViewById( R.id.confirm_txv );
        confirmTxv.setOnClickListener( this );
        addImv = (ImageView)findViewById( R.id.add_staff_txv );
        addImv.setOnClickListener( this );
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar)findViewById( R.id.sidebar );
        dialogTxv = (TextView)findViewById( R.id.dialog );
        sideBar.setTextView( dialogTxv );
        list = new ArrayList<SortModel>();
        listResult = new ArrayList<SortModel>();
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener( new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) {
                    return;
                }
                // The adapter returns the first row whose section matches the touched letter, or
                // -1 when no row has that letter, in which case the list is left where it is.
                int position = adapter.getPositionForSection( s.charAt( 0 ) );
                if (position != -1) {
                    sortListView.setSelection( position );
                }
            }
        } );

        searchEdt = (EditText)findViewById( R.id.search_edt );
        searchEdt.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入框输入值的改变来过滤搜索
                filterData( s.toString() );
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        } );

        sortListView = (ListView)findViewById( R.id.listview );
        // 切换选中状态，所选人员的舱位必须一致
        sortListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The search text decides which list position indexes. With text present the
                // adapter is showing filterDateList, otherwise the whole list.
                String str = searchEdt.getText().toString();
                int length = str.length();

                if (length > 0) {
                    if (filterDateList.get( position ).isSelectFlag() == true) {
                        filterDateList.get( position ).setSelectFlag( false );
                    } else {
                        // Selecting is refused in two cases. One is when the caller fixed a fare
                        // basis and this row differs, e.g. selectCw 2 and the row 3. The other is
                        // when any already selected row has a different fare basis. Deselecting is
                        // never refused.
                        if ((selectCw != 0) && (filterDateList.get( position ).getFarebasis() != selectCw)) {
                            Toast.makeText( AvicCarInternalUnitStaffActivity.this, "请保持舱位统一", Toast.LENGTH_LONG ).show();
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get( i ).isSelectFlag()) {
                                // Rows are compared by reference because filterDateList holds the
                                // same SortModel objects as list. Example: with A (fare basis 1)
                                // selected, clicking B (fare basis 2) shows the toast and B stays
                                // unselected.
                                if ((list.get( i ) != filterDateList.get( position ))
                                    && (list.get( i ).getFarebasis() != filterDateList.get( position ).getFarebasis())) {
                                    Toast.makeText( AvicCarInternalUnitStaffActivity.this, "请保持舱位统一", Toast.LENGTH_LONG ).show();
                                    return;
                                }
                            }
                        }
                        filterDateList.get( position ).setSelectFlag( true );
                    }
                } else {
                    if (list.get( position ).isSelectFlag() == true) {
                        list.get( position ).setSelectFlag( false );
                    } else {
                        if ((selectCw != 0) && (list.get( position ).getFarebasis() != selectCw)) {
                            Toast.makeText( AvicCarInternalUnitStaffActivity.this, "请保持舱位统一", Toast.LENGTH_LONG ).show();
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get( i ).isSelectFlag()) {
                                // Here position indexes list directly, so the clicked row itself
                                // is skipped by index.
                                if ((i != position)
                                    && (list.get( i ).getFarebasis() != list.get( position ).getFarebasis())) {
                                    Toast.makeText( AvicCarInternalUnitStaffActivity.this, "请保持舱位统一", Toast.LENGTH_LONG ).show();
                                    return;
                                }
                            }
                        }
                        list.get( position ).setSelectFlag( true );
                    }
                }
                // The adapter reads selectFlag from the shared objects, so one refresh covers both
                // the filtered and the full view.
                adapter.notifyDataSetChanged();
            }
        } );

        if (flag.equals( "1" )) {
            getData();
            addImv.setVisibility( View.GONE );
        } else {
            getWdwData();
            addImv.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Loads the category staff list under request code 199. Without a network it only shows a
     * toast, so the loading dialog is never shown and no reply arrives.
     */
    private void getData() {

        if (Tools.isNetworkConnected( this )) {
            dialog.show();
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            paramList.add( new BasicNameValuePair( "obtUserName", loginName ) );
            JsonHttpController.loginRequest(
                this,
                this,
                "https://trip.example/wsInternationalAirTicket/findCategoryPersonList",
                199,
                paramList );
        } else {
            Toast.makeText( this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG ).show();
        }

    }

    /**
     * Same as getData but for the non-category list, under request code 200. It is also called
     * again after a staff member is added.
     */
    private void getWdwData() {
        if (Tools.isNetworkConnected( this )) {
            dialog.show();
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            paramList.add( new BasicNameValuePair( "obtUserName", loginName ) );
            JsonHttpController.loginRequest(
                this,
                this,
                "https://trip.example/wsInternationalAirTicket/findNoncategoryPersonList",
                200,
                paramList );
        } else {
            Toast.makeText( this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG ).show();
        }

    }

    /**
     * Builds a fresh SortModel for each row of list, copying every field including selectFlag, and
     * adds the sort letter used for ordering and the side bar. The caller replaces list with the
     * result.
     */
    private List<SortModel> filledData() {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName( list.get( i ).getName() );
            sortModel.setPhoneNum( list.get( i ).getPhoneNum() );
            sortModel.setId( list.get( i ).getId() );
            sortModel.setSelectFlag( list.get( i ).isSelectFlag() );
            sortModel.setBirthday( list.get( i ).getBirthday() );
            sortModel.setCategoryId( list.get( i ).getCategoryId() );
            sortModel.setFarebasis( list.get( i ).getFarebasis() );
            sortModel.setIdnumber2( list.get( i ).getIdnumber2() );
            sortModel.setIdnumber2EffectiveTime( list.get( i ).getIdnumber2EffectiveTime() );
            sortModel.setIdnumber2EnName( list.get( i ).getIdnumber2EnName() );
            sortModel.setLaissezPasser( list.get( i ).getLaissezPasser() );
            sortModel.setLaissezPasserEffectiveTime( list.get( i ).getLaissezPasserEffectiveTime() );
            sortModel.setLaissezPasserName( list.get( i ).getLaissezPasserName() );
            sortModel.setSex( list.get( i ).getSex() );
            sortModel.setInfoCompleteState( list.get( i ).getInfoCompleteState() );
            sortModel.setEndingTimeInfo( list.get( i ).getEndingTimeInfo() );

            //汉字转换成拼音
            String sortString = characterParser.getSelling( list.get( i ).getName() )
                .substring( 0, 1 )
                .toUpperCase();
            //正则表达式，判断首字母是否是英文字母
            if (sortString.matches( "[A-Z]" )) {
                // The letter is the upper-cased first character of what getSelling returns for the
                // name. For example, a result of "wang" gives "W".
                sortModel.setSortLetters( sortString.toUpperCase() );
            } else {
                // Anything other than A–Z as the first character, such as a digit, puts the row
                // under a single "#" section.
                sortModel.setSortLetters( "#" );
            }
            mSortList.add( sortModel );
        }

        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // A row matches if its name contains the text or its getSelling result starts with it.
        // Both tests use case-sensitive String methods. With empty text no copy is made, and list
        // itself is sorted in place.
        filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty( filterStr )) {
            filterDateList = list;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : list) {
                String name = sortModel.getName();
                if ((name.indexOf( filterStr.toString() ) != -1)
                    || (characterParser.getSelling( name ).startsWith( filterStr.toString() ))) {
                    filterDateList.add( sortModel );
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort( filterDateList, pinyinComparator );
        // Before the first reply there is no adapter yet, so only filterDateList is updated.
        // onResponse calls filterData again once the adapter exists.
        if (adapter != null) {
            adapter.updateListView( filterDateList );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Leaves with result code 11 and no data, discarding any selections.
                setResult( 11 );
                finish();
                break;
            case R.id.confirm_txv:
                // Reads from list rather than filterDateList, so rows hidden by the current search
                // still count if they were selected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get( i ).isSelectFlag() == true) {
                        listResult.add( list.get( i ) );
                    }
                }
                // With nothing selected the screen stays open and no result is set.
                if (listResult.size() <= 0) {
                    Toast.makeText( this, "请选择至少一条", Toast.LENGTH_SHORT ).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra( "result", listResult );
                // Result code 5 tells the caller the "result" extra holds the chosen SortModel
                // rows.
                setResult( 5, intent );
                finish();
                break;
            case R.id.add_staff_txv:
                // Request code 0. The add screen's result comes back through onActivityResult,
                // which reloads the list only for result code 1.
                Intent intent1 = new Intent( this, AvicCarInternalAddWbStaffActivity.class );
                startActivityForResult( intent1, 0 );
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponse(int requestCode, int status, String message, JSONObject json) {
        dialog.dismiss();

        // Any response containing "msg" is treated as a failure before the request code is checked.
        if (json.has( "msg" )) {
            Toast.makeText( this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT ).show();
            return;
        }
        // Codes 199 and 200 come from the two loaders and share one parser, since both endpoints
        // reply in the AvicCarInternalStaffBean shape.
        switch (requestCode) {
            case 199:
            case 200:
                Gson gson;
                AvicCarInternalStaffBean requestBean;
                gson = new Gson();
                requestBean = gson.fromJson( json.toString(), AvicCarInternalStaffBean.class );
                if (requestBean != null) {
                    // A true token-refresh state goes to Tools.isExpire. Otherwise only state 1
                    // builds the list, and any other state leaves the screen as it was.
                    if (!requestBean.getCommonModel().isTokenRefreshState()) {
                        if (requestBean.getCommonModel().getState() == 1) {
                            List<AvicCarInternalStaffBean.SubModelBean> list1;
                            list1 = requestBean.getCommonModel().getModel();
                            if ((list1 != null) && (list1.size() > 0)) {
                                for (int i = 0; i < list1.size(); i++) {
                                    SortModel model = new SortModel();
                                    model.setName( list1.get( i ).getName() );
                                    model.setPhoneNum( list1.get( i ).getTel() );
                                    model.setId( list1.get( i ).getId() );
                                    model.setBirthday( list1.get( i ).getBirthday() );
                                    model.setCategoryId( list1.get( i ).getCategoryId() );
                                    model.setFarebasis( list1.get( i ).getFarebasis() );
                                    model.setIdnumber2( list1.get( i ).getIdnumber2() );
                                    model.setIdnumber2EffectiveTime( list1.get( i ).getIdnumber2EffectiveTime() );
                                    model.setIdnumber2EnName( list1.get( i ).getIdnumber2EnName() );
                                    model.setLaissezPasser( list1.get( i ).getLaissezPasser() );
                                    model.setLaissezPasserEffectiveTime( list1.get( i ).getLaissezPasserEffectiveTime() );
                                    model.setLaissezPasserName( list1.get( i ).getLaissezPasserName() );
                                    model.setSex( list1.get( i ).getSex() );
                                    model.setInfoCompleteState( list1.get( i ).getInfoCompleteState() );
                                    model.setEndingTimeInfo( list1.get( i ).getEndingTimeInfo() );
                                    // Pre-selects rows the caller already chose, matched by id, so
                                    // reopening the screen keeps earlier choices checked.
                                    if ((selectedStaffList != null) && (selectedStaffList.size() > 0)) {
                                        for (int j = 0; j < selectedStaffList.size(); j++) {
                                            if (selectedStaffList.get( j ).getId() == list1.get( i ).getId()) {
                                                model.setSelectFlag( true );
                                            }
                                        }
                                    }
                                    // Rows are appended to whatever list already holds. The reload
                                    // after adding staff clears list first so entries are not
                                    // doubled.
                                    list.add( model );
                                }
                            }
                            // Order matters here. filledData attaches the sort letters that
                            // pinyinComparator sorts by. The new adapter is bound to the sorted
                            // list. filterData then reapplies the current search text so
                            // filterDateList points at the new objects, not the ones from before
                            // this reply.
                            list = filledData();
                            Collections.sort( list, pinyinComparator );
                            adapter = new SortPhoneAdapter( AvicCarInternalUnitStaffActivity.this, list );
                            sortListView.setAdapter( adapter );
                            filterData( searchEdt.getText().toString() );

                        }
                    } else {
                        Tools.isExpire( this );

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the add-staff screen triggers a full reload of the non-category list.
        // Flags on the rebuilt rows come only from selectedStaffList, so choices made on this
        // screen before adding are not kept.
        if (resultCode == 1) {
            list.clear();
            getWdwData();
        }
        super.onActivityResult( requestCode, resultCode, data );
    }
}
