/*
 * Binds department bill summaries (AvicCarDepartBillBean.SubListBean) into swipeable rows and
 * handles server replies for one request type. generateView inflates a row, and fillValues maps
 * the entry's numeric state fields to labels, prices and colours and configures the row's
 * ZSwipeItem to drag from the right edge. onResponse is the HttpHandler callback: for request
 * index 171 it parses a CommonBean, asks AvicCarDepartAccountActivity's static listView to refresh
 * when the state is 1, and shows the server's result text.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDepartAccountActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDepartBillBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.listview.adapter.BaseSwipeAdapter;
import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;
import com.melvivel.ui.view.listview.view.ZSwipeItem;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.List;

import org.json.JSONObject;

public class AvicCarDepartBillAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {
    private Activity context;
    private List<AvicCarDepartBillBean.SubListBean> lists;
    /**
     * Obtained from the Activity; the constructor reads open_dept_approval and role_name from it
     * once, so later preference changes are not seen by this adapter.
     */
    private AvicCarSharedPreference share;
    private int openDept;
    private String roleName;

    public AvicCarDepartBillAdapter(Activity context, List<AvicCarDepartBillBean.SubListBean> lists) {
        this.context = context;
        this.lists = lists;
        share = AvicCarSharedPreference.getInstance(context);
        openDept = share.getInt("open_dept_approval");
        roleName = share.getString("role_name");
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

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row returns the same swipe container id, which must match the ZSwipeItem inside
        // depart_list_item that fillValues looks up.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater apply the parent's layout
        // parameters to the root without adding the view to it.
        return context.getLayoutInflater().inflate(R.layout.depart_list_item, parent, false);
    }

    @Override
    public void fillValues(final int position, final View convertView) {
        TextView money_txv = (TextView) convertView.findViewById(R.id.money_txv);
        TextView date_txv = (TextView) convertView.findViewById(R.id.date_txv);
        TextView account_status_txt = (TextView) convertView.findViewById(R.id.account_status_txt);
        TextView shenpi_status_txt = (TextView) convertView.findViewById(R.id.shenpi_status_txt);
        TextView depart_name_txv = (TextView) convertView.findViewById(R.id.depart_name_txv);
        TextView except_txv = (TextView) convertView.findViewById(R.id.except_txv);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);

        // This adapter hides the ll section on every bind.
        ll.setVisibility(View.GONE);
        // Shows only the text before the first space of the creation time, so a value holding a
        // date and a time shows just the date, and a value with no space is shown whole. A null
        // creation time would throw here.
        date_txv.setText(lists.get(position).getC_create_time().split(" ")[0]);
        //账单确认状态 [已确认，未确认]
        if (lists.get(position).getState() == 0) {
            // State 0 shows the unconfirmed label with the original department price; any other
            // state counts as confirmed and shows the confirmation price.
            account_status_txt.setText("未确认");
            money_txv.setText("￥" + lists.get(position).getDeptOriginalPrice());
        } else {
            account_status_txt.setText("已确认");
            money_txv.setText("￥" + lists.get(position).getDeptConfirmationPrice());
        }
        depart_name_txv.setText(lists.get(position).getDeptName());
        // Code 3 shows a dash, and any other code outside 0 to 3 leaves the label the reused row
        // last had.
        if (lists.get(position).getDeptBillApprovalState() == 0) {//提交状态    0.未提交  1.审批中 2.已审批
            shenpi_status_txt.setText("未提交");
        } else if (lists.get(position).getDeptBillApprovalState() == 1) {
            shenpi_status_txt.setText("审批中");
        } else if (lists.get(position).getDeptBillApprovalState() == 2) {
            shenpi_status_txt.setText("已审批");
        } else if (lists.get(position).getDeptBillApprovalState() == 3) {
            shenpi_status_txt.setText("-");
        }
        // Bill state sets the label, text colour and background together; codes outside 1 to 3
        // leave all three as the reused row last had them.
        if (lists.get(position).getBillState() == 2) {//异常状态（1:正常账单 2:异常账单 3:异常已修正）
            except_txv.setText("含异常");
            except_txv.setTextColor(Color.parseColor("#FF7575"));
            except_txv.setBackgroundResource(R.drawable.bg_except_yes);
        } else if (lists.get(position).getBillState() == 1) {
            except_txv.setText("无异常");
            except_txv.setTextColor(Color.parseColor("#50E3C2"));
            except_txv.setBackgroundResource(R.drawable.bg_except_no);
        } else if (lists.get(position).getBillState() == 3) {
            except_txv.setText("异常已修正");
            except_txv.setTextColor(Color.parseColor("#007EC8"));
            except_txv.setBackgroundResource(R.drawable.bg_except_modify);
        }


        // Each bind sets the show mode and the right drag edge again and registers a listener
        // whose callbacks only write debug logs tagged with the captured position.
        ZSwipeItem item = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);

        item.setShowMode(ShowMode.PullOut);

        item.setDragEdge(DragEdge.Right);

        item.addSwipeListener(new SwipeListener() {
            @Override
            public void onOpen(ZSwipeItem layout) {
                Log.d("BaseSwipeAdapter", "打开:" + position);
            }

            @Override
            public void onClose(ZSwipeItem layout) {
                Log.d("BaseSwipeAdapter", "关闭:" + position);
            }

            @Override
            public void onStartOpen(ZSwipeItem layout) {
                Log.d("BaseSwipeAdapter", "准备打开:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem layout) {
                Log.d("BaseSwipeAdapter", "准备关闭:" + position);
            }

            @Override
            public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
                Log.d("BaseSwipeAdapter", "手势释放");
            }

            @Override
            public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset) {
                Log.d("BaseSwipeAdapter", "位置更新");
            }
        });
    }


    /**
     * 请求服务器返回的数据
     */
    @Override
    public void onResponse(int index, int statusCode, String msg, JSONObject response) {
        // Any reply that contains a msg key is treated as a connection failure: a toast is shown
        // and no index-specific handling runs.
        if (response.has("msg")) {
            Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            switch (index) {
                // 171 is the only request index handled here; replies for other indexes do
                // nothing.
                case 171:
                    CommonBean commonBean = new Gson().fromJson(response.toString(), CommonBean.class);
                    if (commonBean != null) {
                        commonBean.getCommonModel().getState();
                        // When the token-refresh flag is set, neither the refresh nor the toast
                        // happens. Otherwise state 1 triggers a pull refresh of the activity's
                        // static listView, which must already exist, and the result string is
                        // shown for any state.
                        if (!commonBean.getCommonModel().isTokenRefreshState()) {
                            if (commonBean.getCommonModel().getState() == 1) {
                                AvicCarDepartAccountActivity.listView.doPullRefreshing(true, 0L);
                            }
                            Toast.makeText(context, commonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null parse result goes to Tools.isExpire with the context instead of
                        // showing a toast.
                        Tools.isExpire(context);
                    }
                    break;
            }

        }
    }
}
