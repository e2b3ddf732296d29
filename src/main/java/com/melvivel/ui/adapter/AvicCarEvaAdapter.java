/*
 * Binds a list of evaluation entries to list rows and lets the user delete their own entries.
 * getView reuses recycled rows through a ViewHolder kept in the view tag. The entry's flag decides
 * the row type: flag "0" shows a masked user name and a read-only star bar; any other flag shows
 * the feedback text, a second star bar and a delete icon. Tapping the delete icon opens a
 * confirmation dialog, and confirming posts a request with tag 133. The adapter is its own HTTP
 * listener, so onResponse handles the reply, and on success it reloads the list by triggering the
 * pull-refresh on AvicCarEvaListActivity.listview.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarEvaListActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarEvaDetailListBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.starscore.StarLayoutParams;
import com.melvivel.ui.view.starscore.StarLinearLayout;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarEvaAdapter extends BaseAdapter implements HttpHandler.HttpHandlerListener {

    private Context context;
    /**
     * This holds the caller's list reference. Rows are read from it by position both when a row is
     * bound and when a delete is confirmed.
     */
    private List<AvicCarEvaDetailListBean.SubListBean> list;
    /**
     * Supplies login_name, which is sent as obtUserName with the delete request.
     */
    private AvicCarSharedPreference share;
    /**
     * Handed to Tools.isExpire when a reply asks for a token refresh.
     */
    private Activity activity;

    public AvicCarEvaAdapter(Context context, List<AvicCarEvaDetailListBean.SubListBean> list, Activity act) {
        this.context = context;
        this.list = list;
        this.activity = act;
        share = AvicCarSharedPreference.getInstance(context);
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

        // The item id is just the row index, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        View view = convertView;

        // The holder is only built when a row is inflated. A recycled row gets its holder back
        // from the tag, which avoids repeating the findViewById calls.
        if (view == null) {

            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_all_eva_item, null);
            vh.deleteImv = (ImageView) view.findViewById(R.id.delete_imv);
            vh.ticketServerTxv = (TextView) view.findViewById(R.id.ticket_server_score);
            vh.smsServerTxv = (TextView) view.findViewById(R.id.sms_server_score);
            vh.exitServerTxv = (TextView) view.findViewById(R.id.exit_server_score);
            vh.telServerTxv = (TextView) view.findViewById(R.id.tel_server_score);
            vh.confirmServerTxv = (TextView) view.findViewById(R.id.confirmation_server_score);
            vh.dateTxv = (TextView) view.findViewById(R.id.date_txv);
            vh.evaContentTxv = (TextView) view.findViewById(R.id.my_eva_txv);
            vh.ratingBar = (StarLinearLayout) view.findViewById(R.id.user_eva_ratingbar);
            vh.userNameTxv = (TextView) view.findViewById(R.id.username_txv);
            vh.myRatingBar = (StarLinearLayout) view.findViewById(R.id.my_eva_ratingbar);
            view.setTag(vh);
        } else {

            vh = (ViewHolder) view.getTag();
        }

        // Both branches set the visibility of all five toggled views. A recycled row may come from
        // the other branch, so any view left untouched would keep its old state.
        if (list.get(position).getFlag().equals("0")) {
            vh.deleteImv.setVisibility(View.GONE);
            vh.myRatingBar.setVisibility(View.GONE);
            vh.evaContentTxv.setVisibility(View.GONE);
            vh.userNameTxv.setVisibility(View.VISIBLE);
            vh.ratingBar.setVisibility(View.VISIBLE);
            String userName = list.get(position).getObtUserName();

            // The raw user name is never shown. Only the Tools.setStarPhoneNumber result appears,
            // after the "用户" prefix.
            String starUserName = Tools.setStarPhoneNumber(userName);

            vh.userNameTxv.setText("用户" + starUserName);
            // The five stars cannot be selected, so the bar only displays a value. Math.rint
            // rounds the average to the nearest whole star, and exact halves go to the even
            // number: 3.6 gives 4 stars, and 2.5 gives 2.
            StarLayoutParams layoutParams = new StarLayoutParams();
            layoutParams.setNormalStar(context.getResources().getDrawable(R.drawable.user_star_icon))
                    .setSelectedStar(context.getResources().getDrawable(R.drawable.user_select_star)).setSelectable(false)
                    .setTotalStarNum(5).setStarHorizontalSpace(20);
            // 设置显示选中星星个数
            layoutParams.setSelectedStarNum((int) Math.rint(list.get(position).getAverage_score()));
            // 添加属性到starLinearLayout中
            vh.ratingBar.setStarParams(layoutParams);
        } else {

            // This is the viewer's own entry, so it gets the delete icon and the feedback text.
            // Its rating goes into myRatingBar, built the same way as in the other branch.
            vh.deleteImv.setVisibility(View.VISIBLE);
            vh.myRatingBar.setVisibility(View.VISIBLE);
            vh.evaContentTxv.setVisibility(View.VISIBLE);
            vh.userNameTxv.setVisibility(View.GONE);
            vh.ratingBar.setVisibility(View.GONE);
            StarLayoutParams layoutParams = new StarLayoutParams();
            layoutParams.setNormalStar(context.getResources().getDrawable(R.drawable.user_star_icon))
                    .setSelectedStar(context.getResources().getDrawable(R.drawable.user_select_star)).setSelectable(false)
                    .setTotalStarNum(5).setStarHorizontalSpace(20);
            // 设置显示选中星星个数
            layoutParams.setSelectedStarNum((int) Math.rint(list.get(position).getAverage_score()));
            // 添加属性到starLinearLayout中
            vh.evaContentTxv.setText(list.get(position).getFeedBack());
            vh.myRatingBar.setStarParams(layoutParams);
        }

        // Each service score is followed by a literal ".0", so a score of 4 shows as "4.0".
        vh.ticketServerTxv.setText("出行服务 " + list.get(position).getQuestion_one() + ".0");
        vh.smsServerTxv.setText("短信服务 " + list.get(position).getQuestion_two() + ".0");
        vh.exitServerTxv.setText("改退服务 " + list.get(position).getQuestion_three() + ".0");
        vh.telServerTxv.setText("电话服务 " + list.get(position).getQuestion_four() + ".0");
        vh.confirmServerTxv.setText("确认函服务 " + list.get(position).getQuestion_five() + ".0");

        String createTime = list.get(position).getCreateTime();

        // Only the text before the first space is kept, so a date-and-time value shows just its
        // date part. If there is no space, the whole string is shown.
        vh.dateTxv.setText(createTime.split(" ")[0]);

        // The listener is replaced on every bind. It captures this bind's position, so a recycled
        // row always acts on the entry it currently shows.
        vh.deleteImv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
                builder.setMessage("您是否确认删除本次评价？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // Without a connection nothing is sent, and the user only sees a toast.
                        if (Tools.isNetworkConnected(context)) {

                            String loginName = share.getString("login_name");
                            // The id is read when the user confirms, not when the row was bound,
                            // so it is whatever entry sits at that position at that moment.
                            String id = list.get(position).getId() + "";

                            List<NameValuePair> params = new ArrayList<NameValuePair>();

                            params.add(new BasicNameValuePair("obtUserName", loginName));
                            params.add(new BasicNameValuePair("id", id));

                            // Tag 133 links this request to the branch in onResponse that handles
                            // it.
                            JsonHttpController.loginRequest(context, AvicCarEvaAdapter.this,
                                    "https://api.example/wsCommentList/deleteComment", 133, params);
                        } else {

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
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no lookups.
     */
    public class ViewHolder {

        ImageView deleteImv;
        TextView ticketServerTxv;
        TextView smsServerTxv;
        TextView exitServerTxv;
        TextView telServerTxv;
        TextView confirmServerTxv;
        TextView dateTxv;
        TextView evaContentTxv;
        StarLinearLayout ratingBar;
        TextView userNameTxv;
        StarLinearLayout myRatingBar;

    }

    @Override
    public void onResponse(int tag, int statusCode, String headers, JSONObject response) {

        // A reply that contains a "msg" key is treated as a failed connection, and the tag is not
        // looked at.
        if (response.has("msg")) {

            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the delete reply is handled; replies with any other tag are ignored.
        if (tag == 133) {

            Gson gson = new Gson();

            CommonBean model = gson.fromJson(response.toString(), CommonBean.class);

            int state = model.getCommonModel().getState();
            String resultStr = model.getCommonModel().getResultStr();

            // When the server asks for a token refresh, no result message is shown, and control
            // passes to Tools.isExpire with the stored activity.
            if (!model.getCommonModel().isTokenRefreshState()) {
                if (state == 1) {

                    // A successful delete reloads the whole list through the static list view in
                    // the list activity, instead of removing the row locally.
                    AvicCarEvaListActivity.listview.doPullRefreshing(true, 0);
                }
                // The server's result text is shown whatever the state was, so failures get
                // feedback too.
                Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
            } else {
                Tools.isExpire(activity);
            }
        }

    }

}
