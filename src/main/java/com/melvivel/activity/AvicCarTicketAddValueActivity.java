/*
 * Loads the user's special VAT invoice entries once, when the screen opens, and shows them in a
 * list with an empty-state view. onCreate hands the adapter the shared list field and, if the
 * device is online, shows the base dialog and sends one request. onResponse is the only method
 * that writes the list: it rebuilds it from the commonModel.model array and refreshes the adapter.
 * When offline, only a toast is shown, so no rows are loaded and the empty view is never toggled.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.TicketSpecialBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarSpecialTicketAdapter;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 专票(增值税专用发票)信息列表(122), 每行可打开开票二维码
 */
public class AvicCarTicketAddValueActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener {
    /**
     * Given to the adapter in onCreate and never reassigned; each successful reply clears it and
     * refills it in place.
     */
    private final List<TicketSpecialBean.ModelBean> list = new ArrayList<TicketSpecialBean.ModelBean>();
    private AvicCarSpecialTicketAdapter adapter;
    private RelativeLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.layout_ticket_add_value);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
        ListView listView = (ListView) findViewById(R.id.ticket_listview);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        adapter = new AvicCarSpecialTicketAdapter(this, list);
        listView.setAdapter(adapter);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Tools.isNetworkConnected(this)) {
            // dialog comes from the base activity; onResponse dismisses it as its first step on
            // every reply.
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // No parameters are sent, and onResponse does not check the TICKET_SPECIAL_CODE
            // request code.
            JsonHttpController.loginRequest(this, this, Constant.ticketSpecialUrl, Constant.TICKET_SPECIAL_CODE, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        dialog.dismiss();
        // A reply with a top-level msg key is treated as a failed connection, separate from a
        // server error reported inside commonModel.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // {commonModel: {state, resultStr, tokenRefreshState, model: [ModelBean...]}}
        JsonObject common = JsonParser.parseString(json.toString()).getAsJsonObject().getAsJsonObject("commonModel");
        if (common == null) {
            return;
        }
        // An expired token is checked before state: Tools.isExpire handles it, and the list is
        // left as it was.
        if (common.has("tokenRefreshState") && common.get("tokenRefreshState").getAsBoolean()) {
            Tools.isExpire(this);
            return;
        }
        // Any state other than 1 shows the server's resultStr and keeps the rows already on
        // screen.
        if (common.get("state").getAsInt() != 1) {
            Toast.makeText(this, common.get("resultStr").getAsString(), Toast.LENGTH_SHORT).show();
            return;
        }
        list.clear();
        // A missing or non-array model becomes an empty array, so the list ends up cleared and the
        // empty layout is shown.
        JsonArray rows = common.has("model") && common.get("model").isJsonArray() ? common.getAsJsonArray("model") : new JsonArray();
        Gson gson = new Gson();
        for (JsonElement row : rows) {
            list.add(gson.fromJson(row, TicketSpecialBean.ModelBean.class));
        }
        adapter.notifyDataSetChanged();
        // For example, three rows hide the empty layout, and zero rows show it.
        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
