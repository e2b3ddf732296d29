/*
 * Shows one travel report awaiting approval, with its approval progress, and lets the user act on
 * it. onCreate reads the task id and tab from the Intent and the company, login name, person id
 * and transfer flag from shared preferences, then sends two requests whose replies all come back
 * through onResponse, told apart by task code. Reply 244 fills the report text, the linked travel
 * application and the attachment list. Reply 230 fills the approval number, state, flow nodes and
 * copy list, and chooses which action bar is shown. Attachment taps open a popup that downloads
 * the file into the zh/file folder, remembers its local path in mapPath, and then previews it or
 * shares it.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.bean.AvicCarShenPiTaskDetailBean;
import com.melvivel.bean.AvicCarWorkReportBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarShenpiStatusNewAdapter;
import com.melvivel.ui.adapter.AvicCarWorkReportAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.ui.view.RewritePopwindow;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 差旅报告详情页面
 */
public class AvicCarChuChaiReportActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    /**
     * taskId and state come from the Intent, and the ids and user name come from preferences.
     * taskStatus keeps the last completeState from reply 230 as text. approveId holds the linked
     * travel application id from reply 244 as a string, where "0" means no link.
     * urlFile2/fileName2 belong to the preview action and urlFile1/fileName1 to the share action.
     */
    private String taskId, companyId, personId, userName, urlFile1, urlFile2, fileName1, fileName2, taskStatus, approveId, state;
    private LinearLayout layouCc, layoutApply, layoutSp, csLayout;
    private RelativeLayout layoutSpDetail, backLayout;
    private View lineView, csLine;
    private TextView txvNo, txvSpName, titleTxv, descTxv, txvDate, txvState, txvReject, txvAgree, txvChexiao, txvZhuanjiao, zfTxv, tipTxv, tipFileTxv, reportTitleTxv, txvSpStatus,
            txvSpTime, csTxv;
    private ImageView arrowImv;
    private ListView listView;
    private AvicCarWorkReportAdapter adapter;
    private AvicCarShenpiStatusNewAdapter adapterNew;
    private ExpandListView spListView;
    /**
     * Backs the attachment adapter. Reply 244 appends to this list, and the popup listener reads
     * it at index posi.
     */
    private List<AvicCarWorkReportBean.SubAttachMentsBean> listFile;
    /**
     * Flow nodes shown in spListView. Reply 230 refills it with its first node repeated, so row 0
     * and row 1 hold the same node.
     */
    private List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> listFlowBean;
    private LinearLayout layoutZf;
    private AvicCarSharedPreference share;
    /**
     * Stored can_transmit flag. The transfer button starts visible only when it equals "1".
     */
    private String canTrans;
    /**
     * Maps an attachment's full download URL to its local file path. A hit lets a later tap skip
     * the download. A new map is made in each onCreate, and the folder is emptied at the same
     * time.
     */
    private Map<String, String> mapPath;
    private RewritePopwindow mPopwindow;
    /**
     * posi is the index of the attachment row last tapped, set before the popup opens and read by
     * itemsOnClick.
     */
    private int out, posi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_chuchai_report_activity);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        // The tabSelect extra is kept in state, which reply 230 compares with "1" (applicant view)
        // and "2" (approver view), and which reply 244's request sends to the server.
        taskId = getIntent().getStringExtra("taskId");
        state = getIntent().getStringExtra("tabSelect");

        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        canTrans = share.getString("can_transmit");
        userName = share.getString("login_name");
        personId = share.getString("person_id");
        dialog = new AvicCarLoadingDialog(this);
        txvSpName = (TextView) findViewById(R.id.sp_name_tip);
        layouCc = (LinearLayout) findViewById(R.id.layout_chuchai_sp);
        lineView = findViewById(R.id.line_view);
        tipTxv = (TextView) findViewById(R.id.sp_tip_txv);
        tipFileTxv = (TextView) findViewById(R.id.file_tip_txv);
        backLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
        backLayout.setOnClickListener(this);
        arrowImv = (ImageView) findViewById(R.id.arrow_sp_imv);
        txvSpTime = (TextView) findViewById(R.id.sp_time_txv);
        reportTitleTxv = (TextView) findViewById(R.id.shenpi_title);
        txvSpStatus = (TextView) findViewById(R.id.sp_status_txv);
        layoutApply = (LinearLayout) findViewById(R.id.my_apply_layout);
        layoutSp = (LinearLayout) findViewById(R.id.my_sp_layout);
        csLine = findViewById(R.id.cs_line);
        csLayout = (LinearLayout) findViewById(R.id.cs_layout);
        csTxv = (TextView) findViewById(R.id.cs_txv);
        mapPath = new HashMap<>();
        dialog = new AvicCarLoadingDialog(this);

        txvReject = (TextView) findViewById(R.id.reject_txv);
        txvReject.setOnClickListener(this);
        txvAgree = (TextView) findViewById(R.id.agree_txv);
        txvAgree.setOnClickListener(this);
        txvChexiao = (TextView) findViewById(R.id.chexiao_txv);
        txvChexiao.setOnClickListener(this);
        txvZhuanjiao = (TextView) findViewById(R.id.zhuanjiao_txv);
        txvZhuanjiao.setOnClickListener(this);
        // The transfer button's first visibility depends only on the stored flag. Reply 230 can
        // hide it later but never shows it again.
        if (canTrans.equals("1")) {
            txvZhuanjiao.setVisibility(View.VISIBLE);
        } else {
            txvZhuanjiao.setVisibility(View.GONE);
        }
        txvState = (TextView) findViewById(R.id.shenpi_status);
        txvNo = (TextView) findViewById(R.id.shenpi_number);
        listFlowBean = new ArrayList<>();

