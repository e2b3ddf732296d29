/*
 * Shows one tab of a product category tree: a list of depth-1 categories, each with a grid of its
 * depth-2 children. Settings come in through the four-argument constructor, which also stores them
 * in the arguments so initData can restore them after recreation. Data loads when the tab becomes
 * visible, through initDatas over the network or, offline on tab index 0, from the JSON cached in
 * AbaseApp. initDatashc parses the response, fills list and list_two and attaches ProtypeAdapter,
 * whose rows scan list to find each parent's children.
 */
package com.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseFragment;
import com.example.adapter.GridViewAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.httputils.NetUtil;
import com.example.model.ProductsBean;
import com.example.swiperefreshloadlistview.TypeListActivity;
import com.example.util.ToastUtil;
import com.example.view.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProTypeFragment extends BaseFragment
{
	private ImageLoader imageLoader;
	private List<ProductsBean> list_two;
	private String url;
	private int index;
	private ListView listview;
	private int id_2;
	private String type_id;
	private List<ProductsBean> list;
	private Context context;
	private ProtypeAdapter baseAdapter;

	/**
	 * Leaves id_2 at 0, and url and imageLoader null; when the system recreates the fragment
	 * through it, initData reads them back from the arguments.
	 */
	public ProTypeFragment()
	{
		type_id = "";
	}

	/**
	 * The id becomes category_id in the request path, a non-empty type_id switches to the supplier
	 * path, index 0 turns on caching and the offline fallback, and a non-null url adds a header
	 * image.
	 */
	public ProTypeFragment(int id, String type_id, int index, String url)
	{
		this.id_2 = id;
		this.type_id = type_id;
		this.index = index;
		this.url = url;
		imageLoader = ImageLoader.getInstance();
		// Starts hidden; because isVisibleToUser is false, the override skips loading.
		setUserVisibleHint(false);
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putString("type_id", type_id);
		args.putInt("index", index);
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the tab is both marked visible and actually shown. Offline, only tab
		// index 0 with a non-empty cache and an existing contentView renders data; every other
		// case shows a network toast.
		if (isVisibleToUser && isVisible())
		{
			if (NetUtil.isAvailable(this.getActivity()))
			{
				initDatas();
			} else
			{
				if (contentView != null)
				{
					if (index == 0)
					{
						if (AbaseApp.get_type_pro().length() > 0)
						{
							initDatashc(AbaseApp.get_type_pro());
						} else
						{
							ToastUtil.show(getActivity(), "请检查网络");
						}
					} else
					{
						ToastUtil.show(getActivity(), "请检查网络");
					}
				} else
				{
					ToastUtil.show(getActivity(), "请检查网络");
				}
			}

		}
	}

	/**
	 * Renders a category response, either fresh or cached. It needs contentView to be inflated,
	 * and it dismisses all progress bars on every path, including parse failure.
	 */
	public void initDatashc(String json)
	{
		JSONObject object;
		try
		{
			object = new JSONObject(json);
			if (object.getBoolean("status"))
			{
				String str = object.getString("data");
				Gson gson = new Gson();
				list = new ArrayList<ProductsBean>();
				list = gson.fromJson(str, new TypeToken<List<ProductsBean>>()
				{
				}.getType());
				if (list != null && list.size() > 0)
				{
					listview = (ListView) contentView.findViewById(R.id.list);
					View headview;
					if (url != null)
					{
						headview = View.inflate(getActivity(), R.layout.event_img_type, null);
						DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.banner_top).showImageOnFail(R.drawable.banner_top).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
						ImageView img = (ImageView) headview.findViewById(R.id.img);
						imageLoader.displayImage(url, img, options);
						// Adds the header only while the list has no child views, so a repeated
						// render while rows are showing does not stack a second header.
						if (listview.getChildCount() == 0)
						{
							listview.addHeaderView(headview);
						}
					}
					// Top-level rows are the entries with ancestry depth 1; depth-2 entries are
					// found again per row in getView.
					list_two = new ArrayList<ProductsBean>();
					for (int i = 0; i < list.size(); i++)
					{
						if (list.get(i).getAncestry_depth() == 1)
						{
							list_two.add(list.get(i));
						}
					}
					Log.i("TAG", list_two.size() + "tttttttttttttttttttttt");
					baseAdapter = new ProtypeAdapter();
					listview.setAdapter(baseAdapter);
				} else
				{
					ToastUtil.show(getActivity(), "数据请求异常");
				}

			} else
			{
				ToastUtil.show(getActivity(), object.getString("error_message"));
				if (object.getString("error_message").equals("请先登录"))
				{
					AbaseApp.removeToken();
					Abase.getActManager().finishAllActivity();
				}

			}
			dismissAllProgressBar();
		} catch (JSONException e)
		{
			e.printStackTrace();
			dismissAllProgressBar();

			ToastUtil.show(getActivity(), "数据解析失败");
		}

	}

	/**
	 * Builds the request path from id_2 and type_id. For example, id_2 = 5 with type_id "" gives
	 * "categories/descendants?category_id=5", and type_id "12" gives
	 * "supplier/12/descendants?category_id=5".
	 */
	private void initDatas()
	{
		showProgressBar();
		String url_string;
		if (type_id.equals(""))
		{
			url_string = "categories/descendants?category_id=" + id_2;
		} else
		{
			url_string = "supplier/" + type_id + "/descendants?category_id=" + id_2;
		}
		HttpUtils.executeGet(this.getActivity(), url_string, null, new HttpRequestListener()
		{
			@Override
			public void onSuccess(String json)
			{
				Log.i("TAG", json);
				// Only tab index 0 saves its raw response, which the offline path in
				// setUserVisibleHint reads back.
				if (index == 0)
				{
					AbaseApp.save_type_pro(json);
				}
				initDatashc(json);
			}

			@Override
			public void onFailure(int error, String msg)
			{
				dismissAllProgressBar();

				ToastUtil.show(getActivity(), msg);
			}
		});
	}

	@Override
	public void initData()
	{
		// Restores the constructor's values, which matters when the system rebuilt the fragment
		// through the no-argument constructor.
		if (getArguments() != null)
		{
			id_2 = getArguments().getInt("id");
			type_id = getArguments().getString("type_id");
			index = getArguments().getInt("index");
			url = getArguments().getString("url");
			imageLoader = ImageLoader.getInstance();
		}

		// Loads right away only when the visibility hint is already true; otherwise loading waits
		// for setUserVisibleHint(true).
		if (this.getUserVisibleHint())
		{
			initDatas();
		}
	}

	@Override
	public int getContentViewLayoutId()
	{
		return R.layout.type_list_view;
	}

	@Override
	public void reloadData()
	{

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * One row per entry in list_two; each getView call inflates a new row instead of reusing the
	 * recycled view.
	 */
	private class ProtypeAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return list_two.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list_two.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent)
		{
			Log.i("TAG", "getView");
			ViewHolder holder = null;
			View view = new View(getActivity());
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			view = inflater.inflate(R.layout.fragment_pro_type, null);
			final List<ProductsBean> vlist = new ArrayList<ProductsBean>();
			holder = new ViewHolder();
			for (int i = 0; i < list.size(); i++)
			{
				// A child has a different id, depth 2, and ancestry equal to the parent's ancestry
				// plus "/" plus the parent's id. For example, parent id 7 with ancestry "3"
				// matches items whose ancestry is "3/7".
				if (list_two.get(position).getId() != list.get(i).getId() && list.get(i).getAncestry().equals(list_two.get(position).getAncestry() + "/" + list_two.get(position).getId()) && list.get(i).getAncestry_depth() == 2)
				{
					vlist.add(list.get(i));
				} else
				{
					// Runs for each non-matching item and attaches a grid adapter over vlist as
					// filled so far. The parent itself is in list and never matches, so at least
					// one adapter is always attached.
					GridViewAdapter adapter = new GridViewAdapter(getActivity(), vlist);
					holder.gridView = (NoScrollGridView) view.findViewById(R.id.noScrollGridView);
					holder.gridView.setAdapter(adapter);
					holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							Intent intent = new Intent(getActivity(), TypeListActivity.class);
							// Sends the clicked cell view's id. With a supplier type_id, that id
							// moves to c_id, and id is reset to 0 and sent with type and ishome.
							intent.putExtra("id", view.getId());
							if (type_id.length() > 0)
							{
								intent.putExtra("type", type_id);
								intent.putExtra("id", 0);
								intent.putExtra("c_id", view.getId());
								intent.putExtra("ishome", 1);
							}
							startActivity(intent);
						}
					});
				}
			}

			// The row title is the depth-1 category's name.
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_name.setText(list_two.get(position).getName());
			return view;
		}

		private class ViewHolder
		{
			private TextView tv_name;
			private NoScrollGridView gridView;

		}
	}
}
