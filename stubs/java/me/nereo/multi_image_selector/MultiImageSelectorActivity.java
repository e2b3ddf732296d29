// Stand-in for lovetuzitong's MultiImageSelector (not served by any registry): a plain gallery
// picker listing the images MediaStore holds, newest first, after the paths given as chosen. In
// multi mode a tap checks an image and "OK" returns the chosen file paths; in single mode a tap
// returns that one path. The paths come back as RESULT_OK with the ArrayList<String> extra
// EXTRA_RESULT. It offers no camera entry.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> paths = new ArrayList<String>();
    private ListView list;
    private Button done;
    private int maxCount;
    private boolean multi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // EXTRA_SHOW_CAMERA is never read, so no camera entry appears even when the caller asks
        // for one, unlike the library.
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        multi = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        list = new ListView(this);
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        loadImages();
        Serializable given = intent.getSerializableExtra(EXTRA_DEFAULT_SELECTED_LIST);
        List<String> preset = new ArrayList<String>();
        if (given instanceof List) {
            for (Object p : (List<?>) given) {
                preset.add(String.valueOf(p));
                if (!paths.contains(String.valueOf(p))) {
                    // A chosen file MediaStore does not list stays on offer.
                    paths.add(0, String.valueOf(p));
                }
            }
        }
        // Each row shows the file path as text; the library shows thumbnails in a grid.
        list.setAdapter(new ArrayAdapter<String>(this, multi
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, paths));
        if (multi) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (String p : preset) {
                list.setItemChecked(paths.indexOf(p), true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    ArrayList<String> one = new ArrayList<String>();
                    one.add(paths.get(position));
                    finishWith(one);
                } else if (list.isItemChecked(position) && list.getCheckedItemCount() > maxCount) {
                    list.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "Up to " + maxCount + " images",
                            Toast.LENGTH_SHORT).show();
                }
                updateDone();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(checkedPaths());
            }
        });
        done.setVisibility(multi ? View.VISIBLE : View.GONE);
        updateDone();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "No permission to read images", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> chosen = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.add(paths.get(i));
            }
        }
        return chosen;
    }

    private void updateDone() {
        done.setText("OK (" + (multi ? list.getCheckedItemCount() : 0) + "/" + maxCount + ")");
    }

    private void finishWith(ArrayList<String> chosen) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
