/*
 * Base fragment that wraps a subclass layout in a shared frame with content, progress, empty and
 * reload areas, and switches between them. onCreateView builds the frame the first time. After
 * onStart has cleared isInit, it reuses the existing view by detaching it from its old parent.
 * initData runs on every onCreateView either way. The show and dismiss methods make one area
 * visible and hide the others, inflating the empty and reload stubs only when first needed.
 */
package com.example.abase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;

public abstract class BaseFragment extends Fragment {
	/**
	 * Stays true until the first onStart with an attached activity; while it is true, onCreateView
	 * always builds a fresh view.
	 */
	protected boolean isInit = true;
	/**获取控件的布局ID,这样就可以根据布局ID拿到此布局中的内容*/
	public abstract int getContentViewLayoutId();

	/** 初始化数据 */
	public abstract void initData();

	/** 页面 View */
	protected View contentView;
	
	/** 应用容器布局 */
	protected View base_content_layout;
	protected View base_progress_layout;
	protected FrameLayout mAllContentLayout;
	protected ViewStub base_empty_stub;
	protected View base_empty_layout;

	protected ViewStub base_reload_stub;
	protected View base_reload_layout;
	protected static String TAG ;
	private TextView tv_empty;
	/** 屏幕高度、屏幕宽度 */
	protected int screenHeight, screenWidth;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Example: on the first pass isInit is true and a view is built. When the view is created
		// again after onStart, isInit is false and contentView is set, so the old view is reused.
		if (isInit) {
			createView(inflater, container, savedInstanceState);
		} else {
			if (contentView == null) {
				createView(inflater, container, savedInstanceState);
			} else {
				// A kept contentView may still belong to the previous container, and Android
				// throws if a view that has a parent is added again.
				ViewGroup viewgroup = (ViewGroup) contentView.getParent();
				if (viewgroup != null) {
					viewgroup.removeView(contentView);
				}
			}
		}
		initData();
		TAG = getClass().getSimpleName();
		return contentView;
	}

	/**
	 * base_layout is inflated without attaching, since the returned view is attached by the
	 * fragment manager. The subclass layout is then inflated into base_content_layout, and both
	 * stubs are left uninflated.
	 */
	public void createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();

		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.base_layout, container, false);
		base_progress_layout = contentView
				.findViewById(R.id.base_progress_layout);
		base_content_layout = contentView.findViewById(R.id.base_content_layout);
		base_empty_stub = (ViewStub) contentView.findViewById(R.id.base_empty_layout);
		base_reload_stub = (ViewStub) contentView.findViewById(R.id.base_reload_layout);
		ViewGroup content = (ViewGroup) contentView.findViewById(R.id.base_content_layout);
		inflater.inflate(getContentViewLayoutId(), content);
		mAllContentLayout = (FrameLayout) contentView.findViewById(R.id.base_all_content_layout_id);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void setTitle(String title) {
	}

	@Override
	public void onStart() {
		if (isInit && getActivity() != null) {
			isInit = false;
		}
		super.onStart();
	}

	/** 启动自己的动画 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(
				R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
	}

	/** 启动自己的动画 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(
				R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
	}

	/** 查找控件 */
	protected <T extends View> T findViewById(int id) {
		// The cast is unchecked, so a wrong expected type fails with ClassCastException at the
		// caller. This only works once createView has set contentView.
		return (T) contentView.findViewById(id);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i("TAG", "======onPause=======");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("TAG", "==========OnResume===========");
	}

	/** 显示自定义对话框 */
	public void showProgressBar() {
		// Switches back to the content area first, then shows the dialog only while attached to an
		// activity.
		showContentLayout();
		FragmentActivity context = getActivity();
		if (context != null) {
			ProgressDialogUtil.showLoading(context);
		}
	}

	/** 关闭自定义对话框 */
	public void dismissProgressBar() {
		FragmentActivity context = getActivity();
		if (context != null) {
			ProgressDialogUtil.dismiss(context);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtil.dimss();
	}

	/** 关闭全部ProgressDialog */
	public void dismissAllProgressBar() {
		ProgressDialogUtil.dismissAll();
	}

	
	/** 显示应用容器加载进度条 */
	public void showContainerLoadProgress() {
		if (base_progress_layout != null) {
			// Nothing happens if base_progress_layout is absent. bringToFront raises it above its
			// siblings, and the other areas are hidden only if they exist.
			base_progress_layout.setVisibility(View.VISIBLE);
			base_progress_layout.bringToFront();
			if(base_content_layout!=null){
				base_content_layout.setVisibility(View.GONE);
			}
			if(base_reload_layout!=null){
				base_reload_layout.setVisibility(View.GONE);
			}
			if(base_empty_layout!=null){
				base_empty_layout.setVisibility(View.GONE);
			}
		}
	}

	/** 隐藏应用容器加载进度条 */
	public void dismissContainerLoadProgress() {
		// Needs both the content and the progress views. The reload and empty areas are hidden
		// only if their stubs have been inflated.
		if(base_content_layout!=null){
			if (base_progress_layout != null) {
				base_progress_layout.setVisibility(View.GONE);

				if (base_content_layout != null) {
					base_content_layout.setVisibility(View.VISIBLE);
					base_content_layout.bringToFront();
				}
				if (base_reload_layout != null) {
					base_reload_layout.setVisibility(View.GONE);
				}
				if(base_empty_layout!=null){
					base_empty_layout.setVisibility(View.GONE);
				}
			}
		}
	}

	/** 显示应用容器数据加载失败界面以及点击重新加载动作 */
	public void showReloadLayout(OnClickListener reloadExecutor) {
		// A ViewStub can be inflated only once, so the inflated view is kept and reused on later
		// calls; the first inflate makes it visible. Each call replaces the reload button's
		// listener.
		if (base_reload_layout != null) {
			base_reload_layout.setVisibility(View.VISIBLE);
		} else {
			base_reload_layout = base_reload_stub.inflate();
		}
		if (base_content_layout != null) {
			base_content_layout.setVisibility(View.GONE);
		}
		if (base_progress_layout != null) {
			base_progress_layout.setVisibility(View.GONE);
		}
		if(base_empty_layout!=null){
			base_empty_layout.setVisibility(View.GONE);
		}
		View reloadButton = base_reload_layout
				.findViewById(R.id.base_reload_button);
		reloadButton.setOnClickListener(reloadExecutor);
	}

	/** 显示内容容器界面 */
	public void showContentLayout() {
		if (base_content_layout != null) {
			// Acts only when content is GONE, so if content is already visible the other areas
			// keep their state.
			if (base_content_layout.getVisibility() == View.GONE) {
				base_content_layout.setVisibility(View.VISIBLE);
				if (base_progress_layout != null) {
					base_progress_layout.setVisibility(View.GONE);
				}
				if(base_empty_layout!=null){
					base_empty_layout.setVisibility(View.GONE);
				}
				if(base_reload_layout!=null){
					base_reload_layout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**重新加载数据*/
	public abstract void reloadData();

	/** 显示数据为空加载失败界面及点击重新加载 */
	public void showEmptyLayout(String text) {
		if (base_empty_layout != null) {
			base_empty_layout.setVisibility(View.VISIBLE);
		} else {
			base_empty_layout = base_empty_stub.inflate();
		}
		if (base_progress_layout != null) {
			base_progress_layout.setVisibility(View.GONE);
		}
		if (base_content_layout != null) {
			base_content_layout.setVisibility(View.GONE);
		}
		if (base_reload_layout != null) {
			base_reload_layout.setVisibility(View.GONE);
		}
		
		tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
		// The text is parsed as HTML with a fixed line appended. Tapping it switches back to
		// content and then calls reloadData.
		tv_empty.setText(Html.fromHtml(text+"<br>点击图标刷新"));
		tv_empty.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showContentLayout();
				reloadData();
			}
		});
	}
	
	/**
	 * Switches to the empty area just as the String overload does, but sets no text or click
	 * handler.
	 */
	public void showEmptyLayout(int text) {
		if (base_empty_layout != null) {
			base_empty_layout.setVisibility(View.VISIBLE);
		} else {
			base_empty_layout = base_empty_stub.inflate();
		}
		if (base_progress_layout != null) {
			base_progress_layout.setVisibility(View.GONE);
		}
		if (base_content_layout != null) {
			base_content_layout.setVisibility(View.GONE);
		}
		if (base_reload_layout != null) {
			base_reload_layout.setVisibility(View.GONE);
		}
	}
	
	

}
