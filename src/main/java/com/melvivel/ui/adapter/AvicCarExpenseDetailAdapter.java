/*
 * Shows the flight tickets of one expense record, with a header block and a reimburse button on
 * the first row only. Tapping the button checks that the departure time has passed and that the
 * ticket is not an open ticket. It then confirms in a dialog and posts a saveExpense request with
 * request id 110, using this adapter as the HTTP listener. onResponse handles that id: it reports
 * the result, calls MyClickListener on success and refreshes the record list, or sends the user to
 * re-login through Tools.isExpire when the server flags a token refresh.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarExpendListBean;
import com.melvivel.fragment.FragmentRecordList;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarExpenseDetailAdapter extends BaseAdapter implements HttpHandler.HttpHandlerListener {
	private Context context;
	private List<AvicCarExpendListBean.ModelBean> list;
	/**
	 * Totals supplied by the caller and shown as-is in the first row's header; they are not
	 * derived from the list.
	 */
	private String payActual,payAll;
	/**
	 * Compared with "1" in every getView, so a null value throws a NullPointerException on the
	 * first bind.
	 */
	private  String isLocal;//1 本地机票


	private Activity activity;
	
	/**
	 * Supplies the company id and login name sent with the reimbursement request.
	 */
	private AvicCarSharedPreference share;
	private MyClickListener mListener;
	
	public AvicCarExpenseDetailAdapter(Context context,
			List<AvicCarExpendListBean.ModelBean> list,String payActual,String payAll,String isLocal,MyClickListener mListener,Activity activity) {
		this.context=context;
		this.list=list;
		this.payActual=payActual;
		this.payAll=payAll;
		this.isLocal=isLocal;
		this.activity = activity;
		this.mListener=mListener;
		this.share = AvicCarSharedPreference.getInstance(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is nothing to recycle, so a row is inflated and all its
		// children are cached in the holder once; reused rows take the holder back from the tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_expend_item, null);
			holder.ticketNumTxv=(TextView) convertView.findViewById(R.id.ticket_num_txv);
			holder.ticketPriceTxv=(TextView) convertView.findViewById(R.id.ticket_price_txv);
			holder.exitPriceTxv=(TextView) convertView.findViewById(R.id.exit_price_txv);
			holder.payActualTxv=(TextView) convertView.findViewById(R.id.actual_ticket_txv);
			holder.allPriceTxv=(TextView) convertView.findViewById(R.id.all_price_txv);
			holder.departureDateTxv=(TextView) convertView.findViewById(R.id.departure_date_txv);
			holder.startPlaceTxv=(TextView) convertView.findViewById(R.id.start_place_txv);
			holder.endPlaceTxv=(TextView) convertView.findViewById(R.id.end_place_txv);
			
			holder.flightNumTxv=(TextView) convertView.findViewById(R.id.flight_num_txv);
			holder.carBinTxv=(TextView) convertView.findViewById(R.id.cabin__txv);
			holder.stateTxv=(TextView) convertView.findViewById(R.id.state3_txv);
			
			holder.expendDateTxv=(TextView) convertView.findViewById(R.id.expend_date);
			holder.passengerNameTxv=(TextView) convertView.findViewById(R.id.opportunity_people_txv);
			holder.serverPriceTxv=(TextView) convertView.findViewById(R.id.server_price_txv);
			holder.payTotalTxv=(TextView) convertView.findViewById(R.id.total_actual_txv);
			holder.totalOpenTxv=(TextView) convertView.findViewById(R.id.total_open_txv);
			holder.serverNameTxv=(TextView) convertView.findViewById(R.id.server_name_txv);
			holder.buyMethodTxv=(TextView) convertView.findViewById(R.id.reservation_mode_txv);
			holder.buyNameTxv=(TextView) convertView.findViewById(R.id.reservation_name_txv);
			holder.state1Txv=(TextView) convertView.findViewById(R.id.state1_txv);
			holder.state2Txv=(TextView) convertView.findViewById(R.id.state2_txv);
			holder.openStatusTxv=(TextView) convertView.findViewById(R.id.open_status_txv);
			
			holder.layoutMsg=(LinearLayout) convertView.findViewById(R.id.layout_msg);
			holder.line=(View) convertView.findViewById(R.id.line);
			holder.layoutTicket = (LinearLayout) convertView.findViewById(R.id.layout_ticket_msg);
			holder.layoutServer = (LinearLayout) convertView.findViewById(R.id.layout_server);
			holder.layoutTicketNum = (LinearLayout) convertView.findViewById(R.id.layout_ticket);
			holder.layoutServerPrice = (LinearLayout) convertView.findViewById(R.id.layout_server_price);
			//未报销票已报销的布局设置
			holder.ticketNoTxv = (TextView) convertView.findViewById(R.id.ticket_txv);
			holder.btnPay = (Button) convertView.findViewById(R.id.pay_btn);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		// Local tickets show only the ticket-number block and hide the ticket, service and
		// service-fee blocks; other tickets show the reverse. Both branches set all four views so
		// recycled rows do not keep stale visibility.
		if(isLocal.equals("1")){//本地机票
			holder.layoutTicket.setVisibility(View.GONE);
			holder.layoutServer.setVisibility(View.GONE);
			holder.layoutTicketNum.setVisibility(View.VISIBLE);
			holder.layoutServerPrice.setVisibility(View.GONE);
		}else{
			holder.layoutTicket.setVisibility(View.VISIBLE);
			holder.layoutServer.setVisibility(View.VISIBLE);
			holder.layoutTicketNum.setVisibility(View.GONE);
			holder.layoutServerPrice.setVisibility(View.VISIBLE);
		}

		holder.ticketNumTxv.setText(list.get(position).getTicketNo());
		holder.ticketPriceTxv.setText(list.get(position).getParprice()+"元");
		holder.exitPriceTxv.setText(list.get(position).getBouncecoursefee()+"元");
		holder.payActualTxv.setText(list.get(position).getTotalprice() +"元");
		holder.allPriceTxv.setText(list.get(position).getFullPrice()+"元");

		// Only a non-empty departure time is reformatted through Tools; an empty or null one is
		// shown unchanged.
		String departureTime = list.get(position).getDeparturetime();
        String departureDateStr = departureTime;
        if(!TextUtils.isEmpty(departureTime))
        {
        	departureDateStr = Tools.DateToStr(Tools.StrToDate(departureTime));
        }
		holder.departureDateTxv.setText(departureDateStr);
		holder.startPlaceTxv.setText(list.get(position).getCh_start());
		holder.endPlaceTxv.setText(list.get(position).getCh_end());
		holder.flightNumTxv.setText(list.get(position).getFlightno());
		holder.carBinTxv.setText(list.get(position).getFarebasis());
		
		// The header belongs to position 0 only. The else branch must hide it, or a recycled
		// first-row view would carry the header onto another position.
		if (position==0) {
			//只有第一项显示头部信息
			holder.layoutMsg.setVisibility(View.VISIBLE);
			String expenseTime = list.get(position).getExpenseTime();
	        String expenseTimeName = "";
	        if(!TextUtils.isEmpty(expenseTime))
	        {
	        	expenseTimeName = Tools.DateToStr(Tools.StrToDate(expenseTime));
	        }
			holder.expendDateTxv.setText(expenseTimeName);
			holder.passengerNameTxv.setText(list.get(position).getPassengername());
			holder.serverPriceTxv.setText(list.get(position).getTravelservicecost()+"元");
			holder.payTotalTxv.setText(payActual+"元");
			holder.totalOpenTxv.setText(payAll+"元");
			holder.serverNameTxv.setText(list.get(position).getCompanyName());
			holder.buyMethodTxv.setText(list.get(position).getReservationMode());
			holder.buyNameTxv.setText(list.get(position).getBookingName());
			holder.ticketNoTxv.setText(list.get(position).getTicketNo());
			if(list.get(position).getIs_open_state() == 1){
				holder.openStatusTxv.setText("open票");
			}else{
				holder.openStatusTxv.setText("非open票");
			}
			// Match state 1 (not yet reimbursed) shows the pay button and makes state1 INVISIBLE,
			// which keeps its space; state 2 shows the reimbursed label and hides the button; any
			// other state shows state2 instead and hides both state1 and the button.
			if(list.get(position).getMatch_state() == 1){
				holder.state1Txv.setBackgroundResource(R.drawable.record_status_no_syn);
				holder.state1Txv.setText("未报销");
				holder.state2Txv.setVisibility(View.GONE);
				holder.state1Txv.setVisibility(View.INVISIBLE);
				holder.btnPay.setVisibility(View.VISIBLE);
			}else if(list.get(position).getMatch_state() == 2){
				holder.state1Txv.setBackgroundResource(R.drawable.record_status_already_match);
				holder.state1Txv.setText("已报销");
				holder.state2Txv.setVisibility(View.GONE);
				holder.state1Txv.setVisibility(View.VISIBLE);
				holder.btnPay.setVisibility(View.GONE);
			}else{
				holder.state1Txv.setBackgroundResource(R.drawable.record_status_no_syn);
				holder.state1Txv.setText("未报销");
				holder.state2Txv.setVisibility(View.VISIBLE);
				holder.state1Txv.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
			}
		}else {
			holder.layoutMsg.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, replacing the old one, so the captured
		// position always matches the row's current item.
		holder.btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//判断当前时间是否大于起飞时间，大于 可以报销
				String currentTime = Tools.getCurrentDate();
				// The departure time is compared with the current date; a false flag leads to the
				// "not yet at departure date" message below, so true is the case that allows
				// reimbursement.
				boolean flag = Tools.compareDate(list.get(position).getDeparturetime(),currentTime);
				// Reimbursement needs both a non-open ticket and a true flag. Network is checked
				// here before the dialog and again on confirm, because the connection can drop
				// while the dialog is open.
				if(list.get(position).getIs_open_state() !=1 && flag){
					if(Tools.isNetworkConnected(context)){
						// 报销接口
						AvicCarDialogActivity.Builder payDialog=new AvicCarDialogActivity.Builder(context,"1",false);
						payDialog.setMessage("是否确认报销?");
						payDialog.setTitle("提示");
						payDialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(Tools.isNetworkConnected(context)){
									// Company id and login name come from shared preferences, the
									// price and ticket number are turned into strings (a null
									// becomes "null"), and the expense time is the current time.
									String categoryId = share
											.getString("company_id");
									String obtUserName = share.getString("login_name");
									String expenseTime = Tools.getCurrentTime();
									String expensePrice = list.get(position).getTotalprice()+"";
									String expenseTicketNo = list.get(position).getTicketNo()+"";
									String expenseName =list.get(position).getPassengername();
									String expenseType="1";//1:机票费用

									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("categoryId", categoryId));
									params.add(new BasicNameValuePair("obtUserName", obtUserName));
									params.add(new BasicNameValuePair("expenseTime", expenseTime));
									params.add(new BasicNameValuePair("expensePrice", expensePrice));
									params.add(new BasicNameValuePair("expenseType", expenseType));

									params.add(new BasicNameValuePair("expenseTicketNo",expenseTicketNo));
									params.add(new BasicNameValuePair("expenseName", expenseName));
									
									// Request id 110 is what onResponse switches on, so the two
									// values must stay in step.
									JsonHttpController.loginRequest(context,AvicCarExpenseDetailAdapter.this, "https://travel.example/wsExpense/saveExpense", 110, params);

								}else{
									Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
								}
							}
						});
						payDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						payDialog.create(true).show();
					}else {
						Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
					}
				}else{

					// The date check comes first. An open ticket before departure gets the date
					// message, a non-open ticket before departure gets the same message, and only
					// an open ticket after departure gets the "unused ticket" message.
					String message = "" ;
					if(!flag){
						message = "没到起飞日期，不能报销";
					}else{
						message = "此机票未使用，不可报销";
					}

					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
					builder.setMessage(message);
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create(true).show();
				}
			}
		});
		
		Resources res=context.getResources();
		Drawable drawable = null;
		// Ticket state 0, 1 and 2 map to a red, time-coloured and yellow circle with the letters
		// 退, 正 and 改. Any other value passes a null drawable, which removes the background, and
		// leaves the text as it was.
		if (list.get(position).getTicketstate() ==0) {
			drawable = res.getDrawable(R.drawable.txv_bg_circle_red);
			holder.stateTxv.setText("退");
		}else if (list.get(position).getTicketstate() ==1) {
			drawable = res.getDrawable(R.drawable.txv_bg_circle_time);
			holder.stateTxv.setText("正");
		}else if (list.get(position).getTicketstate() ==2) {
			drawable = res.getDrawable(R.drawable.txv_bg_circle_yellow);
			holder.stateTxv.setText("改");
		}
		holder.stateTxv.setBackgroundDrawable(drawable);
		// The divider is removed with GONE on the last row and restored on all others, since
		// recycled views keep the previous setting.
		if (position==list.size()-1) {
			holder.line.setVisibility(View.GONE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public class ViewHolder{
		TextView ticketNumTxv;//票号
		TextView ticketPriceTxv;//机票价格
		TextView exitPriceTxv;//退改签费
		TextView payActualTxv;//用户实付合计
		TextView allPriceTxv;//订单金额
		
		
		TextView departureDateTxv;//起飞时间
		TextView startPlaceTxv;//起飞地点
		TextView endPlaceTxv;//降落地点
		TextView flightNumTxv;//航班号
		TextView carBinTxv;//航班舱位
		TextView stateTxv;//退改签标识
		TextView state1Txv;//已报销/未报销
		TextView state2Txv;//未同步
		TextView openStatusTxv;//是否open票
		
		TextView expendDateTxv;//报销日期
		TextView passengerNameTxv;//姓名
		TextView serverPriceTxv;//服务费
		TextView payTotalTxv;//实付金额
		TextView totalOpenTxv;//open行程机票合计实付金额
		TextView serverNameTxv;//服务商名称
		TextView buyMethodTxv;//预订方式
		TextView buyNameTxv;//预订别名
		
		LinearLayout layoutMsg;//行程报销条信息
		View line;
		LinearLayout layoutTicket;//机票信息
		LinearLayout layoutServer;//服务信息
		
		LinearLayout layoutTicketNum;//机票号
		LinearLayout layoutServerPrice;//服务费
		
		TextView ticketNoTxv;//本地机票票号
		Button btnPay;//报销按钮
	}
	
	/**
	 * Implemented by the host and called after the server confirms a reimbursement, so the host
	 * can update its own state.
	 */
	public interface MyClickListener {
		void clickListener();
	}
	@Override
	public void onResponse(int requestId, int responseCode, String message,
			JSONObject json) {
		// Any response carrying a msg key is treated as a connection failure and stops here,
		// before the request id is looked at.
		if(json.has("msg")){
			Toast.makeText(context, "连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestId) {
		case 110:
			//解析数据
			Gson gson=new Gson();
			
			// Gson maps the whole response onto AvicCarAddRecordBean; getExpense is then read
			// without a null check.
			AvicCarAddRecordBean bean=gson.fromJson(json.toString(), AvicCarAddRecordBean.class);
			if(bean != null){
				// A token-refresh flag sends the activity given to the constructor through
				// Tools.isExpire. Otherwise state 1 counts as success, and any other state shows
				// the server's result string.
				if(!bean.getExpense().isTokenRefreshState()){
					if(bean.getExpense().getState()==1){
						Toast.makeText(context, "报销成功", Toast.LENGTH_SHORT).show();
						// On success the host is notified through the callback and the static
						// record list is pull-refreshed while its view exists.
						mListener.clickListener();
						if(FragmentRecordList.listView!=null)
							FragmentRecordList.listView.doPullRefreshing(true, 0);
					}else {
						String failedMsg=bean.getExpense().getResultStr();
						Toast.makeText(context, failedMsg, Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Tools.isExpire(activity);
				}
				
			}
			break;
		default:
			break;
		}
	
	}
}
