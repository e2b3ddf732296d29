/*
 * Fills the list_date container with one TextView per history string, or with a single placeholder
 * line when the list is null or empty. Tapping an entry first resets MainActivity's search bar:
 * the title row is shown, the search row is hidden and the search text is cleared. It then
 * switches MainActivity to the tab chosen by page and opens TypeListActivity with the entry's text
 * as the extra "k". The list and page come from the two-argument constructor and are read only in
 * initData.
 */
package com.example.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.abase.BaseFragment;
import com.example.activity.MainActivity;
import com.example.cloudmall.R;
import com.example.swiperefreshloadlistview.TypeListActivity;

import java.util.List;

/**
 * 历史记录fragment
 */
public class SearchHistoryFragment extends BaseFragment implements OnClickListener {

    private int page;
    private List<String> list;
    private LinearLayout list_date;

    public SearchHistoryFragment(List<String> lists, int page) {
        this.list = lists;
        this.page = page;
    }

    /**
     * Leaves list null, so initData shows only the empty-history line; only the two-argument
     * constructor supplies history entries.
     */
    public SearchHistoryFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.search_history;
    }

    @Override
    public void initData() {
        list_date = (LinearLayout) findViewById(R.id.list_date);
        // One LayoutParams object is shared by every added TextView; setMargins takes pixels, so
        // each entry gets 10 px on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        // A null list and an empty list both take the else branch, which adds only the placeholder
        // line.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(list.get(i));
                textView.setTextColor(getResources().getColor(R.color.shoppingName));
                textView.setTextSize(14);
                textView.setLayoutParams(params);
                // The text is copied into a final local so the anonymous listener can capture it.
                // Each listener therefore keeps its own entry's text rather than whatever the loop
                // holds later.
                final String k = textView.getText().toString();
                textView.setOnClickListener(new OnClickListener() {
                    // Every getActivity() cast requires the host to be MainActivity; any other
                    // host throws ClassCastException on tap.
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).rl_title.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).linear_search.setVisibility(View.GONE);
                        ((MainActivity) getActivity()).edit_search.setText("");
                        // Pages 0 to 3 map to the shouye, shoppingCar, type and my tabs. Any other
                        // value changes no tab, but TypeListActivity is still started below.
                        switch (page) {
                            case 0:
                                ((MainActivity) getActivity()).showFragment(R.id.shouye);
                                break;
                            case 1:
                                ((MainActivity) getActivity()).showFragment(R.id.shoppingCar);
                                break;
                            case 2:
                                ((MainActivity) getActivity()).showFragment(R.id.type);
                                break;
                            case 3:
                                ((MainActivity) getActivity()).showFragment(R.id.my);
                                break;
                        }
                        Intent intent = new Intent(getActivity(),
                                TypeListActivity.class);
                        intent.putExtra("k", k);
                        startActivity(intent);
                    }
                });
                list_date.addView(textView);
            }
        } else {
            TextView textView = new TextView(getActivity());
            textView.setText("暂无更多记录");
            textView.setTextColor(getResources().getColor(R.color.shoppingName));
            textView.setLayoutParams(params);
            textView.setTextSize(14);
            list_date.addView(textView);
        }
    }

    /**
     * Empty: the history entries use their own listeners, so this fragment-level handler does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void reloadData() {

    }
}
