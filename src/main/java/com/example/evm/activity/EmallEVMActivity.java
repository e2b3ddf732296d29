/*
 * Hosts a supplier's storefront by swapping fragments into R.id.realtabcontent for the home page,
 * the product lists, the catalogue and the info tab. Every fragment gets the "supplier_id" extra
 * from the launching intent, and TypeListFragment also takes a sort key, a search keyword and a
 * catalogue id, with empty strings and 0 as defaults. Searching works two ways: the Enter key
 * rebuilds the list with the search box text, and a keyword returned from the search history
 * screen fills the box and does the same. The call button asks for confirmation in a dialog before
 * opening the dialer with the "tel" extra.
 */
package com.example.evm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.fragment.SupplierHomeFragment;
import com.example.evm.fragment.Supplier_ArticlerFragment;
import com.example.evm.fragment.TypeFragment;
import com.example.evm.fragment.TypeListFragment;
import com.example.evm.mode.Article;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.CommomDialog;

public class EmallEVMActivity extends FragmentActivity implements
		View.OnClickListener {

	private Button btn_shouye_evm, btn_all_evm, new_shop_evm, emall_tel;
	private LinearLayout shoppingCar, my;
	private EditText edit_text;
	private TextView emaill_name;
	/**
	 * One manager serves the activity's whole lifetime; each swap begins a fresh transaction
	 * stored in ft, because a committed transaction cannot be reused.
	 */
	final FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction ft;
	public String tel;

	/**
	 * Shows the product list filtered by catalog_id, with no sort key and no keyword.
	 */
	public void replace_catalog_pro(int catalog_id) {
		ft = manager.beginTransaction();
		ft.replace(
				R.id.realtabcontent,
				new TypeListFragment(getIntent().getIntExtra("supplier_id", 0),
						"", "", catalog_id)).commit();
	}

	/**
	 * Shows the catalogue fragment, the same view the shopping-cart tab opens.
	 */
	public void repleceRe() {
		ft = manager.beginTransaction();
		ft.replace(R.id.realtabcontent,
				new TypeFragment(getIntent().getIntExtra("supplier_id", 0)))
				.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Abase.getActManager().addActivity(this);
		setContentView(R.layout.activity_emall_yggc_evm);
		tel = getIntent().getStringExtra("tel");
		ft = manager.beginTransaction();
		// The first content shown is the unfiltered product list: no sort key, no keyword,
		// catalogue 0.
		ft.replace(
				R.id.realtabcontent,
				new TypeListFragment(getIntent().getIntExtra("supplier_id", 0),
						"", "", 0)).commit();
		edit_text = (EditText) findViewById(R.id.edit_text);
		// TYPE_NULL keeps the soft keyboard from opening for the box. Tapping it instead opens the
		// search history screen with "flag" true and request code 200, and the chosen keyword
		// comes back through onActivityResult.
		edit_text.setInputType(InputType.TYPE_NULL);
		edit_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(EmallEVMActivity.this,
						SearchHistoryActivity.class);
				in.putExtra("flag", true);
				startActivityForResult(in, 200);
			}
		});

		btn_shouye_evm = (Button) findViewById(R.id.btn_shouye_evm);
		btn_all_evm = (Button) findViewById(R.id.btn_all_evm);
		new_shop_evm = (Button) findViewById(R.id.new_shop_evm);
		emall_tel = (Button) findViewById(R.id.emall_tel);
		emall_tel.setOnClickListener(this);
		my = (LinearLayout) findViewById(R.id.my);
		my.setOnClickListener(this);
		shoppingCar = (LinearLayout) findViewById(R.id.shoppingCar);
		shoppingCar.setOnClickListener(this);
		btn_shouye_evm.setOnClickListener(this);
		btn_all_evm.setOnClickListener(this);
		new_shop_evm.setOnClickListener(this);
		findViewById(R.id.btn_shared).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						EmallEVMActivity.this.finish();
					}
				});
		emaill_name = (TextView) findViewById(R.id.emaill_name);
		emaill_name.setText(getIntent().getStringExtra("name"));

	}

	public Article article;

	@Override
	public void onClick(View v) {
		// The transaction is begun before the branching, so the call-button branch leaves it
		// uncommitted; the next swap begins a new one.
		ft = manager.beginTransaction();
		if (v.getId() == R.id.btn_shouye_evm) {
			ft.replace(
					R.id.realtabcontent,
					new SupplierHomeFragment(getIntent().getIntExtra(
							"supplier_id", 0))).commit();
		} else if (v.getId() == R.id.btn_all_evm) {
			ft.replace(
					R.id.realtabcontent,
					new TypeListFragment(getIntent().getIntExtra("supplier_id",
							0), "", "", 0)).commit();
		} else if (v.getId() == R.id.new_shop_evm) {
			// Same as the all-products list except that "created_at" is passed as the sort
			// argument.
			ft.replace(
					R.id.realtabcontent,
					new TypeListFragment(getIntent().getIntExtra("supplier_id",
							0), "created_at", "", 0)).commit();
		} else if (v.getId() == R.id.emall_tel) {
			// An empty number or the "暂无" placeholder shows a no-phone toast. Otherwise the dialer
			// opens only after the dialog is confirmed, and ACTION_DIAL only fills in the number
			// without placing the call.
			if (!(tel.length() > 0) || tel.equals("暂无")) {
				ToastUtilEVM.show(this, "暂无电话");
			} else {
				new CommomDialog(this, R.style.dialog_evm_commom, "确定拨打电商电话吗？",
						new CommomDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								if (confirm) {
									Intent in = new Intent(
											Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
									startActivity(in);
									dialog.dismiss();
								}
							}
						}).setTitle("提示").show();
			}
		} else if (v.getId() == R.id.shoppingCar) {
			ft.replace(
					R.id.realtabcontent,
					new TypeFragment(getIntent().getIntExtra("supplier_id", 0)))
					.commit();
		} else if (v.getId() == R.id.my) {
			// The info tab needs the public article field to be non-null when it is tapped; this
			// class never assigns it.
			ft = manager.beginTransaction();
			ft.replace(
					R.id.realtabcontent,
					new Supplier_ArticlerFragment(article.getContent()))
					.commit();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// 修改回车键功能
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(), 0);
			}
			ft = manager.beginTransaction();
			ft.replace(
					R.id.realtabcontent,
					new TypeListFragment(getIntent().getIntExtra("supplier_id",
							0), "", edit_text.getText().toString(), 0))
					.commit();
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent is treated as a search pick, whatever its request or result code;
		// its "k" extra becomes the keyword for the rebuilt list.
		if (null != data) {
			edit_text.setText(data.getStringExtra("k"));
			ft = manager.beginTransaction();
			ft.replace(
					R.id.realtabcontent,
					new TypeListFragment(getIntent().getIntExtra("supplier_id",
							0), "", edit_text.getText().toString(), 0))
					.commit();
		}
	}
}
