/*
 * Shows two QR code images. Each image path comes from an intent extra and is appended to a fixed
 * service base URL. Each image is displayed, and is also loaded separately into a cached bitmap
 * field. A long press on either image opens a RewritePopwindow tied to that image's listener.
 * Choosing the share item sends that bitmap to WeChat through UMeng, and one shared listener
 * reports the outcome in a toast. Sharing does nothing until that image's bitmap has finished
 * loading.
 */
package com.melvivel.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.ui.view.RewritePopwindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tallevia.newbluesky.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class AvicCarSpecialCodeActivity extends AvicCarBaseActivity implements
		View.OnClickListener, View.OnLongClickListener {

	private RelativeLayout layoutBack;
	private ImageView wxImv, toolImv;
	private String wxCodeUrl, toolCodeUrl;
	private RewritePopwindow mPopwindow;
	private DisplayImageOptions options;
	/**
	 * These stay null until their asynchronous loads complete, and the share listeners check them
	 * before sharing.
	 */
	private Bitmap wxBitmap, toolBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ticket_scan_code);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		// If an extra is missing, string concatenation appends the text "null" to the base URL.
		wxCodeUrl = "https://service.example"
				+ getIntent().getStringExtra("wxCodeUrl");
		toolCodeUrl = "https://service.example"
				+ getIntent().getStringExtra("toolCodeUrl");
		toolImv = (ImageView) findViewById(R.id.tool_code_icon);
		toolImv.setOnLongClickListener(this);
		wxImv = (ImageView) findViewById(R.id.wx_code_icon);
		wxImv.setOnLongClickListener(this);
		// displayImage only puts the image on screen. The bitmaps needed for sharing come from the
		// loadImage calls below.
		ImageLoader.getInstance().displayImage(toolCodeUrl, toolImv);
		ImageLoader.getInstance().displayImage(wxCodeUrl, wxImv);
		// These caching options apply only to the two loadImage calls. The displayImage calls
		// above use the loader's defaults.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.build();
		ImageLoader.getInstance().loadImage(toolCodeUrl, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// This runs when the load finishes. If the load fails, the field stays
						// null and sharing that code is skipped.
						toolBitmap = loadedImage;
					}

				});
		ImageLoader.getInstance().loadImage(wxCodeUrl, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						wxBitmap = loadedImage;
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			AvicCarSpecialCodeActivity.this.finish();
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.tool_code_icon:
			// Each long press replaces `mPopwindow`, so the item listeners always dismiss the most
			// recently opened popup.
			mPopwindow = new RewritePopwindow(this, itemsOnClick);
			mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.wx_code_icon:
			mPopwindow = new RewritePopwindow(this, itemsWxOnClick);
			mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
		// Returning false reports the long press as not consumed.
		return false;
	}

	/**
	 * This handles popup items for the tool code image and shares `toolBitmap`.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			mPopwindow.dismiss();
			// After the popup is dismissed, the window background alpha is restored to fully
			// opaque.
			mPopwindow.backgroundAlpha(AvicCarSpecialCodeActivity.this, 1f);
			int id = v.getId();
			switch (id) {
			case R.id.wx_share:
				if (null != toolBitmap) {
					UMImage image = new UMImage(AvicCarSpecialCodeActivity.this,
							toolBitmap);
					image.setThumb(new UMImage(AvicCarSpecialCodeActivity.this,
							toolBitmap));
					image.compressStyle = UMImage.CompressStyle.SCALE;// 大小压缩，默认为大小压缩，适合普通很大的图
					// This assignment overrides the previous one, so quality compression is what
					// takes effect.
					image.compressStyle = UMImage.CompressStyle.QUALITY;// 质量压缩，适合长图的分享
					// 压缩格式设置
					image.compressFormat = Bitmap.CompressFormat.PNG;
					new ShareAction(AvicCarSpecialCodeActivity.this).withText(
							"税票机二维码").withMedia(image)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.setCallback(umShareListener).share();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * This mirrors `itemsOnClick` for the WeChat code image. It shares `wxBitmap` with its own
	 * caption.
	 */
	private View.OnClickListener itemsWxOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			mPopwindow.dismiss();
			mPopwindow.backgroundAlpha(AvicCarSpecialCodeActivity.this, 1f);
			int id = v.getId();
			switch (id) {
			case R.id.wx_share:
				if (null != wxBitmap) {
					UMImage image = new UMImage(AvicCarSpecialCodeActivity.this,
							wxBitmap);
					image.setThumb(new UMImage(AvicCarSpecialCodeActivity.this,
							wxBitmap));
					image.compressStyle = UMImage.CompressStyle.SCALE;// 大小压缩，默认为大小压缩，适合普通很大的图
					// As in the other listener, QUALITY replaces SCALE here.
					image.compressStyle = UMImage.CompressStyle.QUALITY;// 质量压缩，适合长图的分享
					// 压缩格式设置
					image.compressFormat = Bitmap.CompressFormat.PNG;
					new ShareAction(AvicCarSpecialCodeActivity.this).withText(
							"微信二维码").withMedia(image)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.setCallback(umShareListener).share();
				}
				break;
			default:
				break;
			}
		}
	};

	// 自定义监听
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(AvicCarSpecialCodeActivity.this, "分享成功",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(AvicCarSpecialCodeActivity.this, "分享失败",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(AvicCarSpecialCodeActivity.this, "分享取消",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
	};
}
