/*
 * Shows a category browser: a vertical list of root category labels beside a ViewPager that holds
 * one ProTypeFragment per category. The label list and the pager stay in step, so tapping a label
 * switches the page and swiping a page highlights its label and scrolls to it. onCreateView wires
 * the search field and the exit dialog, then starts a background HandlerThread whose only job is
 * to call GetFoods, which posts the request straight back to the main looper. On a successful
 * reply, datas is filled, then showToolsView builds the labels and initPager attaches the adapter.
 * Both of these read datas, so they must run after it is set.
 */
package com.example.evm.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.SearchHistoryActivity;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.CategoriedRootData;
import com.example.evm.mode.Categoried_roots;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class TypeFragment extends Fragment {
	private View contentView;
	private ViewPager viewpager;

	/**
	 * Both arrays are rebuilt together in showToolsView and indexed like datas, so pager position
	 * i, label i and datas entry i always refer to the same category.
	 */
	private TextView[] tvList;// 保存分类名称的TextView数组
	private View[] views;// 保存分类项的View数组
	private EditText type_evm_search;

	/**
	 * Last position handled by onPageSelected, so it can skip recoloring and scrolling when the
	 * selected page has not changed.
	 */
	private int currentItem = 0;
	ShopAdapter shopAdapter;
	private List<Categoried_roots> datas;
	private ScrollView scrollView;
	/**
	 * 0 selects the general categories endpoint and shows the title bar; any other value selects
	 * the supplier endpoint, hides the title bar and is passed to every ProTypeFragment.
	 */
	private int supplier_id = 0;

	public TypeFragment() {

	}

	/**
	 * The id is also put in the arguments Bundle, so onCreateView can restore it if the framework
	 * later recreates the fragment through the no-argument constructor.
	 */
	public TypeFragment(int supplier_id) {
		this.supplier_id = supplier_id;
		Bundle args = new Bundle();
		args.putInt("supplier_id", supplier_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			supplier_id = getArguments().getInt("supplier_id");
		}
		contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_type_evm, container, false);
		type_evm_search = (EditText) contentView.findViewById(R.id.type_evm_search);
		// TYPE_NULL keeps the soft keyboard from opening, so the field acts only as a button that
		// opens SearchHistoryActivity.
		type_evm_search.setInputType(InputType.TYPE_NULL);
		type_evm_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),SearchHistoryActivity.class));
			}
		});
		contentView.findViewById(R.id.btn_shared).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The negative button carries the confirm label and calls finishAllActivity on the
				// activity manager; the positive button has no listener and only dismisses the
				// dialog.
				new AlertDialog.Builder(getActivity()).setMessage("确定要退出电子超市？")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Abase.getActManager().finishAllActivity();
							}
						}).setPositiveButton("我再逛逛", null).create().show();
			}
		});

		scrollView = (ScrollView) contentView.findViewById(R.id.tools_scrlllview);

		if (supplier_id != 0) {
			contentView.findViewById(R.id.rl_title).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);

		}
		HandlerThread mHandlerThread = new HandlerThread("MyHandlerThread");
		mHandlerThread.start();
		Handler mHandler = new Handler(mHandlerThread.getLooper());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GetFoods();
			}
		});

		return contentView;
	}

	public void GetFoods() {
		// Posting to the main looper moves the loading dialog, the HTTP call and all view building
		// onto the UI thread, whatever thread calls this method.
		Handler handler = new Handler(getActivity().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The posted runnable may run after the fragment is detached, when getActivity
				// would return null, so the request is skipped in that case.
				if (!isAdded()) {
					return;
				}
				ProgressDialogUtilEVM.showLoading(getActivity());
				String Url = "";
				// For example, supplier_id 0 gives "categories/roots?access_token=<token>", while
				// supplier_id 5 gives "suppliers/roots?access_token=<token>&supplier_id=5".
				if (supplier_id == 0) {
					Url = "categories/roots?access_token=" + AbaseApp.getTokenEVM();
				} else {
					Url = "suppliers/roots?access_token=" + AbaseApp.getTokenEVM() + "&supplier_id=" + supplier_id;
				}

				HttpUtils.executeGet(getActivity(), Url, new HashMap<String, String>(), new HttpRequestListener() {
					@Override
					public void onSuccess(String s) {
						Gson gson = new Gson();
						CategoriedRootData categoriedData = gson.fromJson(s, CategoriedRootData.class);
						if (categoriedData.getStatus()) {
							datas = categoriedData.getData();
							// Labels are built before the pager is attached, because
							// onPageSelected reads tvList and views as soon as pages start
							// changing.
							showToolsView();
							initPager();
						} else {
							ToastUtilEVM.show(getActivity(), categoriedData.getError_message());
						}
						// The loading dialog is dismissed on both status branches and on failure,
						// so it never stays open after a reply.
						ProgressDialogUtilEVM.dismiss(getActivity());
					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(getActivity());
					}
				});

			}
		});
	}

	private void initPager() {

		viewpager = (ViewPager) contentView.findViewById(R.id.goods_pager);
		viewpager.setOffscreenPageLimit(1);
		// Each successful load creates a new adapter over the current datas and replaces the old
		// one. An offscreen limit of 1 keeps one neighbour page on each side.
		shopAdapter = new ShopAdapter(getActivity().getSupportFragmentManager());
		viewpager.setAdapter(shopAdapter);
		viewpager.setOnPageChangeListener(onPageChangeListener);
	}

	private void showToolsView() {
		LinearLayout toolsLayout = (LinearLayout) contentView.findViewById(R.id.tools);

		// Labels from an earlier load are removed, so a repeated load does not duplicate the list.
		if (toolsLayout.getChildCount() > 0) {
			toolsLayout.removeAllViews();
		}

		tvList = new TextView[datas.size()];
		views = new View[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_list_layout_type_evm, null);

			// The view id is the index, so toolsItemListener can pass it directly to
			// setCurrentItem. The tag holds the category id as a string.
			view.setId(i);
			view.setTag(datas.get(i).getId() + "");
			view.setOnClickListener(toolsItemListener);

			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(datas.get(i).getName());

			toolsLayout.addView(view);

			tvList[i] = textView;
			views[i] = view;
		}

		// Highlights the first category only when the list is not empty.
		if (tvList.length > 0) {
			changeTextColor(0);
		}
	}

	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// For a tap on label 3 while page 0 is showing, setCurrentItem(3) leads here with the
			// pager already at 3, so this block is skipped. currentItem (0) differs from 3, so
			// label 3 is recolored and scrolled into view.
			if (viewpager.getCurrentItem() != position) {
				viewpager.setCurrentItem(position);

				shopAdapter.getItem(position).setUserVisibleHint(true);
			}
			if (currentItem != position) {
				changeTextColor(position);
				changeTextLocation(position);
			}
			// Stored after the comparison, so the next call compares against this position.
			currentItem = position;
		}

	};

	private OnClickListener toolsItemListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(v.getId());
		}
	};

	// 动态更改被选中文本的颜色
	private void changeTextColor(int id) {
		// Resets every other label to the shoppingName color with no background, then gives the
		// selected one white text and the rounded background. id must be below tvList.length.
		for (int i = 0; i < tvList.length; i++) {
			if (i != id) {
				tvList[i].setTextColor(getResources().getColor(R.color.shoppingName));
				tvList[i].setBackgroundDrawable(null);
			}

		}
		tvList[id].setTextColor(getResources().getColor(R.color.white));
		tvList[id].setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiaojuxing_evm));
	}

	// 动态更改被选中文本的位置
	private void changeTextLocation(int clickPosition) {
		// getTop is measured inside the label container that the ScrollView holds. Scrolling to it
		// puts the selected label at the top, as far as the scroll range allows.
		int x = views[clickPosition].getTop();
		scrollView.smoothScrollTo(0, x);
	}

	private class ShopAdapter extends FragmentStatePagerAdapter {
		public ShopAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {

			// Builds a new fragment for each request, keyed by the category id at that index and
			// the shared supplier_id.
			return new ProTypeFragment(datas.get(index).getId(), supplier_id);
		}

		@Override
		public int getCount() {

			return datas.size();
		}

		/**
		 * Without the super call, FragmentStatePagerAdapter does not remove a page that leaves the
		 * offscreen range, so created pages stay in the container.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 页面不销毁
		}
	}

}
