/*
 * Lists documents for the user to pick and returns the chosen paths to the caller. onCreate builds
 * the views, shows a progress dialog and starts a background thread. That thread launches the
 * system document picker and posts message 1 to the handler, which binds pdfData to the list and
 * dismisses the dialog. A document chosen in the picker is copied into app storage, put at the top
 * of pdfData, and the list is rebuilt. pdfData is the shared list that every loader appends to and
 * that the finish button scans for selected entries.
 */
package com.melvivel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.PDFFileInfo;
import com.melvivel.ui.adapter.AvicCarPDFAdapter;
import com.melvivel.util.PDFUtil;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @Description:PDF文件选择界面
 */
public class AvicCarFileSelectActivity extends AvicCarBaseActivity {

    private ListView listView;
    /**
     * Backing list for the adapter; the loaders append to it, and the selection state of each
     * entry lives on its PDFFileInfo.
     */
    private ArrayList<PDFFileInfo> pdfData = new ArrayList<>();
    private ProgressDialog progressDialog;
    private AvicCarPDFAdapter pdfAdapter;
    /**
     * Rebuilt on a finish click only when pdfData has entries; otherwise it keeps its previous
     * value, which is null until the first such click.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread
     * even though message 1 is sent from the loader thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 在主线程刷新列表
                initRecyclerView();
            }
        }
    };
    private RelativeLayout imgBack;
    private TextView tvTitle;
    private TextView tvFinish;
    private TextView sureTxv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_file_list);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        imgBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFinish = (TextView) findViewById(R.id.batch_txv);
        // 返回选中的文件路径
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the paths of entries marked selected, in list order.
                if (pdfData != null && pdfData.size() > 0) {
                    mSelectPath = new ArrayList<>();
                    for (int i = 0; i < pdfData.size(); i++) {
                        if (pdfData.get(i).isSelect()) {
                            mSelectPath.add(pdfData.get(i).getFilePath());
                        }
                    }
                }
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("filePath", mSelectPath);
                    // Uses result code 1001 rather than RESULT_OK; the caller reads the paths from
                    // the "filePath" string-list extra.
                    setResult(1001, intent);
                    finish();
                } else {
                    Toast toast = Toast.makeText(AvicCarFileSelectActivity.this, "请选择要上传的文件", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        tvTitle.setText("文件列表");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // 初始化进度弹框
        showDialog();
        // The dialog has to exist before the thread starts, because the refresh that the thread
        // triggers dismisses it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getFolderData();
            }
        }.start();

    }

    // 加载进度条弹框
    private void showDialog() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("加载数据中，请耐心等待");
        // Only touches outside the dialog are ignored; back can still cancel it, since cancelable
        // is left at its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public ArrayList<File> getFileByType(Context context, String[] type) {
        ArrayList<File> files = new ArrayList<File>();
        Uri fileUri = MediaStore.Files.getContentUri("external");

        String[] columns = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE

        };

        // Builds one LIKE clause per suffix, joined by OR; for type {".pdf", ".ofd"} the selection
        // becomes "_data LIKE ? OR _data LIKE ?" with the args "%.pdf" and "%.ofd".
        String selection = "";
        String[] selectionArgs = new String[type.length];
        for (int i = 0; i < type.length; i++) {
            if (i != 0) selection = selection + " OR ";
            selection = selection + MediaStore.Files.FileColumns.DATA + " LIKE ?";
            selectionArgs[i] = "%" + type[i];
        }

        // Rows are ordered by modification time, oldest first.
        Cursor cursor = context.getContentResolver().query(fileUri, columns, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED);
        // Returns null rather than an empty list when the provider gives no cursor.
        if (null == cursor) return null;

        // Walking from the last row backwards appends the most recently modified file to pdfData
        // first.
        if (cursor.moveToLast()) {
            do {
                String path = cursor.getString(0);
                PDFFileInfo info = PDFUtil.getFileInfoFromFile(new File(path));
                pdfData.add(info);
            }
            while (cursor.moveToPrevious());
        }

        cursor.close();
        return files;

    }

    /**
     * 获取手机上所有的PDF文档
     * Get Android device documents
     */
    public void getDocumentData() {
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA
        };

        // Matches rows whose stored path ends in .pdf; the pattern is written inline, so no
        // selection arguments are passed.
        String selection = "(_data LIKE '%.pdf')";


