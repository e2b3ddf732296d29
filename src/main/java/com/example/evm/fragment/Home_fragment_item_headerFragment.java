/*
 * Shows a non-scrolling grid built from a list of Emalls and a list of Catalog entries, handed to
 * Home_Grid_itemAdapter. The two-list constructor keeps the lists in fields and also copies them
 * into the argument bundle, so onCreateView can read them back even after the fragment is
 * recreated through the empty constructor.
 */
package com.example.evm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.cloudmall_evm.R;
import com.example.evm.adapter.Home_Grid_itemAdapter;
import com.example.evm.mode.Catalog;
import com.example.evm.mode.Emalls;
import com.example.evm.view.NonScrollGridView;

import java.io.Serializable;
import java.util.List;

public class Home_fragment_item_headerFragment extends Fragment{
	private View contentView;
	private NonScrollGridView gridView;
	private  List<Emalls> emalls;
	private  List<Catalog> catalogs;
	/**
	 * The no-argument constructor leaves both lists null; when the system recreates the fragment
	 * through it, onCreateView reads them back from the arguments.
	 */
	public  Home_fragment_item_headerFragment() {
	}
	public  Home_fragment_item_headerFragment(List<Emalls> emalls, List<Catalog> catalogs) {
		this.emalls=emalls;
		this.catalogs=catalogs;
		Bundle args=new Bundle();
		// These casts throw ClassCastException at runtime if a list passed in does not implement
		// Serializable.
		args.putSerializable("emalls", (Serializable) emalls);
		args.putSerializable("catalogs", (Serializable) catalogs);
		setArguments(args);
	}
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Bundle values replace the fields whenever arguments exist; with no arguments, the fields
		// keep whatever the constructor set, or null after the empty constructor.
		if (getArguments()!=null) {
			emalls=(List<Emalls>) getArguments().getSerializable("emalls");
			catalogs=(List<Catalog>) getArguments().getSerializable("catalogs");
		}
		contentView=getActivity().getLayoutInflater().inflate(R.layout.fragment_home_item_gridview_evm, container,false);
		gridView=(NonScrollGridView) contentView.findViewById(R.id.gridview_top);
		gridView.setAdapter(new Home_Grid_itemAdapter(getActivity(), emalls, catalogs));
		return contentView;
	}
}
