/*
 * Error screen with two buttons. One asks for confirmation and then closes every activity through
 * Abase's activity manager. The other asks the hosting MainActivity to run its check again.
 */
package com.example.evm.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.activity.MainActivity;

public class Inter_error_Fragment_Evm extends Fragment{
	private View contentView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView=getActivity().getLayoutInflater().inflate(R.layout.intert_error_layout_evm, container,false);
		contentView.findViewById(R.id.btn_shared).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog asks whether to leave the electronic supermarket. The negative
				// "confirm" button exits, while the positive "browse more" button has no listener
				// and only closes the dialog.
				new AlertDialog.Builder(getActivity())
				.setMessage("确定要退出电子超市？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Abase.getActManager().finishAllActivity();
					}
				}).setPositiveButton("我再逛逛",null).create().show();
			}
		});
		// The cast requires the fragment to be hosted by MainActivity, and throws
		// ClassCastException under any other activity.
		contentView.findViewById(R.id.btn_resh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).check();
			}
		});
		
		return contentView;
	}
}
