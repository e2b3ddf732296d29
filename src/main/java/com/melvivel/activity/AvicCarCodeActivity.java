/*
 * Shows a group manager's QR code, fetched from the server, next to a bundled WeChat image, and
 * lets the user share either one to WeChat through the Umeng share API. onCreate reads the stored
 * group manager id and calls getCompanyMsg, whose reply comes back to onResponse under request
 * code 241. onResponse loads the returned image URL twice: once into downImv for display and once
 * into codeTarget, which keeps the raw bitmap for sharing. A long press records which image was
 * pressed in flag and opens a popup, and itemsOnClick reads flag and bitmap to build the share.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarGroupBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.RewritePopwindow;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tallevia.newbluesky.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarCodeActivity extends AvicCarBaseActivity implements View.OnClickListener, View.OnLongClickListener, HttpHandler.HttpHandlerListener {
    // 标题返回按钮
    private RelativeLayout btnBack;

    /**
     * Used here only to read the group manager id once in onCreate.
     */
    private AvicCarSharedPreference share;

    /**
     * Sent as the groupManagerId parameter of the QR code request.
     */
    private String groupId;

    private ImageView downImv;
    private ImageView wxImv;
    /**
     * Set only by codeTarget's onBitmapLoaded, so it stays null until the second Picasso load
     * finishes; until then, sharing the QR code does nothing.
     */
    private Bitmap bitmap;
    /**
     * Kept in a field because Picasso holds targets only weakly, and a local target could be
     * collected before the bitmap arrives.
     */
    private Target codeTarget;

    /**
     * "1" means the QR code image was long-pressed and "2" the WeChat image; set before the popup
     * opens so itemsOnClick knows what to share.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avic_car_code);
        btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);
        downImv = (ImageView) findViewById(R.id.down_code_icon);
        downImv.setOnLongClickListener(this);
        wxImv = (ImageView) findViewById(R.id.wx_icon);
        wxImv.setOnLongClickListener(this);
        share = AvicCarSharedPreference.getInstance(this);
        groupId = share.getString("group_manager_id");
        dialog = new AvicCarLoadingDialog(this);
        // The request runs on every creation of the activity, so the QR code is fetched fresh each
        // time.
        getCompanyMsg();
    }

    /**
     * 网络请求获取二维码地址
     */
    private void getCompanyMsg() {
        // When offline, no dialog is shown and no request is sent; only a toast appears.
        if (Tools.isNetworkConnected(this)) {// 判断网络连接状态
            dialog.show();
            List<NameValuePair> coms = new ArrayList<>();
            coms.add(new BasicNameValuePair("groupManagerId", groupId));
            // Request code 241 is the key the switch in onResponse uses to recognise this reply.
            JsonHttpController.loginRequest(this, this, "https://travel.example/wsGroupManager/getGroupManager", 241, coms);
        } else {
            Toast.makeText(AvicCarCodeActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng must see the result that comes back from WeChat, or umShareListener never gets its
        // result, error or cancel callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new popup is built on every long press; itemsOnClick dismisses whichever one was built
     * last.
     */
    private RewritePopwindow mPopwindow;

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.down_code_icon:
                flag = "1";
                mPopwindow = new RewritePopwindow(AvicCarCodeActivity.this, itemsOnClick);
                mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
                break;
            case R.id.wx_icon:
                flag = "2";
                mPopwindow = new RewritePopwindow(AvicCarCodeActivity.this, itemsOnClick);
                mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
                break;
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject result) {
        // Dismissed before any check, so the loading dialog closes on both success and failure
        // replies.
        dialog.dismiss();
        // A reply carrying a "msg" key is treated as a server failure and only produces the toast
        // at the end.
        if (!result.has("msg")) {
            switch (requestCode) {
                case 241:
                    AvicCarGroupBean bean = new Gson().fromJson(result.toString(), AvicCarGroupBean.class);
                    if (bean != null && bean.getCommonModel() != null) {
                        // A token refresh state hands control to Tools.isExpire instead of showing
                        // the code.
                        if (!bean.getCommonModel().isTokenRefreshState()) {
                            if (bean.getCommonModel().getState() == 1) {
                                String imgUrl = "https://travel.example" + bean.getCommonModel().getModel().getQrCodeUrl();
                                // This load only displays the image; the bitmap used for sharing
                                // comes from the separate load into codeTarget.
                                Picasso.with(this).load(imgUrl).into(downImv);
                                codeTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        AvicCarCodeActivity.this.bitmap = bitmap;
                                    }
                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                };
                                Picasso.with(this).load(imgUrl).into(codeTarget);
                            }
                        } else {
                            Tools.isExpire(AvicCarCodeActivity.this);
                        }
                    }
                    break;
            }
        } else {
            Toast.makeText(AvicCarCodeActivity.this,"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the outcome of each WeChat share with a toast; the start of a share is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarCodeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AvicCarCodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarCodeActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopwindow.dismiss();
            // Resets the background alpha to fully opaque after the popup closes.
            mPopwindow.backgroundAlpha(AvicCarCodeActivity.this, 1f);
            switch (v.getId()) {
                case R.id.wx_share:
                    // flag is always set here, because the popup only opens from onLongClick after
                    // flag has been assigned.
                    if (flag.equals("1") ) {
                        if (bitmap != null) {
                            UMImage image = new UMImage(AvicCarCodeActivity.this, bitmap);//bitmap文件
                            // extractThumbnail scales and centre-crops the bitmap to a 100 by 30
                            // thumbnail, which is attached to the shared image as its preview.
                            Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 100, 30);
                            UMImage thumb1 =  new UMImage(AvicCarCodeActivity.this, thumb);
                            image.setThumb(thumb1);
                            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                            image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
                            image.compressFormat = Bitmap.CompressFormat.PNG;
                            new ShareAction(AvicCarCodeActivity.this)
                                    .withText("扫描下载安装差旅平台APP")
                                    .withMedia(image)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    } else {
                        // The WeChat image branch shares a bundled drawable, so unlike the QR code
                        // branch it does not wait for a download.
                        UMImage image = new UMImage(AvicCarCodeActivity.this, R.drawable.we_chat);
                        new ShareAction(AvicCarCodeActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withText("扫描微信关注示例集团差旅随行公众号")
                                .withMedia(image)
                                .setCallback(umShareListener)
                                .share();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
