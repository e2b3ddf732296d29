/*
 * Backs a horizontal strip of supplier entries plus one trailing entry. The constructor appends a
 * Supplier with no name to the caller's list, and getView renders every nameless entry as a fixed
 * category tile whose tag is an empty string. Named entries load their image through Universal
 * Image Loader. Their tag is either "url==" plus the activity id or else the supplier code.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Supplier;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorTypeAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private List<Supplier> list;

	public HorTypeAdapter(Context context, List<Supplier> list) {
		super();
		this.context = context;
		// The caller's list itself is modified. Constructing this adapter twice over the same list
		// appends two extra entries, and a null list throws here.
		Supplier n=new Supplier();
		n.setSupplier_code("");
		list.add(n);
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.hor_list_type_item, null);
		// Any entry whose name is null takes this branch, including the appended one.
		if (list.get(position).getName() == null) {
			ImageView img = (ImageView) view.findViewById(R.id.img);
			img.setImageResource(R.drawable.home_type);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_name.setText("分类");
			view.setTag("");
		} else {


			imageLoader = ImageLoader.getInstance();
			ImageView imageView = new ImageView(context);
			// All three image states (loading, failure, empty URI) show the same load_menu
			// drawable, and both memory and disk caching are on.
			DisplayImageOptions option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.load_menu) // 设置图片在下载期间显示的图片
					.showImageOnFail(R.drawable.load_menu) // 设置图片加载/解码过程中错误时候显示的图片
					.showImageForEmptyUri(R.drawable.load_menu)// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build(); // 创建配置过得DisplayImageOption对象
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageLoader.displayImage(list.get(position).getImg(),
					(ImageView) view.findViewById(R.id.img), option);

			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_name.setText(list.get(position).getName());
			// An activity id takes precedence over the supplier code, so activity id 12 gives the
			// tag "url==12".
			if(list.get(position).getActivity_id()!=null){
				view.setTag("url=="+list.get(position).getActivity_id());
			}else{
				view.setTag(list.get(position).getSupplier_code());
			}

		}
		return view;
	}

}
