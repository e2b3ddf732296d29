/*
 * Shows consumption records in a swipeable list and deletes one through the server. fillValues
 * fills a row from its bean: the type icon, the reimbursement status label, the company-pay
 * marker, the date, the name with its description, and the amount. It also wires the delete button
 * revealed by swiping. Deleting asks for confirmation, then posts a request tagged 177 with the
 * stored company id, login name and token. onResponse shows the server's message and, on success,
 * starts a pull refresh of the static listView of AvicCarConsumeRecordActivity, rather than
 * removing the row from lists here.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarConsumeRecordActivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.listview.adapter.BaseSwipeAdapter;
import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;
import com.melvivel.ui.view.listview.view.ZSwipeItem;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 消费记录
 */
public class AvicCarConsumeRecordAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener{
	/**
	 * An Activity, not a plain Context, because generateView uses its getLayoutInflater and the
	 * delete dialog is built on it.
	 */
	private Activity context;
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> lists;
	/**
	 * Preference store read for the company id, login name and token sent with a delete.
	 */
	private AvicCarSharedPreference share;
	public AvicCarConsumeRecordAdapter(Activity context,List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> lists){
		this.context=context;
		this.lists=lists;
		share=AvicCarSharedPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Names the child view that acts as the swipe container. It is the same id for every row.
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_item;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Inflated against the parent for layout parameters but not attached to it.
		return context.getLayoutInflater().inflate(R.layout.layout_consume_record_item, parent, false);
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		ImageView consumeTypeImv = (ImageView) convertView.findViewById(R.id.consume_type_imv);
		TextView consumeTypeTxv = (TextView) convertView.findViewById(R.id.consume_type_txv);
		TextView dateTxv = (TextView) convertView.findViewById(R.id.date_txv);	
		TextView nameTxv = (TextView) convertView.findViewById(R.id.name_txv);	
		TextView moneyTxv = (TextView) convertView.findViewById(R.id.money_txv);	
		ImageView companyImv = (ImageView) convertView.findViewById(R.id.consume_company_imv);	
		TextView deleteTxv = (TextView) convertView.findViewById(R.id.delete_txv);
		TextView wipeTxv = (TextView) convertView.findViewById(R.id.wipe_txv);
		TextView wipeStatusTxv = (TextView) convertView.findViewById(R.id.wipe_status_txv);
		LinearLayout layout =(LinearLayout) convertView.findViewById(R.id.ll);
         
		String consumeType = lists.get(position).getTypeName();
		String consumeTypeCode = lists.get(position).getType()+"";
		// Keeps the text before the first space, which is the date part of a date-time value. A
		// value with no space is kept whole.
		String date = lists.get(position).getConsumeDate().split(" ")[0];
		double money = lists.get(position).getConsumePrice();
		String name = lists.get(position).getExpenseName();
		String note= lists.get(position).getDesc();
		int wipeStatus= lists.get(position).getReimburseState();
		
		// Only unreimbursed records (state 0) offer delete. Reimbursed (1) and in-progress (2)
		// records hide it. Each branch sets the visibility because the row view may be reused.
		if(wipeStatus==0){
			deleteTxv.setVisibility(View.VISIBLE);
			wipeStatusTxv.setBackgroundResource(R.drawable.bg_consume_type);
			wipeStatusTxv.setText("未报销");
			wipeStatusTxv.setTextColor(Color.parseColor("#1da484"));
		}else if(wipeStatus==1){
			deleteTxv.setVisibility(View.GONE);
			wipeStatusTxv.setBackgroundResource(R.drawable.bg_wiped_status);
			wipeStatusTxv.setText("已报销");
			wipeStatusTxv.setTextColor(Color.parseColor("#9B9B9B"));
		}else if(wipeStatus==2){
			deleteTxv.setVisibility(View.GONE);
			wipeStatusTxv.setBackgroundResource(R.drawable.bg_consume_type);
			wipeStatusTxv.setText("报销中");
			wipeStatusTxv.setTextColor(Color.parseColor("#1da484"));
		}
		
		
		
		// A pay type of 0 shows the company marker, and any other value hides it.
		if(lists.get(position).getPayType()==0){
			companyImv.setVisibility(View.VISIBLE);
		}else{
			companyImv.setVisibility(View.GONE);	
		}
		
		 // The type code picks the icon: an empty code gives the all-types icon, codes 1 to 9 give
		 // their own icons, and 0 gives the other-type icon.
		 if(consumeTypeCode.equals("")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_type_all_icon);
		}else if(consumeTypeCode.equals("1")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_plane_icon);
		}else if(consumeTypeCode.equals("2")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_train_icon);
		}else if(consumeTypeCode.equals("3")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_bus_icon);
		}else if(consumeTypeCode.equals("4")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_hotel_icon);
		}else if(consumeTypeCode.equals("5")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_food_icon);
		}else if(consumeTypeCode.equals("6")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_business_icon);
		}else if(consumeTypeCode.equals("7")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_subsidy_icon);
		}else if(consumeTypeCode.equals("8")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_communication_icon);
		}else if(consumeTypeCode.equals("9")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_meeting_icon);
		}else if(consumeTypeCode.equals("0")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_type_other_icon);
		}
	
		consumeTypeTxv.setText(consumeType);
		dateTxv.setText(date);
		// Name and description are joined by four spaces. A null description is printed by string
		// concatenation as null.
		nameTxv.setText(name+"    "+note);
		// The amount prints as Java formats a double, so 12.5 shows as ￥12.5 and 30 shows as
		// ￥30.0.
		moneyTxv.setText("￥"+money);
		
		// Declared final so the delete click handler can close this row's swipe.
		final ZSwipeItem swipeItem=(ZSwipeItem) convertView.findViewById(R.id.swipe_item);
	
		deleteTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// canDelete is read at click time. A value of 1 opens the confirmation dialog, and
				// any other value only shows a cannot-delete toast.
				if(lists.get(position).getCanDelete()==1){
					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context,"1",false);
					builder.setMessage("确定要删除报销记录?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();		
							// Without a network connection only a toast is shown and no request is
							// sent. Otherwise the three preference values are sent with the record
							// id.
							if(Tools.isNetworkConnected(context)){
								String company_id =share.getString("company_id");
								String  log_name=  share.getString("login_name");
								String token= share.getString("token_val");
								String deleteId= lists.get(position).getId()+"";
								List<NameValuePair> namePairs=new ArrayList<NameValuePair>();
								namePairs.add(new BasicNameValuePair("categoryId", company_id));
								namePairs.add(new BasicNameValuePair("obtUserName", log_name));
								namePairs.add(new BasicNameValuePair("consumeId", deleteId));
								namePairs.add(new BasicNameValuePair("token", token));
								// Request code 177 sends the reply to the matching case in
								// onResponse, and this adapter is registered as the listener.
								JsonHttpController.loginRequest(context, AvicCarConsumeRecordAdapter.this, "https://etrip.example/wsConsume/delete", 177, namePairs);
							}else{
								Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
							}
						}
					});

					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create(true).show();		
				}	else{
					Toast.makeText(context, " 不可删除", Toast.LENGTH_LONG).show();
				}	
				// Closes the swipe right after the dialog or toast appears, without waiting for
				// the user's choice.
				swipeItem.close();		
			}
		});
		
		
		// The hidden buttons pull out from the right edge as the row is dragged.
		swipeItem.setShowMode(ShowMode.PullOut);
		
		swipeItem.setDragEdge(DragEdge.Right);
		
		// The listener only logs each swipe stage with the row position and changes no state.
		swipeItem.addSwipeListener(new SwipeListener() {
			@Override
			public void onOpen(ZSwipeItem layout) {
				 Log.d("BaseSwipeAdapter", "打开:" + position);
			}

			@Override
			public void onClose(ZSwipeItem layout) {
				  Log.d("BaseSwipeAdapter", "关闭:" + position);
			}

			@Override
			public void onStartOpen(ZSwipeItem zSwipeItem) {
				Log.d("BaseSwipeAdapter", "准备打开:" + position);
			}

			@Override
			public void onStartClose(ZSwipeItem zSwipeItem) {
				Log.d("BaseSwipeAdapter", "准备关闭:" + position);
			}

			@Override
			public void onHandRelease(ZSwipeItem zSwipeItem, float xVelocity, float yVelocity) {
				Log.d("BaseSwipeAdapter", "手势释放");
			}

			@Override
			public void onUpdate(ZSwipeItem zSwipeItem, int leftOffset, int topOffset) {
				Log.d("BaseSwipeAdapter", "位置更新");
			}
		});
	}

	@Override
    public void onResponse(int what, int responseCode, String string, JSONObject jsonObject) {
		// Any reply with a msg key is treated as a server failure. It shows a generic toast and
		// skips the switch.
		if(jsonObject.has("msg")){
			
			Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (what) {
		case 177:		
			// The reply is parsed with Gson into CommonBean.
			CommonBean bean= new Gson().fromJson(jsonObject.toString(), CommonBean.class);
			if (bean != null) {			
				bean.getCommonModel().getState();
				// When tokenRefreshState is true nothing is shown. Otherwise a state of 1
				// refreshes the list through the activity's static listView, and the server's
				// result string is shown as a toast whatever the state.
				if(!bean.getCommonModel().isTokenRefreshState()){
					if(bean.getCommonModel().getState()==1){
						AvicCarConsumeRecordActivity.listView.doPullRefreshing(true,0);	
					}
					Toast.makeText(context,  bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
					
				}
			}else {
				// A null parse result is handed to Tools.isExpire with the activity.
				Tools.isExpire(context);
			}	
			
			break;
		
		default:
			break;
		}
	}
	

    

}
