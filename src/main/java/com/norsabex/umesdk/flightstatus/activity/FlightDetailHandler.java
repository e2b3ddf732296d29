/*
 * Delivers request outcomes to FlightDetailActivity. Message what 1 carries a reply under "data"
 * in the bundle, routed by its "requestid". What 2 shows a not-found toast; any other value is
 * ignored.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus;

class FlightDetailHandler extends Handler {
    final FlightDetailActivity activity;

    FlightDetailHandler(FlightDetailActivity flightdetailactivity) {

        activity = flightdetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        int requestIdTemp = bundle.getInt("requestid");

        switch (message.what) {
            case 1:
                // Ids 3, 0 and 77 are the ones FlightDetailActivity gives its search, follow and
                // unfollow requests; other ids are dropped.
                if (requestIdTemp == 3) {
                    S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList = (S2cFlyStatusOrFlyList) bundle
                            .getSerializable("data");
                    // Stored on the activity first because dealSuccessRefresh takes the reply from
                    // that field rather than as an argument.
                    activity.s2cFlyStatusOrFlyList = s2cFlyStatusOrFlyList;
                    activity.dealSuccessRefresh();
                    
                } else if (requestIdTemp == 0) {
                    S2cSubFlightstatus s2cSubFlightstatus = (S2cSubFlightstatus) bundle.getSerializable("data");
                    activity.dealSuccessFlightAttention(s2cSubFlightstatus);
                } else if (requestIdTemp == 77) {
                	S2cCancelSubFs s2cCancelSubFs = (S2cCancelSubFs) bundle.getSerializable("data");
                	activity.dealSuccessDeleteAttention(s2cCancelSubFs);
                }
                break;
            case 2:
                // The toast says that no flight information was found for now.
                Toast.makeText(activity.getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