//        关联申请单
        layoutSpDetail = (RelativeLayout) findViewById(R.id.layout_sp_msg);
        layoutSpDetail.setOnClickListener(this);
        titleTxv = (TextView) findViewById(R.id.title_txv);
        descTxv = (TextView) findViewById(R.id.miaoshu_txv);
        listView = (ListView) findViewById(R.id.listview);
        listFile = new ArrayList<>();
        adapter = new AvicCarWorkReportAdapter(listFile, this);
        listView.setAdapter(adapter);
        spListView = (ExpandListView) findViewById(R.id.sp_listview);
        txvDate = (TextView) findViewById(R.id.shenpi_date);
        // Empties the folder that downloads go into before any download starts. This keeps the
        // folder in line with the empty mapPath, so a cached path always points to a file fetched
        // by this screen.
        AvicCarChuChaiReportActivity.deleteDir(Tools.getFilePath(this) + "/zh/file/");

        // Opens the person list for a flow node that has more than one person. Each CsPersonBean
        // is copied into an ApprovalPersonBean with state set to 1, because the person screen
        // takes that type.
        spListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = listFlowBean.get(position).getApprovalType();
                List<AvicCarShenPiTaskDetailBean.CsPersonBean> listPerson = listFlowBean.get(position).getApproveApprovalPersonList();
                // Nodes with zero or one person do nothing when tapped. The copy below runs before
                // the position and pass checks, even when those checks then return.
                if (listPerson != null && listPerson.size() > 1) {
                    ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> list = new ArrayList<>();
                    for (int i = 0; i < listPerson.size(); i++) {
                        AvicCarApprovalFlowBean.ApprovalPersonBean bean = new AvicCarApprovalFlowBean().new ApprovalPersonBean();
                        bean.setId(listPerson.get(i).getPersonId());
                        bean.setName(listPerson.get(i).getPersonName());
                        bean.setOperateState(listPerson.get(i).getOperateState());
                        bean.setOperateTime(listPerson.get(i).getOperateTime());
                        bean.setState(1);
                        bean.setApprovalAdvise(listPerson.get(i).getApprovalAdvise());
                        list.add(bean);
                    }
                    // Row 0 repeats the first node (see reply 230), so only rows 1 and up can open
                    // the list. A node whose is_pass is 4 never opens it.
                    if (position > 0) {
                        if (listFlowBean.get(position).getIs_pass() == 4) {
                            return;
                        }
                        if (type == 1) {
                            if (listFlowBean.get(position).getIs_pass() != 1) {//并且这个节点审批通过了，才跳审批人列表
                                return;
                            }
                        }
                        Intent intent = new Intent(AvicCarChuChaiReportActivity.this, AvicCarShenPiPersonActivity.class);
                        intent.putExtra("listPerson", list);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
            }

        });

