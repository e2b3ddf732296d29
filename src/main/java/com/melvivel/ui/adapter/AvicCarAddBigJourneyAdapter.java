/*
 * Binds a list of journey records to rows of a selectable list, each row showing one of four
 * sections (flight, train, car or hotel) chosen by the record's type string. getView builds or
 * reuses a row through the nested holder, fills the shared travel request number and checkbox,
 * then shows only the matching section and fills its fields from the record's model. Each checkbox
 * click flips the record's flag, recounts the flagged records, and updates a counter label and a
 * select-all box. Both are static views on the activity class. The adapter then refreshes every
 * visible row from the flags.
 */
package com.melvivel.ui.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.activity.AvicCarAddBigJourneyActivity;
import com.melvivel.bean.AvicCarAllJourneyBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Every row shows the same shared views plus one type-specific section. Selection state lives only
 * in each record's flag, never in the row views.
 */
public class AvicCarAddBigJourneyAdapter extends BaseAdapter {
    /**
     * Rebound at the start of every getView call, so it refers to the row being bound only for the
     * rest of that call; the click and image callbacks do not read it.
     */
    private ViewHolder viewHolder;
    /**
     * Used to inflate rows and, in the hotel image getter, to load drawables by resource id.
     */
    private Context context;
    /**
     * The caller's list is stored by reference, not copied. Click handling writes flags into its
     * elements, so the caller sees the selection. It must be non-null because the count is taken
     * straight from its size.
     */
    private List<AvicCarAllJourneyBean.SubListBean> list;
    /**
     * The context and list are stored as given; nothing here checks them for null.
     */
    public AvicCarAddBigJourneyAdapter(Context c, List<AvicCarAllJourneyBean.SubListBean> l){
        context = c;
        list = l;
    }
    /**
     * The row count equals the record count, so an empty list shows no rows.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the record at the position, typed as Object, as BaseAdapter requires.
     */
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The row id is just the position, so ids are not stable if the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each record's model and type must be non-null, since both are dereferenced without checks.
     * Type "0" is flight, "1" train, "2" car and "3" hotel. Each branch makes its own section
     * visible and hides the other three. This matters because a recycled row may still show a
     * different section.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row has every view looked up once and stored in a new holder, so a recycled row
        // skips all findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_all_record_item, null);
            viewHolder.layoutAir = (LinearLayout) view.findViewById(R.id.air_layout);
            viewHolder.layoutTrain = (LinearLayout) view.findViewById(R.id.train_layout);
            viewHolder.layoutCar = (LinearLayout) view.findViewById(R.id.car_layout);
            viewHolder.layoutHotel = (LinearLayout) view.findViewById(R.id.hotel_layout);

