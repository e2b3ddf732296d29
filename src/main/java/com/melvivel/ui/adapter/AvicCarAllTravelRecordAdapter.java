/*
 * Binds a list of journey records to list rows. Each row shows one of four panels (air, train, car
 * or hotel), chosen by the record's type string "0" to "3", and fills it from integer state codes
 * and text fields of the record's model. getView inflates a row only when no recycled view is
 * offered, and caches its sub-views in a ViewHolder stored as the view's tag. A checkbox per row
 * toggles the record's flag in place, recounts the flags over the whole list, and writes the
 * result into static views on AvicCarMergeTravelActivity. A copy icon puts the record's evection
 * number on the system clipboard.
 */
package com.melvivel.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarMergeTravelActivity;
import com.melvivel.bean.AvicCarAllJourneyBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Adapter over SubListBean records. Item position is the only key: ids, listeners and list lookups
 * all go through it.
 */
public class AvicCarAllTravelRecordAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to reach the clipboard service, to show toasts and to load drawables
     * for the hotel name.
     */
    private Context context;
    /**
     * The caller's list, stored by reference and never copied. Flags toggled by the row checkboxes
     * change the caller's records directly, so the caller can read the selection from the same
     * list.
     */
    private List<AvicCarAllJourneyBean.SubListBean> list;
    /**
     * Reassigned on every getView call to the holder of the row being bound. The click listeners
     * capture position rather than this field, so later binds don't change what an earlier row's
     * listener acts on.
     */
    private ViewHolder viewHolder;


    /**
     * list must be non-null: getCount calls size on it without a check.
     */
    public AvicCarAllTravelRecordAdapter(Context context, List<AvicCarAllJourneyBean.SubListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself; a position outside 0..size-1 throws from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a different record after items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a row is inflated and every
        // sub-view is looked up once; recycled rows skip all the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root the inflated view is not attached here; the ListView attaches the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_all_record_item, null);
            viewHolder.layoutAir = convertView.findViewById(R.id.air_layout);
            viewHolder.layoutTrain = convertView.findViewById(R.id.train_layout);
            viewHolder.layoutCar = convertView.findViewById(R.id.car_layout);
            viewHolder.layoutHotel = convertView.findViewById(R.id.hotel_layout);

            viewHolder.airDateTxv = convertView.findViewById(R.id.air_order_date_txv);
            viewHolder.airYearTxv = convertView.findViewById(R.id.air_order_year_txv);
            viewHolder.airTicketStatusTxv = convertView.findViewById(R.id.air_ticket_status_txv);
            viewHolder.airConfirmStatusTxv = convertView.findViewById(R.id.air_ticket_expend_status_txv);
            viewHolder.airStartCityTxv = convertView.findViewById(R.id.air_start_place_txv);
            viewHolder.airEndCityTxv = convertView.findViewById(R.id.air_end_place_txv);
            viewHolder.airTicketPriceTxv = convertView.findViewById(R.id.air_ticket_price_txv);
            viewHolder.airTicketTypeTxv = convertView.findViewById(R.id.air_ticket_type_txv);
            viewHolder.airNumberTxv = convertView.findViewById(R.id.air_number_txv);
            viewHolder.airTicketNameTxv = convertView.findViewById(R.id.air_ticket_name_txv);
            viewHolder.airTicketNoTxv = convertView.findViewById(R.id.air_ticket_number_txv);
            viewHolder.airServerNameTxv = convertView.findViewById(R.id.air_server_name_txv);

            viewHolder.trainDateTxv = convertView.findViewById(R.id.train_order_date_txv);
            viewHolder.trainYearTxv = convertView.findViewById(R.id.train_order_year_txv);
            viewHolder.trainOrderStatusTxv = convertView.findViewById(R.id.train_ticket_status_txv);
            viewHolder.trainConfirmStatusTxv = convertView.findViewById(R.id.train_ticket_expend_status_txv);
            viewHolder.trainExpenseStatusTxv = convertView.findViewById(R.id.train_exection_status);
            viewHolder.trainStartPlaceTxv = convertView.findViewById(R.id.train_start_place_txv);
            viewHolder.trainEndPlaceTxv = convertView.findViewById(R.id.train_end_place_txv);
            viewHolder.trainNoTxv = convertView.findViewById(R.id.train_number_txv);
            viewHolder.trainTicketNoTxv = convertView.findViewById(R.id.train_ticket_number_txv);
            viewHolder.trainServerNameTxv = convertView.findViewById(R.id.train_server_name_txv);
            viewHolder.trainTicketNameTxv = convertView.findViewById(R.id.train_ticket_name_txv);
            viewHolder.trainTicketPriceTxv = convertView.findViewById(R.id.train_ticket_price_txv);

            viewHolder.carDateTxv = convertView.findViewById(R.id.car_order_date_txv);
            viewHolder.carYearTxv = convertView.findViewById(R.id.car_order_year_txv);
            viewHolder.carOrderStatusTxv = convertView.findViewById(R.id.car_ticket_status_txv);
            viewHolder.carConfirmStatusTxv = convertView.findViewById(R.id.car_order_confirm_status_txv);
            viewHolder.carExpenseStatusTxv = convertView.findViewById(R.id.car_expense_status_txv);
            viewHolder.carTypeTxv = convertView.findViewById(R.id.car_type_txv);
            viewHolder.carStartAddressTxv = convertView.findViewById(R.id.car_start_address_txv);
            viewHolder.carEndAddressTxv = convertView.findViewById(R.id.car_end_address_txv);
            viewHolder.carOrderNameTxv = convertView.findViewById(R.id.car_order_name_txv);
            viewHolder.carPriceTxv = convertView.findViewById(R.id.car_total_price_txv);

            viewHolder.hotelDateTxv = convertView.findViewById(R.id.hotel_order_date_txv);
            viewHolder.hotelYearTxv = convertView.findViewById(R.id.hotel_order_year_txv);
            viewHolder.hotelOrderStatusTxv = convertView.findViewById(R.id.hotel_ticket_status_txv);
            viewHolder.hotelConfirmStatusTxv = convertView.findViewById(R.id.hotel_order_confirm_status_txv);
            viewHolder.hotelExpenseStatusTxv = convertView.findViewById(R.id.hotel_expense_status_txv);
            viewHolder.hotelNameTxv = convertView.findViewById(R.id.hotel_name_txv);
            viewHolder.hotelBedTypeTxv = convertView.findViewById(R.id.hotel_night_num_txv);
            viewHolder.hotelStartTimeTxv = convertView.findViewById(R.id.hotel_start_time);
            viewHolder.hotelEndTimeTxv = convertView.findViewById(R.id.hotel_end_time);
            viewHolder.hotelResNameTxv = convertView.findViewById(R.id.hotel_res_name_txv);
            viewHolder.hotelPriceTxv = convertView.findViewById(R.id.hotel_money_txv);
            viewHolder.ccsqdNoTxv = convertView.findViewById(R.id.ccsqd_no_txv);

            viewHolder.checkBox = convertView.findViewById(R.id.select_item_cb);
            viewHolder.copyImv = convertView.findViewById(R.id.copy_imv);

            // Stored as the tag so the else branch can recover the cached views from a recycled
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getModel must be non-null for every record. A null or blank evection number hides the
        // copy icon and shows "--" after the label; otherwise the icon is shown and the number is
        // appended.
        if (list.get(position).getModel().getEvectionNo() == null || list.get(position).getModel().getEvectionNo().trim().equals("")) {
            viewHolder.copyImv.setVisibility(View.GONE);
            viewHolder.ccsqdNoTxv.setText("出差申请单号：--");
        } else {
            viewHolder.copyImv.setVisibility(View.VISIBLE);
            viewHolder.ccsqdNoTxv.setText("出差申请单号：" + list.get(position).getModel().getEvectionNo());
        }

        //===================================================勾选======================================================//

        if (list.get(position).isFlag()) {
            // Set on every bind, because a recycled row still carries the check state of whatever
            // record it showed before.
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Re-registered on every bind, replacing the previous row's listener, so that the captured
        // final position always refers to the record now shown.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the record's flag; the CheckBox's own checked state is then redrawn from
                // the flags by notifyDataSetChanged below.
                list.get(position).setFlag(!list.get(position).isFlag());
                int count = 0;
                // Recounts over the whole list on each tap instead of keeping a running total, so
                // the count stays right even if flags were changed elsewhere, such as by a
                // select-all.
                for (int m = 0; m < list.size(); m++) {
                    if (list.get(m).isFlag()) {
                        count++;
                    }
                }

                // Example: with 5 records of which 2 are flagged, the label reads "共勾选2/5条" and is
                // made visible. At zero only the text changes, so the label keeps whatever
                // visibility it already had.
                if (count > 0) {
                    AvicCarMergeTravelActivity.selectCountTxv.setVisibility(View.VISIBLE);
                    AvicCarMergeTravelActivity.selectCountTxv.setText("共勾选" + count + "/" + list.size() + "条");
                } else {
                    AvicCarMergeTravelActivity.selectCountTxv.setText("共勾选" + 0 + "/" + list.size() + "条");
                }

                // Select-all is checked only when every record is flagged; unflagging any single
                // record clears it.
                if (count == list.size()) {
                    AvicCarMergeTravelActivity.selectAll.setChecked(true);
                } else {
                    AvicCarMergeTravelActivity.selectAll.setChecked(false);
                }

                // Re-binds all visible rows, so each checkbox again reflects its record's flag.
                notifyDataSetChanged();
            }
        });

        // The listener looks the number up again at click time, so it copies the value the record
        // holds when the icon is tapped.
        viewHolder.copyImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only a non-blank number, matching the rule that shows the icon. The
                // untrimmed value is what gets copied.
                if (list.get(position).getModel().getEvectionNo() != null && !list.get(position).getModel().getEvectionNo().trim().equals("")) {
                    cbm.setPrimaryClip(ClipData.newPlainText(null, list.get(position).getModel().getEvectionNo()));
                }
                // Shown after every tap on the icon.
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // Left as three empty parts when the departure date is empty. The air, train and car
        // branches read date[0..2], so a non-empty date must be in YYYY-MM-DD form; "YYYY-MM-DD"
        // splits to {YYYY, MM, DD} and shows "MM-DD" over "YYYY".
        String[] date = {"", "", ""};
        String departureDate = list.get(position).getModel().getDepartureDate();
        if (!TextUtils.isEmpty(departureDate)) {
            // split keeps any text after the day in the last part: a value of the form "YYYY-MM-DD
            // hh:mm" gives date[2] as "DD hh:mm".
            date = departureDate.split("-");
        }

        // The three codes are read once here; each type branch below maps them to its own labels.
        int tripStatus = list.get(position).getModel().getJourneyState();
        int userConfirmStatus = list.get(position).getModel().getUserConfirmState();
        int expenseState = list.get(position).getModel().getExpenseState();

        // getType must be non-null, since equals is called on it. Each branch makes its own panel
        // visible and hides the other three, because a recycled row may still show another type's
        // panel.
        if (list.get(position).getType().equals("0")) {
            viewHolder.layoutAir.setVisibility(View.VISIBLE);
            viewHolder.layoutTrain.setVisibility(View.GONE);
            viewHolder.layoutCar.setVisibility(View.GONE);
            viewHolder.layoutHotel.setVisibility(View.GONE);

            viewHolder.airDateTxv.setText(date[1] + "-" + date[2]);
            viewHolder.airYearTxv.setText(date[0]);

            // Codes 1, 2 and 3 each set a label and their own text color.
            if (tripStatus == 1) {
                viewHolder.airTicketStatusTxv.setText("正票");
                viewHolder.airTicketStatusTxv.setTextColor(Color.parseColor("#4ABF6A"));
            } else if (tripStatus == 2) {
                viewHolder.airTicketStatusTxv.setText("改签");
                viewHolder.airTicketStatusTxv.setTextColor(Color.parseColor("#0A7EC8"));
            } else if (tripStatus == 3) {
                viewHolder.airTicketStatusTxv.setText("退票");
                viewHolder.airTicketStatusTxv.setTextColor(Color.parseColor("#CF2929"));
            }

            // Air shows confirmation and expense in one view joined by a space. Example:
            // userConfirmStatus 1 and expenseState 2 give "已确认 已报销". A code with no mapping leaves
            // its part empty, so only the space remains on that side.
            String conformState = "";
            String exResponseState = "";
            if (userConfirmStatus == 0) {
                conformState = "未确认";
            } else if (userConfirmStatus == 1) {
                conformState = "已确认";
            } else if (userConfirmStatus == 2) {
                conformState = "部分确认";
            }

            if (expenseState == 0) {
                exResponseState = "未报销";
            } else if (expenseState == 2) {
                exResponseState = "已报销";
            } else if (expenseState == 1) {
                exResponseState = "部分报销";
            }
            viewHolder.airConfirmStatusTxv.setText(conformState + " " + exResponseState);

            viewHolder.airStartCityTxv.setText(list.get(position).getModel().getDeparturePlace());
            viewHolder.airEndCityTxv.setText(list.get(position).getModel().getDestination());
            viewHolder.airTicketPriceTxv.setText("¥" + list.get(position).getModel().getTotalPrice());
            String pyFarebasis = list.get(position).getModel().getPhysicFarebasis();
            String farebasis = list.get(position).getModel().getFarebasis();
            // A non-empty physical fare basis gives "P(F舱)". Otherwise only "F舱" is shown, where P
            // and F stand for the two fields.
            if (pyFarebasis != null && !pyFarebasis.equals("")) {
                viewHolder.airTicketTypeTxv.setText(pyFarebasis + "(" + farebasis + "舱)");
            } else {
                viewHolder.airTicketTypeTxv.setText(farebasis + "舱");
            }
            String passengerName = list.get(position).getModel().getPassengerName();
            String personTel = list.get(position).getModel().getPersonTel();
            // Name and phone are joined by one space.
            viewHolder.airTicketNameTxv.setText(passengerName + " " + personTel);
            String ticketId = list.get(position).getModel().getTicketId();
            viewHolder.airTicketNoTxv.setText("票号 " + ticketId);
            String flightNo = list.get(position).getModel().getFlightNo();
            viewHolder.airNumberTxv.setText(flightNo);
            String companyName = list.get(position).getModel().getCompanyName();
            viewHolder.airServerNameTxv.setText(companyName);
        } else if (list.get(position).getType().equals("1")) {
            viewHolder.layoutAir.setVisibility(View.GONE);
            viewHolder.layoutTrain.setVisibility(View.VISIBLE);
            viewHolder.layoutCar.setVisibility(View.GONE);
            viewHolder.layoutHotel.setVisibility(View.GONE);

            viewHolder.trainDateTxv.setText(date[1] + "-" + date[2]);
            viewHolder.trainYearTxv.setText(date[0]);

            // Same codes and colors as the air branch.
            if (tripStatus == 1) {
                viewHolder.trainOrderStatusTxv.setText("正票");
                viewHolder.trainOrderStatusTxv.setTextColor(Color.parseColor("#4ABF6A"));
            } else if (tripStatus == 2) {
                viewHolder.trainOrderStatusTxv.setText("改签");
                viewHolder.trainOrderStatusTxv.setTextColor(Color.parseColor("#0A7EC8"));
            } else if (tripStatus == 3) {
                viewHolder.trainOrderStatusTxv.setText("退票");
                viewHolder.trainOrderStatusTxv.setTextColor(Color.parseColor("#CF2929"));
            }

            // In this branch code 1 maps to "部分确认" and code 2 to "已确认". Confirmation and expense
            // go into separate views here.
            String conformState = "";
            if (userConfirmStatus == 0) {
                conformState = "未确认";
            } else if (userConfirmStatus == 1) {
                conformState = "部分确认";
            } else if (userConfirmStatus == 2) {
                conformState = "已确认";
            }
            viewHolder.trainConfirmStatusTxv.setText(conformState);

            String exState = "";
            if (expenseState == 0) {
                exState = "未报销";
            } else if (expenseState == 2) {
                exState = "已报销";
            } else if (expenseState == 1) {
                exState = "部分报销";
            }
            viewHolder.trainExpenseStatusTxv.setText(exState);

            viewHolder.trainStartPlaceTxv.setText(list.get(position).getModel().getDeparturePlace());
            viewHolder.trainEndPlaceTxv.setText(list.get(position).getModel().getArrivingPlace());
            viewHolder.trainNoTxv.setText(list.get(position).getModel().getTrainNo());
            // The ticket-collection number comes from getElTktNo and follows its label after two
            // spaces.
            viewHolder.trainTicketNoTxv.setText("取票号  " + list.get(position).getModel().getElTktNo());
            viewHolder.trainServerNameTxv.setText(list.get(position).getModel().getCompanyName());
            viewHolder.trainTicketNameTxv.setText(list.get(position).getModel().getPassengerName());
            viewHolder.trainTicketPriceTxv.setText("¥" + list.get(position).getModel().getTotalPrice());
        } else if (list.get(position).getType().equals("2")) {
            viewHolder.layoutAir.setVisibility(View.GONE);
            viewHolder.layoutTrain.setVisibility(View.GONE);
            viewHolder.layoutCar.setVisibility(View.VISIBLE);
            viewHolder.layoutHotel.setVisibility(View.GONE);


            viewHolder.carDateTxv.setText(date[1] + "-" + date[2]);

            viewHolder.carYearTxv.setText(date[0]);

            // Only trip codes 31 and 33 set a label; any other code leaves the view's text
            // unchanged.
            if (tripStatus == 31) {
                viewHolder.carOrderStatusTxv.setText("已完成");
            } else if (tripStatus == 33) {
                viewHolder.carOrderStatusTxv.setText("已取消");
            }

            // Only confirmation codes 0 and 1 set a label.
            if (userConfirmStatus == 0) {
                viewHolder.carConfirmStatusTxv.setText("未确认");
            } else if (userConfirmStatus == 1) {
                viewHolder.carConfirmStatusTxv.setText("已确认");
            }

            // The variable holds the expense label. For cars, 2 maps to "报销中" and 1 to "已报销".
            String conformState = "";
            if (expenseState == 0) {
                conformState = "未报销";
            } else if (expenseState == 2) {
                conformState = "报销中";
            } else if (expenseState == 1) {
                conformState = "已报销";
            }
            viewHolder.carExpenseStatusTxv.setText(conformState);
            viewHolder.carTypeTxv.setText(list.get(position).getModel().getServiceTypeDesc());
            viewHolder.carStartAddressTxv.setText(list.get(position).getModel().getStartAddress());
            viewHolder.carEndAddressTxv.setText(list.get(position).getModel().getEndAddress());
            // Passenger name and phone are joined by two spaces.
            viewHolder.carOrderNameTxv.setText(list.get(position).getModel().getPassengerName() + "  " + list.get(position).getModel().getPersonTel());
            viewHolder.carPriceTxv.setText("¥" + list.get(position).getModel().getTotalPrice());
        } else if (list.get(position).getType().equals("3")) {
            viewHolder.layoutAir.setVisibility(View.GONE);
            viewHolder.layoutTrain.setVisibility(View.GONE);
            viewHolder.layoutCar.setVisibility(View.GONE);
            viewHolder.layoutHotel.setVisibility(View.VISIBLE);
            // An empty check-in date leaves three empty parts, so the header shows just "-". A
            // non-empty one must split into at least three parts, or checkDate[2] throws.
            String checkInDate = list.get(position).getModel().getCheckInDate();
            String[] checkDate = {"", "", ""};
            if (!TextUtils.isEmpty(checkInDate)) {
                checkDate = checkInDate.split("-");
            }

            viewHolder.hotelDateTxv.setText(checkDate[1] + "-" + checkDate[2]);
            viewHolder.hotelYearTxv.setText(checkDate[0]);

            // Trip codes 1, 2 and 3 set labels without changing the text color.
            if (tripStatus == 1) {
                viewHolder.hotelOrderStatusTxv.setText("已入住");
            } else if (tripStatus == 2) {
                viewHolder.hotelOrderStatusTxv.setText("改期");
            } else if (tripStatus == 3) {
                viewHolder.hotelOrderStatusTxv.setText("已退房");
            }

            // Codes other than 0 and 1 explicitly clear the label.
            String userConfirmState = "";
            if (userConfirmStatus == 0) {
                userConfirmState = "未确认";
            } else if (userConfirmStatus == 1) {
                userConfirmState = "已确认";
            } else {
                userConfirmState = "";
            }
            viewHolder.hotelConfirmStatusTxv.setText(userConfirmState);

            // For hotels, 1 maps to "已报销" and 2 to "报销中".
            String expenseStatus = "";
            if (expenseState == 0) {
                expenseStatus = "未报销";
            } else if (expenseState == 1) {
                expenseStatus = "已报销";
            } else if (expenseState == 2) {
                expenseStatus = "报销中";
            }

            // Three empty parts when check-out is empty. The leave-date line reads outDate[1] and
            // outDate[2], so a non-empty check-out needs the same YYYY-MM-DD form.
            String checkOutDate = list.get(position).getModel().getCheckOutDate();
            String[] outDate = {"", "", ""};
            if (!TextUtils.isEmpty(checkOutDate)) {
                outDate = checkOutDate.split("-");
            }

            viewHolder.hotelDateTxv.setText(checkDate[1] + "-" + checkDate[2]);
            viewHolder.hotelYearTxv.setText(checkDate[0]);
            viewHolder.hotelExpenseStatusTxv.setText(expenseStatus);

            // The img src carries a drawable resource id, resolved by the ImageGetter below
            String htmlStr = " <img src='%1$s'>";
            // Protocol types 1 and 2 each append a different icon; any other value drops the img
            // tag, leaving the name alone. Example: type 1 formats %1$s with the integer id of
            // xyjd_icon, giving " <img src='<that id>'>".
            if (list.get(position).getModel().getProtocolType() == 1) {
                htmlStr = String.format(htmlStr, R.drawable.xyjd_icon);
            } else if (list.get(position).getModel().getProtocolType() == 2) {
                htmlStr = String.format(htmlStr, R.drawable.hyjd_icon);
            } else {
                htmlStr = "";
            }
            // The name is HTML-encoded so that characters such as < or & in it show as text and
            // cannot form tags; the only img tag therefore comes from the code above.
            // String.valueOf turns a null name into "null".
            htmlStr = TextUtils.htmlEncode(String.valueOf(list.get(position).getModel().getHotelName())) + htmlStr;

            // No tag handler is passed, so only tags that Html.fromHtml handles itself take
            // effect.
            viewHolder.hotelNameTxv.setText(Html.fromHtml(htmlStr, new Html.ImageGetter() {
                @SuppressWarnings("deprecation")
                @Override
                public Drawable getDrawable(String path) {
                    // src only ever holds a resource id formatted as a decimal integer above, so
                    // parseInt turns it straight back into that id.
                    int rId = Integer.parseInt(path);
                    Drawable drawable = context.getResources().getDrawable(rId);
                    // Html.fromHtml draws an image using the drawable's bounds; bounds set to the
                    // minimum size show the icon at that size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    return drawable;
                }

            }, null));
            // Shows the room name, a fixed "1间" and the night count.
            viewHolder.hotelBedTypeTxv.setText(list.get(position).getModel().getRoomName() + " 1间 " + list.get(position).getModel().getNightNum() + "夜");
            viewHolder.hotelStartTimeTxv.setText("入住 " + checkDate[1] + "月" + checkDate[2] + "日");
            // Reads outDate[1] and outDate[2], so an empty check-out date shows empty month and
            // day around the labels.
            viewHolder.hotelEndTimeTxv.setText("离店 " + outDate[1] + "月" + outDate[2] + "日");
            viewHolder.hotelResNameTxv.setText(list.get(position).getModel().getPassengerName());
            viewHolder.hotelPriceTxv.setText("¥" + list.get(position).getModel().getTotalPrice());
        }


        return convertView;
    }

    /**
     * Caches the four type panels and their text views, plus the views shared by every type: the
     * evection number, the checkbox and the copy icon. Being a non-static inner class, each holder
     * keeps a reference to its adapter.
     */
    public class ViewHolder {
        /**
         * 机票
         **/
        private LinearLayout layoutAir;
        private TextView airDateTxv, airYearTxv, airTicketStatusTxv, airConfirmStatusTxv, airStartCityTxv,
                airEndCityTxv, airTicketPriceTxv, airTicketTypeTxv, airNumberTxv, airTicketNameTxv, airTicketNoTxv,
                airServerNameTxv;

        /**
         * 火车票
         **/
        private LinearLayout layoutTrain;
        private TextView trainDateTxv, trainYearTxv, trainOrderStatusTxv, trainConfirmStatusTxv, trainExpenseStatusTxv,
                trainStartPlaceTxv, trainEndPlaceTxv, trainNoTxv, trainTicketNoTxv, trainServerNameTxv, trainTicketNameTxv,
                trainTicketPriceTxv;

        /**
         * 用车
         **/
        private LinearLayout layoutCar;
        private TextView carDateTxv, carYearTxv, carOrderStatusTxv, carConfirmStatusTxv, carExpenseStatusTxv,
                carTypeTxv, carStartAddressTxv, carEndAddressTxv, carOrderNameTxv, carPriceTxv;

        /**
         * 酒店
         **/
        private LinearLayout layoutHotel;
        private TextView hotelDateTxv, hotelYearTxv, hotelOrderStatusTxv, hotelConfirmStatusTxv, hotelExpenseStatusTxv,
                hotelNameTxv, hotelBedTypeTxv, hotelStartTimeTxv, hotelEndTimeTxv, hotelResNameTxv, hotelPriceTxv, ccsqdNoTxv;

        /**
         * Its checked state is rewritten from the record's flag on every bind.
         */
        private CheckBox checkBox;
        /**
         * Visible only when the record has a non-blank evection number.
         */
        private ImageView copyImv;

    }

}
