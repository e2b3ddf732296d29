/*
 * Shows a category browser: a vertical list of root categories next to a ViewPager with one
 * ProTypeFragment page per category. initData runs initDatas on a one-shot HandlerThread, and
 * initDatas looks up views and calls GetFoods. GetFoods posts to the main looper and fetches
 * either all root categories or, when type_id is set, one supplier's root categories. It saves the
 * raw JSON through AbaseApp and falls back to that saved copy when offline or when the request
 * fails. initDatehc parses the JSON into lists and url, then builds the tab rows and the pager,
 * which stay in step through currentItem and the index-aligned arrays.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.abase.AbaseApp;
import com.example.abase.BaseFragment;
import com.example.activity.MainActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.httputils.NetUtil;
import com.example.model.CategoriesBean;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeFragment extends BaseFragment{
	/**
	 * Categories from the last parsed response whose status was true; their order defines the
	 * index shared by the tab arrays and the pager pages. Stays null until such a response
	 * arrives.
	 */
	private List<CategoriesBean> lists;
	private EditText edit;
	/**
	 * tvList, views and shuxian are parallel arrays with one slot per entry of lists, rebuilt by
	 * showToolsView: the row's label, the row itself, and the marker view that is visible only for
	 * the selected row.
	 */
	private TextView[] tvList;
	private View[] views;
	private View[] shuxian;
	private LayoutInflater inflater;
	private int currentItem = 0;// 当前item 选中下标
	private ViewPager viewpager;
	public int id_2;
	/**
	 * Empty requests all root categories; any other value requests that supplier's root categories
	 * and is also passed to every page.
	 */
	public String type_id = "";
	/**
	 * Holds the response's emall_img value, or empty when that key is null; it is handed to every
	 * page the adapter creates.
	 */
	String url = "";
	private ShopAdapter shopAdapter;
	private List<ProTypeFragment> proList;
	private ScrollView scrollView;

	public TypeFragment() {
	}

	public TypeFragment(String type_id){
		this.type_id = type_id;
	}

	/**
	 * Returns a new instance for the given type_id; no instance is kept.
	 */
	public static TypeFragment newInstance(String type_id){
		return new TypeFragment(type_id);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}
	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_type;
	}


	/**
	 * Called from the background thread started in initData; it finds the scroll view, takes an
	 * inflater, starts the category request and defers the search field setup.
	 */
	public void initDatas() {

		scrollView = (ScrollView) contentView.findViewById(R.id.tools_scrlllview);

		inflater=LayoutInflater.from(getActivity());


		GetFoods();

		edit= (EditText) contentView.findViewById(R.id.edit);

		// This runs on the background thread: the search field is set up on the UI thread, since
		// touching an attached view from here throws.
		edit.post(new Runnable() {
			@Override
			public void run() {
		edit.setInputType(InputType.TYPE_NULL);

		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).search(0);
			}
		});
			}
		});


	}

	@Override
	public void initData() {
		// Each call, including each reloadData, starts a new thread; the posted runnable quits its
		// looper once initDatas returns, so the thread ends after that single task.
		final HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
		handlerThread.start();
		Handler handler = new Handler(handlerThread.getLooper());   //获取到HandlerThread线程的消息循环队列
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				initDatas();
				handlerThread.quit();
			}
		});
	}

	/**
	 * Always runs on the main looper, whatever thread calls it. For example, type_id "" requests
	 * categories/roots, while type_id "12" requests supplier/12/root_categories. The cached JSON
	 * is used when the network is unavailable or the request fails, and a toast appears only when
	 * nothing is cached.
	 */
	public void GetFoods(){
		Handler handler = new Handler(TypeFragment.this.getActivity().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(NetUtil.isAvailable(getActivity())){
					String action = "";
					if(type_id.equals("")){
						action = "categories/roots";
					}else{
						action = "supplier/"+type_id+"/root_categories";
					}

					HttpUtils.executeGet(getActivity(), action, new HashMap<String, String>(), new HttpRequestListener() {

						@Override
						public void onSuccess(String resultJson) {
							// The raw response is saved before parsing, so the offline fallback
							// replays exactly what was received, even a response whose status is
							// false.
							AbaseApp.save_type(resultJson);
							initDatehc(resultJson);
						}

						@Override
						public void onFailure(int errorCode,String errorString) {
							if(AbaseApp.get_type().length()>0){
								initDatehc(AbaseApp.get_type());
							}else{
								ToastUtil.show(getActivity(), errorString);
							}
						}
					});
				}else{

					if(AbaseApp.get_type().length()>0){
						initDatehc(AbaseApp.get_type());
					}else{
						ToastUtil.show(getActivity(), "请检查网络连接");
					}
				}

			}
		});
	}

	/**
	 * Shared by the live and cached paths. A false status or an empty data list leaves the current
	 * tabs and pager untouched, and a JSON error is only logged. url is assigned before initPager,
	 * so the pages created afterwards receive it.
	 */
	private void initDatehc(String resultJson) {
		JSONObject arg0;
		try {
			arg0 = new JSONObject(resultJson);

			if (arg0.getBoolean("status")) {
				Gson gson = new Gson();
				String serviceListJson = arg0.getString("data");

				lists = new ArrayList<CategoriesBean>();
				lists = gson.fromJson(serviceListJson,
						new TypeToken<List<CategoriesBean>>() {
						}.getType());
				if(arg0.isNull("emall_img")){
					url = "";
				}else{
					url = arg0.getString("emall_img");
				}

				// Building the tabs needs at least one category, because changeTextColor(0) reads
				// slot 0.
				if (lists.size() > 0) {
					showToolsView();
					initPager();
				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			System.gc();
		}
	}


	@Override
	public void reloadData() {
		initData();
	}

	private void showToolsView() {
		// Existing rows are removed first, so a reload replaces the tabs instead of appending to
		// them.
		LinearLayout toolsLayout = (LinearLayout) findViewById(R.id.tools);
		if (toolsLayout.getChildCount() > 0) {
			toolsLayout.removeAllViews();
		}
		tvList = new TextView[lists.size()];
		views = new View[lists.size()];
		shuxian = new View[lists.size()];
		for (int i = 0; i < lists.size(); i++) {

			View view = inflater.inflate(R.layout.item_list_layout, null);
			// The row's id is its index in lists, and toolsItemListener uses it directly as the
			// pager position. The tag stores the category id as a string.
			view.setId(i);
			view.setTag("" + lists.get(i).getCategory_id());
			view.setOnClickListener(toolsItemListener);
			TextView textview = (TextView) view.findViewById(R.id.text);
			View v = view.findViewById(R.id.view);
			shuxian[i] = v;
			textview.setText(lists.get(i).getName());
			toolsLayout.addView(view);
			tvList[i] = textview;
			views[i] = view;
		}
		// Highlights the first row, which matches the pager's initial page 0.
		changeTextColor(0);
	}


	private void initPager() {
		viewpager = (ViewPager) findViewById(R.id.goods_pager);
		viewpager.setOffscreenPageLimit(1);
		shopAdapter = new ShopAdapter(
				getChildFragmentManager());
		viewpager.setAdapter(shopAdapter);
		viewpager.setOnPageChangeListener(onPageChangeListener);
	}

	private View.OnClickListener toolsItemListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Shows the page for the tapped row; the highlight and scroll then follow through
			// onPageSelected.
			viewpager.setCurrentItem(v.getId());
		}
	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if (viewpager.getCurrentItem() != position) {
				viewpager.setCurrentItem(position);
				shopAdapter.getItem(position).setUserVisibleHint(true);
			}
			// The highlight and scroll run only when the position changed, and currentItem is
			// recorded in either case.
			if (currentItem != position) {
				changeTextColor(position);// 改变颜色
				changeTextLocation(position);// 改变部分位置
			}
			currentItem = position;
		}
	};

	// 改变Tag 字体颜色
	private void changeTextColor(int position) {
		// Every row except position gets dark grey text and a hidden marker. position must lie in
		// 0..tvList.length-1.
		for (int i = 0; i < tvList.length; i++) {
			if (i != position) {
				tvList[i].setTextColor(0xff323232);
				shuxian[i].setVisibility(View.GONE);
			}
		}
		tvList[position].setTextColor(Color.parseColor("#0066cc"));
		shuxian[position].setVisibility(View.VISIBLE);
	}

	/**
	 * 改变部分位置
	 */
	private void changeTextLocation(int position) {
		// Uses the row's top offset as the vertical target, so the selected row scrolls toward the
		// top of the category list.
		final int scrollX = views[position].getTop();
		scrollView.smoothScrollTo(0, scrollX);

	}




	/**
	 * Pages map one to one to lists: each getItem call builds a new ProTypeFragment from the
	 * category id, type_id, the position and url.
	 */
	private class ShopAdapter extends FragmentStatePagerAdapter {
		public ShopAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Fragment getItem(int position) {
			return new ProTypeFragment(lists.get(position).getId(), type_id, position, url);
		}

		@Override
		public int getCount() {
			return lists.size() < 0 ? 0 : lists.size();
		}
	}

}
