/*
 * Shows a list of customer_review entries in a ListView through ReviewAdapter. The list given to
 * the constructor is stored both in a field and in the arguments bundle, and onCreateView prefers
 * the bundle copy; the inflated view is kept and reused on later onCreateView calls.
 */
package com.example.evm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.cloudmall_evm.R;
import com.example.evm.adapter.ReviewAdapter;
import com.example.evm.mode.customer_review;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The system recreates this fragment through the no-argument constructor; list_item then comes
 * back from the arguments in onCreateView.
 */
@SuppressLint("ValidFragment")
public class StandardParameter_item_list_Fragment extends Fragment implements
		View.OnClickListener {
	private View view;
	private ListView list;
	private List<customer_review> list_item;
	private ReviewAdapter adapter;

	public StandardParameter_item_list_Fragment() {
		super();
	}

	public StandardParameter_item_list_Fragment(List<customer_review> list_item) {
		super();
		this.list_item = list_item;
		Bundle args = new Bundle();
		// The cast requires the list's runtime class to implement Serializable; otherwise it
		// throws ClassCastException.
		args.putSerializable("list_item", (Serializable) list_item);
		setArguments(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Whenever arguments exist they replace the field, so the list shown is the one stored at
		// construction.
		if (getArguments() != null) {
			list_item = (List<customer_review>) getArguments().getSerializable("list_item");
		}

		// A reused view is detached from its old parent first, since a view that already has a
		// parent cannot be added to another container.
		if (view == null) {
			view = inflater.inflate(R.layout.customer_review_list_evm, null);
			initView();
		} else {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		return view;
	}

	public void initView() {

		list = (ListView) view.findViewById(R.id.list);
		// list_item is null when the fragment was built without a list; an empty list is then
		// shown.
		if (list_item == null) {
			list_item = new ArrayList<customer_review>();
		}
		Log.i("TAG", list_item.size() + "ssssssssss");
		adapter = new ReviewAdapter(list_item, getActivity(), 2,"","",0);
		list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
