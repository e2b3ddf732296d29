/*
 * Shows a product page in a WebView, taking the address from the intent's "url" extra and
 * rewriting three shop hosts to their mobile product paths. Any later navigation the page asks for
 * closes the activity instead of loading.
 */
package com.example.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;

/**
 * 商品网页
 */
public class MarketActivity extends BaseActivity {
	private Button button_back;
	WebView webview;
	@Override
	public void initUI(Bundle savedInstanceState){
		setContentView(R.layout.activity_market);
		Abase.getActManager().addActivity(this);
		// Title bar hidden; button_back finishes the activity.
		rl_title.setVisibility(View.GONE);
		button_back= (Button) findViewById(R.id.button_back);
		webview= (WebView) findViewById(R.id.noTouchwebView);
	}
	@Override
	public void initData(Bundle savedInstanceState){
		button_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//去掉滚动条样式
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);// 开启javascript
		webview.getSettings().setSupportZoom(true);// 设置支持缩放
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);// 扩大比例的缩放
		webview.getSettings().setDisplayZoomControls(false);// 隐藏缩放按钮
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
		webview.getSettings().setLoadWithOverviewMode(true);
		String url=getIntent().getStringExtra("url");
		Log.i("URL=====",url);
		// 替换为移动版商品页地址
		if(url.contains("item.jd.com/")){
			url=url.replace("item.jd.com/", "item.m.jd.com/product/");
		}else if(url.contains("product.suning.com")){
			url=url.replace("product.suning.com", "m.suning.com/product");
		}else if(url.contains("item.gome.com.cn/")){
			url=url.replace("item.gome.com.cn/", "m.gome.com.cn/product-");
		}
		webview.loadUrl(url);
		// Returning true after finish() means no further page is ever loaded here; a link tap ends
		// the screen.
		webview.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                    MarketActivity.this.finish(); 
                return true;  
            } 
           
        });  
	}
}
