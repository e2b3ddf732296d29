/*
 * Binds a caller-owned list of consume records to swipeable rows. BaseSwipeAdapter calls
 * generateView to inflate a row and fillValues to bind it. Swiping a row from its right edge pulls
 * out a delete button. Tapping it removes the record from the same list object the caller passed
 * in, refreshes the list, sends a message with what = 1 to the supplied handler, and closes the
 * row. The handler is how the owning screen learns that the list changed.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.ui.view.listview.adapter.BaseSwipeAdapter;
import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;
import com.melvivel.ui.view.listview.view.ZSwipeItem;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Adapter for the swipe list. The list is held by reference, so removals here are visible to
 * whoever built it.
 */
public class AvicCarConsumeRecordApplyAdapter extends BaseSwipeAdapter {
	private Activity context;
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> lists;
	private String flag;
	private Handler handler;

	public AvicCarConsumeRecordApplyAdapter(Activity context,
			List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> lists, String flag,Handler handler) {
		this.context = context;
		this.lists = lists;
		this.handler=handler;
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Has to match the id of the ZSwipeItem in layout_consume_record_item; fillValues looks the
	 * item up by this same id to configure it.
	 */
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_item;
	}

	/**
	 * Passing the parent with attachToRoot false keeps the row's layout params from the parent,
	 * while the list itself attaches the view.
	 */
	public View generateView(int position, ViewGroup parent) {
		return context.getLayoutInflater().inflate(
				R.layout.layout_consume_record_item, parent, false);
	}

	/**
	 * Binds one record to an already inflated row. It reads the record at the given position, sets
	 * the icon, texts and company marker, and wires the delete button and swipe behaviour. Any
	 * later use of position in the listeners is the value captured here.
	 */
	public void fillValues(final int position, View convertView) {
		ImageView consumeTypeImv = (ImageView) convertView
				.findViewById(R.id.consume_type_imv);
		TextView consumeTypeTxv = (TextView) convertView
				.findViewById(R.id.consume_type_txv);
		TextView dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
		TextView nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
		TextView moneyTxv = (TextView) convertView.findViewById(R.id.money_txv);
		ImageView companyImv = (ImageView) convertView
				.findViewById(R.id.consume_company_imv);
		TextView deleteTxv=(TextView)convertView.findViewById(R.id.delete_txv);
		deleteTxv.setText("移除");
		TextView wipeTxv=(TextView)convertView.findViewById(R.id.wipe_txv);
		LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.ll);

		String name = lists.get(position).getTypeName();
		// Turns the type into a string so it can be compared with the codes "0" to "9" below. A
		// code outside this set leaves the icon background as it was.
		String code = "" + lists.get(position).getType();
		String date = lists.get(position).getConsumeDate();
		double money = lists.get(position).getConsumePrice();
		String classStr = lists.get(position).getExpenseName();
		String classType = lists.get(position).getDesc();

		// 如果是公司支付,显示公司icon
		if (lists.get(position).getPayType() == 0) {
			companyImv.setVisibility(View.VISIBLE);
		} else {
			companyImv.setVisibility(View.GONE);
		}
		
		if (code.equals("")) {
			consumeTypeImv.setBackgroundResource(R.drawable.consume_type_all_icon);
		}else if(code.equals("1")){//不同消费类型的代码对应不同图标
			consumeTypeImv.setBackgroundResource(R.drawable.consume_plane_icon);
		}else if(code.equals("2")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_train_icon);
		}else if(code.equals("3")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_bus_icon);
		}else if(code.equals("4")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_hotel_icon);
		}else if(code.equals("5")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_food_icon);
		}else if(code.equals("6")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_business_icon);
		}else if(code.equals("7")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_subsidy_icon);
		}else if(code.equals("8")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_communication_icon);
		}else if(code.equals("9")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_meeting_icon);
		}else if(code.equals("0")){
			consumeTypeImv.setBackgroundResource(R.drawable.consume_type_other_icon);
		}

		consumeTypeTxv.setText(name);
		// Shows only the text before the first space. A value such as "A B" shows as "A", and a
		// value without a space is shown whole.
		dateTxv.setText(date.split(" ")[0]);
		nameTxv.setText(classStr + "    " + classType);
		// The double is appended with Java's default formatting, so 12.5 shows as "￥12.5" and 12
		// as "￥12.0".
		moneyTxv.setText("￥" + money);
		// Declared final so the delete listener can close this row after removing the record.
		final ZSwipeItem swipeItem=(ZSwipeItem)convertView.findViewById(R.id.swipe_item);
		deleteTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Removes by the position captured when the row was bound. The remove comes before
                // notifyDataSetChanged so the refreshed list sees the new size and rebinds the
                // remaining rows with shifted positions.
                lists.remove(position);
				notifyDataSetChanged();
				// what = 1 is the only signal the handler gets; the removed record itself is not
				// sent.
				Message message=new Message();
				message.what=1;
				handler.sendMessage(message);
				swipeItem.close();
			}
		});
		// PullOut with the right edge makes the hidden delete layout slide in from the right as
		// the row is dragged left.
		swipeItem.setShowMode(ShowMode.PullOut);
		swipeItem.setDragEdge(DragEdge.Right);

		// The listener only writes the bound position and swipe events to the log; it does not
		// change any state.
		swipeItem.addSwipeListener(new SwipeListener() {
			@Override
			public void onStartOpen(ZSwipeItem swipe) {
				Log.d("BaseSwipeAdapter", "准备打开:" + position);
			}

			@Override
			public void onOpen(ZSwipeItem swipe) {
				Log.d("BaseSwipeAdapter", "打开:" + position);
			}

			@Override
			public void onStartClose(ZSwipeItem swipe) {
				Log.d("BaseSwipeAdapter", "准备关闭:" + position);
			}

			@Override
			public void onClose(ZSwipeItem swipe) {
				Log.d("BaseSwipeAdapter", "关闭:" + position);
			}

			@Override
			public void onUpdate(ZSwipeItem swipe, int leftOffset, int topOffset) {
				Log.d("BaseSwipeAdapter", "位置更新");
			}

			@Override
			public void onHandRelease(ZSwipeItem swipe, float xvel, float yvel) {
				Log.d("BaseSwipeAdapter", "手势释放");
			}
		});
	}


}
