/*
 * Previews a local PDF and offers to share it or send it by mail. onCreate takes the file path
 * from the pdfPath extra and loads it into the PDF view; the share button wraps the same path in a
 * URI for a send chooser, and the mail button opens the mail screen with a flag derived from the
 * type extra. Leaving through the title button or the back key sets a result chosen by isDownLoad
 * before closing.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.util.TLog;
import com.melvivel.util.Tools;
import com.github.barteksc.pdfviewer.PDFView;
import com.tallevia.newbluesky.R;

import java.io.File;

public class AvicCarDownLoadFileActivity extends AvicCarBaseActivity implements View.OnClickListener {

    private RelativeLayout layoutBack;
    private TextView sharePicTxv, savePicTxv, txvSendMail; // 分享、保存到相册 发送邮箱
    /**
     * pdfPath is copied into filePath only when the extra is non-empty; journeyId and type are
     * only passed on to the mail screen.
     */
    private String filePath, pdfPath, journeyId, type;  // pdfPath 用于分享

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private PDFView pdfView; // PDF预览
    private boolean isDownLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_file_download);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        sharePicTxv = (TextView) findViewById(R.id.share_friend_txv);
        sharePicTxv.setOnClickListener(this);

        savePicTxv = (TextView) findViewById(R.id.save_pic_txv);
        savePicTxv.setOnClickListener(this);
        // The save button gets a click listener but is hidden from the start.
        savePicTxv.setVisibility(View.GONE);

        txvSendMail = (TextView) findViewById(R.id.email_send_txv);
        txvSendMail.setOnClickListener(this);

        // pdf预览使用
        pdfView = (PDFView) findViewById(R.id.pdfView);

        // 用于分享邮箱使用
        pdfPath = getIntent().getStringExtra("pdfPath");
        if (!TextUtils.isEmpty(pdfPath)) {
            setFilePath(pdfPath);
        }

        journeyId = getIntent().getStringExtra("journeyId");
        type = getIntent().getStringExtra("type");
        // Loads from filePath, which holds the pdfPath extra when one was given.
        pdfView.fromFile(new File(getFilePath())).load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Result 1 when isDownLoad is set, otherwise RESULT_CANCELED; the back key follows
                // the same rule.
                if (isDownLoad) { // 下载返回操作
                    setResult(1);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.share_friend_txv:
                File pdfFile = new File(pdfPath);
                // 兼容7.0
                Uri uriPic;
                if (Build.VERSION.SDK_INT >= 24) {
                    uriPic = FileProvider.getUriForFile(getApplicationContext(), "com.tallevia.newbluesky.internalspprovider", pdfFile);
                } else {
                    uriPic = Uri.fromFile(pdfFile);
                }
                Intent it = new Intent(Intent.ACTION_SEND);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra(Intent.EXTRA_STREAM, uriPic);
                // The wildcard type lets the chooser list any app that accepts a send with a
                // stream.
                it.setType("*/*");
                startActivity(Intent.createChooser(it, "分享"));
                break;
            case R.id.email_send_txv:
                Intent issuedCarIntent = new Intent(AvicCarDownLoadFileActivity.this, AvicCarSendMailActivity.class);
                issuedCarIntent.putExtra("journeyId", journeyId);
                // Maps type to the mail flag: 2 to 3, 3 to 4, 4 to 5, 6 to 6, and any other value,
                // such as 1 or 5, to 1.
                if (type.equals("2")) {
                    issuedCarIntent.putExtra("flag", "3");
                } else if (type.equals("3")) {
                    issuedCarIntent.putExtra("flag", "4");
                } else if (type.equals("4")) {
                    issuedCarIntent.putExtra("flag", "5");
                } else if (type.equals("6")) {
                    issuedCarIntent.putExtra("flag", "6");
                } else {
                    issuedCarIntent.putExtra("flag", "1");
                }
                startActivity(issuedCarIntent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDownLoad) { // 下载返回操作
                setResult(1);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.d("FileDisplayActivity-->onDestroy");
    }
}