            //Air控件
            viewHolder.airDateTxv = (TextView) view.findViewById(R.id.air_order_date_txv);
            viewHolder.airYearTxv = (TextView) view.findViewById(R.id.air_order_year_txv);
            viewHolder.airTicketStatusTxv = (TextView) view.findViewById(R.id.air_ticket_status_txv);
            viewHolder.airConfirmStatusTxv = (TextView) view.findViewById(R.id.air_ticket_expend_status_txv);
            viewHolder.airStartCityTxv = (TextView) view.findViewById(R.id.air_start_place_txv);
            viewHolder.airEndCityTxv = (TextView) view.findViewById(R.id.air_end_place_txv);
            viewHolder.airTicketPriceTxv = (TextView) view.findViewById(R.id.air_ticket_price_txv);
            viewHolder.airTicketTypeTxv = (TextView) view.findViewById(R.id.air_ticket_type_txv);
            viewHolder.airNumberTxv = (TextView) view.findViewById(R.id.air_number_txv);
            viewHolder.airTicketNameTxv = (TextView) view.findViewById(R.id.air_ticket_name_txv);
            viewHolder.airTicketNoTxv = (TextView) view.findViewById(R.id.air_ticket_number_txv);
            viewHolder.airServerNameTxv = (TextView) view.findViewById(R.id.air_server_name_txv);
            //Train控件
            viewHolder.trainDateTxv = (TextView) view.findViewById(R.id.train_order_date_txv);
            viewHolder.trainYearTxv = (TextView) view.findViewById(R.id.train_order_year_txv);
            viewHolder.trainOrderStatusTxv = (TextView) view.findViewById(R.id.train_ticket_status_txv);
            viewHolder.trainConfirmStatusTxv = (TextView) view.findViewById(R.id.train_ticket_expend_status_txv);
            viewHolder.trainExpenseStatusTxv = (TextView) view.findViewById(R.id.train_exection_status) ;
            viewHolder.trainStartPlaceTxv = (TextView) view.findViewById(R.id.train_start_place_txv);
            viewHolder.trainEndPlaceTxv = (TextView) view.findViewById(R.id.train_end_place_txv);
            viewHolder.trainNoTxv = (TextView) view.findViewById(R.id.train_number_txv);
            viewHolder.trainTicketNoTxv = (TextView) view.findViewById(R.id.train_ticket_number_txv);
            viewHolder.trainServerNameTxv = (TextView) view.findViewById(R.id.train_server_name_txv);
            viewHolder.trainTicketNameTxv= (TextView) view.findViewById(R.id.train_ticket_name_txv);
            viewHolder.trainTicketPriceTxv = (TextView) view.findViewById(R.id.train_ticket_price_txv);
            //Car控件
            viewHolder.carDateTxv = (TextView) view.findViewById(R.id.car_order_date_txv);
            viewHolder.carYearTxv = (TextView) view.findViewById(R.id.car_order_year_txv);
            viewHolder.carOrderStatusTxv = (TextView) view.findViewById(R.id.car_ticket_status_txv);
            viewHolder.carConfirmStatusTxv = (TextView) view.findViewById(R.id.car_order_confirm_status_txv);
            viewHolder.carExpenseStatusTxv = (TextView) view.findViewById(R.id.car_expense_status_txv);
            viewHolder.carTypeTxv = (TextView) view.findViewById(R.id.car_type_txv);
            viewHolder.carStartAddressTxv = (TextView) view.findViewById(R.id.car_start_address_txv);
            viewHolder.carEndAddressTxv = (TextView) view.findViewById(R.id.car_end_address_txv);
            viewHolder.carOrderNameTxv = (TextView) view.findViewById(R.id.car_order_name_txv);
            viewHolder.carPriceTxv = (TextView) view.findViewById(R.id.car_total_price_txv);
            //Hotel控件
            viewHolder.hotelDateTxv = (TextView) view.findViewById(R.id.hotel_order_date_txv);
            viewHolder.hotelYearTxv = (TextView) view.findViewById(R.id.hotel_order_year_txv);
            viewHolder.hotelOrderStatusTxv = (TextView) view.findViewById(R.id.hotel_ticket_status_txv);
            viewHolder.hotelConfirmStatusTxv = (TextView) view.findViewById(R.id.hotel_order_confirm_status_txv);
            viewHolder.hotelExpenseStatusTxv = (TextView) view.findViewById(R.id.hotel_expense_status_txv);
            viewHolder.hotelNameTxv = (TextView) view.findViewById(R.id.hotel_name_txv);
            viewHolder.hotelBedTypeTxv = (TextView) view.findViewById(R.id.hotel_night_num_txv);
            viewHolder.hotelStartTimeTxv = (TextView) view.findViewById(R.id.hotel_start_time);
            viewHolder.hotelEndTimeTxv = (TextView) view.findViewById(R.id.hotel_end_time);
            viewHolder.hotelResNameTxv = (TextView) view.findViewById(R.id.hotel_res_name_txv);
            viewHolder.hotelPriceTxv = (TextView) view.findViewById(R.id.hotel_money_txv);
            //通用控件
            viewHolder.ccsqdNoTxv = (TextView) view.findViewById(R.id.ccsqd_no_txv);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.select_item_cb);

            // The tag ties the holder to this row view, so the else branch can get it back when
            // the row is recycled.
            view.setTag(viewHolder);
        }else{
            // A recycled row carries the holder created when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null, empty or whitespace-only travel request number is shown as "--" after the label,
        // so the row never shows a blank or "null".
        if(list.get(i).getModel().getEvectionNo() != null && !list.get(i).getModel().getEvectionNo().trim().equals("")){
            viewHolder.ccsqdNoTxv.setText("出差申请单号："+list.get(i).getModel().getEvectionNo());
        }else {
            viewHolder.ccsqdNoTxv.setText("出差申请单号：--");
        }
        // The checkbox is set from the record's flag before the listener is attached. setChecked
        // does not fire an OnClickListener, so binding never toggles the flag.
        viewHolder.checkBox.setChecked(list.get(i).isFlag());
        // A new listener replaces the old one on every bind, and it captures the current position
        // i. Without that, a recycled row's checkbox would still toggle the record it showed
        // before.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped from the model's own value rather than read from the
                // checkbox, so the record stays the single source of selection.
                list.get(i).setFlag(!list.get(i).isFlag());
                // Counts flagged records over the whole list, not just the visible rows. Example:
                // 5 records with 2 flagged gives a label reading "selected 2 of 5".
                int count = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isFlag())
                        count++;
                }

                // Any selection makes the counter label visible and shows the count over the list
                // size.
                if(count > 0){
                    AvicCarAddBigJourneyActivity.selectCountTxv.setVisibility(View.VISIBLE);
                    AvicCarAddBigJourneyActivity.selectCountTxv.setText("共勾选" + count + "/" + list.size() + "条");

                }else{
                    // With nothing selected, only the text is reset to zero over the list size;
                    // the label's visibility is left as it was.
                    AvicCarAddBigJourneyActivity.selectCountTxv.setText("共勾选0/" + list.size() + "条");
                }


                // Select-all is checked only when every record is flagged. Unflagging any one
                // record clears it.
                if(count == list.size()){
                    AvicCarAddBigJourneyActivity.selectAll.setChecked(true);
                }else{
                    AvicCarAddBigJourneyActivity.selectAll.setChecked(false);
                }

                // Rebinds the visible rows so each checkbox redraws from its record's flag.
                notifyDataSetChanged();
            }
        });

        // The default of three empty strings keeps the later date[0], date[1] and date[2] reads in
        // range when there is no departure date. An empty date then shows "-" in the day view and
        // nothing in the year view.
        String[] date = {"", "", ""};
        String dateStr = list.get(i).getModel().getDepartureDate();
        if(!TextUtils.isEmpty(dateStr)){
            // A value shaped Y-M-D splits into year, month and day. The year part goes to the year
            // view, and "M-D" goes to the date view.
            date = dateStr.split("-");
        }

        // The three state codes are read once per bind. Each section below maps them to its own
        // labels, and the mapping differs between sections.
        int journeyState = list.get(i).getModel().getJourneyState();
        int userConfirmState =  list.get(i).getModel().getUserConfirmState();
        int expenseState =  list.get(i).getModel().getExpenseState();
        //航班
                if(list.get(i).getType().equals("0")){
                    // Flight branch.
                    viewHolder.layoutAir.setVisibility(View.VISIBLE);
                    viewHolder.layoutTrain.setVisibility(View.GONE);
                    viewHolder.layoutCar.setVisibility(View.GONE);
                    viewHolder.layoutHotel.setVisibility(View.GONE);
                    // Types 0 to 2 index date[1] and date[2] here, so a non-empty departure date
                    // must be dash-separated.
                    viewHolder.airDateTxv.setText(date[1]+"-"+date[2]);
                    viewHolder.airYearTxv.setText(date[0]);
                    //航班订单状态
                    if(journeyState == 1){//正常
                        viewHolder.airTicketStatusTxv.setText("正票");
                        viewHolder.airTicketStatusTxv.setTextColor(Color.parseColor("#4ABF6A"));
                    }else if(journeyState == 2){//改签
                        viewHolder.airTicketStatusTxv.setText("改签");
                        viewHolder.airTicketStatusTxv.setTextColor(Color.parseColor("#0A7EC8"));
                    }else if(journeyState == 3){//退票
                        viewHolder.airTicketStatusTxv.setText("退票");
                        viewHolder.airTicketStatusTxv.setTextColor(Color.parseColor("#CF2929"));
                    }
                    //航班确认、报销状态
                    String airConfirmSt = "";
                    String airExpenseSt = "";
                    // Flight confirmation codes: 0 is unconfirmed, 1 confirmed and 2 partly
                    // confirmed. Any other code leaves the text empty.
                    if(userConfirmState == 0){
                        airConfirmSt = "未确认";
                    }else if(userConfirmState == 1){
                        airConfirmSt = "已确认";
                    }else if(userConfirmState == 2){
                        airConfirmSt = "部分确认";
                    }

                    // Flight reimbursement codes: 0 is not reimbursed, 1 reimbursed and 2 partly
                    // reimbursed.
                    if(expenseState == 0){
                        airExpenseSt = "未报销";
                    }else if(expenseState == 1){
                        airExpenseSt = "已报销";
                    }else if(expenseState == 2){
                        airExpenseSt = "部分报销";
                    }
                    // Flights show confirmation and reimbursement in one view, separated by a
                    // space. Example: codes 1 and 0 show "confirmed not reimbursed". Unknown codes
                    // leave an empty part around the space.
                    viewHolder.airConfirmStatusTxv.setText(airConfirmSt+" "+airExpenseSt);


                    //航班出发城市
                    viewHolder.airStartCityTxv.setText(list.get(i).getModel().getDeparturePlace());
                    //航班目的城市
                    viewHolder.airEndCityTxv.setText(list.get(i).getModel().getDestination());
                    //航班总金额
                    viewHolder.airTicketPriceTxv.setText("\u00A5" + list.get(i).getModel().getTotalPrice());

                    // The physical fare basis, when present, wraps the fare basis in parentheses.
                    // Example: "P" and "Y" show "P(Y cabin)". Without a physical one, only "Y
                    // cabin" is shown.
                    String physicFarebasis = list.get(i).getModel().getPhysicFarebasis();
                    String farebasis = list.get(i).getModel().getFarebasis();
                    //航班舱位
                    if(physicFarebasis!=null && !physicFarebasis.equals("")) {
                        viewHolder.airTicketTypeTxv.setText(physicFarebasis + "(" + farebasis + "舱)");
                    }else{
                        viewHolder.airTicketTypeTxv.setText(farebasis + "舱");
                    }

                    // Passenger name and phone are joined with one space in a single view.
                    String passengerName = list.get(i).getModel().getPassengerName();
                    String personTel = list.get(i).getModel().getPersonTel();
                    //乘机人姓名
                    viewHolder.airTicketNameTxv.setText(passengerName+" "+personTel);

                    //票号
                    String ticketId = list.get(i).getModel().getTicketId();
                    viewHolder.airTicketNoTxv.setText("票号 "+ticketId);

                    String flightNo = list.get(i).getModel().getFlightNo();
                    // 航班号
                    viewHolder.airNumberTxv.setText(flightNo);

                    String companyName= list.get(i).getModel().getCompanyName();
                    // 航空公司信息
                    viewHolder.airServerNameTxv.setText(companyName);

                }

        //火车
                else if(list.get(i).getType().equals("1")){
                    viewHolder.layoutAir.setVisibility(View.GONE);
                    viewHolder.layoutTrain.setVisibility(View.VISIBLE);
                    viewHolder.layoutCar.setVisibility(View.GONE);
                    viewHolder.layoutHotel.setVisibility(View.GONE);
                    // Uses the same split departure date as the flight branch.
                    viewHolder.trainDateTxv.setText(date[1]+"-"+date[2]);
                    viewHolder.trainYearTxv.setText(date[0]);
                    //火车订单状态
                    if(journeyState == 1){//正常
                        viewHolder.trainOrderStatusTxv.setText("正票");
                        viewHolder.trainOrderStatusTxv.setTextColor(Color.parseColor("#4ABF6A"));
                    }else if(journeyState == 2){//改签
                        viewHolder.trainOrderStatusTxv.setText("改签");
                        viewHolder.trainOrderStatusTxv.setTextColor(Color.parseColor("#0A7EC8"));
                    }else if(journeyState == 3){//退票
                        viewHolder.trainOrderStatusTxv.setText("退票");
                        viewHolder.trainOrderStatusTxv.setTextColor(Color.parseColor("#CF2929"));
                    }
                    //火车确认、报销状态
                    String trainConfirmSt = "";
                    String trainExpenseSt = "";

                    // Train confirmation codes run the other way from flights: 1 is partly
                    // confirmed and 2 confirmed. 0 is still unconfirmed.
                    if(userConfirmState == 0){
                        trainConfirmSt = "未确认";
                    }else if(userConfirmState == 1){
                        trainConfirmSt = "部分确认";
                    }else if(userConfirmState == 2){
                        trainConfirmSt = "已确认";
                    }
                    viewHolder.trainConfirmStatusTxv.setText(trainConfirmSt);
                    // Train reimbursement codes likewise use 2 for reimbursed and 1 for partly
                    // reimbursed. Unlike flights, each status goes in its own view.
                    if(expenseState == 0){
                        trainExpenseSt = "未报销";
                    }else if(expenseState == 2){
                        trainExpenseSt = "已报销";
                    }else if(expenseState == 1){
                        trainExpenseSt = "部分报销";
                    }
                    viewHolder.trainExpenseStatusTxv.setText(trainExpenseSt);

                    viewHolder.trainStartPlaceTxv.setText(list.get(i).getModel().getDeparturePlace());
                    // The train destination comes from the arriving-place field, not from the
                    // destination field the flight branch uses.
                    viewHolder.trainEndPlaceTxv.setText(list.get(i).getModel().getArrivingPlace());

                    viewHolder.trainNoTxv.setText(list.get(i).getModel().getTrainNo());
                    // The electronic ticket number is shown after a "pickup no." label and two
                    // spaces.
                    viewHolder.trainTicketNoTxv.setText("取票号  " + list.get(i).getModel().getElTktNo());
                    viewHolder.trainServerNameTxv.setText(list.get(i).getModel().getCompanyName());
                    viewHolder.trainTicketNameTxv.setText(list.get(i).getModel().getPassengerName());
                    viewHolder.trainTicketPriceTxv.setText("\u00A5" + list.get(i).getModel().getTotalPrice());
                }
        //专车
                else if(list.get(i).getType().equals("2")){
                    viewHolder.layoutAir.setVisibility(View.GONE);
                    viewHolder.layoutTrain.setVisibility(View.GONE);
                    viewHolder.layoutCar.setVisibility(View.VISIBLE);
                    viewHolder.layoutHotel.setVisibility(View.GONE);

                    viewHolder.carDateTxv.setText(date[1]+"-"+date[2]);
                    viewHolder.carYearTxv.setText(date[0]);

                    //专车状态
                    int status = journeyState;
                    // Car trips reuse the journey state with their own codes: 31 shows completed
                    // and 33 cancelled. Other codes leave the status text unchanged.
                    if(status == 31){
                        viewHolder.carOrderStatusTxv.setText("已完成");
                    }else if(status == 33){
                        viewHolder.carOrderStatusTxv.setText("已取消");
                    }

                    //专车确认状态
                    int confirmStatus = userConfirmState;
                    // Car confirmation has only two codes, 0 unconfirmed and 1 confirmed.
                    if (confirmStatus == 0){
                        viewHolder.carConfirmStatusTxv.setText("未确认");
                    }else if(confirmStatus == 1){
                        viewHolder.carConfirmStatusTxv.setText("已确认");
                    }
                    //专车报销状态
                    int expenseStatus = expenseState;
                    String expenseVal = "";
                    // Car reimbursement: 0 is not reimbursed, 2 in progress and 1 reimbursed.
                    if(expenseStatus == 0){
                        expenseVal = "未报销";
                    }else if(expenseStatus == 2){
                        expenseVal = "报销中";
                    }else if(expenseStatus == 1){
                        expenseVal = "已报销";
                    }
                    viewHolder.carExpenseStatusTxv.setText(expenseVal);

                    //服务类型
                    viewHolder.carTypeTxv.setText(list.get(i).getModel().getServiceTypeDesc());
                    //出发地
                    viewHolder.carStartAddressTxv.setText(list.get(i).getModel().getStartAddress());
                    //目的地
                    viewHolder.carEndAddressTxv.setText(list.get(i).getModel().getEndAddress());
                    //下单人携号
                    viewHolder.carOrderNameTxv.setText(list.get(i).getModel().getPassengerName()+"  "+list.get(i).getModel().getPersonTel());
                    //金额
                    viewHolder.carPriceTxv.setText("\u00A5" + list.get(i).getModel().getTotalPrice());

                }
        //酒店
                else if(list.get(i).getType().equals("3")){
                    viewHolder.layoutAir.setVisibility(View.GONE);
                    viewHolder.layoutTrain.setVisibility(View.GONE);
                    viewHolder.layoutCar.setVisibility(View.GONE);
                    viewHolder.layoutHotel.setVisibility(View.VISIBLE);
                    //入住日期
                    String inDateStr = list.get(i).getModel().getCheckInDate();
                    // The same three-empty-strings default as the departure date guards the index
                    // reads for a missing check-in date.
                    String[] inDate = {"", "", ""};
                    if(!TextUtils.isEmpty(inDateStr)){
                        inDate = inDateStr.split("-");
                    }
                    viewHolder.hotelDateTxv.setText(inDate[1]+"-"+inDate[2]);
                    viewHolder.hotelYearTxv.setText(inDate[0]);

                    //酒店订单状态
                    if(journeyState == 1){//已入住
                        // Hotel states: 1 checked in, 2 rescheduled and 3 checked out. No color is
                        // set here, unlike the flight and train branches.
                        viewHolder.hotelOrderStatusTxv.setText("已入住");
                    }else if(journeyState == 2){//改期
                        viewHolder.hotelOrderStatusTxv.setText("改期");
                    }else if(journeyState == 3){//已退房
                        viewHolder.hotelOrderStatusTxv.setText("已退房");
                    }
                    //酒店确认、报销状态
                    String airConfirmSt = "";
                    String airExpenseSt = "";

                    // Hotel confirmation has only codes 0 and 1. The variable names are reused
                    // from the flight branch but hold hotel values.
                    if(userConfirmState == 0){
                        airConfirmSt = "未确认";
                    }else if(userConfirmState == 1){
                        airConfirmSt = "已确认";
                    }
                    viewHolder.hotelConfirmStatusTxv.setText(airConfirmSt);

                    // Hotel reimbursement: 0 is not reimbursed, 1 reimbursed and 2 in progress.
                    if(expenseState == 0){
                        airExpenseSt = "未报销";
                    }else if(expenseState == 1){
                        airExpenseSt = "已报销";
                    }else if(expenseState == 2){
                        airExpenseSt = "报销中";
                    }
                    //离店日期
                    String outDateStr = list.get(i).getModel().getCheckOutDate();
                    // The check-out date is split the same way and used only in the check-out text
                    // further down.
                    String[] outDate = {"", "", ""};
                    if(!TextUtils.isEmpty(outDateStr)){
                        outDate = outDateStr.split("-");
                    }
                    viewHolder.hotelDateTxv.setText(inDate[1]+"-"+inDate[2]);
                    viewHolder.hotelYearTxv.setText(inDate[0]);
                    viewHolder.hotelExpenseStatusTxv.setText(airExpenseSt);
                    //酒店名称，协议类型图标通过资源id嵌入
                    String variableAlias = list.get(i).getModel().getHotelName() + " <img src='%1$s'>";
                    // Protocol types 1 and 2 each pick their own icon. Any other type drops the
                    // tag and shows the bare name. String.valueOf turns a null name into the text
                    // "null".
                    if (list.get(i).getModel().getProtocolType() == 1) {
                        variableAlias = String.format(variableAlias, R.drawable.xyjd_icon);
                    } else if (list.get(i).getModel().getProtocolType() == 2) {
                        variableAlias = String.format(variableAlias, R.drawable.hyjd_icon);
                    } else {
                        variableAlias = String.valueOf(list.get(i).getModel().getHotelName());
                    }

                    // The name is parsed as HTML so the img tag becomes an inline image. When
                    // there is no tag, the image getter is never called.
                    viewHolder.hotelNameTxv.setText(Html.fromHtml(variableAlias, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String s) {
                            // The src text is the resource id written in by String.format, so
                            // parsing it back yields the id to load.
                            Integer integer = Integer.valueOf(s);
                            Drawable drawable = context.getResources().getDrawable(integer);
                            // Bounds must be set before returning. Html lays the image out using
                            // these bounds, and a drawable without them has zero size and would
                            // not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            return drawable;
                        }
                    }, null));
                    //房间名 1间 N夜
                    viewHolder.hotelBedTypeTxv.setText(list.get(i).getModel().getRoomName()+" 1间 "+list.get(i).getModel().getNightNum()+"夜");
                    //入住时间
                    viewHolder.hotelStartTimeTxv.setText("入住 "+inDate[1]+"月"+inDate[2]+"日");
                    // The check-out text is built the same way from the split check-out date.
                    viewHolder.hotelEndTimeTxv.setText("离店 "+outDate[1]+"月"+outDate[2]+"日");
                    //预订人
                    viewHolder.hotelResNameTxv.setText(list.get(i).getModel().getPassengerName());
                    //金额
                    viewHolder.hotelPriceTxv.setText("\u00A5" + list.get(i).getModel().getTotalPrice());
                }
        // The same row view is returned whether it was inflated or recycled, now filled for
        // position i.
        return view;
    }

    /**
     * Holds one row's view lookups. The fields are private but set directly by the enclosing
     * adapter, which Java allows for nested classes. Only one of the four section layouts is
     * visible at a time.
     */
    public class ViewHolder{
        private LinearLayout layoutAir;//航班样式
        private LinearLayout layoutTrain;//火车票样式
        private LinearLayout layoutCar;//专车样式
        private LinearLayout layoutHotel;//酒店样式

        /**
         * Row selection box. Its checked state is copied from the record's flag on every bind.
         */
        private CheckBox checkBox;
        //Air(航班)信息
        private TextView airDateTxv;//日期
        private TextView airYearTxv;//年份
        private TextView airTicketStatusTxv;//订单状态，正票，退票，改签
        private TextView airConfirmStatusTxv;//确认、报销状态
        private TextView airStartCityTxv;//飞机出发地信息
        private TextView airEndCityTxv;//飞机目的地信息
        private TextView airTicketPriceTxv;//价格信息
        private TextView airTicketTypeTxv;//舱位信息
        private TextView airNumberTxv;//航班号
        private TextView airTicketNameTxv;//乘机人信息
        private TextView airTicketNoTxv;//票号信息
        private TextView airServerNameTxv;//航空公司

        //Train(火车票)信息
        private TextView trainDateTxv;//日期
        private TextView trainYearTxv;//年份
        private TextView trainOrderStatusTxv;//订单状态，正票，退票，改签
        private TextView trainConfirmStatusTxv;//确认状态
        /**
         * Train reimbursement status, shown in its own view rather than joined with confirmation
         * as flights do.
         */
        private TextView trainExpenseStatusTxv;
        private TextView trainStartPlaceTxv;//火车票出发地信息
        private TextView trainEndPlaceTxv;//火车票目的地信息
        private TextView trainNoTxv;//车次号
        private TextView trainTicketNoTxv;//取票号
        private TextView trainServerNameTxv;//公司信息
        private TextView trainTicketNameTxv;//乘车人信息
        private TextView trainTicketPriceTxv;//价格信息

        //Car(专车)信息
        private TextView carDateTxv;//日期
        private TextView carYearTxv;//年份
        private TextView carOrderStatusTxv;//订单状态
        private TextView carConfirmStatusTxv;//确认状态
        private TextView carExpenseStatusTxv;//报销状态
        private TextView carTypeTxv;//服务类型
        private TextView carStartAddressTxv;//出发地址
        private TextView carEndAddressTxv;//目的地址
        private TextView carOrderNameTxv;//下单人姓名
        private TextView carPriceTxv;//总金额

        //Hotel(酒店)信息
        private TextView hotelDateTxv;//日期
        private TextView hotelYearTxv;//年
        private TextView hotelOrderStatusTxv;//订单状态
        private TextView hotelConfirmStatusTxv;//确认状态
        private TextView hotelExpenseStatusTxv;//报销状态
        private TextView hotelNameTxv; //酒店名称
        private TextView hotelBedTypeTxv;//房间名、间数、夜数
        private TextView hotelStartTimeTxv;//入住日期
        private TextView hotelEndTimeTxv;  //离店日期
        private TextView hotelResNameTxv;  //预订人
        private TextView hotelPriceTxv;//金额

        //通用信息
        private TextView ccsqdNoTxv;//出差申请单号
    }
}