        Uri queryUri = MediaStore.Files.getContentUri("external");
        Cursor data = this.getContentResolver().query(queryUri, projection, selection, null, null);
        // getColumnIndexOrThrow throws if the data column is missing from the cursor, so the index
        // is resolved once before reading rows.
        int dataIndex = 0;
        if (data != null) {
            dataIndex = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        }
        if (data != null) {
            while (data.moveToNext()) {
                String path = data.getString(dataIndex);
                PDFFileInfo info = PDFUtil.getFileInfoFromFile(new File(path));
                pdfData.add(info);
            }
        }

        // Sorts all of pdfData, including entries added earlier, with the larger getTime() first:
        // the comparator swaps its operands, so for times 5 and 9 the item with 9 comes first.
        Collections.sort(pdfData, new Comparator<PDFFileInfo>() {

            @Override
            public int compare(PDFFileInfo lhs, PDFFileInfo rhs) {
                return rhs.getTime().compareTo(lhs.getTime());
            }
        });

        if (data != null) {
            data.close();
        }
    }

    /**
     * Called from the handler and again after a picked file is added; each call creates a new
     * adapter over the same pdfData.
     */
    private void initRecyclerView() {
        pdfAdapter = new AvicCarPDFAdapter(this, pdfData);
        listView.setAdapter(pdfAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the file in FileDisplayActivity, passing its path and name.
                FileDisplayActivity.show(AvicCarFileSelectActivity.this, pdfData.get(position).getFilePath(), pdfData.get(position).getFileName(), "2");
            }
        });
        // 将所有的数据设置为未选中
        if (pdfData != null && pdfData.size() > 0) {
            // Because this runs on every rebuild, adding a picked document clears any selections
            // made before it.
            for (int i = 0; i < pdfData.size(); i++) {
                pdfData.get(i).setSelect(false);
            }
        }
        // The first rebuild hides the loading dialog; later calls find it already dismissed.
        progressDialog.dismiss();
    }

    /**
     * 打开文件夹
     */
    public void getFolderData() {
        // Runs on the loader thread; the picker offers openable documents of any MIME type, and
        // its result comes back to onActivityResult with request code 1.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 1);

        // The message is sent right after launching the document picker and does not wait for its
        // result, so the list is first built from whatever pdfData holds at this point;
        // onActivityResult adds the picked document.
        handler.sendEmptyMessage(1);// 通知主线程刷新列表
    }

    /**
     * 系统文件选择器选中的文档复制到本地文件夹后加入列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The last path segment is only a fallback name; it is replaced by the provider's
            // display name when the query returns a row.
            String fileName = data.getData().getLastPathSegment();
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) fileName = cursor.getString(0);
                cursor.close();
            }
            try {
                // Wrapping the name in File and taking getName() drops any directory parts;
                // String.valueOf turns a null name into "null". An existing file of the same name
                // in the target folder is overwritten.
                File file = new File(Tools.getFilePath(this) + "/zh/file/" + new File(String.valueOf(fileName)).getName());
                // Creates the target folder on first use.
                file.getParentFile().mkdirs();
                InputStream in = getContentResolver().openInputStream(data.getData());
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                // Index 0 puts the new document at the top of the list.
                pdfData.add(0, PDFUtil.getFileInfoFromFile(file));
                initRecyclerView();
            } catch (IOException e) {
                // A failed copy leaves pdfData and the list as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Recurses depth-first into every subdirectory and appends files whose names end exactly in
     * .pdf or .ofd, matched case-sensitively.
     */
    public void walkdir(File dir) {
        File listFile[] = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory, so that path is
        // skipped.
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    walkdir(listFile[i]);//递归
                } else {
                    if (listFile[i].getName().endsWith(".pdf") || listFile[i].getName().endsWith(".ofd")) {
                        PDFFileInfo info = PDFUtil.getFileInfoFromFile(listFile[i]);
                        pdfData.add(info);
                    }
                }
            }
            // The sort runs once for each visited directory, recursive calls included, so pdfData
            // is ordered newest first by the time the outermost call returns.
            Collections.sort(pdfData, new Comparator<PDFFileInfo>() {
                @Override
                public int compare(PDFFileInfo lhs, PDFFileInfo rhs) {
                    return rhs.getTime().compareTo(lhs.getTime());
                }
            });
        }
    }

}
