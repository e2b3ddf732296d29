/*
 * Builds a shop home screen. It is a pull-to-refresh list whose header holds a banner pager, a
 * rotating article headline, a supplier strip and a hot-product strip, and whose rows are
 * recommended products. initData wires the views, first draws whatever AbaseApp has cached, then
 * calls initDatas, which fetches home/home_data, stores its five JSON fields in AbaseApp and calls
 * initTitleDate. From there the handler runs a chain of message codes (207, 200, 201, 202) in
 * which each step redraws one section from the cache and posts the next code. A MyThread ticks
 * handler_text every 8 seconds to rotate the headline, and onDestroy stops it.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseFragment;
import com.example.activity.DetailsActivity;
import com.example.activity.EventActivity;
import com.example.activity.MainActivity;
import com.example.activity.TitleXqActivity;
import com.example.adapter.HomeListAdapter;
import com.example.adapter.HorTypeAdapter;
import com.example.adapter.HotHorizontalListAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.httputils.NetUtil;
import com.example.model.Article;
import com.example.model.ArticleMode;
import com.example.model.Product;
import com.example.model.Supplier;
import com.example.model.ViewImage;
import com.example.model.tj_products_list;
import com.example.swiperefreshloadlistview.TypeListActivity;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.example.util.ViewPagerUtils;
import com.example.view.AutoTextView;
import com.example.view.DecoratorViewPager;
import com.example.view.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class homeFragment extends BaseFragment implements OnClickListener {
	private static final String TAG = "TestCascadeActivity";

	/**
	 * Shared instance handed out by newInstance; nothing here sets it back to null, so every
	 * caller gets the same fragment object.
	 */
	public static homeFragment df = null;
	private PullToRefreshListView home_listVIew;
	private HorizontalListView hor_list, hor_list_type;
	private AutoTextView tv_message;// 标题布局
	private HotHorizontalListAdapter hor_adapter;
	private ImageButton img;
	private View headerView,footer_view;

	public static homeFragment newInstance() {
		if (df == null)
			df = new homeFragment();
		return df;
	}

	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void initData() {	
		home_listVIew = (PullToRefreshListView) contentView
				.findViewById(R.id.home_listVIew);

		home_listVIew.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initDatas();
						// The spinner closes after a fixed 2 second sleep, not when the request
						// ends. The what=1 message sends onRefreshComplete through mhandler, so
						// the list is not touched from this worker thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Message m = new Message();
								m.what = 1;
								mhandler.sendMessage(m);
							}
						}).start();
					}
				});

		// Header and footer are inflated against a throwaway ListView with attach set to false, so
		// they get list layout params. They are only added to the list later, in hot_products_th.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home_header, new ListView(getActivity()),
				false);
		
		footer_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home_foot, new ListView(getActivity()),
				false);
		
		headerView.findViewById(R.id.hot).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								TypeListActivity.class);
						intent.putExtra("id", 0);
						intent.putExtra("ishome", 2);
						startActivity(intent);
					}
				});
		hor_list_type = (HorizontalListView) headerView
				.findViewById(R.id.hor_list_type);


		findViewById(R.id.btn_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button that finishes every activity is set as the negative one. The
						// positive button has no listener and only closes the dialog.
						new AlertDialog.Builder(getActivity())
								.setMessage("确定要退出电子超市？")
								.setNegativeButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Abase.getActManager()
														.finishAllActivity();
											}
										})
								.setPositiveButton("我再逛逛", null).create()
								.show();
					}
				});
		EditText edit = (EditText) headerView.findViewById(R.id.edit);
		// TYPE_NULL keeps the soft keyboard from taking text here, so a tap only hands over to
		// MainActivity.search(1).
		edit.setInputType(InputType.TYPE_NULL);

		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).search(1);
			}
		});

		headerView.findViewById(R.id.rl_shopping1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								TypeListActivity.class);
						intent.putExtra("ishome", 3);
						startActivity(intent);
					}
				});
		
		headerView.findViewById(R.id.img_shopping2).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								TypeListActivity.class);
						intent.putExtra("ishome", 2);
						startActivity(intent);
					}
				});
		
		headerView.findViewById(R.id.img_shopping3).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								TypeListActivity.class);
						intent.putExtra("ishome", 3);
						startActivity(intent);
					}
				});
		
		img = (ImageButton) findViewById(R.id.top_btn);
		img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Posting to the list delays the jump until the view has handled pending work;
				// selection 0 is the top of the inner ListView.
				home_listVIew.post(new Runnable() {
					@Override
					public void run() {
						img.setVisibility(View.GONE);
						home_listVIew.getRefreshableView().setSelection(0);
					}
				});
			}
		});

		home_listVIew
		.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(
							AbsListView view, int scrollState) {
					}

					public void onScroll(
							AbsListView view,
							int firstVisibleItem,
							int visibleItemCount,
							int totalItemCount) {
						// firstVisibleItem counts header rows too. For example, a value of 1 keeps
						// the button hidden and a value of 2 shows it.
						if (firstVisibleItem >= 2) {
							img.setVisibility(View.VISIBLE);
						} else {
							img.setVisibility(View.GONE);
						}
					}
				});
		
		vp = (DecoratorViewPager) headerView.findViewById(R.id.vp);
		vp.setNestedpParent((ViewGroup) vp.getParent());
		xiaodian = (LinearLayout) headerView.findViewById(R.id.xiaodian);
		tv_message = (AutoTextView) headerView.findViewById(R.id.tv_message);

		if (tv_message != null
				&& tv_message.getId() != R.id.tv_message) {

			tv_message.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							TitleXqActivity.class);
					intent.putExtra("id",
							tv_message.getId());
					startActivity(intent);
				}
			});
		}
		
		// The cached copy is drawn first so the page fills at once without waiting for the
		// network. initDatas below then replaces it with fresh data when online.
		if (AbaseApp.getTitle().length() > 0) {
			initTitleDate(AbaseApp.getTitle());
			if (AbaseApp.getHot().length() > 0)
				hot_products_hc(AbaseApp.getHot());
			if (AbaseApp.getSales().length() > 0)
				hot_products_th(AbaseApp.getSales());
			if (AbaseApp.getDS().length() > 0)
				getDS(AbaseApp.getDS());
			if (AbaseApp.getTitleText().length() > 0)
				getTitleText((AbaseApp.getTitleText()));
		}	
		initDatas();
	}
	
	public void initDatas() {
		// All work is put on the UI thread, because every branch ends up changing views.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NetUtil.isAvailable(getActivity())) {
					HttpUtils.executeGet(getActivity(), "home/home_data", null,
							new HttpRequestListener() {
								@Override
								public void onSuccess(String response) {
									try {
										JSONObject obj = new JSONObject(response);
										// The cache is filled before initTitleDate because every
										// step of the 207 chain reads its data from AbaseApp, not
										// from this response.
										AbaseApp.saveTitle(obj.getString("slider"));
										AbaseApp.saveDS(obj.getString("emalls"));
										AbaseApp.save_hot(obj.getString("hot_products"));
										AbaseApp.save_sales(obj.getString("tj_product_list"));
										AbaseApp.saveTitleText(obj.getString("articles"));
										initTitleDate(AbaseApp.getTitle());
									} catch (JSONException e) {
										e.printStackTrace();
										// A missing key stops the saves part way. If
										// "hot_products" is absent, for example, slider and emalls
										// are already saved with the new values while the later
										// fields keep their old ones.
										ProgressDialogUtil.dismissAll();
									}
								}
								@Override
								public void onFailure(int statusCode,
										String response) {
									dismissProgressBar();
								}
							});
				} else {
					// Offline, the page falls back to the cache, and a toast is shown only when
					// nothing has ever been cached.
					if (AbaseApp.getTitle().length() > 0) {
						initTitleDate(AbaseApp.getTitle());
						if (AbaseApp.getHot().length() > 0)
							hot_products_hc(AbaseApp.getHot());
						if (AbaseApp.getSales().length() > 0)
							hot_products_th(AbaseApp.getSales());		
						if (AbaseApp.getDS().length() > 0)
							getDS(AbaseApp.getDS());
					} else {
						ToastUtil.show(getActivity(), "请检查网络连接");
					}
				}
			}
		});
	}

	/**
	 * Codes travel in arg1. 207 draws suppliers, then 200 draws hot products, then 201 reloads
	 * articles, then 202 draws the recommended list. Each step posts the next code as a new
	 * message, so each section runs in its own pass through the queue.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 200:
				hot_products("home/hot_products");
				break;
			case 201:
				textGD();
				break;
			case 202:
				// Draws the recommended list from the cached value.
				hot_products_th(AbaseApp.getSales());
				break;
			case 207:
				getCenter_supplie();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * Used only by the pull-to-refresh timer, to close the refresh spinner.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				home_listVIew.onRefreshComplete();
			super.handleMessage(msg);
		}
	};

	/**
	 * First step of the chain: redraws the supplier strip from the cache, then posts 200.
	 */
	public void getCenter_supplie() {
		getDS(AbaseApp.getDS());
		Message msg = new Message();
		msg.arg1 = 200;
		handler.sendMessage(msg);

	}

	/**
	 * The pager is built only while viewlists is null. Later calls parse the JSON but leave the
	 * pager as it is; every call starts the 207 chain.
	 */
	public void initTitleDate(String url_obj) {
		xiaodian.setVisibility(View.VISIBLE);
		List<ViewImage> views = new Gson().fromJson(url_obj,
				new TypeToken<List<ViewImage>>() {
				}.getType());
		(new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.banner_top).showImageOnFail(R.drawable.banner_top).showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (viewlists == null) {
			viewlists = new ArrayList<String>();
			// Image URLs are copied in the order the slider JSON lists them, and the pager shows
			// them in that order.
			for (int j = 0; j < views.size(); j++) {
				viewlists.add(views.get(j).getImage_url());
			}
			pagerUtils = new ViewPagerUtils(getActivity(), vp, xiaodian,
					viewlists);
			pagerUtils.initViewData(viewlists);
		}
		Message msg = new Message();
		msg.arg1 = 207;
		handler.sendMessage(msg);

	}

	ViewPagerUtils pagerUtils;
	public DecoratorViewPager vp;
	public LinearLayout xiaodian;
	/**
	 * While this is null the banner pager has not been built; initTitleDate uses that to build the
	 * pager only once.
	 */
	public List<String> viewlists;
	/**
	 * 定时轮播 标题
	 */
	boolean nowAction = false;
	/**
	 * Starts empty, so size checks in reloadData and handler_text work before any JSON has been
	 * parsed.
	 */
	List<Article> articles = new ArrayList<Article>();
	private ArticleMode articleMode;
	/**
	 * Position of the headline shown on the next tick; getTitleText resets it to 0.
	 */
	private int articleIndex = 0;
	/**
	 * Holds the one headline ticker. It is set in getTitleText and cleared only in onDestroy.
	 */
	private Thread titleThread;
	/**
	 * UI 更新界面数据
	 */
	Handler handler_text = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (articles.size() != 0) {
					tv_message.setText(articles.get((articleIndex)).getTitle());
					// The article id is stored as the view's id, and the click listener reads it
					// back from there. An id of 0 makes the click do nothing.
					tv_message.setId(articles.get(articleIndex).getId());
					tv_message.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (null == tv_message
									|| tv_message.getId() == 0) {
								return;
							}
							Intent text = new Intent(getActivity(),
									TitleXqActivity.class);
							text.putExtra("id",
									tv_message.getId());
							startActivity(text);
						}
					});
				}
				// Wraps around the list. With 3 articles the index goes 0, 1, 2, 0. With an empty
				// list size()-1 is -1, so the index just keeps rising until getTitleText resets
				// it.
				if (articleIndex == articles.size() - 1) {
					articleIndex = 0;
				} else {
					articleIndex++;
				}
			} catch (Exception e) {
				// On any failure the articles are parsed again from the cache by textGD, which
				// resets the index to 0 and also posts 202.
				e.printStackTrace();
				textGD();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends a tick to handler_text every 8 seconds until interrupted. getTitleText starts one of
	 * these threads when none is running.
	 */
	public class MyThread implements Runnable {// 定时改变字符串
		public void run() {
			while (true) {
				try {
					Thread.sleep(8000); // 线程暂停8秒，单位毫秒
					Message message = new Message();
					message.what = 1;
					handler_text.sendMessage(message);// 发送消息
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	public void getTitleText(String url_obj) {
		Log.i("TAG", "TV" + url_obj);
		articles = new Gson().fromJson(url_obj, new TypeToken<List<Article>>() {
		}.getType());
		articleIndex = 0;
		// A ticker starts only for a non-empty list and only once. Later calls just swap the list
		// and index that the running thread's ticks read.
		if (articles.size() != 0 && titleThread == null) {
			titleThread = new Thread(new MyThread());
			titleThread.start();// 开始执行子线程
		}
	}

	List<Supplier> spro;

	private void getDS(String url_obj) {
		Log.i("TAG", url_obj);
		spro = new Gson().fromJson(url_obj, new TypeToken<List<Supplier>>() {
		}.getType());
		// spro is kept in a field because the click listener below looks up names by position.
		hor_list_type.setAdapter(new HorTypeAdapter(getActivity(), spro));
		hor_list_type.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tag containing "url==" opens an event page with the marker removed, so a tag
				// of "url==15" sends id "15". Any other tag is handed to MainActivity as its
				// type_id and checks tv_type, the same as this fragment's own onClick.
				if (view.getTag().toString().contains("url==")) {
					Intent intent = new Intent(getActivity(),
							EventActivity.class);
					intent.putExtra("name", spro.get(position).getName());
					intent.putExtra("id", view.getTag().toString()
							.replace("url==", ""));
					getActivity().startActivity(intent);
				} else {
					((MainActivity) getActivity()).type_id = view.getTag()
							.toString();
					((MainActivity) getActivity()).tv_type.setChecked(true);
				}
			}
		});
	}

	List<Product> products = new ArrayList<Product>();

	/**
	 * Only ArrayIndexOutOfBoundsException is caught; then it returns false, which stops the chain
	 * at this step. Other exceptions from parsing pass to the caller.
	 */
	private Boolean hot_products_hc(String url_obj) {
		try {
			Gson gson = new Gson();
			products = gson.fromJson(url_obj,
					new TypeToken<List<Product>>() {
					}.getType());
			fidId();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void hot_products(String url_obj) {
		// Draws from AbaseApp.getHot(), not from url_obj, and posts 201 only when that succeeded.
		if (hot_products_hc(AbaseApp.getHot())) {
			Message msg = new Message();
			msg.arg1 = 201;
			handler.sendMessage(msg);
		}
	}

	private Boolean hot_products_th(String url_obj) {
		Gson gson = new Gson();
		List<tj_products_list> tj_products_list = new ArrayList<tj_products_list>();
		tj_products_list = gson.fromJson(url_obj, new TypeToken<List<tj_products_list>>() {}.getType());
		HomeListAdapter tj_adapter = new HomeListAdapter(
				tj_products_list,getActivity());
		ListView actualListView = home_listVIew.getRefreshableView();
		// A ListView keeps every header it is given. Removing them first, when the list already
		// has headers, stops a second call from adding the header and footer twice.
		if (actualListView.getHeaderViewsCount() != 0) {
			actualListView.removeHeaderView(headerView);	
			actualListView.removeFooterView(footer_view);	
		}	
		actualListView.addHeaderView(headerView);
		actualListView.addFooterView(footer_view);
		home_listVIew.setAdapter(tj_adapter);
		// No case in handler matches 203, so the message goes to default and the chain ends here.
		Message msg = new Message();
		msg.arg1 = 203;
		handler.sendMessage(msg);
		return true;

	}

	private void fidId() {
		// Looked up again on each call, and a fresh adapter is made over the products list as it
		// is at the moment of the call.
		hor_list = (HorizontalListView) headerView.findViewById(R.id.hor_list);
		hor_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), DetailsActivity.class);
				// The clicked row view's own id is sent to DetailsActivity as "id".
				intent.putExtra("id", view.getId());
				getActivity().startActivity(intent);

			}
		});

		hor_adapter = new HotHorizontalListAdapter(products, getActivity());
		hor_list.setAdapter(hor_adapter);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void textGD() {
		getTitleText(AbaseApp.getTitleText());
		Message msg = new Message();
		msg.arg1 = 202;
		handler.sendMessage(msg);
	}

	@Override
	public void reloadData() {
		initDatas();
		// The headline is also reloaded from the cache when no articles are parsed yet or the
		// headline view is missing.
		if (articles.size() == 0 || tv_message == null) {
			textGD();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Interrupting makes MyThread return from its sleep. Clearing the field lets a later
		// getTitleText start a new ticker.
		if (titleThread != null) {
			titleThread.interrupt();
			titleThread = null;
		}
		// Drops ticks already queued, so none reach handler_text after the fragment is destroyed.
		handler_text.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Reads the clicked view's tag, so every view using this listener must carry a non-null tag.
	 */
	@Override
	public void onClick(View v) {
		((MainActivity) getActivity()).type_id = v.getTag().toString();
		((MainActivity) getActivity()).tv_type.setChecked(true);
	}
}
