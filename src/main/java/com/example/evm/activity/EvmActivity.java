/*
 * Shows one paged list that switches between products and cabinets, loaded from the server ten
 * items per page through HttpUtils and parsed with Gson. The fields page, flag and keyword are
 * shared state: the loaders read page (and getCabinets reads keyword), so callers set these before
 * calling getProducts or getCabinets. A page-1 response builds a new adapter, and later pages
 * append to the current one, so page must go back to 1 whenever the list or the search changes.
 * Both adapters receive handlerNum, whose messages set the badge on top_btn.
 */
package com.example.evm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.EvmHorizontalListAdapter;
import com.example.evm.adapter.EvmListAdapter;
import com.example.evm.adapter.EvmProListAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.CabinetsAll;
import com.example.evm.mode.ProductList;
import com.example.evm.mode.SaleAttributeVo;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.BadgeView;
import com.example.evm.view.XXListViewEVM;
import com.google.gson.Gson;

import java.util.HashMap;

public class EvmActivity extends FragmentActivity {
    private EvmProListAdapter typeListAdapter;
    private XXListViewEVM xListView;
    /**
     * One-based page to request next; the toggle and a returned search reset it to 1, and
     * load-more increments it.
     */
    int page = 1;
    /**
     * Badge drawn over top_btn; setBridNum writes its text and hides or shows it.
     */
    BadgeView bView;
    private ImageView img_search_list;
    private EvmHorizontalListAdapter adapter;
    // true while the cabinets list is shown, false for the products list
    private Boolean flag = false;
    private EvmListAdapter evmListAdapter;
    private TextView type_evm_search;
    private int category_id = 0;
    private TextView top_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_evm);
        Abase.getActManager().addActivity(this);
        top_btn = (TextView) findViewById(R.id.top_btn);
        top_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(EvmActivity.this, MainActivity.class);
                in.putExtra("id", 1);
                startActivity(in);
            }
        });
        img_search_list = (ImageView) findViewById(R.id.img_search_list);
        img_search_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type_evm_search is assigned further down in onCreate, before any click can
                // arrive. The keyword is cleared so that switching to cabinets loads an unfiltered
                // first page.
                type_evm_search.setText("");
                keyword = "";
                if (!flag) {
                    img_search_list.setImageResource(R.drawable.list_evm);
                    // The reset makes the response build a fresh adapter; with a higher page it
                    // would call addAll on the other list's adapter, which may still be null. flag
                    // is flipped only after the request starts, because the loaders do not read
                    // it; only onLoadMore and the search tap do.
                    page = 1;
                    getCabinets();
                    flag = true;
                } else {
                    img_search_list.setImageResource(R.drawable.evm_all_list);
                    page = 1;
                    getProducts();
                    flag = false;
                }
            }
        });
        type_evm_search = (TextView) findViewById(R.id.type_evm_search);
        type_evm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvmActivity.this,
                        SearchHistoryActivity.class);
                intent.putExtra("order_type", 2);
                intent.putExtra("flag", flag);
                // Only the cabinets mode waits for a result (request code 200), which
                // onActivityResult turns into a keyword search; products mode opens the search
                // screen and expects nothing back.
                if (flag) {
                    startActivityForResult(intent, 200);
                } else {
                    startActivity(intent);
                }
            }
        });

        // The badge must exist before handlerNum handles a message, since setBridNum uses it
        // directly.
        bView = new BadgeView(this, top_btn);

        xListView = (XXListViewEVM) findViewById(R.id.xListView);
        xListView.requestFocus();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvmActivity.this, SearchHistoryActivity.class);
                intent.putExtra("order_type", 2);
                startActivity(intent);
            }
        });

        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setRefreshTime();
        xListView.setXListViewListener(new XXListViewEVM.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh does not reload anything; it stops the indicator and redraws the product
                // adapter with the data it already holds.
                xListView.stopRefresh();
                if (typeListAdapter != null) {
                    typeListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore() {
                // The next page of whichever list is showing is requested, then stopLoadMore runs
                // at once without waiting for the response; the new rows arrive later through
                // onSuccess.
                page++;
                if (flag) {
                    getCabinets();
                } else {
                    getProducts();
                }

                xListView.stopLoadMore();
                if (typeListAdapter != null) {
                    typeListAdapter.notifyDataSetChanged();
                }

            }
        });
        initData();
    }

    private void getProducts() {
        ProgressDialogUtilEVM.showLoading(this);
        String url = "cabinets/products?access_token=" + AbaseApp.getTokenEVM() +
                "&page=" + page;
        HttpUtils.executeGet(EvmActivity.this, url, new HashMap<String, String>(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("ZHAOBOWEN", result);
                        Gson gson = new Gson();
                        ProductList productList = gson.fromJson(result, ProductList.class);
                        // On a false status the server's error message is shown and the list is
                        // left unchanged.
                        if (productList.getStatus()) {
                            if (page == 1) {
                                typeListAdapter = new EvmProListAdapter(EvmActivity.this,
                                        productList.getData().getProducts(), handlerNum);
                                xListView.setAdapter(typeListAdapter);
                            } else {
                                typeListAdapter.addAll(productList.getData().getProducts());
                            }
                            // Exactly 10 rows means another page may follow; for example 7 rows
                            // turns pull-to-load off, and 10 keeps it on.
                            if (productList.getData().getProducts().size() != 10) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                        } else {
                            ToastUtilEVM.show(EvmActivity.this, productList.getError_message());
                        }
                        ProgressDialogUtilEVM.dismiss(EvmActivity.this);
                    }

                    @Override
                    public void onFailure(int errCode, String reason) {
                        // On a failed request only the dialog is closed; no message is shown and
                        // page keeps its current value.
                        ProgressDialogUtilEVM.dismiss(EvmActivity.this);
                    }
                });
    }

    private void getCabinets() {
        ProgressDialogUtilEVM.showLoading(this);
        // The k parameter is added only when a keyword is set; an empty keyword gives an unfiltered
        // page. keyword must not be null here, or equals throws.
        String url = "cabinets?access_token=" + AbaseApp.getTokenEVM() +
                "&page=" + page + (keyword.equals("") ? "" : "&k=" + Uri.encode(keyword));
        HttpUtils.executeGet(EvmActivity.this, url, new HashMap<String, String>(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("ZHAOBOWEN", result);
                        Gson gson = new Gson();
                        // Unlike ProductList, CabinetsAll's getData is the row list itself, with
                        // no nested products field.
                        CabinetsAll productList = gson.fromJson(result, CabinetsAll.class);

                        if (productList.isStatus()) {
                            if (page == 1) {
                                evmListAdapter = new EvmListAdapter(EvmActivity.this,
                                        productList.getData(), handlerNum);
                                xListView.setAdapter(evmListAdapter);
                            } else {
                                evmListAdapter.addAll(productList.getData());
                            }
                            // The same ten-row rule as the products list decides whether more
                            // cabinet pages may be loaded.
                            if (productList.getData().size() != 10) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                        } else {
                            ToastUtilEVM.show(EvmActivity.this, productList.getError_message());
                        }

                        ProgressDialogUtilEVM.dismiss(EvmActivity.this);
                    }

                    @Override
                    public void onFailure(int errCode, String reason) {
                        ProgressDialogUtilEVM.dismiss(EvmActivity.this);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerNum = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the count; for example arg1 = 3 becomes "3" and shows the badge.
            if (msg != null) {
                setBridNum(msg.arg1 + "");
            }
        }

    };

    public void setBridNum(String num) {
        Log.i("TAG", num);
        // Only the exact text "0" hides the badge; any other value, including an empty string,
        // shows it with that text.
        if (num.equals("0")) {
            bView.setText(num);
            bView.hide();
        } else {
            bView.setText(num);
            bView.show();
        }
    }

    private void initData() {
        // The first load is page 1 of products, matching flag's initial false value.
        getProducts();
    }

    SaleAttributeVo conditions_hash = new SaleAttributeVo();
    // search keyword for the cabinets list
    String keyword = "";

    public void getDatasByK(String k) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is treated as a search result, whatever the request or result code.
        // getStringExtra gives null if "k" is missing, and a null keyword makes the next getCabinets
        // throw. The page is reset, so a search made after scrolling replaces the current list.
        if (data != null) {
            keyword = data.getStringExtra("k");
            page = 1;
            type_evm_search.setText(keyword);
            getCabinets();
        }
    }
}
