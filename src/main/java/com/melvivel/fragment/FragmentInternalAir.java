/*
 * Shows one tab of paged air-ticket orders, chosen by the integer "typeId" argument (1 running, 2
 * finished, 3 revoked, 4 draft), and shares an order picture to WeChat. lazyLoad starts a
 * pull-down refresh that resets to page 1 and calls the fetch method for typeId, and pull-up
 * fetches the next page. onResponse matches the action id, appends the page to the list shared
 * with the adapter and, on tab 1, starts the countdown loops in handler. Sharing needs message 4
 * to set orderId first; the WeChat tap then fetches the picture path, DownloadImageTask loads it
 * and the share SDK sends it.
 */
package com.melvivel.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarInternalAirTicketActivity;
import com.melvivel.activity.AvicCarInternalCompletedOrderActivity;
import com.melvivel.activity.AvicCarInternalDraftOrderEditActivity;
import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.bean.InternalAirTicketBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalAirTicketAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements HttpHandlerListener so every request started here, whether for a list page or for the
 * picture, returns to onResponse on this same instance.
 */
public class FragmentInternalAir extends AvicCarBaseFragment implements HttpHandler.HttpHandlerListener
{

    /**
     * Root view, kept after the first onCreateView so that later calls reuse it instead of
     * inflating again.
     */
    private RelativeLayout view;
    /**
     * Backing list handed to the adapter. Pull-down clears it, each successful page response
     * appends to it, and the handler ticks rewrite display times on its items.
     */
    private List<InternalAirTicketBean.SubListBean> list;
    private AvicCarInternalAirTicketAdapter adapter;
    private PullToRefreshListView listView;
    private ListView listviewData;
    private String pageSize;
    private AvicCarInternalAirTicketActivity internalAirInstance;
    /**
     * String form of the "typeId" argument. Every branch compares it against "1" to "4", so any
     * other value loads nothing and opens nothing.
     */
    private String typeId;
    private AvicCarSharedPreference share;
    /**
     * Page being requested. It is 0 until the first pull-down sets it to 1, and each pull-up that
     * passes the network check increments it.
     */
    private int pageNum;
    /**
     * Share panel overlay. Handler message 4 shows it; its cancel text, its image and a finished
     * download hide it.
     */
    private RelativeLayout layouMask;
    private TextView cancelTxv;
    private ImageView maskImv;
    private LinearLayout layoutWx, layoutEmail;
    /**
     * Order chosen for sharing, taken from message 4's arg1 and sent by getPicUrl.
     */
    private String orderId;
    private Bitmap bitmap;
    /**
     * Ids of expired quoting orders that already triggered one reload. Nothing here removes
     * entries, so each id causes at most one reload while this fragment lives.
     */
    private final Set<String> expiredReloadIds = new HashSet<String>();
    /**
     * Share SDK callback that reports success, failure or cancel with a toast and ignores the
     * start event.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(),"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(),"分享取消",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    /**
     * Set once the views exist, so lazyLoad does nothing before listView is assigned.
     */
    private boolean isPrepared;
    /**
     * Read from shared preferences under "login_name" and sent as obtUserName on every request.
     */
    private String loginName;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The hosting activity must be AvicCarInternalAirTicketActivity, otherwise this cast
        // throws ClassCastException.
        internalAirInstance = (AvicCarInternalAirTicketActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are built only on the first call; later calls skip straight to the detach step
        // below.
        if (view == null)
        {
            Bundle bundle = this.getArguments();
            // The arguments must be present or this line throws. A missing typeId key gives
            // getInt's default 0, so typeId becomes "0" and no fetch or click branch runs.
            typeId = bundle.getInt("typeId") + "";
            view = (RelativeLayout) inflater.inflate(R.layout.layout_internal_air_fragment, container, false);
            listView = (PullToRefreshListView) view.findViewById(R.id.listview);
            layouMask = (RelativeLayout) view.findViewById(R.id.mask_layout);
            // dialog is an inherited field shared with the adapter and getPicUrl, and onResponse
            // dismisses it after every response.
            dialog = new AvicCarLoadingDialog(getActivity());
            cancelTxv = (TextView) view.findViewById(R.id.cancel_txv);
            cancelTxv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    layouMask.setVisibility(View.GONE);
                }
            });
            maskImv = (ImageView) view.findViewById(R.id.img_mask_sort);
            maskImv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    layouMask.setVisibility(View.GONE);
                }
            });
            layoutWx = (LinearLayout) view.findViewById(R.id.share_wx_layout);
            layoutEmail = (LinearLayout) view.findViewById(R.id.share_email_layout);
            layoutWx.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getPicUrl();
                }
            });
            layoutEmail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //分享到邮箱
                }
            });
            share = AvicCarSharedPreference.getInstance(getActivity());
            loginName = share.getString("login_name");
            listView.setScrollLoadEnabled(true);
            listviewData = listView.getRefreshableView();
            list = new ArrayList<InternalAirTicketBean.SubListBean>();
            // The adapter gets this same list instance, plus the handler and the dialog, so it can
            // post messages to handleMessage below.
            adapter = new AvicCarInternalAirTicketAdapter(getActivity(), list, typeId, handler, dialog);
            listviewData.setAdapter(adapter);
            listviewData.setDivider(null);
            listviewData.setCacheColorHint(0);
            pageSize = "10";
            // Pull-down restarts at page 1 with an empty list, and pull-up asks for the following
            // page and appends to it. Both check the network first and end their spinner when
            // offline.
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
            {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
                {
                    // getActivity() is null once the fragment is detached, and then a refresh does
                    // nothing.
                    if (getActivity() != null)
                    {
                        if (!Tools.isNetworkConnected(getActivity()))
                        {
                            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                            listView.onPullDownRefreshComplete();
                            return;
                        }
                        // Reset before fetching so the request asks for page 1 and the cleared
                        // list receives only fresh rows.
                        pageNum = 1;
                        list.clear();
                        adapter.notifyDataSetInvalidated();
                        if (list.size() != 0)
                        {
                            list.clear();
                        }
                        // Each fetch method picks its own endpoint and action id, and onResponse
                        // handles all four list ids alike.
                        if (typeId.equals("1"))
                        {
                            getData();
                        } else if (typeId.equals("2"))
                        {
                            getFinishData();
                        } else if (typeId.equals("3"))
                        {
                            getRevokeData();
                        } else if (typeId.equals("4"))
                        {
                            getDraftData();
                        }
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
                {
                    if (getActivity() != null)
                    {
                        if (!Tools.isNetworkConnected(getActivity()))
                        {
                            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                            listView.onPullUpRefreshComplete();
                            return;
                        }
                        // Incremented only after the network check passes, so an offline pull does
                        // not skip a page.
                        pageNum++;
                        if (typeId.equals("1"))
                        {
                            getData();
                        } else if (typeId.equals("2"))
                        {
                            getFinishData();
                        } else if (typeId.equals("3"))
                        {
                            getRevokeData();
                        } else if (typeId.equals("4"))
                        {
                            getDraftData();
                        }
                    }
                }
            });

            // Opens details for the tapped row by its id. Tabs 2, 3 and 1 open the same screen
            // with type extras "1", "2" and "3", and drafts open the edit screen expecting a
            // result.
            listviewData.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (typeId.equals("2"))
                    {
                        //已完成订单
                        Intent intent = new Intent(getActivity(), AvicCarInternalCompletedOrderActivity.class);
                        intent.putExtra("orderId", list.get(position).getId() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else if (typeId.equals("3"))
                    {
                        //退票订单
                        Intent intent = new Intent(getActivity(), AvicCarInternalCompletedOrderActivity.class);
                        intent.putExtra("orderId", list.get(position).getId() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else if (typeId.equals("1"))
                    {
                        //执行中订单
                        Intent intent = new Intent(getActivity(), AvicCarInternalCompletedOrderActivity.class);
                        intent.putExtra("orderId", list.get(position).getId() + "");
                        intent.putExtra("type", "3");
                        startActivity(intent);
                    } else if (typeId.equals("4"))
                    {
                        //草稿订单
                        Intent intent = new Intent(getActivity(), AvicCarInternalDraftOrderEditActivity.class);
                        intent.putExtra("modelNum", list.get(position).getId() + "");
                        // Request code 0; onActivityResult below only forwards results to the
                        // share SDK.
                        startActivityForResult(intent, 0);
                    }
                }
            });
            // Stamps the current time as the last-updated label before any data arrives.
            setLastUpdateTime();
            // Must be set before lazyLoad, whose guard returns early while it is false.
            isPrepared = true;
            lazyLoad();
        }
        // A reused view may still be attached to the container from an earlier call. A view can
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
        {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Requests the picture path for orderId with action id 223. The loading dialog shown here is
     * dismissed in onResponse. When offline, only a centred toast appears and the share panel
     * stays open.
     */
    private void getPicUrl()
    {
        if (Tools.isNetworkConnected(getActivity()))
        {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            JsonHttpController.loginRequest(getActivity(), this,
                    "https://etrip.example/wsInternationalAirTicket/downloadOrderlistPicture", 223, params);
        } else
        {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Uses Tools.getCurrentTime as the label text. It is called at setup and after every list
     * response.
     */
    private void setLastUpdateTime()
    {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Requests page pageNum of running orders with action id 196 and a fixed size of 10;
     * onResponse appends the result.
     */
    private void getData()
    {
        if (Tools.isNetworkConnected(getActivity()))
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("pageNum", pageNum + ""));
            params.add(new BasicNameValuePair("pageSize", "10"));
            JsonHttpController.loginRequest(getActivity(), this,
                    "https://etrip.example/wsInternationalAirTicket/findRunningOrderlistPage", 196,
                    params);
        } else
        {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * 获取废票列表
     */
    private void getRevokeData()
    {
        // Same request as getData with action id 204. When offline, nothing is sent and a centred
        // toast appears.
        if (Tools.isNetworkConnected(getActivity()))
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("pageNum", pageNum + ""));
            params.add(new BasicNameValuePair("pageSize", "10"));
            JsonHttpController
                    .loginRequest(getActivity(), this,
                            "https://etrip.example/wsInternationalAirTicket/findRevokeOrderlistPage", 204, params);
        } else
        {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 获取已完成列表
     */
    private void getFinishData()
    {
        // Same request as getData with action id 205, handled by the same branch of onResponse.
        if (Tools.isNetworkConnected(getActivity()))
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("pageNum", pageNum + ""));
            params.add(new BasicNameValuePair("pageSize", "10"));
            JsonHttpController
                    .loginRequest(getActivity(), this,
                            "https://etrip.example/wsInternationalAirTicket/findFinishOrderlistPage", 205, params);
        } else
        {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 获取草稿状态的国际机票列表
     */
    private void getDraftData()
    {
        // Same request as getData with action id 203. Draft rows reach the edit screen through the
        // item click above.
        if (Tools.isNetworkConnected(getActivity()))
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("pageNum", pageNum + ""));
            params.add(new BasicNameValuePair("pageSize", "10"));
            JsonHttpController
                    .loginRequest(getActivity(), this,
                            "https://etrip.example/wsInternationalAirTicket/findDraftOrderlistPage", 203, params);
        } else
        {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Loads the first page only when the views exist, the fragment is visible and no list response
     * has arrived yet. isVisible and mHasLoadedOnce are inherited fields, and onResponse sets the
     * latter.
     */
    @Override
    protected void lazyLoad()
    {
        if (!isPrepared || !isVisible || mHasLoadedOnce)
        {
            return;
        }
        // Triggers the list's pull-down refresh with no delay, so the first load takes the same
        // path as a manual pull.
        listView.doPullRefreshing(true, 0);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. The adapter holds it too.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Moves the activity's static pager to index 3, the fourth tab.
                case 0:
                    AvicCarInternalAirTicketActivity.mViewPager.setCurrentItem(3);
                    break;
                // Reloads the list from page 1 through a pull-down refresh.
                case 1:
                    listView.doPullRefreshing(true, 0);
                    break;
                // Countdown tick for orders whose state is "询价中". The delay is quote time minus
                // now. While it is zero or more, the row shows the remaining time and another tick
                // is scheduled one second later. Between 0 and -60000 ms, meaning up to a minute
                // past the quote time, the row shows "-1". After that, the list is reloaded from
                // the server once per expired order.
                case 3:
                    // isRefresh keeps the loop alive. needReload gathers expiries so that at most
                    // one reload runs per tick.
                    boolean isRefresh = false;
                    boolean needReload = false;

                    for (int i = 0; i < list.size(); i++)
                    {
                        InternalAirTicketBean.SubListBean bean = list.get(i);
                        String data1 = Tools.getCurrentTime();
                        String data2 = list.get(i).getQuoteTime();
                        // Rows without a quote time are skipped and do not keep the loop running.
                        if (data2 == null)
                        {
                            continue;
                        }

                        // The current time and the quote time must both match this pattern,
                        // because their difference in milliseconds drives the row text.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式;
                        Date date1 = null;
                        Date date2 = null;
                        try
                        {
                            date1 = df.parse(data1);
                            date2 = df.parse(data2);
                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                        Long l1 = date1.getTime();
                        Long l2 = date2.getTime();
                        // Example: a quote at 10:05:00 with now at 10:04:30 gives 30000, shown
                        // through Tools.longTimeToDay. Now at 10:05:30 gives -30000 and "-1". Now
                        // at 10:06:30 gives -90000 and a reload.
                        Long resultL = l2 - l1;

                        String resultStr = Tools.longTimeToDay(resultL);
                        if (bean.getStateString().equals("询价中") && resultL >= 0)
                        {
                            isRefresh = true;
                            bean.setShowTime(resultStr);
                        } else if (bean.getStateString().equals("询价中") && resultL < 0 && resultL > -60000)
                        {
                            bean.setShowTime("-1");

                        } else if (bean.getStateString().equals("询价中") && resultL <= -60000)
                        {
                            // Set.add returns false for an id already present, so an order still
                            // expired after the reload does not start another.
                            if (expiredReloadIds.add(bean.getId() + ""))
                            {
                                needReload = true;
                            }
                        }

                    }
                    if (needReload)
                    {
                        // Runs once after the loop, however many orders expired in this tick.
                        listView.doPullRefreshing(true, 0);
                    }
                    adapter.notifyDataSetChanged();
                    // The loop ends on a tick where no quoting row has time left; a later list
                    // response starts it again.
                    if (isRefresh)
                    {
                        handler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                // arg1 carries the order id. Showing the mask opens the share panel, whose WeChat
                // option sends this id.
                case 4:
                    orderId = msg.arg1 + "";
                    layouMask.setVisibility(View.VISIBLE);
                    break;
                // Same one-second loop as message 3, but it uses the scheme validity time and the
                // states "选方案中" and "选报价中". Rows without a validity time, or with one that does
                // not parse, are skipped. Once time runs out, the row gets "-1" without reloading.
                case 5:
                    boolean isFRefresh = false;

                    for (int i = 0; i < list.size(); i++)
                    {
                        InternalAirTicketBean.SubListBean fBean = list.get(i);
                        String fData1 = Tools.getCurrentTime();
                        String fData2 = list.get(i).getQuotationSchemeValidityTime();
                        if (fData2 != null)
                        {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式;
                            Date fDate1 = null;
                            Date fDate2 = null;
                            try
                            {
                                fDate1 = df.parse(fData1);
                                fDate2 = df.parse(fData2);
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                            if (fDate2 == null)
                            {
                                continue;
                            }
                            Long fL1 = fDate1.getTime();
                            Long fL2 = fDate2.getTime();
                            // Example: a validity time of 12:00:00 with now at 11:59:00 gives
                            // 60000, and the row counts down. At 12:00:01 the value is -1000 and
                            // the row shows "-1".
                            Long fResultL = fL2 - fL1;
                            String fResultStr = Tools.longTimeToDay(fResultL);

                            if ((fBean.getStateString().equals("选方案中") || fBean.getStateString().equals("选报价中")) && fResultL >= 0)
                            {
                                isFRefresh = true;
                                fBean.setShowSyTime(fResultStr);
                            } else if (fBean.getStateString().equals("选方案中") || fBean.getStateString().equals("选报价中"))
                            {
                                fBean.setShowSyTime("-1");
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (isFRefresh)
                    {
                        handler.sendEmptyMessageDelayed(5, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Every response, whether for a list or the picture, ends both refresh spinners and closes the
     * loading dialog before the body is read.
     */
    @Override
    public void onResponse(int actionid, int statusCode, String url, JSONObject result)
    {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        dialog.dismiss();
        // A "msg" key marks a failed call. Only a toast appears, and the list keeps its rows.
        if (result.has("msg"))
        {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else
        {
            // Stays 0 when parsing yields null or the token must refresh, so the check below then
            // reports no more data.
            int totalPage = 0;
            switch (actionid)
            {
                case 196:
                case 203:
                case 204:
                case 205:
                    // Marks the first load done, so lazyLoad does not start another when the tab
                    // becomes visible again.
                    mHasLoadedOnce = true;
                    InternalAirTicketBean bean = new Gson().fromJson(result.toString(), InternalAirTicketBean.class);
                    if (bean != null)
                    {
                        if (!bean.getPage().isTokenRefreshState())
                        {
                            // Rows are appended only when the page state is 1; the total page
                            // count is read either way.
                            if (bean.getPage().getState() == 1)
                            {
                                List<InternalAirTicketBean.SubListBean> tempList = bean.getPage().getList();
                                list.addAll(tempList);
                            }
                            totalPage = bean.getPage().getTotalPage();
                        } else
                        {
                            // The token needs refreshing. Tools.isExpire handles it, and no rows
                            // are added.
                            Tools.isExpire(getActivity());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Example: with totalPage 3, pull-up keeps working after pages 1 and 2, and is
                    // switched off once pageNum reaches 3.
                    if (pageNum >= totalPage)
                    {
                        listView.setHasMoreData(false);
                    }
                    // Only the running tab starts the countdown ticks, and each list response
                    // posts one message of each kind.
                    if (typeId.equals("1"))
                    {
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessage(5);
                    }
                    setLastUpdateTime();
                    break;
                case 223:
                    CommonModelBean picBean = new Gson().fromJson(result.toString(), CommonModelBean.class);
                    if (picBean != null)
                    {
                        if (picBean.getCommonModel() != null)
                        {
                            if (!picBean.getCommonModel().isTokenRefreshState())
                            {
                                // The server returns a path, which is appended to the host to form
                                // the download URL.
                                String picUrl = "https://etrip.example" + picBean.getCommonModel().getModel();
                                // Runs on a background thread; the share itself starts from
                                // onPostExecute.
                                new DownloadImageTask().execute(picUrl);
                            } else
                            {
                                Tools.isExpire(getActivity());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Downloads the picture on a background thread and shares it to WeChat on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {

        @Override
        protected Bitmap doInBackground(String... params)
        {
            try
            {
                URL aURL = new URL(params[0]);
                HttpURLConnection conn = null;
                conn = (HttpURLConnection) aURL.openConnection();

                // Six-second connect timeout. Any failure lands in the catch and yields null.
                conn.setConnectTimeout(6000);//设置超时
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("contentType", "utf-8");

                conn.setUseCaches(false);
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e)
            {
                bitmap = null;
                e.printStackTrace();
            }
            // Returns the shared field, which is null after a failed download.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // The share panel closes whether or not the download worked.
            layouMask.setVisibility(View.GONE);
            if (bitmap == null)
            {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            UMImage umImage = new UMImage(getActivity(), bitmap);
            // The thumbnail is cropped and scaled to 100 by 30 pixels and attached to the main
            // image.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 100, 30);
            UMImage umThumb = new UMImage(getActivity(), thumb);
            umImage.setThumb(umThumb);
            umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
            umImage.compressFormat = Bitmap.CompressFormat.PNG;//用户分享透明背景的图片
            // Sends to WeChat with the fixed text, and umShareListener reports the outcome.
            new ShareAction(getActivity()).withText("比价单").withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
        }
    }

    /**
     * Forwards every result, including the draft screen's request code 0, to the share SDK so it
     * can complete its callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }
}
