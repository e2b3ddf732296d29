/*
 * Shows one business-trip application together with its approval progress, and lets the viewer act
 * on it. onCreate binds the views, reads company, user and permission flags from shared
 * preferences, then calls getMyApply. Its response (code 229) fills the application fields and
 * stores sqdId, createId and out, and only then calls getSpMsg. The approval response (code 230)
 * can therefore rely on those fields when it decides whether to offer voiding. Every request
 * reports back to onResponse, which dispatches on the request code, and onActivityResult either
 * finishes with result 1 or reloads the approval part.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.bean.AvicCarShenPiTaskDetailBean;
import com.melvivel.bean.AvicCarShenpiDetailBean;
import com.melvivel.bean.AvicCarShenpiDetailLiyangBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.StaffCommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeImageAdapter;
import com.melvivel.ui.adapter.AvicCarShenpiStatusAdapter;
import com.melvivel.ui.adapter.AvicCarShenpiStatusNewAdapter;
import com.melvivel.ui.adapter.AvicCarSpTravelAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements both the HTTP callback and the click listener, so this one instance receives every
 * network result and every button tap on the screen.
 */
public class AvicCarShenPiDetailLiyangActivity extends AvicCarBaseActivity implements
HttpHandler.HttpHandlerListener, View.OnClickListener {

	private TextView txvTitle, txvState, txvNo, txvDate, txvDepart, txvReason,
			txvDays, txvName, txvCenter, txvDes, txvReject, txvAgree, txvChexiao;
	/**
	 * state is the tab the screen was opened from: the code treats "1" as the user's own
	 * applications and "2" as tasks to approve. sqdId and createId are filled only by the code-229
	 * response, so voiding and the creator check depend on that response having arrived.
	 */
	private String taskId, state, companyId, userName, sqdId, personId,
			canTrans, createId;
	private AvicCarSpTravelAdapter adapter;
	private ListView listView;
	/**
	 * Backs the itinerary adapter. It is filled once from the application response, after which
	 * the list view's height is recomputed to fit all rows.
	 */
	private List<AvicCarShenpiDetailBean.JourneyBean> journeyList;
	private ExpandListView spListView;
	private List<AvicCarShenpiDetailBean.ApprovalBean> list;
	private AvicCarShenpiStatusAdapter statusAdapter;
	private LinearLayout layoutApply, layoutSp, csLayout, cbCenterLayout;
	private View csLine, lineCenter;
	private String taskStatus;
	private TextView csTxv;

	// 出差类型
	private TextView evectionTypeTxv;
	private LinearLayout layoutEvectionType;
	private View lineView;
	private AvicCarSharedPreference share;
	private String evectionType;

	private RelativeLayout layoutBack;
	private LinearLayout layoutZf;
	private TextView zfTxv, txvZhuanjiao, yzfTxv, yxTxv, departTxv, feiyongTxv;

	private TextView syYuSuanTxv, fyysTxv, yujiTxv;
	private LinearLayout yusuanLayout;
	private String yusuanStr, costListOrTree;
	/**
	 * Invalid flag of the application: 1 marks it expired. The code-230 handler offers the void
	 * button only while it is 0.
	 */
	private int out;
	/**
	 * Approval nodes shown in spListView. Index 0 repeats the first server node, so list positions
	 * 1..n correspond to server nodes 0..n-1.
	 */
	private List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> listFlowBean;
	private AvicCarShenpiStatusNewAdapter adapterNew;
	private LinearLayout ysLayout;
	private View lineYsView;
    private NewGridView imgGridView;
    private TextView tipTxv,chuchaiPersonTxv;
    //文件
    private ArrayList<String> mSelectPath;
    private AvicCarConsumeImageAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenpi_detail_layout_liyang);
		Tools.initSystemBar(AvicCarShenPiDetailLiyangActivity.this, R.color.travel_blue, this);

		// 判断出差类型是否显示
		share = AvicCarSharedPreference.getInstance(AvicCarShenPiDetailLiyangActivity.this);
		// A value of "1" turns on the trip-type row; any other value hides both the row and its
		// divider, and the response handler fills the row only in the "1" case.
		evectionType = share.getString("evection_type_state");

		// 出差类型
		layoutEvectionType = (LinearLayout) findViewById(R.id.evection_type_layout);
		lineView = findViewById(R.id.chuchai_type_line);
		evectionTypeTxv = (TextView) findViewById(R.id.chuchai_type_txv);

		if (evectionType.equals("1")) {
			layoutEvectionType.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.INVISIBLE);
		} else {
			layoutEvectionType.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
		tipTxv = (TextView) findViewById(R.id.file_tip_txv);
        mSelectPath = new ArrayList<>();
        imgGridView = (NewGridView) findViewById(R.id.img_gridview);
        imageAdapter = new AvicCarConsumeImageAdapter(this,mSelectPath,1,"0");
        imgGridView.setAdapter(imageAdapter);
        // Tapping an attachment opens the full-screen pager with every URL plus the tapped index,
        // so the pager starts at that image and can move to the others.
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AvicCarShenPiDetailLiyangActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", (String[]) mSelectPath.toArray(new String[mSelectPath.size()]));
                intent.putExtra("image_index", i);
                startActivity(intent);
            }
        });
        imgGridView.setFocusable(false);
        imgGridView.setSelector(new ColorDrawable(0));//设置gridview点击背景透明
		// Shown by each request method and dismissed at the very start of onResponse.
		dialog = new AvicCarLoadingDialog(this);

		taskId = getIntent().getStringExtra("taskId");
		state = getIntent().getStringExtra("tabSelect");

		companyId = share.getString("company_id");
		userName = share.getString("login_name");
		personId = share.getString("person_id");
		canTrans = share.getString("can_transmit");// 可以转交
		yusuanStr = share.getString("costcentercontrol_decimal_show_state");

		chuchaiPersonTxv = (TextView) findViewById(R.id.chuchai_person_txv);
		yusuanLayout = (LinearLayout) findViewById(R.id.yusuan_layout);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		syYuSuanTxv = (TextView) findViewById(R.id.shengyu_yusuan_txv);
		fyysTxv = (TextView) findViewById(R.id.fyys_txv);
		yzfTxv = (TextView) findViewById(R.id.yizuofei_txv);
		yzfTxv.setVisibility(View.GONE);
		layoutZf = (LinearLayout) findViewById(R.id.my_zuofei_layout);
		zfTxv = (TextView) findViewById(R.id.zuofei_txv);
		zfTxv.setOnClickListener(this);
		txvZhuanjiao = (TextView) findViewById(R.id.zhuanjiao_txv);
		txvZhuanjiao.setOnClickListener(this);
		// The transfer button starts visible only when this preference is "1"; the approval
		// response may hide it again later.
		if (canTrans.equals("1"))
			txvZhuanjiao.setVisibility(View.VISIBLE);
		else
			txvZhuanjiao.setVisibility(View.GONE);
		yxTxv = (TextView) findViewById(R.id.youxiao_txv);
		yujiTxv = (TextView) findViewById(R.id.yuji_yusuan_txv);

		ysLayout = (LinearLayout) findViewById(R.id.layout_ys);
		lineYsView = findViewById(R.id.ys_line);

		layoutBack.setOnClickListener(this);
		txvTitle = (TextView) findViewById(R.id.shenpi_title);
		txvState = (TextView) findViewById(R.id.shenpi_status);
		txvNo = (TextView) findViewById(R.id.shenpi_number);
		departTxv = (TextView) findViewById(R.id.paichai_depart_txv);
		feiyongTxv = (TextView) findViewById(R.id.feiyong_yusuan_txv);
		txvDate = (TextView) findViewById(R.id.shenpi_date);
		txvDepart = (TextView) findViewById(R.id.depart_txv);
		txvReason = (TextView) findViewById(R.id.reason_txv);
		txvDays = (TextView) findViewById(R.id.day_txv);
		txvName = (TextView) findViewById(R.id.huoban_txv);
		listView = (ListView) findViewById(R.id.listview);
		txvCenter = (TextView) findViewById(R.id.center_txv);
		txvDes = (TextView) findViewById(R.id.des_txv);

		spListView = (ExpandListView) findViewById(R.id.sp_listview);

		txvReject = (TextView) findViewById(R.id.reject_txv);
		txvReject.setOnClickListener(this);
		txvAgree = (TextView) findViewById(R.id.agree_txv);
		txvAgree.setOnClickListener(this);
		txvChexiao = (TextView) findViewById(R.id.chexiao_txv);
		txvChexiao.setOnClickListener(this);
		list = new ArrayList<AvicCarShenpiDetailBean.ApprovalBean>();
		journeyList = new ArrayList<AvicCarShenpiDetailBean.JourneyBean>();
		adapter = new AvicCarSpTravelAdapter(AvicCarShenPiDetailLiyangActivity.this, journeyList);

		listFlowBean = new ArrayList<AvicCarShenPiTaskDetailBean.ApprovalFlowBean>();
		// Tapping an approval node opens the list of its approvers, but only when the node has
		// more than one person.
		spListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int approvalType = listFlowBean.get(position).getApprovalType();
				List<AvicCarShenPiTaskDetailBean.CsPersonBean> list1 = listFlowBean.get(position)
						.getApproveApprovalPersonList();
				if (list1 != null && list1.size() > 1) {
					ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson = new ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>();
					for (int i = 0; i < list1.size(); i++) {
						// ApprovalPersonBean is an inner class, so each instance needs an
						// enclosing AvicCarApprovalFlowBean object; every copied person is marked
						// with state 1.
						AvicCarApprovalFlowBean.ApprovalPersonBean bean = new AvicCarApprovalFlowBean().new ApprovalPersonBean();
						bean.setId(list1.get(i).getPersonId());
						bean.setName(list1.get(i).getPersonName());
						bean.setOperateState(list1.get(i).getOperateState());
						bean.setOperateTime(list1.get(i).getOperateTime());
						bean.setState(1);
						bean.setApprovalAdvise(list1.get(i).getApprovalAdvise());
						listPerson.add(bean);
					}

					// Position 0 is the repeated first node and never opens anything. A node with
					// is_pass 4 is skipped, and a node of approval type 1 opens only when its
					// is_pass is 1.
					if (position > 0) {
						if (listFlowBean.get(position).getIs_pass() == 4)
							return;
						else if (approvalType == 1
								&& listFlowBean.get(position).getIs_pass() != 1)
							return;

						Intent intent = new Intent(AvicCarShenPiDetailLiyangActivity.this,
								AvicCarShenPiPersonActivity.class);
						intent.putExtra("listPerson", listPerson);
						intent.putExtra("type", approvalType);
						startActivity(intent);
					}

				}
			}
		});

		layoutApply = (LinearLayout) findViewById(R.id.my_apply_layout);
		layoutSp = (LinearLayout) findViewById(R.id.my_sp_layout);

		csLine = findViewById(R.id.cs_line);
		csLayout = (LinearLayout) findViewById(R.id.cs_layout);
		csTxv = (TextView) findViewById(R.id.cs_txv);

		// Starts the request chain; the code-229 response triggers the approval request in turn.
		getMyApply();
	}

	@Override
	public void onResponse(int requestCode, int resultCode, String result,
			JSONObject object) {
		// Dismissed before any branch, so the spinner is cleared even when a handler below returns
		// early.
		dialog.dismiss();

		// Any response carrying a msg key is treated as a connection failure, and none of the
		// request handlers run.
		if (object.has("msg")) {
			Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
					"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		switch (requestCode) {
		case 229:
			// 申请单详情
			AvicCarShenpiDetailLiyangBean bean = new Gson().fromJson(
					object.toString(), AvicCarShenpiDetailLiyangBean.class);
			if (bean != null && bean.getCommonModel() != null) {
				// An expired token hands control to Tools.isExpire, and nothing on the screen is
				// filled.
				if (bean.getCommonModel().isTokenRefreshState()) {
					Tools.isExpire(AvicCarShenPiDetailLiyangActivity.this);
					return;
				}
				if (bean.getCommonModel().getState() == 1) {
					// Kept for getOutEvection, which sends it as evectionId.
					sqdId = bean.getCommonModel().getModel().getId() + "";
					txvReason.setText(bean.getCommonModel().getModel().getEvection_reason());
					txvDepart.setText(bean.getCommonModel().getModel().getDept_name());
					txvDays.setText(bean.getCommonModel().getModel().getEvection_day() + "天");
					txvTitle.setText(bean.getCommonModel().getModel().getPerson_name() + "的出差申请");
					txvCenter.setText(bean.getCommonModel().getModel().getCost());
					txvDes.setText(bean.getCommonModel().getModel().getEvection_remarks());

					String name2 = bean.getCommonModel().getModel().getPeerPerson();
					String name3 = bean.getCommonModel().getModel().getColleague();
					String names = "";
					departTxv.setText(bean.getCommonModel().getModel().getEvection_dept_name());
					createId = bean.getCommonModel().getModel().getCreate_id()+"";
					out = bean.getCommonModel().getModel().getIs_out();
					chuchaiPersonTxv.setText(bean.getCommonModel().getModel().getPerson_name());
					if (evectionType.equals("1")) {
						evectionTypeTxv.setText(bean.getCommonModel().getModel()
								.getEvection_type_name());
					}
					List<AvicCarShenpiDetailLiyangBean.SubFileModelBean> imgPathModle = bean.getCommonModel().getModel().getEvectionFileList();
					if (imgPathModle != null && imgPathModle.size() > 0) {
						String imgPath ;
						for (int i = 0; i < imgPathModle.size(); i++) {
							// The server returns paths without a host, so each one is prefixed
							// before it enters the grid. With no files, the grid and its caption
							// are hidden instead.
							imgPath = "https://travel.example"+imgPathModle.get(i).getPath();
                            mSelectPath.add(imgPath);
						}
						imageAdapter.notifyDataSetChanged();
					}else{
						imgGridView.setVisibility(View.GONE);
						tipTxv.setVisibility(View.GONE);
					}
					// An expired application is labelled red. On the own-application tab, the void
					// area then shows the already-voided label rather than the void button; on
					// other tabs, the whole void area is hidden.
					if(out==1){
						yxTxv.setText("已失效");
						yxTxv.setTextColor(Color.parseColor("#FF0000"));
						if(state.equals("1")){
							layoutZf.setVisibility(View.VISIBLE);
							yzfTxv.setVisibility(View.VISIBLE);
							zfTxv.setVisibility(View.GONE);
						}
						else
							layoutZf.setVisibility(View.GONE);
					}else{
						yxTxv.setText("有效");
						yxTxv.setTextColor(Color.parseColor("#999999"));
						if(state.equals("1"))
							yzfTxv.setVisibility(View.GONE);
					}

					// Without a cost-control object, both budget figures show zero rather than
					// staying blank.
					if (bean.getCommonModel().getModel().getCostControlCenterVo() != null) {
						syYuSuanTxv.setText(bean.getCommonModel().getModel()
								.getCostControlCenterVo().getResidueMoney()
								+ "元");
						yujiTxv.setText(bean.getCommonModel().getModel()
								.getCostControlCenterVo().getPreresidueMoney()
								+ "元");
					} else {
						syYuSuanTxv.setText("0元");
						yujiTxv.setText("0元");
					}

					// The category cost type selects the budget display. 0 shows the cost-center
					// name, 1 shows the budget path and optionally the remaining budget, and any
					// other value hides the whole budget block.
					costListOrTree = bean.getCommonModel().getModel()
							.getCategory_cost_type()
							+ "";
					if (costListOrTree.equals("0")) {// 成本中心
						fyysTxv.setText("成本中心");
						ysLayout.setVisibility(View.VISIBLE);
						lineYsView.setVisibility(View.VISIBLE);
						yusuanLayout.setVisibility(View.GONE);
						feiyongTxv.setText(bean.getCommonModel().getModel()
								.getCost_list_name());
					} else if (costListOrTree.equals("1")) {
						fyysTxv.setText("费用预算");
						ysLayout.setVisibility(View.VISIBLE);
						lineYsView.setVisibility(View.VISIBLE);
						// The remaining and estimated budget row appears only when the company
						// preference is "1".
						if (yusuanStr.equals("1"))
							yusuanLayout.setVisibility(View.VISIBLE);
						else
							yusuanLayout.setVisibility(View.GONE);

						String c1 = bean.getCommonModel().getModel()
								.getCostcontrolcenter_name1();
						String c2 = bean.getCommonModel().getModel()
								.getCostcontrolcenter_name2();
						String c3 = bean.getCommonModel().getModel()
								.getCostcontrolcenter_name3();
						String c4 = bean.getCommonModel().getModel()
								.getCostcontrolcenter_name4();
						String c5 = bean.getCommonModel().getModel()
								.getCostcontrolcenter_name5();

						// Joins the non-empty levels with slashes; for example, levels "A", "",
						// "C" give "A/C".
						String cc = "";
						if (c1 != null && !c1.equals(""))
							cc = cc + c1;
						if (c2 != null && !c2.equals(""))
							cc = cc + "/" + c2;
						if (c3 != null && !c3.equals(""))
							cc = cc + "/" + c3;
						if (c4 != null && !c4.equals(""))
							cc = cc + "/" + c4;
						if (c5 != null && !c5.equals(""))
							cc = cc + "/" + c5;

						if (!cc.equals("")) {
							feiyongTxv.setText(cc);
						} else {
							feiyongTxv.setText("");
						}
					} else {
						ysLayout.setVisibility(View.GONE);
						lineYsView.setVisibility(View.GONE);
						yusuanLayout.setVisibility(View.GONE);
					}

					// Companions and colleagues are merged with a comma; for example, "X" and "Y"
					// give "X,Y", a single non-empty value is shown alone, and two empty values
					// leave the field blank.
					if (!name2.equals("") && !name3.equals("")) {
						names = name2 + "," + name3;
					} else if (!name2.equals("")) {
						names = name2;
					} else if (!name3.equals("")) {
						names = name3;
					}
					txvName.setText(names);

					String createTime = bean.getCommonModel().getModel()
							.getCreate_time();
					// Keeps only the part before the first space, so a timestamp shows just its
					// date.
					String fatherTime = createTime.split(" ")[0];
					txvDate.setText("申请日期 " + fatherTime);

					journeyList.addAll(bean.getCommonModel().getModel()
							.getJourneyList());
					// The adapter is attached after the list is filled. The height helper then
					// sizes the list to all rows, since it sits inside a scrolling page.
					listView.setAdapter(adapter);
					Tools.setListViewHeightBasedOnChildren(listView);

					// Requested only after the application fields are set, so createId and out
					// already hold this application's values when code 230 arrives.
					getSpMsg();
				}
			}

			break;
		case 230:
			// 审批单详情
			AvicCarShenPiTaskDetailBean bean1 = new Gson().fromJson(
					object.toString(), AvicCarShenPiTaskDetailBean.class);
			if (bean1 != null) {
				if (bean1.isTokenRefreshState()) {
					Tools.isExpire(AvicCarShenPiDetailLiyangActivity.this);
					return;
				}
				if (bean1.getState() == 1) {
					AvicCarShenPiTaskDetailBean.SubTaskBean model = bean1.getModel();
					if (model != null) {
						// 判断两个点会否显示
						String personId1 = model.getPersonId() + ""; // 申请人id;
						taskStatus = model.getCompleteState() + "";
						// On the own-application tab, revoke is offered only while approval is in
						// progress and the viewer is the applicant. Every other case hides both
						// button rows.
						if (state.equals("1")) { // 我的申请
							if (taskStatus.equals("0")) { // 审批中
								if (personId1.equals(personId)) { // 判断登陆人跟审批单的申请人ID
									layoutApply.setVisibility(View.VISIBLE);
									txvChexiao.setVisibility(View.VISIBLE);
									layoutSp.setVisibility(View.GONE);
								} else {
									layoutApply.setVisibility(View.GONE);
									layoutSp.setVisibility(View.GONE);
								}
							} else {
								layoutApply.setVisibility(View.GONE);
								layoutSp.setVisibility(View.GONE);
							}
						} else if (state.equals("2")) { // 审批
							if (taskStatus.equals("0")) { // 审批中
								List<AvicCarShenPiTaskDetailBean.CsPersonBean> list = model
										.getProcessingFlowModel()
										.getApproveApprovalPersonList();
								// Counts entries in the current node that belong to the viewer
								// with operateState 1. The approve and reject row is shown if at
								// least one matches; with zero matches, or an empty node, both
								// rows stay hidden.
								int pendingCount = 0;
								if (list != null && list.size() > 0) {
									for (int i = 0; i < list.size(); i++) {
										String approverId = list.get(i).getPersonId()
												+ "";
										if (approverId.equals(personId)) {
											if (list.get(i)
													.getOperateState() == 1) {
												layoutApply
														.setVisibility(View.GONE);
												layoutSp.setVisibility(View.VISIBLE);
												pendingCount++;
											}
										}
									}

									if (pendingCount == 0) {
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
						} else {
							layoutApply.setVisibility(View.GONE);
							layoutSp.setVisibility(View.GONE);
						}

						// Maps the completion state to a label and colour: 0 in progress, 1
						// approved, 2 revoked, 3 rejected, and anything else not yet approved.
						// Each finished state also hides both button rows.
						if (taskStatus.equals("0")) {
							txvState.setText("审批中");
							txvState.setTextColor(Color.parseColor("#FF9900"));
						} else if (taskStatus.equals("1")) {
							layoutApply.setVisibility(View.GONE);
							layoutSp.setVisibility(View.GONE);
							txvState.setText("审批通过");
							txvState.setTextColor(Color.parseColor("#00A91C"));
							if (state.equals("1")) {
								// After approval, the void button appears only on the
								// own-application tab, for the creator, and only while the
								// application has not expired.
								if (personId.equals(createId) && out==0) {
									layoutZf.setVisibility(View.VISIBLE);
									yzfTxv.setVisibility(View.GONE);
									zfTxv.setVisibility(View.VISIBLE);
								}
							}
						} else if (taskStatus.equals("2")) {
							layoutApply.setVisibility(View.GONE);
							layoutSp.setVisibility(View.GONE);
							txvState.setText("已撤销");
							txvState.setTextColor(Color.parseColor("#999999"));
						} else if (taskStatus.equals("3")) {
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

						txvNo.setText(model.getApprovalTaskNo());
						List<AvicCarShenPiTaskDetailBean.CsPersonBean> list1 = model.getCcPersonList();
						List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> list = model
								.getNewApprovalFlowList();
						// 判断转交的标志
						String idd = bean1.getModel().getCategoryId()+"";
						// Transfer is hidden when the current node is of approval type 2, or when
						// the task's category differs from the logged-in company. Otherwise the
						// preference decides.
						if (model.getProcessingFlowModel() != null
								&& (model.getProcessingFlowModel()
										.getApprovalType() == 2 || !idd
											.equals(companyId))) {

							txvZhuanjiao.setVisibility(View.GONE);
						}

						// The first node is added twice so that position 0 can serve as a header.
						// For example, three server nodes yield four rows, and rows 1 to 3 are the
						// real nodes.
						if (list != null && list.size() > 0) {
							listFlowBean.clear();
							AvicCarShenPiTaskDetailBean.ApprovalFlowBean beanFlow = list.get(0);
							listFlowBean.add(beanFlow);
							listFlowBean.addAll(list);
						}
						// A new adapter is built on each response, so a reload after approve or
						// reject replaces the flow shown.
						adapterNew = new AvicCarShenpiStatusNewAdapter(this,
								listFlowBean, model.getPersonName());
						spListView.setAdapter(adapterNew);
						Tools.setListViewHeightBasedOnChildren(spListView);

						if (list1 != null && list1.size() > 0) {
							String names = "";
							for (int i = 0; i < list1.size(); i++) {
								names = names + list1.get(i).getName() + ",";
							}
							csLine.setVisibility(View.VISIBLE);
							csLayout.setVisibility(View.VISIBLE);
							// Every name is followed by a comma, so the last character is dropped;
							// for example, "A,B," becomes "A,B".
							csTxv.setText(names.substring(0, names.length() - 1));
						} else {
							csLine.setVisibility(View.GONE);
							csLayout.setVisibility(View.GONE);
						}
					}

				} else {
					// A non-success state shows the server's result text and leaves the screen as
					// it was.
					Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
							bean1.getResultStr(), Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case 243:
			// 作废
			StaffCommonBean bean6 = new Gson().fromJson(object.toString(),
					StaffCommonBean.class);
			if (bean6 != null && bean6.getCommonModel() != null) {
				if (bean6.getCommonModel().isTokenRefreshState()) {
					Tools.isExpire(AvicCarShenPiDetailLiyangActivity.this);
					return;
				}
				// A successful void reports the server text, then closes with result 1 so the
				// caller can refresh its list; a failure only shows the text.
				if (bean6.getCommonModel().getState() == 1) {

					Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
							bean6.getCommonModel().getResultStr(),
							Toast.LENGTH_SHORT).show();
					setResult(1);
					finish();
				} else {
					Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
							bean6.getCommonModel().getResultStr(),
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case 153:
			// 撤销申请单
			CommonBean bean2 = new Gson().fromJson(object.toString(),
					CommonBean.class);
			if (bean2 != null && bean2.getCommonModel() != null) {
				if (bean2.getCommonModel().isTokenRefreshState()) {
					Tools.isExpire(AvicCarShenPiDetailLiyangActivity.this);
					return;
				}
				// A successful revoke closes with result 1 in the same way as voiding.
				if (bean2.getCommonModel().getState() == 1) {

					Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
							bean2.getCommonModel().getResultStr(),
							Toast.LENGTH_SHORT).show();
					setResult(1);
					finish();
				} else {
					Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
							bean2.getCommonModel().getResultStr(),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 申请单详情
	 */
	private void getMyApply() {
		// Loads the application itself, keyed by company, login name, task ID and tab; the result
		// arrives as code 229.
		if (Tools
				.isNetworkConnected(AvicCarShenPiDetailLiyangActivity.this)) {
			dialog.show();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("categoryId", companyId));
			list.add(new BasicNameValuePair("obtUserName", userName));
			list.add(new BasicNameValuePair("approval_id", taskId));
			list.add(new BasicNameValuePair("state", state));
			JsonHttpController.loginRequest(
					AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenPiDetailLiyangActivity.this, "https://travel.example/wsEvectionNew/view",
					229, list);
		} else {
			Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 审批单详情
	 */
	private void getSpMsg() {
		// Loads the approval flow as code 230. It is called after the application loads and again
		// when an approve or reject screen returns result 12.
		if (Tools
				.isNetworkConnected(AvicCarShenPiDetailLiyangActivity.this)) {
			dialog.show();
			List<NameValuePair> list1 = new ArrayList<NameValuePair>();
			list1.add(new BasicNameValuePair("categoryId", companyId));
			list1.add(new BasicNameValuePair("obtUserName", userName));
			list1.add(new BasicNameValuePair("approvalTaskId", taskId));
			list1.add(new BasicNameValuePair("personId", personId));
			JsonHttpController.loginRequest(
					AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenPiDetailLiyangActivity.this,
					"https://travel.example/wsNewApproval/getApprovalDetailView", 230, list1);
		} else {
			Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 作废出差申请
	 */
	private void getOutEvection() {
		// Voids the application identified by sqdId, which is set only once the code-229 response
		// has succeeded.
		if (Tools
				.isNetworkConnected(AvicCarShenPiDetailLiyangActivity.this)) {
			dialog.show();
			List<NameValuePair> list1 = new ArrayList<NameValuePair>();
			list1.add(new BasicNameValuePair("obtUserName", userName));
			list1.add(new BasicNameValuePair("evectionId", sqdId));
			JsonHttpController.loginRequest(
					AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenPiDetailLiyangActivity.this,
					"https://travel.example/wsEvectionNew/outEvection", 243, list1);
		} else {
			Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		// All four action buttons open the same advice screen with request code 1, and differ only
		// in the flag: 1 agree, 2 reject, 3 revoke, 5 transfer.
		switch (v.getId()) {
		case R.id.reject_txv:
			Intent intent = new Intent(AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenpiAdviseActivity.class);
			intent.putExtra("flag", "2");
			intent.putExtra("taskId", taskId);
			startActivityForResult(intent, 1);
			break;
		case R.id.agree_txv:
			Intent intent1 = new Intent(AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenpiAdviseActivity.class);
			intent1.putExtra("flag", "1");
			intent1.putExtra("taskId", taskId);
			startActivityForResult(intent1, 1);
			break;
		case R.id.chexiao_txv:
			Intent intent2 = new Intent(AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenpiAdviseActivity.class);
			intent2.putExtra("flag", "3");
			intent2.putExtra("taskId", taskId);
			startActivityForResult(intent2, 1);
			break;
		case R.id.zhuanjiao_txv:
			Intent intent3 = new Intent(AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenpiAdviseActivity.class);
			intent3.putExtra("flag", "5");
			intent3.putExtra("taskId", taskId);
			startActivityForResult(intent3, 1);
			break;
		case R.id.iv_title_back:
			setResult(1);
			finish();
			break;
		case R.id.zuofei_txv:
			// 作废
			AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarShenPiDetailLiyangActivity.this,"1",false);
			builder.setMessage("是否确认作废此单据？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getOutEvection();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create(true).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 撤销申请单
	 */
	private void cxApply() {
		// Sends the revoke request for this task, carrying the same identifiers as getSpMsg; the
		// response is handled under code 153.
		if (Tools.isNetworkConnected(AvicCarShenPiDetailLiyangActivity.this)) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("categoryId", companyId));
			list.add(new BasicNameValuePair("obtUserName", userName));
			list.add(new BasicNameValuePair("approvalTaskId", taskId));
			list.add(new BasicNameValuePair("personId", personId));
			JsonHttpController.loginRequest(
					AvicCarShenPiDetailLiyangActivity.this,
					AvicCarShenPiDetailLiyangActivity.this,
					"https://travel.example/wsNewApproval/approvalRepeal", 153, list);
		} else {
			Toast.makeText(AvicCarShenPiDetailLiyangActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with result 1 so the caller refreshes; super still receives the
		// event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code alone, since every action screen is started with request
		// code 1. Results 1 and 10 close this screen, 12 reloads only the approval part, and any
		// other code is ignored.
		switch (resultCode) {
		case 1:
			setResult(1);
			finish();
			break;
		case 10:
			// 刷新
			setResult(1);
			finish();
			break;
		case 12:
			// 刷新同意，拒绝
			getSpMsg();
			break;
		default:
			break;
		}
	}

}
