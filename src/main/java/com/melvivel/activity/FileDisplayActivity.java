/*
 * Shows a downloaded file's name, size and path, and hands the file to another app for viewing.
 * show builds the intent with path, fileName and type extras. onCreate reads the path and file
 * name and checks the file on disk, then either shows its size or marks it as missing and hides
 * the open button. show sets the type extra, but this screen never reads it.
 */
package com.melvivel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.io.File;

/**
 * 已下载文件的查看页。文件渲染器不在此处：只列出文件名、大小与位置，并可交给系统中能打开它的应用。
 * type "1" 为国际机票的审批单/报价单，"2" 为出差报告与选择的文件。
 */
public class FileDisplayActivity extends AvicCarBaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate; onClick uses it only from the open button, which is hidden when the
     * path is null or no file exists.
     */
    private String filePath;

    public static void show(Context context, String filePath, String fileName, String type) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("type", type);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_file_display);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        filePath = getIntent().getStringExtra("path");
        String fileName = getIntent().getStringExtra("fileName");
        RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(fileName);
        TextView nameTxv = (TextView) findViewById(R.id.file_name_txv);
        TextView sizeTxv = (TextView) findViewById(R.id.file_size_txv);
        TextView pathTxv = (TextView) findViewById(R.id.file_path_txv);
        TextView openTxv = (TextView) findViewById(R.id.file_open_txv);
        openTxv.setOnClickListener(this);
        nameTxv.setText(fileName);
        pathTxv.setText(filePath);
        File file = filePath == null ? null : new File(filePath);
        // isFile is false for a directory as well as for a missing path, and both are treated as
        // absent.
        if (file != null && file.isFile()) {
            sizeTxv.setText(formatSize(file.length()));
        } else {
            sizeTxv.setText("文件不存在");
            openTxv.setVisibility(View.GONE);
        }
    }

    private static String formatSize(long bytes) {
        // For example, 512 gives "512 B", 1536 gives "1.5 KB" and 3145728 gives "3.0 MB";
        // String.format uses the default locale, so the decimal separator can vary.
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.1f KB", bytes / 1024f);
        }
        return String.format("%.1f MB", bytes / 1024f / 1024f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.file_open_txv:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String name = filePath.toLowerCase();
                intent.setDataAndType(Uri.fromFile(new File(filePath)), name.endsWith(".pdf") ? "application/pdf" : "*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // startActivity throws when no app can handle the intent, and that case is shown
                // as a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
