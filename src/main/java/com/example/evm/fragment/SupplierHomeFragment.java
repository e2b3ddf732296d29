/*
 * Shows a supplier's home page: a product grid plus a badge on the top button. Each onCreateView
 * reuses the inflated view but reruns initView, which requests suppliers/home with the token and
 * supplier_id, parses the reply into SupplierMode with Gson and, on success, fills the grid and
 * copies the phone and article onto the host activity. The grid adapter receives handler, and the
 * arg1 of each message it gets becomes the badge text.
 */
package com.example.evm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.EmallEVMActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.adapter.Home_Grid_product_itemAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.SupplierMode;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.view.BadgeView;
import com.google.gson.Gson;

import java.util.HashMap;

public class SupplierHomeFragment extends Fragment {
	private View contentView;
	private GridView gridView;
	private int supplier_id;
	private BadgeView badgeView;
	private TextView top_btn;
	public SupplierHomeFragment() {
		super();
	}

	/**
	 * The supplier id is held only in a field, not in arguments, so after recreation by the system
	 * supplier_id is 0.
	 */
	public SupplierHomeFragment(int id) {
		super();
		supplier_id = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = getActivity().getLayoutInflater().inflate(
					R.layout.supplier_home_fragment, container, false);
		}
		initView();
		return contentView;
	}

	private void initView() {
		top_btn = (TextView) contentView.findViewById(R.id.top_btn);
		gridView = (GridView) contentView.findViewById(R.id.gridview);
		top_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The top button opens MainActivity with extra id=1.
				Intent in=new Intent(getActivity(), MainActivity.class);
				in.putExtra("id", 1);
				startActivity(in);
				
			}
		});
		ProgressDialogUtilEVM.showLoading(getActivity());
		// With the no-argument constructor supplier_id stays 0 and is sent as supplier_id=0.
		HttpUtils.executeGet(getActivity(), "suppliers/home?access_token="+AbaseApp.getTokenEVM()+"&supplier_id="+supplier_id, new HashMap<String, String>(), new HttpRequestListener() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson=new Gson();
				SupplierMode supplierMode=gson.fromJson(result, SupplierMode.class);
				// On status false the grid is left as it was; the loading dialog is dismissed
				// either way.
				if (supplierMode.getStatus()) {
					gridView.setAdapter(new Home_Grid_product_itemAdapter(getActivity(),
							supplierMode.getData().getProducts(),handler));
					((EmallEVMActivity)getActivity()).tel=supplierMode.getData().getTel();
					((EmallEVMActivity)getActivity()).article=supplierMode.getData().getArticle();
					
				}
				ProgressDialogUtilEVM.dismiss(getActivity());
				
			}
			
			@Override
			public void onFailure(int errCode, String reason) {
				ProgressDialogUtilEVM.dismiss(getActivity());
				
			}
		});

	}
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg!=null) {
				// The badge is created on the first message and reused afterwards, e.g. a message
				// with arg1 3 shows "3".
				if (badgeView==null) {
					badgeView=new BadgeView(getActivity(), top_btn);
				}
				badgeView.setText(msg.arg1+"");
				badgeView.show();
			}
		};
	};
}
