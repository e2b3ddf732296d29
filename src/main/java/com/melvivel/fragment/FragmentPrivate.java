/*
 * Shows a menu of personal travel services and opens the page for each chosen service in a web
 * view. onCreateView inflates the layout and reads three things from shared preferences: the login
 * name, the company code and a map of feature flags. It uses the map to hide whole sections, hide
 * single entries, or show an entry with a normal or grey icon. A tap checks the same flag and
 * either shows a toast or calls a helper that posts a login request carrying the user name. Each
 * helper passes its own request code, and onResponse switches on that code to parse the JSON reply
 * with Gson and start AvicCarWebViewActivity with the returned URL. The loading dialog is shown by
 * some helpers and dismissed at the start of every response.
 */
package com.melvivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.activity.AvicCarWebViewActivity;
import com.melvivel.activity.AvicCarXcNewActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.bean.AvicCarOdyLoginBean;
import com.melvivel.bean.AvicCarSqModelBean;
import com.melvivel.bean.AvicCarTrainTokenBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.bean.XcCommonModelBean;
import com.melvivel.bean.ZhuanQuCommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The fragment is both the click listener for every tappable view and the HTTP callback. The
 * integer request code passed to JsonHttpController is therefore the only link between a request
 * and the branch of onResponse that handles its reply.
 */
