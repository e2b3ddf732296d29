package com.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.adapter.ReviewAdapter;
import com.example.cloudmall.R;
import com.example.model.customer_review;

import java.util.ArrayList;
import java.util.List;

public class StandardParameter_item_list_Fragment extends Fragment implements OnClickListener{


	private View view;
	private ListView list;
/**
 * A no-argument constructor leaves list_item empty, so the list shows no items.
 */
public StandardParameter_item_list_Fragment() {
		super();
	}

	private List<customer_review> list_item = new ArrayList<customer_review>();
	public StandardParameter_item_list_Fragment(List<customer_review> list_item) {
		this.list_item=list_item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls and detached from its old parent
		// so it can be attached again; initView runs only once.
		if (view == null) {
			view = inflater.inflate(R.layout.standardparameter_item_list_framgnet,
					null);
			initView();
		}else{

			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
			
		}

		return view;
	}
	private ReviewAdapter adapter; 
	public void initView(){

		list=(ListView) view.findViewById(R.id.list);
		Log.i("TAG", list_item.size()+"ssssssssss");
		// The two empty strings and the 2 are passed to ReviewAdapter as they stand.
		adapter=new ReviewAdapter(list_item, getActivity(), 2, "", "");
		list.setAdapter(adapter);

	}
	@Override
	public void onClick(View arg0) {}

}