//        作废单据
        layoutZf = (LinearLayout) findViewById(R.id.my_zuofei_layout);
        layoutZf.setVisibility(View.GONE);
        zfTxv = (TextView) findViewById(R.id.zuofei_txv);
        zfTxv.setOnClickListener(this);

        // Both requests go out at once. Only getSpMsg shows the loading dialog, and onResponse
        // dismisses it for every task code, so whichever reply comes first hides it.
        getSpMsg();
        getReportDetailMsg();

        // Saves the tapped row in posi and shows the popup from the bottom edge. Its buttons are
        // handled by itemsOnClick, which reads listFile at posi.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {

                posi = i;
                mPopwindow = new RewritePopwindow(AvicCarChuChaiReportActivity.this,
                        itemsOnClick, true);
                mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Deletes everything below path, going down into subfolders, but leaves path itself in place.
     * Returns false only when path does not exist. It returns true even when some deletes fail,
     * and those failures only print the entry name to standard error.
     */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) { // 判断是否待删除目录是否存在
            return false;
        }

        String[] tempList = dir.list();
        File temp = null;
        for (String aTempList : tempList) { // 遍历删除文件夹下所有内容
            temp = new File(path, aTempList);
            if (temp.isDirectory()) {
                // Empties the subfolder first, because File.delete does not remove a folder that
                // still has entries. The folder's own delete result is not checked.
                deleteDir(temp.getAbsolutePath());
                temp.delete();
            } else {
                if (!temp.delete()) {
                    System.err.println("Failed to delete " + aTempList);
                }
            }
        }
        return true;
    }

    //    获取审批信息
    private void getSpMsg() {
        // Asks for the approval detail of taskId, tagged 230. The dialog is shown only on this
        // path. Without a network it shows a toast and leaves the screen as it is.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(AvicCarChuChaiReportActivity.this, this,
                    "https://portal.travelapp.example/wsNewApproval/getApprovalDetailView", 230, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    //    获取报告详情
    private void getReportDetailMsg() {
        // Asks for the report body tagged 244, sending the tab state instead of the person id. It
        // shows no dialog of its own and relies on getSpMsg's dialog, which is shown at the same
        // time.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("state", state));
            JsonHttpController.loginRequest(AvicCarChuChaiReportActivity.this, this,
                    "https://portal.travelapp.example/wsWorkingReport/getWorkingReportApplyDetail", 244, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int task, int retCode, String message, JSONObject jsonObject) {
        // Runs first so that every reply hides the dialog, whether it succeeded or failed.
        dialog.dismiss();
        // For any task code, a top-level msg key counts as a server failure. Nothing is parsed and
        // only a toast is shown.
        if (jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (task) {
                case 244:
                    AvicCarWorkReportBean workBean = new Gson().fromJson(jsonObject.toString(), AvicCarWorkReportBean.class);
                    if (workBean != null) {
                        // When the token-refresh flag is set, reply 244 changes nothing. Replies
                        // 153 and 230 call Tools.isExpire in the same case.
                        if (!workBean.getCommonModel().isTokenRefreshState()) {
                            if ((workBean.getCommonModel().getState() == 1)) {
                                titleTxv.setText(workBean.getCommonModel().getModel().getTitle());
                                descTxv.setText(workBean.getCommonModel().getModel().getDescribe());
                                // Only the text before the first space is shown, so a create_time
                                // of "D T" is displayed as "申请日期 D".
                                String timeStr[] = workBean.getCommonModel().getModel().getCreate_time().split(" ");
                                txvDate.setText("申请日期 " + timeStr[0]);
                                // The colour is chosen by matching the state text. Each of the
                                // four known texts has its own colour, and any other text gets the
                                // fallback colour.
                                String status = workBean.getCommonModel().getModel().getApprovalStateStr();
                                if (status.equals("审批中")) {
                                    txvSpStatus.setTextColor(Color.parseColor("#FF9900"));
                                } else if (status.equals("已通过")) {
                                    txvSpStatus.setTextColor(Color.parseColor("#00A91C"));
                                } else if (status.equals("已撤销")) {
                                    txvSpStatus.setTextColor(Color.parseColor("#999999"));
                                } else if (status.equals("审批拒绝")) {
                                    txvSpStatus.setTextColor(Color.parseColor("#FF0000"));
                                } else {
                                    txvSpStatus.setTextColor(Color.parseColor("#666666"));
                                }
                                // The numeric id becomes a string. "0" means the report has no
                                // linked application: the link row then shows a tip, its arrow is
                                // hidden, and it is made unclickable, so the layout_sp_msg click
                                // never starts with approveId "0".
                                approveId = workBean.getCommonModel().getModel().getRelationEvectionApprovalTaskId() + "";
                                if (!approveId.equals("0")) {
                                    txvSpName.setText(workBean.getCommonModel().getModel().getEvectionInfo());
                                    String time[] = workBean.getCommonModel().getModel().getRelationEvectionCreateTime().split(" ");
                                    txvSpTime.setText(time[0]);
                                    txvSpStatus.setText(workBean.getCommonModel().getModel().getApprovalStateStr());
                                } else {
                                    tipTxv.setText("此单据未关联出差申请单");
                                    tipTxv.setVisibility(View.VISIBLE);
                                    layoutSpDetail.setClickable(false);
                                    layouCc.setVisibility(View.VISIBLE);
                                    lineView.setVisibility(View.VISIBLE);
                                    arrowImv.setVisibility(View.INVISIBLE);
                                }
                                reportTitleTxv.setText(workBean.getCommonModel().getModel().getWorkingReportInfo());
                                // Rows are appended to the same list the adapter holds, so
                                // notifyDataSetChanged is enough. The ListView height is
                                // recomputed after the change so it measures the new rows. With no
                                // rows, only the "无附件" tip is set.
                                listFile.addAll(workBean.getCommonModel().getModel().getWorkingReportAttachementsModelList());
                                if (listFile != null && listFile.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    Tools.setListViewHeightBasedOnChildren(listView);
                                } else {
                                    tipFileTxv.setText("无附件");
                                }
                            }
                        }
                    }
                    break;
                case 153:
                    // Reply to cxApply's revoke request. On success it shows the server text,
                    // returns result 1 and closes. On failure it only shows the server text.
                    CommonBean model = new Gson().fromJson(jsonObject.toString(), CommonBean.class);
                    if (model != null && model.getCommonModel() != null) {
                        if (model.getCommonModel().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            if (model.getCommonModel().getState() == 1) {
                                Toast.makeText(this, model.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            } else {
                                Toast.makeText(this, model.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 230:
                    AvicCarShenPiTaskDetailBean bean = new Gson().fromJson(jsonObject.toString(), AvicCarShenPiTaskDetailBean.class);
                    if (bean != null) {
                        if (bean.isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            if (bean.getState() == 1) {
                                AvicCarShenPiTaskDetailBean.SubTaskBean model1 = bean.getModel();
                                if (model1 != null) {
                                    // Both values become strings so they can be compared with the
                                    // preference strings. For example, person id 42 becomes "42"
                                    // and is then compared with the stored person_id.
                                    String personIdss = model1.getPersonId() + "";
                                    String status = model1.getCompleteState() + "";
                                    taskStatus = status;
                                    // The applicant bar shows only on tab "1" when the task is
                                    // still in progress ("0") and was created by this user. The
                                    // approver bar shows only on tab "2" with an in-progress task,
                                    // and only when this user is in the processing node's person
                                    // list with operateState 1. Every other case hides both bars.
                                    if (state.equals("1") && status.equals("0") && personIdss.equals(personId)) {
                                        layoutApply.setVisibility(View.VISIBLE);
                                        layoutSp.setVisibility(View.GONE);
                                    } else if (state.equals("2") && status.equals("0")) {
                                        List<AvicCarShenPiTaskDetailBean.CsPersonBean> listPersons = model1.getProcessingFlowModel().getApproveApprovalPersonList();
                                        if (listPersons != null && listPersons.size() > 0) {
                                            boolean isAudit = false;
                                            for (int i = 0; i < listPersons.size(); i++) {
                                                String id = listPersons.get(i).getPersonId() + "";
                                                if (id.equals(personId)) {
                                                    // This local state hides the tab field only inside
                                                    // the loop. The field is not changed.
                                                    int state = listPersons.get(i).getOperateState();
                                                    if (state == 1) {//如果是审批人，且需要审批，则控件可见
                                                        layoutApply.setVisibility(View.GONE);
                                                        layoutSp.setVisibility(View.VISIBLE);
                                                        isAudit = true;
                                                    }
                                                }
                                            }
                                            // isAudit records whether any matching entry had
                                            // operateState 1. If none did, both bars end hidden
                                            // even when the user is listed.
                                            if (!isAudit) {
                                                layoutApply.setVisibility(View.GONE);
                                                layoutSp.setVisibility(View.GONE);
                                            }
                                        } else {
                                            layoutApply.setVisibility(View.GONE);
                                            layoutSp.setVisibility(View.GONE);
                                        }
                                    } else {
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                    }
                                    // The void bar is always hidden after reply 230.
                                    layoutZf.setVisibility(View.GONE);
                                    // Every completeState other than "0" hides both bars again, so
                                    // an action bar can only be visible while the task is in
                                    // progress. Each state sets its own label and colour, and
                                    // unknown values show "未审批".
                                    if (status.equals("0")) {
                                        txvState.setText("审批中");
                                        txvState.setTextColor(Color.parseColor("#FF9900"));
                                    } else if (status.equals("1")) {
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                        txvState.setText("审批通过");
                                        txvState.setTextColor(Color.parseColor("#00A91C"));
                                    } else if (status.equals("2")) {
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                        txvState.setText("已撤销");
                                        txvState.setTextColor(Color.parseColor("#999999"));
                                    } else if (status.equals("3")) {
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                        txvState.setText("审批拒绝");
                                        txvState.setTextColor(Color.parseColor("#FF0000"));
                                    } else {
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                        txvState.setText("未审批");
                                        txvState.setTextColor(Color.parseColor("#666666"));
                                    }
                                    txvNo.setText(model1.getApprovalTaskNo());
                                    List<AvicCarShenPiTaskDetailBean.CsPersonBean> listCc = model1.getCcPersonList();
                                    List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> list = model1.getNewApprovalFlowList();

                                    // The transfer button is hidden when the processing node has
                                    // approval type 2, or when the task's categoryId differs from
                                    // the user's company. If the processing node is null, nothing
                                    // is hidden here.
                                    String categoryId = bean.getModel().getCategoryId() + "";
                                    if (model1.getProcessingFlowModel() != null) {
                                        if (model1.getProcessingFlowModel().getApprovalType() == 2) {
                                            txvZhuanjiao.setVisibility(View.GONE);
                                        } else {
                                            if (!categoryId.equals(companyId)) {//是当前租户，才可以转交
                                                txvZhuanjiao.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The first node is added twice, so a flow [A, B, C] becomes
                                    // [A, A, B, C]. The click listener skips row 0 for this
                                    // reason. A null or empty flow leaves the previous rows in
                                    // place.
                                    if (list != null && list.size() > 0) {
                                        listFlowBean.clear();
                                        listFlowBean.add(list.get(0));
                                        listFlowBean.addAll(list);
                                    }

                                    // The adapter is rebuilt on every reply 230 and receives the
                                    // creator's name. The height is recalculated after setAdapter
                                    // so the expanded list shows all rows.
                                    adapterNew = new AvicCarShenpiStatusNewAdapter(AvicCarChuChaiReportActivity.this, listFlowBean, model1.getPersonName());
                                    spListView.setAdapter(adapterNew);
                                    Tools.setListViewHeightBasedOnChildren(spListView);
                                    // Copy recipients are joined with commas and the last comma is
                                    // cut off, so ["X", "Y"] gives "X,Y," and then "X,Y". With no
                                    // recipients, the copy row and its line are hidden.
                                    String csName = "";
                                    if (listCc != null && listCc.size() > 0) {
                                        for (int i = 0; i < listCc.size(); i++) {
                                            csName += listCc.get(i).getName() + ",";
                                        }
                                        csLine.setVisibility(View.VISIBLE);
                                        csLayout.setVisibility(View.VISIBLE);
                                        csTxv.setText(csName.substring(0, csName.length() - 1));
                                    } else {
                                        csLine.setVisibility(View.GONE);
                                        csLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A state other than 1 only shows the server's result text and
                                // leaves the screen unchanged.
                                Toast.makeText(this, bean.getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns result 1 before closing so the caller can refresh. Other keys fall through
        // to the base handling unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each approval action opens the advise screen with the same taskId and its own flag: "2"
        // reject, "1" agree, "3" revoke, "5" transfer. All use request code 1, and
        // onActivityResult reacts only to the result code.
        switch (v.getId()) {
            case R.id.iv_title_back:
                setResult(1);
                finish();
                break;
            case R.id.reject_txv:
                intent = new Intent(AvicCarChuChaiReportActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.agree_txv:
                intent = new Intent(AvicCarChuChaiReportActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.chexiao_txv:
                intent = new Intent(AvicCarChuChaiReportActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "3");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.zhuanjiao_txv:
                intent = new Intent(AvicCarChuChaiReportActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "5");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_sp_msg:
                // Opens the linked travel application using approveId, which reply 244 sets, with
                // tab "3".
                intent = new Intent(AvicCarChuChaiReportActivity.this, AvicCarShenPiDetailLiyangActivity.class);
                intent.putExtra("taskId", approveId);
                intent.putExtra("tabSelect", "3");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a revoke for this task, tagged 153, with the same identifiers as getSpMsg. It shows no
     * dialog, and its reply is handled by case 153 in onResponse.
     */
    private void cxApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(AvicCarChuChaiReportActivity.this, this,
                    "https://portal.travelapp.example/wsNewApproval/approvalRepeal", 153, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

//    点击子条目 各个按钮的监听

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed and the window's dimming reset to full alpha before either
            // action, so the screen is not left dimmed behind the next one.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(AvicCarChuChaiReportActivity.this, 1.0f);
            switch (v.getId()) {
                case R.id.see_share:
                    // The download URL is the server host plus the attachment path. The local name
                    // comes from the original name with any folder part removed by
                    // attachmentFileName.
                    urlFile2 = "https://portal.travelapp.example" + listFile.get(posi).getPath();
                    fileName2 = attachmentFileName(listFile.get(posi).getAttachment_original_name());
                    // A cache hit means this screen already downloaded the file. The path is
                    // rebuilt from the file name, which matches where the download step saved it.
                    if (mapPath.containsKey(urlFile2)) {
                        String path = Tools.getFilePath(AvicCarChuChaiReportActivity.this) + "/zh/file/" + fileName2;
                        mapPath.put(urlFile2, path);
                        // The extension is the lower-cased text after the last dot. With no dot,
                        // lastIndexOf gives -1, so the whole name is compared: "Photo.JPG" gives
                        // "jpg" and "readme" gives "readme".
                        int indexPic = fileName2.lastIndexOf(".") + 1;//获取小数点的位置
                        String pic = fileName2.substring(indexPic).toLowerCase().toString();//获取文件后缀名并转小写
                        // jpg, png and jpeg open in ImagePagerActivity with the remote URL. Any
                        // other type opens the local file through FileDisplayActivity in mode "2".
                        if (pic.equals("jpg") || pic.equals("png") || pic.equals("jpeg")) {
                            ArrayList<String> lists = new ArrayList<String>();
                            lists.add(urlFile2);
                            Intent intent = new Intent(AvicCarChuChaiReportActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", lists.toArray(new String[lists.size()]));
                            intent.putExtra("image_index", 1);
                            startActivity(intent);
                        } else {
                            FileDisplayActivity.show(AvicCarChuChaiReportActivity.this, path, fileName2, "2");
                        }
                        return;
                    }
                    // Cache miss: the file is downloaded into zh/file first. Success records the
                    // path in mapPath and opens the file the same way as a hit. Failure only
                    // closes the dialog.
                    dialog.show();
                    DownLoadUtil loadUtil1 = new DownLoadUtil();
                    loadUtil1.download(AvicCarChuChaiReportActivity.this, urlFile2, fileName2, "zh/file", false, new DownLoadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            dialog.dismiss();
                            String path = Tools.getFilePath(AvicCarChuChaiReportActivity.this) + "/zh/file/" + fileName2;
                            int indexPic = fileName2.lastIndexOf(".") + 1;
                            String pic = fileName2.substring(indexPic).toLowerCase().toString();//获取文件后缀名并转小写
                            mapPath.put(urlFile2, path);
                            if (pic.equals("jpg") || pic.equals("png") || pic.equals("jpeg")) {
                                ArrayList<String> lists = new ArrayList<String>();
                                lists.add(urlFile2);
                                Intent intent = new Intent(AvicCarChuChaiReportActivity.this, ImagePagerActivity.class);
                                intent.putExtra("image_urls", lists.toArray(new String[lists.size()]));
                                intent.putExtra("image_index", 1);
                                startActivity(intent);
                            } else {
                                FileDisplayActivity.show(AvicCarChuChaiReportActivity.this, path, fileName2, "2");
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.wx_share:
                    // Sharing uses its own URL and name fields, so a preview started meanwhile
                    // does not overwrite the file being shared.
                    urlFile1 = "https://portal.travelapp.example" + listFile.get(posi).getPath();
                    fileName1 = attachmentFileName(listFile.get(posi).getAttachment_original_name());
                    if (mapPath.containsKey(urlFile1)) {
                        int index = fileName1.lastIndexOf(".") + 1;//获取小数点的位置
                        String types = fileName1.substring(index).toLowerCase().toString();//获取文件后缀名并转小写
                        // Images are decoded from the cached path and sent to the WEIXIN platform
                        // through the Umeng ShareAction, with the file name as text and a 100x30
                        // thumbnail. If decoding returns null, nothing is shared.
                        if (types.equals("jpg") || types.equals("png") || types.equals("jpeg")) {
                            FileInputStream fis = null;
                            try {
                                String photoPath = mapPath.get(urlFile1);
                                fis = new FileInputStream(photoPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            if (bitmap != null) {
                                UMImage image = new UMImage(AvicCarChuChaiReportActivity.this, bitmap);
                                Bitmap bitmaps = ThumbnailUtils.extractThumbnail(bitmap, 100, 30);
                                UMImage thumb = new UMImage(AvicCarChuChaiReportActivity.this, bitmaps);
                                image.setThumb(thumb);
                                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
                                image.compressFormat = Bitmap.CompressFormat.PNG;
                                new ShareAction(AvicCarChuChaiReportActivity.this).withText(fileName1).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                            }
                        } else {
                            // Other file types go to the system share chooser as ACTION_SEND with
                            // any MIME type. From API 24 the file must be wrapped by the app's
                            // FileProvider authority, because plain file URIs may not leave the
                            // app there.
                            String photoPath = mapPath.get(urlFile1);
                            File files = new File(photoPath);
                            Uri imageUri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                imageUri = FileProvider.getUriForFile(AvicCarChuChaiReportActivity.this, "com.tallevia.newbluesky.picprovider", files);
                            } else {
                                imageUri = Uri.fromFile(files);
                            }
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            shareIntent.setType("*/*");
                            startActivity(Intent.createChooser(shareIntent, "分享"));
                        }
                        return;
                    }
                    // Cache miss for sharing: download first, then share from the saved path using
                    // the same rules as a cache hit. Failure only closes the dialog.
                    dialog.show();
                    DownLoadUtil loadUtil = new DownLoadUtil();
                    loadUtil.download(AvicCarChuChaiReportActivity.this, urlFile1, fileName1, "zh/file", false, new DownLoadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            dialog.dismiss();
                            String path = Tools.getFilePath(AvicCarChuChaiReportActivity.this) + "/zh/file/" + fileName1;
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                            int index = fileName1.lastIndexOf(".") + 1;//获取小数点的位置
                            String type = fileName1.substring(index).toLowerCase().toString();//获取文件后缀名并转小写
                            if (type.equals("jpg") || type.equals("png") || type.equals("jpeg")) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(path);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                if (bitmap != null) {
                                    UMImage image = new UMImage(AvicCarChuChaiReportActivity.this, bitmap);
                                    Bitmap bitmaps = ThumbnailUtils.extractThumbnail(bitmap, 100, 30);
                                    UMImage thumb = new UMImage(AvicCarChuChaiReportActivity.this, bitmaps);
                                    image.setThumb(thumb);
                                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                                    image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
                                    image.compressFormat = Bitmap.CompressFormat.PNG;
                                    new ShareAction(AvicCarChuChaiReportActivity.this).withText(fileName1).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                                }
                            } else {
                                File files = new File(path);
                                Uri imageUri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    imageUri = FileProvider.getUriForFile(AvicCarChuChaiReportActivity.this, "com.tallevia.newbluesky.picprovider", files);
                                } else {
                                    imageUri = Uri.fromFile(files);
                                }
                                mapPath.put(urlFile1, path);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareIntent.setType("*/*");
                                startActivity(Intent.createChooser(shareIntent, "分享"));
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Keeps only the part after the last '/' or '\', so "a/b\c.pdf" gives "c.pdf". A name of "."
     * or ".." becomes "_" or "__", so the result never names the folder itself or its parent. Null
     * is returned as null.
     */
    private static String attachmentFileName(String name) {
        if (name == null) {
            return null;
        }
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(sep + 1);
        if (base.equals("..") || base.equals(".")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    /**
     * Reports the outcome of a share to the WEIXIN platform with a toast. Nothing happens at
     * start.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarChuChaiReportActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AvicCarChuChaiReportActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarChuChaiReportActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on the result code only. Results 1 and 10 pass result 1 back and close this screen,
        // result 12 reloads the approval info, and any other result does nothing. The Umeng SDK
        // always receives the result afterwards, so share callbacks still arrive.
        switch (resultCode) {
            case 1:
                setResult(1);
                finish();
                break;
            case 10:
                setResult(1);
                finish();
                break;
            case 12:
                getSpMsg();
                break;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
