// Stand-in for the PhotoPicker library's picker screen (me.iwf.photopicker.PhotoPickerActivity):
// lists the image files in this device's pictures folder, lets the user tick up to the asked count
// and returns their paths under PhotoPicker.KEY_SELECTED_PHOTOS with RESULT_OK ("完成").
// Views are built in code.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_PHOTO_COUNT, 9);

        ArrayList<String> names = new ArrayList<>();
        // Only image files lying directly in the public Pictures folder are offered, sorted by
        // path and shown as file names with check boxes; the PhotoPicker library gathers images
        // across folders from the MediaStore and shows them as a thumbnail grid.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && isImage(file.getName())) {
                    mPaths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.isItemChecked(position) && getSelectedPaths().size() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView emptyView = new TextView(this);
        emptyView.setText("没有图片");
        emptyView.setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);
        root.addView(emptyView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = getSelectedPaths();
                if (selected.isEmpty()) {
                    // Nothing ticked counts as a cancel, so callers never get an empty list.
                    setResult(RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private ArrayList<String> getSelectedPaths() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked != null && checked.get(i)) {
                selected.add(mPaths.get(i));
            }
        }
        return selected;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
