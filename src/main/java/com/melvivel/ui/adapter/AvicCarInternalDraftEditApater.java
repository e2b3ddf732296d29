/*
 * Binds each SubJourneyList trip segment to an editable list row that shows its departure,
 * destination, departure time, flight numbers and one of four fare-basis choices (10, 20, 25, 30).
 * Text fields write straight into the bound item through TextSwitcher watchers. Place pickers, the
 * reason picker, fare changes and deletions are reported to the hosting screen as Handler
 * messages, where `what` names the event and `arg1` carries the row. Each fare choice is checked
 * against the static AvicCarInternalDraftOrderEditActivity.dwSelect times ten. When the
 * "farebasis_state" preference is "2", a reason panel is shown for rows whose fare falls below
 * that limit.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarInternalDraftOrderEditActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalTicketOrderBean.SubJourneyList;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AvicCarInternalDraftEditApater extends BaseAdapter {

	/**
	 * The caller's list itself is read and changed here: fares, reasons, flight numbers and times
	 * are set on its items, and the delete button removes items from it.
	 */
	private List<SubJourneyList> list;
	private Context context;
	private Handler handler;
	private Activity activity;
	private int selectDw;
	/**
	 * Reassigned on every getView call, so listeners must not rely on it; they use the local final
	 * holder instead.
	 */
	private ViewHolder viewHolder;
	private AvicCarSharedPreference share;
	/**
	 * Read once when the adapter is built and compared with equals in getView and the fare
	 * listeners, so it must be non-null.
	 */
	private String farebasisState;

	public AvicCarInternalDraftEditApater(List<SubJourneyList> list,
			Context context, Handler handler, Activity activity, int selectDw) {
		this.list = list;
		this.context = context;
		this.handler = handler;
		this.activity = activity;
		this.selectDw = selectDw;
		share = AvicCarSharedPreference.getInstance(context);
		farebasisState = share.getString("farebasis_state");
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
		// A row's id is simply its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_internal_draft_edit_item, null);
			viewHolder.nameTxv = (TextView) convertView
					.findViewById(R.id.travel_name_txv);
			viewHolder.startPlaceTxv = (TextView) convertView
					.findViewById(R.id.start_place_txv);
			viewHolder.endPlaceTxv = (TextView) convertView
					.findViewById(R.id.end_place_txv);
			viewHolder.dateTxv = (TextView) convertView
					.findViewById(R.id.start_time_txv);
			viewHolder.flightNoTxv = (EditText) convertView
					.findViewById(R.id.flight_no_edt);
			viewHolder.jjTxv = (TextView) convertView
					.findViewById(R.id.jingji_txv);
			viewHolder.jjczTxv = (TextView) convertView
					.findViewById(R.id.cz_jingji_txv);
			viewHolder.ggTxv = (TextView) convertView
					.findViewById(R.id.gongwu_txv);
			viewHolder.tdxv = (TextView) convertView.findViewById(R.id.tou_txv);
			viewHolder.deleteImv = (ImageView) convertView
					.findViewById(R.id.delete_imv);
			viewHolder.layoutReason = (LinearLayout) convertView
					.findViewById(R.id.layout_reason);
			viewHolder.scyyLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_scyy);
			viewHolder.scyyTxv = (TextView) convertView
					.findViewById(R.id.scyy_txv);
			viewHolder.layoutOtherReason = (LinearLayout) convertView
					.findViewById(R.id.layout_other_reason);
			viewHolder.otherReasonEdt = (EditText) convertView
					.findViewById(R.id.qt_edt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final copy so the anonymous fare listeners below capture this row's holder rather than
		// whatever the field points to when they fire.
		final ViewHolder holder = viewHolder;

		// The tag is the item the watcher writes into, and it is set on every bind. As a result, a
		// recycled row's watchers update the item it currently shows.
		viewHolder.otherReasonEdt.setTag(list.get(position));
		viewHolder.otherReasonEdt.addTextChangedListener(new TextSwitcher(
				viewHolder, "1"));
		viewHolder.flightNoTxv.setTag(list.get(position));
		viewHolder.flightNoTxv.addTextChangedListener(new TextSwitcher(
				viewHolder, "2"));

		// Shows the reason panel only when the rule state is "2" and the row's fare is under the
		// limit. Example: dwSelect 3 gives a limit of 30, so a row at 20 shows the panel (30 >
		// 20), while a row at 30 hides it.
		if (farebasisState.equals("2")
				&& AvicCarInternalDraftOrderEditActivity.dwSelect != 0
				&& (AvicCarInternalDraftOrderEditActivity.dwSelect * 10) > list
						.get(position).getFarebasis()) {
			viewHolder.layoutReason.setVisibility(View.VISIBLE);

			// A non-null id other than -1 means a listed reason was chosen, and its text is shown
			// from the stored reason string.
			if (list.get(position).getInternationalViolateFarebasisLimitReasonId() != null
					&& list.get(position)
							.getInternationalViolateFarebasisLimitReasonId() != -1) {
				viewHolder.scyyTxv.setText(list.get(position)
						.getInternationalOtherUpFarebasisReason());
			} else {
				viewHolder.scyyTxv.setText(null);
			}

			// An id of -1 marks the free-text choice ("其它", other): the label is fixed and the
			// edit box is filled from the stored reason. Because the tag and watcher are already
			// in place, this setText also writes the same text back into the item.
			if (list.get(position).getInternationalViolateFarebasisLimitReasonId() != null
					&& list.get(position)
							.getInternationalViolateFarebasisLimitReasonId() == -1) {
				viewHolder.layoutOtherReason.setVisibility(View.VISIBLE);
				viewHolder.scyyTxv.setText("其它");
				viewHolder.otherReasonEdt.setText(list.get(position)
						.getInternationalOtherUpFarebasisReason());
			} else {
				viewHolder.layoutOtherReason.setVisibility(View.GONE);
			}
		} else {
			// Clearing otherReasonEdt fires the flag "1" watcher, which sets this item's reason
			// text to "".
			viewHolder.layoutReason.setVisibility(View.GONE);
			viewHolder.scyyTxv.setText("");
			viewHolder.layoutOtherReason.setVisibility(View.GONE);
			viewHolder.otherReasonEdt.setText("");
		}

		// Rows are labelled from 1, so position 0 gets the Chinese numeral for one after "行程".
		String rowNumeral = ""
				+ com.melvivel.util.Tools.numberToChinese(position + 1);

		viewHolder.nameTxv.setText("行程" + rowNumeral);

		// 出发地
		if (list.get(position).getPlaceofdeparture() != null
				&& !list.get(position).getPlaceofdeparture().equals("")) {
			viewHolder.startPlaceTxv.setText(list.get(position)
					.getPlaceofdeparture());
		} else {
			viewHolder.startPlaceTxv.setText("");
			viewHolder.startPlaceTxv.setHint("出发地");
		}

		// 目的地
		if (list.get(position).getDestination() != null
				&& !list.get(position).getDestination().equals("")) {
			viewHolder.endPlaceTxv.setText(list.get(position).getDestination());
		} else {
			viewHolder.endPlaceTxv.setText("");
			viewHolder.endPlaceTxv.setHint("目的地");
		}

		// Keeps the first 16 characters, the "yyyy-MM-dd HH:mm" part, so a stored time must be at
		// least that long.
		if (list.get(position).getDepartureTime() != null
				&& !list.get(position).getDepartureTime().equals("")) {
			viewHolder.dateTxv.setText(list.get(position).getDepartureTime()
					.substring(0, 16));
		} else {
			viewHolder.dateTxv.setText("");
			viewHolder.dateTxv.setHint("请选择出发时间");
		}

		// Code 6 with the row index; the hosting handler decides what opens.
		viewHolder.scyyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 6;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		// The 30 option is accepted without any limit check. It clears any reason and sends code 1
		// so the host can refresh.
		viewHolder.jjTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.get(position).setFarebasis(30);
				list.get(position).setInternationalOtherUpFarebasisReason(null);
				list.get(position)
						.setInternationalViolateFarebasisLimitReasonId(null);
				handler.sendEmptyMessage(1);
			}
		});

		// Example: dwSelect 2 gives 20 ≤ 25, so the panel is hidden and 25 is accepted. With
		// dwSelect 3 (30 > 25), state "2" shows the panel; any other state shows "与出行人舱位不符" (does
		// not match the traveller's cabin) and returns before the fare changes.
		viewHolder.jjczTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder viewHolder = holder;
				if (AvicCarInternalDraftOrderEditActivity.dwSelect == 0
						|| (AvicCarInternalDraftOrderEditActivity.dwSelect * 10) <= 25) {
					viewHolder.layoutReason.setVisibility(View.GONE);
					viewHolder.scyyTxv.setText("");
					viewHolder.layoutOtherReason.setVisibility(View.GONE);
					viewHolder.otherReasonEdt.setText("");
				} else {
					if (farebasisState.equals("2")) {
						viewHolder.layoutReason.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(context, "与出行人舱位不符", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				// Reason fields are reset, so a reason picked for an earlier fare never carries
				// over.
				list.get(position).setFarebasis(25);
				list.get(position).setInternationalOtherUpFarebasisReason(null);
				list.get(position)
						.setInternationalViolateFarebasisLimitReasonId(null);
				handler.sendEmptyMessage(1);
			}
		});

		// Same rule as the 25 option, with a threshold of 20: dwSelect 2 is accepted without a
		// reason, and dwSelect 3 needs one.
		viewHolder.ggTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder viewHolder = holder;
				if (AvicCarInternalDraftOrderEditActivity.dwSelect == 0
						|| (AvicCarInternalDraftOrderEditActivity.dwSelect * 10) <= 20) {
					viewHolder.layoutReason.setVisibility(View.GONE);
					viewHolder.scyyTxv.setText("");
					viewHolder.layoutOtherReason.setVisibility(View.GONE);
					viewHolder.otherReasonEdt.setText("");
				} else {
					if (farebasisState.equals("2")) {
						viewHolder.layoutReason.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(context, "与出行人舱位不符", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				list.get(position).setFarebasis(20);
				list.get(position).setInternationalOtherUpFarebasisReason(null);
				list.get(position)
						.setInternationalViolateFarebasisLimitReasonId(null);
				handler.sendEmptyMessage(1);
			}
		});

		// Same rule with a threshold of 10: any non-zero dwSelect of 2 or more needs state "2"
		// before 10 is accepted.
		viewHolder.tdxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder viewHolder = holder;
				if (AvicCarInternalDraftOrderEditActivity.dwSelect == 0
						|| (AvicCarInternalDraftOrderEditActivity.dwSelect * 10) <= 10) {
					viewHolder.layoutReason.setVisibility(View.GONE);
					viewHolder.scyyTxv.setText("");
					viewHolder.layoutOtherReason.setVisibility(View.GONE);
					viewHolder.otherReasonEdt.setText("");
				} else {
					if (farebasisState.equals("2")) {
						viewHolder.layoutReason.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(context, "与出行人舱位不符", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				list.get(position).setFarebasis(10);
				list.get(position).setInternationalOtherUpFarebasisReason(null);
				list.get(position)
						.setInternationalViolateFarebasisLimitReasonId(null);
				handler.sendEmptyMessage(1);
			}
		});

		// Code 2 for the departure place, code 3 below for the destination, each with the row
		// index.
		viewHolder.startPlaceTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		viewHolder.endPlaceTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		// Removes the item from the shared list and redraws, so later rows move up one position
		// and are renumbered. Code 1 then tells the host.
		viewHolder.deleteImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				notifyDataSetChanged();
				handler.sendEmptyMessage(1);
			}
		});

		viewHolder.dateTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the viewHolder field at click time; selectDate itself only uses position.
				selectDate(viewHolder.dateTxv, position);
			}
		});

		// The tag is already set, so this setText fires the flag "2" watcher and stores the same
		// flight numbers back.
		viewHolder.flightNoTxv.setText(list.get(position).getFlightnos());

		// Highlights the chosen fare option with the cang_bg background and white text, and greys
		// the other three.
		if (list.get(position).getFarebasis() == 10) {
			viewHolder.jjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.ggTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.tdxv
					.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			viewHolder.jjczTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);

			viewHolder.jjczTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.jjTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.ggTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.tdxv.setTextColor(Color.parseColor("#ffffff"));
		} else if (list.get(position).getFarebasis() == 20) {
			viewHolder.jjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.ggTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			viewHolder.tdxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.jjczTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);

			viewHolder.jjczTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.jjTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.ggTxv.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.tdxv.setTextColor(Color.parseColor("#ff9b9b9b"));
		} else if (list.get(position).getFarebasis() == 30) {
			viewHolder.jjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			viewHolder.ggTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.tdxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.jjczTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);

			viewHolder.jjczTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.jjTxv.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.ggTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.tdxv.setTextColor(Color.parseColor("#ff9b9b9b"));
		} else if (list.get(position).getFarebasis() == 25) {
			viewHolder.jjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.ggTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.tdxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			viewHolder.jjczTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_bg);

			viewHolder.jjczTxv.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.jjTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.ggTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			viewHolder.tdxv.setTextColor(Color.parseColor("#ff9b9b9b"));
		}
		return convertView;
	}

	/**
	 * Caches the row's view lookups and is kept as the row view's tag.
	 */
	class ViewHolder {
		TextView nameTxv;
		TextView endPlaceTxv;
		TextView startPlaceTxv;
		EditText flightNoTxv;
		TextView dateTxv;
		TextView jjTxv;
		TextView ggTxv;
		TextView tdxv;
		ImageView deleteImv;
		LinearLayout layoutReason;
		RelativeLayout scyyLayout;
		TextView scyyTxv;
		LinearLayout layoutOtherReason;
		EditText otherReasonEdt;

		TextView jjczTxv;
	}

	/**
	 * Opens a wheel date-time picker that starts at the item's departure time, or at the current
	 * time when none is set. Confirming writes the new time into the item.
	 */
	private void selectDate(final TextView dateTxv, final int position) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		LayoutInflater inflater = LayoutInflater.from(context);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate("", "yyyy-MM-dd HH:mm")) {
			try {
				calendar.setTime(format.parse(""));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (list.get(position).getDepartureTime() != null
				&& !list.get(position).getDepartureTime().equals("")) {

			String str = list.get(position).getDepartureTime();

			// Expects "yyyy-MM-dd HH:mm..." text: it splits on the space, then on "-" and ":". The
			// month is reduced by one to match Calendar's zero-based months used in the else
			// branch, so "05" becomes 4.
			String[] timeStr = str.split(" ");
			String[] dateStr = timeStr[0].split("-");
			String[] time = timeStr[1].split(":");
			wheelMain.initDateTimePicker(Integer.parseInt(dateStr[0]),
					Integer.parseInt(dateStr[1]) - 1,
					Integer.parseInt(dateStr[2]), Integer.parseInt(time[0]),
					Integer.parseInt(time[1]));
		} else {
			wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE));
		}
		MyAlertDialog dialog2 = new MyAlertDialog(context).builder()
				.setTitle("请选择日期").setView(timepickerview)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog2.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the picker's text through the Tools parse and format helpers before
				// storing it, so the stored form comes from Tools rather than straight from the
				// wheel.
				String departureTime = com.melvivel.util.Tools
						.DateToMinStr(com.melvivel.util.Tools.StrToDateMinFun(wheelMain
								.getTime()));
				list.get(position).setDepartureTime(departureTime);
				// The redraw shows the new time through the 16-character cut in getView.
				notifyDataSetChanged();
			}
		});
		dialog2.show();
	}

	/**
	 * Writes one EditText's text into the item stored in that EditText's tag: flag "1" targets the
	 * reason text, and any other flag targets the flight numbers. The tag is read on each change,
	 * so writes follow the row's current item.
	 */
	class TextSwitcher implements TextWatcher {

		private ViewHolder mHolder;
		private String flag;

		public TextSwitcher(ViewHolder mHolder, String flag) {
			this.mHolder = mHolder;
			this.flag = flag;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (flag.equals("1")) {
				SubJourneyList data = (SubJourneyList) mHolder.otherReasonEdt
						.getTag();
				// Concatenating with "" turns the CharSequence into a String copy of the current
				// text.
				data.setInternationalOtherUpFarebasisReason("" + s);
			} else {
				SubJourneyList data = (SubJourneyList) mHolder.flightNoTxv
						.getTag();
				data.setFlightnos("" + s);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
