/*
 * Shows a single-choice list built from two parallel string lists passed in the starting intent:
 * the display texts and their ids. The adapter marks the preselected value, which is URL-decoded
 * first. A tap returns the tapped row's id and position to the caller, along with the caller's key
 * and date type, and then the activity finishes. `listId` is indexed by list position, so it must
 * have an entry for every row that `list` shows.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvivel.ui.adapter.AvicCarSingleSpinnerIdAdapter;
import com.tallevia.newbluesky.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 带ID的单个选择Spinner
 */
public class AvicCarSingleIdSpinner extends Activity {

	public static final String SPINNER_SELECT_INDEX = "spinner_select_index";
	public static final String SPINNER_SELECT = "spinner_select";
	public static final String SPINNER_KEY = "spinner_key";
	public static final String SPINNER_LIST = "spinner_list";
	public static final String SPINNER_ID_LIST = "spinner_id_list";
	public static final String SPINNER_SELECTED = "spinner_selected";
	/**
	 * Besides the key and date type, the caller sends the two lists and an optional preselected
	 * value, which is URL-encoded.
	 */
	public static final String SPINNER_DATE_TYPE = "spinner_date_type";// 传递时间类型

	// 自己定义的REQUESTCODE
	public static final int REQUESTCODE = 1000;

	/**
	 * These request codes are declared for callers to use; nothing in this class reads them.
	 */
	public static final int REQUESTCODE_SUB_CUSTOMER = 20001;
	public static final int REQUESTCODE_SUB_STORE = 20002;
	public static final int REQUESTCODE_SUB_COMPETITIVE = 20003;
	public static final int REQUESTCODE_SELECT_STATUS = 20004;
	public static final int REQUESTCODE_TICKET_STATUS = 20005;
	public static final int REQUESTCODE_G_STATUS = 20006;
	public static final int REQUESTCODE_T_STATUS = 20007;
	public static final int REQUESTCODE_FAN_TYPE_STATUS = 20008;

	public static final int REQUESTWALKNAVICODE = 9999;

	// 标识key值
	private String spinnerKey;
	/**
	 * This holds the decoded preselected value that the adapter highlights when the list first
	 * opens.
	 */
	private String selected;
	/**
	 * This is -1 when the caller sent no date type, and it is passed back unchanged in the result.
	 */
	private int dataType;

	private ArrayList<String> list;
	private ArrayList<String> listId;
	private ListView lv;
	private AvicCarSingleSpinnerIdAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_single);
		lv = (ListView) findViewById(R.id.lv);
		list = getIntent().getStringArrayListExtra(SPINNER_LIST);
		listId = getIntent().getStringArrayListExtra(SPINNER_ID_LIST);
		spinnerKey = getIntent().getStringExtra(SPINNER_KEY);
		selected = getIntent().getStringExtra(SPINNER_SELECTED);
		// A missing preselected value stays null. If decoding fails, the still-encoded text is
		// kept.
		if (selected != null) {
			try {
				selected = URLDecoder.decode(selected,
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		dataType = getIntent().getIntExtra(SPINNER_DATE_TYPE, -1);
		mAdapter = new AvicCarSingleSpinnerIdAdapter(list, AvicCarSingleIdSpinner.this, selected,listId);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int id,
					long arg3) {
				// The position parameter is named id. Its value picks the matching entry in
				// `listId`, so tapping row 2 returns `listId.get(2)`.
				String selected = listId.get(id);
				// The adapter is rebuilt with the new selection before the result is sent.
				mAdapter = new AvicCarSingleSpinnerIdAdapter(list, AvicCarSingleIdSpinner.this, selected,listId);
				lv.setAdapter(mAdapter);
				Intent resultData = new Intent();
				resultData.putExtra(SPINNER_KEY, spinnerKey);
				resultData.putExtra(SPINNER_SELECT, selected);
				resultData.putExtra(SPINNER_SELECT_INDEX, id);
				resultData.putExtra(SPINNER_DATE_TYPE, dataType);
				// The result code is REQUESTCODE (1000), not RESULT_OK, so callers must compare
				// the result code against 1000.
				setResult(REQUESTCODE, resultData);
				AvicCarSingleIdSpinner.this.finish();
			}
		});
	}
}
