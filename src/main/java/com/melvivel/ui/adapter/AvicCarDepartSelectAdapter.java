/*
 * Shows the bills chosen for an approval request as swipeable rows and lets the user remove them.
 * Each row shows date, name and price. The divider is hidden under the last row and the delete
 * label on the first. Tapping a row's ll area removes its bean from the caller's list and
 * refreshes the adapter. It then resizes the static list view on AvicCarDepartSendShenpiActivity
 * to fit its children and sends message what=1 through the caller's Handler.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.activity.AvicCarDepartSendShenpiActivity;
import com.melvivel.bean.DepartSureBillBean;
import com.melvivel.ui.view.listview.adapter.BaseSwipeAdapter;
import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;
import com.melvivel.ui.view.listview.view.ZSwipeItem;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarDepartSelectAdapter extends BaseSwipeAdapter {
    protected static final String TAG = "ListViewAdapter";
    /**
     * The caller's list, held by reference, so removals here change the caller's list too.
     */
    private List<DepartSureBillBean> lists;

    private Activity context;
    /**
     * Gets a message with what=1 after each removal.
     */
    private Handler handler;

    public AvicCarDepartSelectAdapter(Activity context, List<DepartSureBillBean> lists, Handler handler) {
        this.context = context;
        this.lists = lists;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        return context.getLayoutInflater().inflate(R.layout.layout_depart_connect_bill_item, viewGroup, false);
    }


    @Override
    public void fillValues(final int position, View view) {
        final TextView dateTxv = (TextView) view.findViewById(R.id.date_txv);
        final TextView deleteTxv = (TextView) view.findViewById(R.id.delete_txv);
        final TextView departNameTxv = (TextView) view.findViewById(R.id.depart_name_txv);
        final TextView billMoneyTxv = (TextView) view.findViewById(R.id.bill_money_txv);
        View lineView = view.findViewById(R.id.line);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        dateTxv.setText(lists.get(position).getDate());
        departNameTxv.setText(lists.get(position).getName());
        // Price with the yuan suffix, e.g. 120 shows "120元".
        billMoneyTxv.setText(lists.get(position).getPrice() + "元");

        // Divider hidden only under the last row, e.g. at position 2 when there are 3 rows.
        if (position == lists.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // The first row never shows the delete label; every other row does.
        if (position == 0) {
            deleteTxv.setVisibility(View.GONE);
        } else {
            deleteTxv.setVisibility(View.VISIBLE);
        }
        final ZSwipeItem swipeItem = (ZSwipeItem) view.findViewById(R.id.swipe_item);
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);
        swipeItem.addSwipeListener(new SwipeListener() {
            @Override
            public void onStartOpen(ZSwipeItem zSwipeItem) {
                Log.d(TAG, "准备打开:" + position);
            }

            @Override
            public void onOpen(ZSwipeItem zSwipeItem) {
                Log.d(TAG, "打开:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem zSwipeItem) {
                Log.d(TAG, "准备关闭:" + position);
            }

            @Override
            public void onClose(ZSwipeItem zSwipeItem) {
                Log.d(TAG, "关闭:" + position);
            }

            @Override
            public void onUpdate(ZSwipeItem zSwipeItem, int i, int i1) {
                Log.d(TAG, "位置更新");
            }

            @Override
            public void onHandRelease(ZSwipeItem zSwipeItem, float v, float v1) {
                Log.d(TAG, "手势释放");

            }
        });
        // The order matters: the list shrinks first, notifyDataSetChanged rebinds rows so later
        // items shift down one index, the list view height is recomputed from the new children,
        // and only then is the handler told.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lists.remove(position);
                AvicCarDepartSelectAdapter.this.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(AvicCarDepartSendShenpiActivity.listView);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                swipeItem.close();
            }
        });
    }
}
