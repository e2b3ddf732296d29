/*
 * Fetches a string from the server and draws it as a QR code in the page's image view. The request
 * starts in onCreate only when the network is connected; otherwise a toast appears and the image
 * stays empty. onResponse parses the reply into AvicCarCommonBean and sends an expired token to
 * Tools.isExpire. Otherwise it renders the model string through createQrCode, or shows the
 * server's result text when the state is not 1 or the model is empty.
 */
package com.melvivel.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 票据夹二维码: 取个人标识(286)并显示为二维码
 */
public class AvicCarPjxCodeActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener {
    private ImageView codeImv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.layout_pjx_code);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
        codeImv = (ImageView) findViewById(R.id.pjx_code_imv);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The parameter list is empty; only the URL and the GET_PJX_CODE request code go to
            // the helper.
            JsonHttpController.loginRequest(this, this, Constant.getPjxUrl, Constant.GET_PJX_CODE, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        dialog.dismiss();
        // A top-level "msg" key in the reply means the connection failed.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        AvicCarCommonBean bean = new Gson().fromJson(json.toString(), AvicCarCommonBean.class);
        // A reply without commonModel closes the dialog without any message.
        if (bean == null || bean.getCommonModel() == null) {
            return;
        }
        AvicCarCommonBean.SubDataBean common = bean.getCommonModel();
        if (common.isTokenRefreshState()) {
            Tools.isExpire(this);
        } else if (common.getState() == 1 && !TextUtils.isEmpty(common.getModel())) {
            // One side length from Tools.dip2px(this, 220) is used for both the encoded matrix and
            // the bitmap, so the code is square.
            codeImv.setImageBitmap(createQrCode(common.getModel(), Tools.dip2px(this, 220)));
        } else {
            Toast.makeText(this, common.getResultStr(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes content with ZXing into a size-by-size bit matrix, copies it into a pixel array
     * (black for set modules, white for the rest) and wraps that in an ARGB_8888 bitmap. It
     * returns null when encoding throws WriterException, and setImageBitmap then receives that
     * null.
     */
    static Bitmap createQrCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The index y * size + x is row-major, matching createBitmap's stride of size;
                    // for example, with size 4 the pixel at x=1, y=2 goes to index 9.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
