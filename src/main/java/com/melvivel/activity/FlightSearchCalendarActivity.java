/*
 * Calendar picker for check-in and check-out dates that reuses the shared calendar screen and
 * registers itself so this package's date views can find it.
 */
package com.melvivel.activity;

import android.os.Bundle;

import com.melvivel.util.Utils;

/**
 * 日历选择（酒店入住、退房日期）：与混合应用的日历是同一个界面。选中后除了通知插件，还以结果码 3 和
 * returnDate、returnDate2 返回给调用方。
 */
public class FlightSearchCalendarActivity extends com.tallevia.bluesky.FlightSearchCalendarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 本包的日历日期视图通过 com.melvivel.util.Utils 找到当前日历
        Utils.setFlightSearchCalendarActivity(this);
    }
}
