/*
 * Shows a list of customer_review entries in a ListView through ReviewAdapter. The constructor
 * stores the list as JSON in the fragment arguments, and onCreateView parses it back from there.
 * This lets an instance rebuilt through the no-argument constructor show the same entries. The
 * inflated view is cached in a field and reused across onCreateView calls.
 */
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StandardParameter_item_list_Fragment extends Fragment implements OnClickListener{


	private View view;
	private ListView list;
/**
 * The system recreates this fragment through the no-argument constructor; list_item then comes
 * back from the arguments, as JSON, in onCreateView.
 */
public StandardParameter_item_list_Fragment() {
		super();
	}

	private List<customer_review> list_item = new ArrayList<customer_review>();
	public StandardParameter_item_list_Fragment(List<customer_review> list_item) {
		this.list_item=list_item;
		Bundle args=new Bundle();
		args.putString("list_item", new Gson().toJson(list_item));
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (getArguments()!=null) {
			list_item=new Gson().fromJson(getArguments().getString("list_item"), new TypeToken<List<customer_review>>(){}.getType());
		}
		// The layout is inflated and initView runs only on the first call, so the adapter keeps
		// the list parsed then. On later calls the cached view is removed from its old parent,
		// because a view cannot be added to a second parent while still attached.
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
		adapter=new ReviewAdapter(list_item, getActivity(), 2, "", "");
		list.setAdapter(adapter);

	}
	@Override
	public void onClick(View arg0) {}

}
