/*
 * Category page that lists the subcategories of one category id, each shown as a title above a
 * grid of its children. The id and supplier id arrive through the constructor and are restored
 * from arguments; a non-zero supplier id switches the request to the supplier endpoint and is
 * passed on to each grid adapter. getData runs only while the fragment is visible to the user,
 * either from onCreateView or later from setUserVisibleHint, and each successful load installs a
 * new adapter.
 */
package com.example.evm.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.ProType_Grid_itemAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.CategoriedData;
import com.example.evm.mode.Categoried_roots;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.NonScrollGridView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ProTypeFragment extends Fragment {
	private View contentView;
	private View headerView;
	private List<Categoried_roots> lists;
	private ListView listview;
	/**
	 * 0 means no supplier, which selects the category endpoint and the adapter constructor without
	 * a supplier.
	 */
	private int supplier_id=0;
	private String id_2;
	private ProtypeAdapter baseAdapter;
	public ProTypeFragment() {
	}
	public ProTypeFragment(String id,int supplier_id) {
		this.id_2=id;
		this.supplier_id=supplier_id;
		Bundle args=new Bundle();
		args.putString("id", id);
		args.putInt("supplier_id", supplier_id);
		setArguments(args);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// isVisible() is false until the view exists, so a hint that arrives earlier is
			// handled by the getUserVisibleHint check in onCreateView instead.
			if (isVisible()) {
				getData();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments()!=null) {
			id_2=getArguments().getString("id");
			supplier_id=getArguments().getInt("supplier_id");
		}
		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_pro_type_list_evm, container,false);
		listview = (ListView) contentView.findViewById(R.id.list);
		if (getUserVisibleHint()) {
			getData();
		}
		return contentView;
	}

	private void getData() {
		ProgressDialogUtilEVM.showLoading(getActivity());
		String str;
		// Example: supplier 5 and id "12" give
		// suppliers/descendants?...&catalog_id=12&supplier_id=5; with supplier 0 the request is
		// categories/descendants with category_id=12.
		if (supplier_id!=0) {
			str="suppliers/descendants?access_token=" + AbaseApp.getTokenEVM()
					+ "&catalog_id=" + id_2+ "&supplier_id="+supplier_id; 
		}else{
			str = "categories/descendants?access_token="
					+ AbaseApp.getTokenEVM() + "&category_id=" + id_2;
		}
		HttpUtils.executeGet(getActivity(),str,new HashMap<String, String>(),
				new HttpRequestListener() {
					@SuppressLint("InflateParams")
					@Override
					public void onSuccess(String result) {
						Gson gson = new Gson();
						CategoriedData categoriedData = gson.fromJson(result, CategoriedData.class);
						if (categoriedData.getStatus()) {
							lists = categoriedData.getData().getCatalogs();
							// The header is added only while the list shows no child views, so a
							// reload over rows already shown does not stack a second header.
							if (listview.getChildCount()==0) {
								headerView=getActivity().getLayoutInflater().inflate(R.layout.pro_type_layout_header,null,false);
								DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.img_product_evm)
								.showImageOnFail(R.drawable.img_product_evm)
								.showImageForEmptyUri(R.drawable.img_product_evm)
								.cacheInMemory(true) 
								.cacheOnDisk(true)  
								.bitmapConfig(Bitmap.Config.RGB_565).build();
								// The image address is a fixed host prefix plus root_pic. The same
								// drawable covers loading, failure and empty URIs, and RGB_565
								// uses two bytes per pixel instead of the four used by ARGB_8888.
								ImageLoader.getInstance().displayImage("https://mall.example"+categoriedData.getData().getRoot_pic(),(ImageView) headerView.findViewById(R.id.img_pro_evm), options);
								listview.addHeaderView(headerView);
							}
							// The new adapter reads the lists field directly, which is why lists
							// is assigned before this line.
							baseAdapter = new ProtypeAdapter();
							listview.setAdapter(baseAdapter);
						} else {
							ToastUtilEVM.show(getActivity(),categoriedData.getError_message());
						}
						ProgressDialogUtilEVM.dismiss(getActivity());

					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(getActivity());
					}
				});
	}

	private class ProtypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count follows the catalogs from the latest successful load.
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

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is never reused; the holder
			// only groups the two views of this row.
			View view = new View(getActivity());
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_pro_list_item_evm,null);
			ViewHolder holder= new ViewHolder();
			// Each pass builds an adapter from the children of the catalog at position and sets it
			// on the same grid, so the row ends up showing that catalog's children.
			for (int i = 0; i < lists.size(); i++) {
				ProType_Grid_itemAdapter gridadapter;
				// The supplier id reaches the grid adapter only when it is non-zero.
				if (supplier_id!=0) {
					gridadapter = new ProType_Grid_itemAdapter(getActivity(),lists.get(position).getChildren(),supplier_id);
				}else{
					gridadapter = new ProType_Grid_itemAdapter(getActivity(),lists.get(position).getChildren());
				}
				holder.gridView = (NonScrollGridView) view.findViewById(R.id.noScrollGridView);
				holder.gridView.setAdapter(gridadapter);
			}
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_name.setText(lists.get(position).getName());
			return view;
		}

		private class ViewHolder{
			private TextView tv_name;
			private NonScrollGridView gridView;
		}

	}

}
