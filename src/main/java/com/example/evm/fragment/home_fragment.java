/*
 * Home screen that inflates its layout, fetches the home data in onCreateView, and fills the
 * banner, supplier and category sections, recommendations and floors from the reply. The reply's
 * open_esp field decides whether the cabinet entry is shown and what MainActivity is told; the
 * field is also saved through AbaseApp.SaveType. A "please log in first" error clears the token
 * and closes every page tracked by ActManager.
 */
package com.example.evm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.EvmActivity;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.activity.SearchHistoryActivity;
import com.example.evm.adapter.EvmHomeListAdapter;
import com.example.evm.adapter.HotHorizontalListAdapter;
import com.example.evm.constants.Constants;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.HomeData;
import com.example.evm.mode.HomeDatas;
import com.example.evm.mode.Sliders;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.DecoratorViewPagerEVM;
import com.example.evm.view.HorizontalListView;
import com.example.evm.view.NonScrollListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 首页：轮播图、供应商与分类格子、推荐商品、楼层；有售货柜时显示扫码按钮和售货柜入口
 */
public class home_fragment extends Fragment {
	private View contentView;
	private DecoratorViewPagerEVM banner;
	private HorizontalListView hotList;
	private NonScrollListView floorList;
	private TextView evmEntry;

	public home_fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_home_evm, container, false);
		banner = (DecoratorViewPagerEVM) contentView.findViewById(R.id.home_banner);
		hotList = (HorizontalListView) contentView.findViewById(R.id.home_hot);
		floorList = (NonScrollListView) contentView.findViewById(R.id.home_floors);
		evmEntry = (TextView) contentView.findViewById(R.id.home_evm);
		contentView.findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchHistoryActivity.class));
			}
		});
		evmEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), EvmActivity.class));
			}
		});
		// The request starts on every view creation, so coming back to this fragment after its
		// view was destroyed fetches again.
		load();
		return contentView;
	}

	private void load() {
		// The token goes into the query string here, and HttpUtils prepends BASE_URL. The empty
		// map adds nothing more.
		HttpUtils.executeGet(getActivity(), Constants.HOME_DATA + "?access_token=" + AbaseApp.getTokenEVM(),
				new HashMap<String, String>(), new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						// The reply can arrive after the fragment is detached, when getActivity is
						// null and the views are stale.
						if (!isAdded()) {
							return;
						}
						HomeData homeData = new Gson().fromJson(result, HomeData.class);
						// A null status counts as a failure.
						if (homeData.getStatus() != null && homeData.getStatus()) {
							show(homeData.getData());
						} else {
							ToastUtilEVM.show(getActivity(), homeData.getError_message());
							// Only this exact message logs out: the token is removed and all
							// tracked pages finish.
							if ("请先登录".equals(homeData.getError_message())) {
								AbaseApp.removeTokenEVM();
								Abase.getActManager().finishAllActivity();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String error) {
						ToastUtilEVM.show(getActivity(), error);
					}
				});
	}

	private void show(HomeDatas data) {
		// Any non-null open_esp value, whatever its content, turns the cabinet features on.
		boolean esp = data.getOpen_esp() != null;
		AbaseApp.SaveType(esp);
		evmEntry.setVisibility(esp ? View.VISIBLE : View.GONE);
		// MainActivity is told to show or hide according to esp; other hosts are left alone.
		if (getActivity() instanceof MainActivity) {
			if (esp) {
				((MainActivity) getActivity()).show();
			} else {
				((MainActivity) getActivity()).hide();
			}
		}
		// Each section is filled only when its list is present. Otherwise it stays as inflated.
		if (data.getSliders() != null) {
			banner.setAdapter(new BannerAdapter(data.getSliders()));
		}
		if (data.getEmalls() != null && data.getEmalls().size() > 0) {
			// The header fragment takes either suppliers or catalogs, with the other argument
			// null. State loss is allowed because this callback can run after the Activity has
			// saved its state.
			getChildFragmentManager().beginTransaction()
					.replace(R.id.home_emalls, new Home_fragment_item_headerFragment(data.getEmalls(), null))
					.commitAllowingStateLoss();
		}
		if (data.getCatalogs() != null && data.getCatalogs().size() > 0) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.home_catalogs, new Home_fragment_item_headerFragment(null, data.getCatalogs()))
					.commitAllowingStateLoss();
		}
		if (data.getRecommends() != null) {
			// The list is final so the click listener reads the same list. position indexes it
			// directly, which holds because the adapter is built from this list.
			final List<com.example.evm.mode.Recommends> recommends = data.getRecommends();
			hotList.setAdapter(new HotHorizontalListAdapter(recommends, getActivity()));
			hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), GoodsActivity.class);
					intent.putExtra("id", recommends.get(position).getId());
					intent.putExtra("order_type", 1);
					startActivity(intent);
				}
			});
		}
		if (data.getFloors() != null) {
			floorList.setAdapter(new EvmHomeListAdapter(data.getFloors(), getActivity()));
		}
	}

	private class BannerAdapter extends PagerAdapter {
		private final List<Sliders> sliders;
		/**
		 * These options are shared by all pages: the product placeholder shows while loading and
		 * on failure, images are cached in memory and on disk, and RGB_565 halves memory per pixel
		 * compared with ARGB_8888.
		 */
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_product_evm).showImageOnFail(R.drawable.img_product_evm)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		BannerAdapter(List<Sliders> sliders) {
			this.sliders = sliders;
		}

		@Override
		public int getCount() {
			return sliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so identity is the test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(sliders.get(position).getImage_url(), image, options);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A page dropped by the pager is taken out of the container, and the next visit builds
			// a new ImageView.
			container.removeView((View) object);
		}
	}
}