public class FragmentPrivate extends AvicCarBaseFragment implements
		View.OnClickListener, HttpHandler.HttpHandlerListener {
	private EditText addressEdt;
	private RelativeLayout layoutAir;
	private LinearLayout layoutAirOrder;
	private LinearLayout layoutAirSearch;
	private RelativeLayout layoutTaxi;
	private RelativeLayout layoutHotel;
	private RelativeLayout layoutZq;
	private ImageView xcAirOrder; // 携程下单
	private ImageView xcSearchOrder;// 携程查询
	private ImageView fydImv;
	private ImageView trainImv;
	private ImageView tgImv;
	private RelativeLayout layoutTrain;
	private RelativeLayout layoutTg;

	private String token;
	private ImageView zhfAirTicket;
	private ImageView hyhfAirTicket;
	private ImageView ygzlAirTicket;
	private ImageView kgjhAirTicket;
	private String trainType; // 1：火车票，2：火车票订单
	private ImageView szImv;// 首汽约车
	private ImageView ddImv;// 滴滴
	private LinearLayout layoutSZ;// 首汽容器
	private LinearLayout layoutDD;// 滴滴容器
	private LinearLayout layoutZhuanqu;// 飞亚达布局
	private LinearLayout layoutTuangou;// 欧电云布局
	private TextView titleTxv;
	private String companyCode;
	private LinearLayout hyhfOrder;

	private LinearLayout layoutKG;// 火车票
	private LinearLayout layoutKGOrder;// 火车票订单
	private LinearLayout layoutXY;
	private LinearLayout layoutXC;
	private LinearLayout layoutTc;
	private LinearLayout layoutTcZy;
	private AvicCarSharedPreference share;
	// 火车票订单
	private ImageView trainOrderImv;
	private ImageView xyOrder;// 协议酒店
	private ImageView xcOrder;
	private ImageView tcOrder; // 同程酒店
	private ImageView tcZyOrder; // 同程自有酒店
	private RelativeLayout layoutBack;
	private String appId;
	private String appKey;
	private String appSecurity;
	private String loginName;
	private String userName;
	// 因私各功能的开通状态，值为"0"表示已开通
	private Map<String, String> phoneList;

	/**
	 * Holds the page name chosen in onClick just before getXcUrl reads it as its argument.
	 */
	private String intPage = "";

	private String paramStr;

	/**
	 * Left empty because all views and flags are set up eagerly in onCreateView.
	 */
	@Override
	protected void lazyLoad() {
	}

	/**
	 * Applies the same rule to each section of the map. If the map is null or empty, nothing
	 * changes and the layout's own visibility stays. A missing section key hides the section, and
	 * a missing entry key hides that entry. An entry value of "0" picks the normal icon, and any
	 * other value picks the grey one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_private_travel_activity,
				container, false);
		layoutAir = (RelativeLayout) view.findViewById(R.id.layout_air_ticket);
		layoutAirOrder = (LinearLayout) view
				.findViewById(R.id.layout_air_order);
		layoutAirSearch = (LinearLayout) view
				.findViewById(R.id.layout_xc_search);
		// 携程出机票
		xcAirOrder = (ImageView) view.findViewById(R.id.xc_air_order);
		xcAirOrder.setOnClickListener(this);
		xcSearchOrder = (ImageView) view.findViewById(R.id.air_xc_search);
		xcSearchOrder.setOnClickListener(this);

		kgjhAirTicket = (ImageView) view.findViewById(R.id.kgjh_air_order);
		kgjhAirTicket.setOnClickListener(this);
		ygzlAirTicket = (ImageView) view.findViewById(R.id.ygzl_air_order);
		ygzlAirTicket.setOnClickListener(this);
		zhfAirTicket = (ImageView) view.findViewById(R.id.zhf_air_order);
		zhfAirTicket.setOnClickListener(this);
		hyhfAirTicket = (ImageView) view.findViewById(R.id.hyhf_air_order);
		hyhfAirTicket.setOnClickListener(this);
		layoutZq = (RelativeLayout) view.findViewById(R.id.layout_zhuanqu); // 飞亚达上
		layoutZhuanqu = (LinearLayout) view.findViewById(R.id.layout_zhuanq); // 飞亚达下
		fydImv = (ImageView) view.findViewById(R.id.fyd_imv);// 飞亚达
		fydImv.setOnClickListener(this);

		titleTxv = (TextView) view.findViewById(R.id.tv_title);

		layoutTg = (RelativeLayout) view.findViewById(R.id.layout_tuangou);// 欧电云上
		layoutTuangou = (LinearLayout) view.findViewById(R.id.layout_tuang); // 欧电云下
		tgImv = (ImageView) view.findViewById(R.id.tg_imv);// 团购
		tgImv.setOnClickListener(this);
		// The header text depends on the application name resource, so builds with different app
		// names share this layout but show different titles.
		if(getResources().getString(R.string.application_name).equals("差旅平台")){
			titleTxv.setText("员工优选");
		}else{
			titleTxv.setText("因私出行");
		}
		addressEdt = (EditText) view.findViewById(R.id.address_edt);
		layoutHotel = (RelativeLayout) view
				.findViewById(R.id.layout_hotel_ticket); // 酒店上
		layoutXY = (LinearLayout) view.findViewById(R.id.layout_xy); // 协议
		layoutXC = (LinearLayout) view.findViewById(R.id.layout_xc_hotel); // 携程
		layoutTrain = (RelativeLayout) view
				.findViewById(R.id.layout_train_ticket); // 火车票上
		layoutKG = (LinearLayout) view.findViewById(R.id.layout_kg); // 空港
		layoutKG.setOnClickListener(this);
		layoutKGOrder = (LinearLayout) view.findViewById(R.id.layout_kg_train); // 火车票下
		layoutKGOrder.setOnClickListener(this);
		layoutTc = (LinearLayout) view
				.findViewById(R.id.layout_tc_hotel);// 同程
		tcOrder = (ImageView) view.findViewById(R.id.tc_hotel);// 同程下
		tcOrder.setOnClickListener(this);
		layoutTcZy = (LinearLayout) view
				.findViewById(R.id.layout_tc_zy_hotel);// 同程自有上
		tcZyOrder = (ImageView) view.findViewById(R.id.tc_zy_hotel);// 同程自有下
		tcZyOrder.setOnClickListener(this);
		trainImv = (ImageView) view.findViewById(R.id.kg_train);// 空港票通
		trainOrderImv = (ImageView) view.findViewById(R.id.kg_train_order_imv); // 火车票订单
		xyOrder = (ImageView) view.findViewById(R.id.xy_hotel);
		xcOrder = (ImageView) view.findViewById(R.id.xc_hotel);
		xyOrder.setOnClickListener(this);
		xcOrder.setOnClickListener(this);
		layoutBack = (RelativeLayout) view.findViewById(R.id.iv_title_back);// 退出
		layoutBack.setOnClickListener(this);
		layoutTaxi = (RelativeLayout) view
				.findViewById(R.id.layout_taxi_ticket);

		layoutSZ = (LinearLayout) view.findViewById(R.id.layout_sz);// 首汽上方
		layoutDD = (LinearLayout) view.findViewById(R.id.layout_didi);// 滴滴上方
		szImv = (ImageView) view.findViewById(R.id.sz_imv);
		ddImv = (ImageView) view.findViewById(R.id.didi_imv);
		szImv.setOnClickListener(this);
		ddImv.setOnClickListener(this);

		// loginName is read once here and is the user name sent by every login helper below, so it
		// reflects the preferences at the time the view was created.
		share = AvicCarSharedPreference.getInstance(getActivity());
		loginName = share.getString("login_name");
		companyCode = share.getString("login_code");
		// Created here and shown by getXcUrl, getTcPrivateUrl and getXyHotelUrl. Touches outside
		// are ignored, so it stays up until onResponse dismisses it.
		dialog = new AvicCarLoadingDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		// Example: a map holding only 因私出行-机票 and 因私出行-机票预订="1" shows the air section and the
		// booking entry with the grey icon, hides the air order entry, and leaves every other
		// section as the layout defines it.
		phoneList = share.getInfo("info");
		// Each block below repeats the null and size check, so an empty map skips all of them and
		// no section is hidden or recoloured.
		if (phoneList != null && phoneList.size() > 0) {
			// 机票
			if (phoneList.containsKey("因私出行-机票")) {
				layoutAir.setVisibility(View.VISIBLE);
				if (phoneList.containsKey("因私出行-机票预订")) {
					layoutAirOrder.setVisibility(View.VISIBLE);
					// Only the exact string "0" counts as enabled. "1", an empty string or any
					// other value gives the grey icon, but the entry stays visible and clickable,
					// and onClick then shows a toast instead of opening the service.
					if (phoneList.get("因私出行-机票预订").equals("0")) {
						xcAirOrder
								.setBackgroundResource(R.drawable.private_air_ticket);
					} else {
						xcAirOrder
								.setBackgroundResource(R.drawable.private_air_ticket_grey);
					}
				} else {
					layoutAirOrder.setVisibility(View.GONE);
				}
				if (phoneList.containsKey("因私出行-机票订单")) {
					layoutAirSearch.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-机票订单").equals("0")) {
						xcSearchOrder
								.setBackgroundResource(R.drawable.private_air_order);
					} else {
						xcSearchOrder
								.setBackgroundResource(R.drawable.private_air_order_grey);
					}
				} else {
					layoutAirSearch.setVisibility(View.GONE);
				}
			} else {
				layoutAir.setVisibility(View.GONE);
			}
		}
		// 酒店
		if (phoneList != null && phoneList.size() > 0) {
			// The four hotel entries are shown or hidden independently, so the section can be
			// visible while all four of its entries are hidden.
			if (phoneList.containsKey("因私出行-酒店")) {
				layoutHotel.setVisibility(View.VISIBLE);
				if (phoneList.containsKey("因私出行-协议酒店")) {
					layoutXY.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-协议酒店").equals("0")) {
						xyOrder.setBackgroundResource(R.drawable.private_xy_hotel);
					} else {
						xyOrder.setBackgroundResource(R.drawable.xy_private_grey);
					}
				} else {
					layoutXY.setVisibility(View.GONE);
				}

				if (phoneList.containsKey("因私出行-携程酒店")) {
					layoutXC.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-携程酒店").equals("0")) {
						xcOrder.setBackgroundResource(R.drawable.private_xc_hotel);
					} else {
						xcOrder.setBackgroundResource(R.drawable.xc_private_grey);
					}
				} else {
					layoutXC.setVisibility(View.GONE);
				}

				if (phoneList.containsKey("因私出行-聚合酒店")) {
					layoutTc.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-聚合酒店").equals("0")) {
						tcOrder.setBackgroundResource(R.drawable.juhe_hotel_private);
					} else {
						tcOrder.setBackgroundResource(R.drawable.juhe_hotel_private_grey);
					}
				} else {
					layoutTc.setVisibility(View.GONE);
				}

				if (phoneList.containsKey("因私出行-自有酒店")) {
					layoutTcZy.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-自有酒店").equals("0")) {
						tcZyOrder
								.setBackgroundResource(R.drawable.zy_hotel_private);
					} else {
						tcZyOrder
								.setBackgroundResource(R.drawable.zy_hotel_private_grey);
					}
				} else {
					layoutTcZy.setVisibility(View.GONE);
				}
			} else {
				layoutHotel.setVisibility(View.GONE);
			}
		}
		// 用车
		if (phoneList != null && phoneList.size() > 0) {
			if (phoneList.containsKey("因私出行-用车")) {
				layoutTaxi.setVisibility(View.VISIBLE);
				// This entry's key uses a different prefix from its siblings, and onClick reads
				// the same key, so the two places must change together.
				if (phoneList.containsKey("因私-首汽约车")) {
					layoutSZ.setVisibility(View.VISIBLE);
					if (phoneList.get("因私-首汽约车").equals("0")) {
						szImv.setBackgroundResource(R.drawable.private_sq_icon);
					} else {
						szImv.setBackgroundResource(R.drawable.private_sq_icon_grey);
					}
				} else {
					layoutSZ.setVisibility(View.GONE);
				}

				if (phoneList.containsKey("因私出行-滴滴")) {
					layoutDD.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-滴滴").equals("0")) {
						ddImv.setBackgroundResource(R.drawable.private_didi_icon);
					} else {
						ddImv.setBackgroundResource(R.drawable.private_didi_icon_grey);
					}
				} else {
					layoutDD.setVisibility(View.GONE);
				}

			} else {
				layoutTaxi.setVisibility(View.GONE);
			}
		}
		// 飞亚达
		if (phoneList != null && phoneList.size() > 0) {
			// The section key and the entry key differ here, so the section can show with its only
			// entry hidden.
			if (phoneList.containsKey("因私专区")) {
				layoutZq.setVisibility(View.VISIBLE);
				if (phoneList.containsKey("因私专区-飞亚达")) {
					layoutZhuanqu.setVisibility(View.VISIBLE);
					if (phoneList.get("因私专区-飞亚达").equals("0")) {
						fydImv.setBackgroundResource(R.drawable.private_fqd_icon);
					} else {
						fydImv.setBackgroundResource(R.drawable.private_fqd_icon_grey);
					}
				} else {
					layoutZhuanqu.setVisibility(View.GONE);
				}
			} else {
				layoutZq.setVisibility(View.GONE);
			}
		}
		// 火车票
		if (phoneList != null && phoneList.size() > 0) {
			// The train entries take clicks on their whole layout rather than on the icon, and
			// their click handling in onClick does not read these two flags.
			if (phoneList.containsKey("因私出行-火车")) {
				layoutTrain.setVisibility(View.VISIBLE);
				if (phoneList.containsKey("因私出行-火车票")) {
					layoutKG.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-火车票").equals("0")) {
						trainImv.setBackgroundResource(R.drawable.train_kg_icon);
					} else {
						trainImv.setBackgroundResource(R.drawable.train_kg_grey_icon);
					}
				} else {
					layoutKG.setVisibility(View.GONE);
				}

				if (phoneList.containsKey("因私出行-火车票订单")) {
					layoutKGOrder.setVisibility(View.VISIBLE);
					if (phoneList.get("因私出行-火车票订单").equals("0")) {
						trainOrderImv.setBackgroundResource(R.drawable.private_air_order);
					} else {
						trainOrderImv.setBackgroundResource(R.drawable.private_air_order_grey);
					}
				} else {
					layoutKGOrder.setVisibility(View.GONE);
				}
			} else {
				layoutTrain.setVisibility(View.GONE);
			}
		}
		// 团购专区
		if (phoneList != null && phoneList.size() > 0) {
			// 判断团购是否开通
			if (phoneList.containsKey("因私商城")) {
				layoutTg.setVisibility(View.VISIBLE);
				if (phoneList.containsKey("因私商城")) {
					layoutTuangou.setVisibility(View.VISIBLE);
					// As elsewhere, a value other than "0" keeps the entry visible with the grey
					// icon.
					if (phoneList.get("因私商城").equals("0")) {
						tgImv.setBackgroundResource(R.drawable.ody_icon);
					} else {
						tgImv.setBackgroundResource(R.drawable.ody_grey_icon);
					}
				} else {
					layoutTuangou.setVisibility(View.GONE);
				}
			} else {
				layoutTg.setVisibility(View.GONE);
			}
		}

		return view;
	}

	/*
	 * 携程出机票
	 */
	private void getXcUrl(String xcFunc) {
		// Shows the loading dialog only after the network check passes. The company id is read
		// from preferences at call time, orderType is fixed at 1, and xcFunc is the page name
		// picked in onClick. The reply returns to onResponse under code 268.
		if (Tools.isNetworkConnected(getActivity())) {
			dialog.show();
			String companyId = share.getString("company_id");
			List<NameValuePair> xcPairs = new ArrayList<NameValuePair>();
			xcPairs.add(new BasicNameValuePair("categoryId", companyId));
			xcPairs.add(new BasicNameValuePair("obtUserName", loginName));
			xcPairs.add(new BasicNameValuePair("xcFunc", xcFunc));
			xcPairs.add(new BasicNameValuePair("orderType", "1"));
			xcPairs.add(new BasicNameValuePair("callBack", "http://www.baidu.com"));
			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsCtrip/loginXc", 268, xcPairs);
		} else {
			Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Most entries log an analytics event, read the entry's flag again from phoneList, and then
	 * either start a request or show a toast naming the service that is not enabled. The flag is
	 * re-read here because a grey icon still receives clicks.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.xc_air_order://  机票预订
				MobclickAgent.onEvent(getActivity(), "private_air_ticket_order");
				if (phoneList.get("因私出行-机票预订").equals("0")) {
					// "FlightSearch" and "FlightOrder" differ only in the page name sent. Both go
					// through getXcUrl and the same code 268 branch of onResponse.
					intPage = "FlightSearch";
					getXcUrl(intPage);
				} else {
					Toast.makeText(getActivity(), "您当前未开通机票预订的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.air_xc_search://  机票订单
				MobclickAgent.onEvent(getActivity(), "private_air_ticket_order_list");
				if (phoneList.get("因私出行-机票订单").equals("0")) {
					intPage = "FlightOrder";
					getXcUrl(intPage);
				} else {
					Toast.makeText(getActivity(), "您当前未开通机票账单的服务",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.tc_hotel:
				if (phoneList.get("因私出行-聚合酒店").equals("0")) {
					// Both hotel entries send entrance "33" and travelType "2". Only hotelType
					// differs: "2" here and "1" for the other entry. Both replies are handled
					// under code 295.
					String travelType = "2";
					String hotelType = "2";
					getTcPrivateUrl("33", hotelType, travelType);
				} else {
					Toast.makeText(getActivity(), "您当前未开通聚合酒店的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.tc_zy_hotel:
				if (phoneList.get("因私出行-自有酒店").equals("0")) {
					String travelType = "2";
					String hotelType = "1";
					getTcPrivateUrl("33", hotelType, travelType);
				} else {
					Toast.makeText(getActivity(), "您当前未开通所属单位自有酒店的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.xy_hotel:
				MobclickAgent.onEvent(getActivity(), "private_hotel_xy");
				if (phoneList.get("因私出行-协议酒店").equals("0")) {
					getXyHotelUrl();
				} else {
					Toast.makeText(getActivity(), "您当前未开通协议酒店的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.xc_hotel:
				MobclickAgent.onEvent(getActivity(), "private_hotel_xc");
				if (phoneList.get("因私出行-携程酒店").equals("0")) {
					// This entry sends no login request; it opens AvicCarXcNewActivity directly
					// with flag "3".
					intent = new Intent(getActivity(), AvicCarXcNewActivity.class);
					intent.putExtra("flag", "3");
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "您当前未开通携程酒店的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.iv_title_back:// 退出
				// Finishes the host activity, not just this fragment.
				getActivity().finish();
				break;
			case R.id.layout_kg:
				// Set before getTrainData because that method reads this field as its searchType
				// parameter.
				trainType = "1";
				getTrainData();
				break;
			case R.id.layout_kg_train:
				trainType = "2";
				getTrainData();
				break;
			case R.id.fyd_imv:
				if (phoneList.get("因私专区-飞亚达").equals("0")) {
					getFydData();
				} else {
					Toast.makeText(getActivity(), "您当前未开通飞亚达专区的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.sz_imv:// 首汽约车权限
				MobclickAgent.onEvent(getActivity(), "private_travel_sz");
				if (phoneList.get("因私-首汽约车").equals("0")) {
					getSqUrl();
				} else {
					Toast.makeText(getActivity(), "您当前未开通首汽约车的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.didi_imv:// 滴滴打车权限
				// Logs two analytics events and shows a toast when the flag is not "0". No request
				// is sent from this entry in either case.
				MobclickAgent.onEvent(getActivity(), "private_travel_sz");
				if (!phoneList.get("因私出行-滴滴").equals("0")) {
					Toast.makeText(getActivity(), "您当前未开通滴滴的服务",
							Toast.LENGTH_LONG).show();
				}
				MobclickAgent.onEvent(getActivity(), "private_travel_didi");
				break;
			case R.id.tg_imv:// 因私商城
				// Reads the single mall key that both the section and its entry use in
				// onCreateView.
				if (phoneList.get("因私商城").equals("0")) {
					getGroupUrl();
				} else {
					Toast.makeText(getActivity(), "您当前未开通飞亚达专区的服务",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 同程酒店登录
	 */
	private void getTcPrivateUrl(String entrance, String hotelType,
								 String trrvelToye) {
		// The third parameter is sent as travelType. The offline toast here is short and centred,
		// unlike the long toast at the default position used by getXcUrl. The reply arrives under
		// code 295.
		if (Tools.isNetworkConnected(getActivity())) {
			dialog.show();

			List<NameValuePair> stringsTc = new ArrayList<NameValuePair>();
			share.getString("company_name");
			stringsTc.add(new BasicNameValuePair("obtUserName", loginName));
			stringsTc.add(new BasicNameValuePair("entrance", entrance));
			stringsTc.add(new BasicNameValuePair("travelType", trrvelToye));
			stringsTc.add(new BasicNameValuePair("hotelType", hotelType));

			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsTongChengTrip/getDTSso", 295, stringsTc);

		} else {
			Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 因私欧电云登录
	 */
	private void getGroupUrl() {
		// Does not show the loading dialog, although onResponse still dismisses it. The reply
		// arrives under code 279 and opens the mall page.
		if (Tools.isNetworkConnected(getActivity())) {
			List<NameValuePair> groupPairs = new ArrayList<NameValuePair>();
			groupPairs.add(new BasicNameValuePair("obtUserName", loginName));

			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsCelebration/getOudianyunLoginUrl", 279, groupPairs); // 因私商城

		} else {
			Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 因私飞亚达登录
	 */
	private void getFydData() {
		// Sends the user name as userNo rather than obtUserName. When offline it returns without
		// any toast. The reply arrives under code 265.
		if (Tools.isNetworkConnected(getActivity())) {
			List<NameValuePair> loginPairs = new ArrayList<NameValuePair>();
			loginPairs.add(new BasicNameValuePair("userNo", loginName));
			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsUtil/fiytaUrl", 265, loginPairs); // 因私专区
		}
	}

	private void getTrainData() {
		// searchType comes from trainType, which onClick sets to "1" or "2" just before calling.
		// Both values are answered under code 187 and open the same web view, so only the URL
		// returned by the server differs. Offline, nothing happens.
		if (Tools.isNetworkConnected(getActivity())) {
			List<NameValuePair> trainPairs = new ArrayList<NameValuePair>();
			trainPairs.add(new BasicNameValuePair("userNo", loginName));
			trainPairs.add(new BasicNameValuePair("searchType", trainType));
			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsKongGangTrain/getKGTrainUrl", 187, trainPairs); // 火车票

		}
	}

	@Override
	public void onResume() {
		// Paired with onPause so the analytics library can track time spent on this screen; both
		// call the superclass first.
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	/*
	 * 协议酒店
	 */
	private void getXyHotelUrl() {
		// Sends the user name under the lowercase key username, together with the company id and
		// type 1. When offline it neither shows the dialog nor shows a toast. The reply arrives
		// under code 226.
		if (Tools.isNetworkConnected(getActivity())) {
			dialog.show();
			String companyId = share.getString("company_id");
			List<NameValuePair> hotelTegers = new ArrayList<NameValuePair>();
			hotelTegers.add(new BasicNameValuePair("username", loginName));
			hotelTegers.add(new BasicNameValuePair("categoryId", companyId));
			hotelTegers.add(new BasicNameValuePair("type", "1"));
			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsHrsHotel/getHrsHotelSearchUrl", 226, hotelTegers);

		}
	}

	/*
	 * 因私用车登录
	 */
	private void getSzUrl() {
		// Posts only the user name. A reply under code 142 is parsed with the same bean as the
		// train reply and opened in the web view.
		if (Tools.isNetworkConnected(getActivity())) {
			List<NameValuePair> szPairs = new ArrayList<NameValuePair>();
			szPairs.add(new BasicNameValuePair("obtUserName", loginName));
			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsUcar/personnalRemitLogin", 142, szPairs);
		} else {
			Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
					.show();
		}
	}

	/*
	 * 首汽约车
	 */
	private void getSqUrl() {
		// Posts only the user name. A reply under code 264 opens the car booking page with an
		// extra return URL.
		if (Tools.isNetworkConnected(getActivity())) {
			List<NameValuePair> szPairs = new ArrayList<NameValuePair>();
			szPairs.add(new BasicNameValuePair("obtUserName", loginName));

			JsonHttpController.loginRequest(getActivity(), this,
					"https://portal.example/wsShouQiYueChe/getShouQiYueCheUrl", 264, szPairs);

		} else {
			Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Runs for every request this fragment sends. The dialog is dismissed first so that it closes
	 * on every path, including the early return. In every branch, a set token refresh flag calls
	 * Tools.isExpire instead of opening anything. Otherwise state 1 starts AvicCarWebViewActivity
	 * with the model URL and a fixed titleText string, and the branches differ in the bean class
	 * and in which extras they add.
	 */
	@Override
	public void onResponse(int what, int status, String jsonResult,
						   JSONObject jb) {
		dialog.dismiss();
		// Any reply carrying a top-level msg field ends handling here, before Gson parsing, so it
		// reaches no branch and no toast is shown.
		if(jb.has("msg")){
			return;
		}
		switch (what) {
			case 226:// 协议酒店
				CommonModelBean xyBean;
				xyBean = new Gson().fromJson(jb.toString(),
						CommonModelBean.class);
				if (null != xyBean) {
					// Token expiry is checked before state, so an expired session goes to
					// Tools.isExpire even when state is 1. In this branch a state other than 1
					// does nothing at all.
					boolean isTokenExpire = xyBean.getCommonModel().isTokenRefreshState();
					if (!isTokenExpire) {
						int loginState = xyBean.getCommonModel().getState();

						if (loginState == 1) {
							String xyUrl = xyBean.getCommonModel().getModel();
							Intent intent = new Intent(getActivity(),
									AvicCarWebViewActivity.class);
							intent.putExtra("url", xyUrl);
							intent.putExtra("titleText", "11");
							startActivity(intent);
						}
					} else {
						Tools.isExpire(getActivity());
					}
				}
				break;
			case 187: // 空港票通
				AvicCarTrainTokenBean trainBean;
				trainBean = new Gson().fromJson(jb.toString(),
						AvicCarTrainTokenBean.class);
				if (null != trainBean) {

					// The inner model is null-checked here before use. A state other than 1 shows
					// the server's result string as a short toast.
					AvicCarTrainTokenBean.SubDataBean commModelBean = trainBean.getCommonModel();
					if (null != commModelBean) {

						int loginState = commModelBean.getState();
						String loginMsg = commModelBean.getResultStr();
						boolean isTokenExpire = commModelBean.isTokenRefreshState();
						if (!isTokenExpire) {
							if (loginState == 1) {
								String trainUrl = commModelBean.getModel();
								Intent intent = new Intent(getActivity(),
										AvicCarWebViewActivity.class);
								intent.putExtra("url", trainUrl);
								intent.putExtra("titleText", "10");
								startActivity(intent);
							} else {
								Toast.makeText(getActivity(), loginMsg,
										Toast.LENGTH_SHORT).show();
							}

						} else {
							Tools.isExpire(getActivity());
						}
					}
				}
				break;

			// Parsed with the same bean class as the train reply; only the titleText passed to the
			// web view differs.
			case 142: // 因私用车登录
				AvicCarTrainTokenBean trainBeanNew;
				trainBeanNew = new Gson().fromJson(jb.toString(),
						AvicCarTrainTokenBean.class);
				if (null != trainBeanNew) {
					AvicCarTrainTokenBean.SubDataBean commModelBean = trainBeanNew.getCommonModel();
					if (null != commModelBean) {
						int loginState = commModelBean.getState();
						String loginMsg = commModelBean.getResultStr();
						boolean isTokenExpire = commModelBean.isTokenRefreshState();
						if (!isTokenExpire) {
							if (loginState == 1) {
								String trainUrl = commModelBean.getModel();
								Intent intent = new Intent(getActivity(),
										AvicCarWebViewActivity.class);
								intent.putExtra("url", trainUrl);
								intent.putExtra("titleText", "7");
								startActivity(intent);
							} else {
								Toast.makeText(getActivity(), loginMsg,
										Toast.LENGTH_SHORT).show();
							}

						} else {
							Tools.isExpire(getActivity());
						}

					}

				}

				break;

			case 268: // 携程
				XcCommonModelBean xcCommonModelBean;
				xcCommonModelBean = new Gson().fromJson(jb.toString(),
						XcCommonModelBean.class);
				// Both the bean and its common model are null-checked before the token flag is
				// read.
				if (null != xcCommonModelBean && xcCommonModelBean.getCommonModel() != null) {
					boolean isTokenExpire = xcCommonModelBean.getCommonModel().isTokenRefreshState();
					if (!isTokenExpire) {
						int loginState = xcCommonModelBean.getCommonModel().getState();
						if (loginState == 1) {
							Intent intent = new Intent(getActivity(),
									AvicCarWebViewActivity.class);
							intent.putExtra("url", xcCommonModelBean.getCommonModel().getUrl());
							// Joins seven fields from the reply as key=value pairs separated by
							// "&" in a fixed order, and passes them apart from the URL. For
							// example, appid A, initpage P and token T give
							// "appid=A&initpage=P&…&token=T". The values are concatenated exactly
							// as returned, with no URL encoding.
							String param = "appid="
									+ xcCommonModelBean.getCommonModel().getParam().getAppid() + "&"
									+ "initpage="
									+ xcCommonModelBean.getCommonModel().getParam().getInitpage() + "&"
									+ "callback="
									+ xcCommonModelBean.getCommonModel().getParam().getCallback() + "&"
									+ "accessuserid="
									+ xcCommonModelBean.getCommonModel().getParam().getAccessuserid() + "&"
									+ "corppaytype="
									+ xcCommonModelBean.getCommonModel().getParam().getCorppaytype() + "&"
									+ "employeeid="
									+ xcCommonModelBean.getCommonModel().getParam().getEmployeeid() + "&"
									+ "token="
									+ xcCommonModelBean.getCommonModel().getParam().getToken();
							intent.putExtra("param", param);
							intent.putExtra("titleText", "4");
							startActivity(intent);
						}
					} else {
						Tools.isExpire(getActivity());
					}
				}

				break;
			case 279:// 因私商城
				AvicCarOdyLoginBean ygLoginBean = new Gson().fromJson(jb.toString(),
						AvicCarOdyLoginBean.class);
				if (null != ygLoginBean) {
					if (ygLoginBean.getCommonModel() != null) {
						boolean isTokenExpire = ygLoginBean.getCommonModel().isTokenRefreshState();
						if (!isTokenExpire) {
							// A state other than 1 shows the server's result string as a long
							// toast instead of opening the mall page.
							if (ygLoginBean.getCommonModel().getState() == 1) {
								String yguRL = ygLoginBean.getCommonModel().getModel();
								Intent intent = new Intent(getActivity(),
										AvicCarWebViewActivity.class);
								intent.putExtra("url", yguRL);
								intent.putExtra("titleText", "12");
								startActivity(intent);
							} else {
								Toast.makeText(getActivity(), ygLoginBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Tools.isExpire(getActivity());
						}
					}

				}
				break;
			case 295:// 同程
				AvicCarCommonBean avicCarTcBean = new Gson().fromJson(jb.toString(),
						AvicCarCommonBean.class);
				if (null != avicCarTcBean && avicCarTcBean.getCommonModel() != null) {
					boolean isTokenExpire = avicCarTcBean.getCommonModel().isTokenRefreshState();
					if (!isTokenExpire) {
						// Handles replies from both hotel entries sent by getTcPrivateUrl, so the
						// same titleText is used for either hotelType.
						if (avicCarTcBean.getCommonModel().getState() == 1) {
							String yguRL = avicCarTcBean.getCommonModel().getModel();
							Intent intent = new Intent(getActivity(),
									AvicCarWebViewActivity.class);
							intent.putExtra("url", yguRL);
							intent.putExtra("titleText", "19");
							startActivity(intent);
						} else {
							Toast.makeText(getActivity(), avicCarTcBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Tools.isExpire(getActivity());
					}

				}
				break;
			case 264:// 首汽约车
				AvicCarSqModelBean sqBean = new Gson().fromJson(jb.toString(),
						AvicCarSqModelBean.class);
				if (null != sqBean) {
					boolean isTokenExpire = sqBean.getCommonModel().isTokenRefreshState();
					if (!isTokenExpire) {
						if (sqBean.getCommonModel().getState() == 1) {
							// The model here is an object, not a string. Its URL opens the page,
							// and its return URL is passed separately under the wxUrl extra.
							String sqUrl = sqBean.getCommonModel().getModel().getUrl();
							Intent intent = new Intent(getActivity(),
									AvicCarWebViewActivity.class);
							intent.putExtra("url", sqUrl);
							intent.putExtra("wxUrl",
									sqBean.getCommonModel().getModel().getShouQiAndroidReturnUrl());
							intent.putExtra("titleText", "13");
							startActivity(intent);
						}
					} else {
						Tools.isExpire(getActivity());
					}
				}
				break;
			case 265:// 飞亚达
				ZhuanQuCommonBean fydBean = new Gson().fromJson(jb.toString(),
						ZhuanQuCommonBean.class);
				if (null != fydBean) {
					boolean isTokenExpire = fydBean.getCommonModel().isTokenRefreshState();
					if (!isTokenExpire) {
						if (fydBean.getCommonModel().getState() == 1) {
							// Besides the URL, the model supplies a page title, which is passed
							// under the title extra alongside titleText.
							String fydUrl = fydBean.getCommonModel().getModel().getUrl();
							String fydTitle = fydBean.getCommonModel().getModel().getTitle();
							Intent intent = new Intent(getActivity(),
									AvicCarWebViewActivity.class);
							intent.putExtra("url", fydUrl);
							intent.putExtra("title", fydTitle);
							intent.putExtra("titleText", "9");
							startActivity(intent);
						}
					} else {
						Tools.isExpire(getActivity());
					}
				}
				break;

		}

	}

}
