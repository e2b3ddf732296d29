/*
 * Search entry screen with a hot-word cloud and a list of recent searches. The intent's order_type
 * picks the history key ("history" when 1, "history_evm" otherwise) and is sent with the hot-word
 * query. The flag extra decides what a chosen keyword does: when false it opens TypeListActivity
 * with the keyword as "k"; when true it returns the keyword as "k" with result code 200. A keyword
 * can come from a tapped hot word, a tapped history row or the Enter key on the search field. The
 * last two also save the keyword to history first, and every path finishes the activity.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.HotWords;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.ZFlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchHistoryActivity extends Activity {

	private View heaView;
	EditText autoSearch;
	ZFlowLayout keywordFl;
	ListView historyFl;
	/**
	 * 1 selects the "history" store and any other value selects "history_evm"; it defaults to 1
	 * when the extra is absent.
	 */
	private int order_type = 1;
	/**
	 * When true the screen acts as a picker for its caller instead of launching a result list.
	 */
	private Boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_history_evm);
		Abase.getActManager().addActivity(this);
		
		order_type = getIntent().getIntExtra("order_type", 1);
		flag =  getIntent().getBooleanExtra("flag", false);
		Log.i("TAG", getIntent().getBooleanExtra("flag", false) + "");
		initView();
	}

	// 初始化热词云串
	private void initKeyword() {

		String url = "home/hot_words?" + "access_token=" + AbaseApp.getTokenEVM()+"&order_type="+order_type;
		HttpUtils.executeGet(SearchHistoryActivity.this, url, new HashMap<String, String>(), new HttpRequestListener() {

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				HotWords hot_words = gson.fromJson(result, HotWords.class);
				
				if(hot_words.getStatus()){
				 
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 10, 10, 10);
                    // Clearing first keeps the cloud from still holding words from an earlier
                    // load.
                    keywordFl.removeAllViews();
                    
                    final String[] keyword = hot_words.getData().getHot_words();
                    for (int i = 0; i < keyword.length; i++) {
                    	// Copied into a final local so each click listener keeps its own index.
                    	final int j = i;
                            View itemView = getLayoutInflater().inflate(R.layout.item_searchhistory_type_evm, null);
                            final TextView keyWordTv = (TextView) itemView.findViewById(R.id.text);
                            keyWordTv.setText(keyword[i]);
                            keywordFl.addView(itemView, layoutParams);
                            
                            keyWordTv.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (!flag) {
										Intent intent = new Intent(SearchHistoryActivity.this, TypeListActivity.class);
										intent.putExtra("k", keyword[j]);
										intent.putExtra("order_type", order_type);
										startActivity(intent);
									}else {
										Intent intent = new Intent();
										intent.putExtra("k", keyword[j]);
										// The caller receives code 200 with the keyword in "k"; no
										// new screen is started on this path.
										setResult(200, intent);
									}
									finish();
								}
							});
                        
                    }
                    
                }else {
                	ToastUtilEVM.show(SearchHistoryActivity.this, hot_words.getError_message());
                }
			}

			// A failed request leaves the cloud empty and shows no message.
			@Override
			public void onFailure(int errCode, String reason) {
			}
		});

	}

	/**
	 * The rows currently shown in the history list. The item click listener reads this field, so a
	 * rebuild changes what a later tap resolves to.
	 */
	String[] data;

	private void initHistory() {

		// The header, which holds the hot-word cloud and the clear button, is added only while the
		// list has no child views.
		if (historyFl.getChildCount() == 0) {
			historyFl.addHeaderView(heaView);
		}
		if (order_type == 1) {
			data = AbaseApp.getHistoryList("history");
		} else {
			data = AbaseApp.getHistoryList("history_evm");
		}
		List<String> strings = new ArrayList<String>();
		
		for (int i = 0; i < data.length; i++) {
			strings.add(data[i]);
		}
		// The stored order is reversed and cut to at most 10 entries: with 15 stored entries, the
		// array holds stored entries 15 down to 6.
		Collections.reverse(strings);
		data = new String[strings.size() < 10 ? strings.size(): 10];
		for (int i = 0; i < strings.size(); i++) {
			if (i == 10) {
				break;
			}
			data[i] = strings.get(i);
		}
		
		historyFl.setAdapter(new ArrayAdapter<String>(this, R.layout.item_search_history_type_evm, R.id.text, data));

		// 点击历史搜索进入列表页
		historyFl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the header view, so list positions are shifted by one against the
				// data array.
				if (position != 0) {
					if (order_type == 1) {
						AbaseApp.save(data[position - 1].toString(), "history");
					} else {
						AbaseApp.save(data[position - 1].toString(), "history_evm");
					}
					
					if (!flag) {
						Intent intent = new Intent(SearchHistoryActivity.this, TypeListActivity.class);
						intent.putExtra("k", data[position - 1].toString());
						intent.putExtra("order_type", order_type);
						startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.putExtra("k", data[position - 1].toString());
						setResult(200, intent);
					}
					finish();
				}
			}
		});

	}

	private void initView() {

		heaView = getLayoutInflater().inflate(
				R.layout.search_header_layout, null, false);

		autoSearch = ((EditText) findViewById(R.id.auto_search));
		keywordFl = (ZFlowLayout) heaView.findViewById(R.id.keyword_fl);
		historyFl = (ListView) findViewById(R.id.history_fl);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		heaView.findViewById(R.id.clear_iv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (order_type == 1) {
							AbaseApp.cleanHistory("history");
						}else {
							AbaseApp.cleanHistory("history_evm");
						}
						// Rebuilds the list from the now-cleared store so its rows disappear at
						// once.
						initHistory();
					}
				});
		initKeyword();
		initHistory();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key release is handled, so one Enter press triggers one search; the down event
		// falls through to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && // 点击手机回车键
				event.getAction() == KeyEvent.ACTION_UP) {
			Log.i("TAG", "---------------------------");
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before the screen is left.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}
			if (order_type == 1) {
				// The field text is saved and passed on as typed, with no check for an empty
				// value.
				AbaseApp.save(autoSearch.getText().toString(), "history");
			} else {
				AbaseApp.save(autoSearch.getText().toString(), "history_evm");
			}
			
			if (!flag) {
				Intent intent = new Intent(SearchHistoryActivity.this, TypeListActivity.class);
				intent.putExtra("k", autoSearch.getText().toString());
				intent.putExtra("order_type", order_type);
				startActivity(intent);
			}else {
				Intent intent = new Intent();
				intent.putExtra("k", autoSearch.getText().toString());
				setResult(200, intent);
			}

			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
