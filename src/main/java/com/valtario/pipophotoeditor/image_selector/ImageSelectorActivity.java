/*
 * Shows a three-column picture grid with a shared selection list. onCreate gathers and sorts the
 * files and builds an adapter whose convert reads the selected list on every bind. The click
 * listener changes that list and refreshes both the grid and the done label. The done button
 * returns the same list. Since selected is the single record of the picks, its order is both the
 * number shown on each cell and the order of the returned paths.
 */
package com.valtario.pipophotoeditor.image_selector;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beiing.baseframe.adapter.BaseViewHolder;
import com.beiing.baseframe.adapter.recycler.base.BaseRecyclerAdapter;
import com.beiing.baseframe.adapter.recycler.listener.OnItemClickListener;
import com.beiing.baseframe.adapter.recycler.support.ItemLayoutProvider;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.activity.BaseActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures under Pictures and DCIM, newest first. A tap picks or drops a picture, up to
 * max_count; done returns the picked paths, in the order picked, as select_result.
 */
public class ImageSelectorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picked paths in the order they were picked; a path's index here plus one is the number shown
     * on its cell.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // Without the extra, one pick is allowed.
        maxCount = getIntent().getIntExtra("max_count", 1);

        List<File> files = new ArrayList<>();
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            // The third argument makes the search recursive, so pictures in subfolders of Pictures
            // and DCIM are listed too.
            files.addAll(FileUtils.listFilesInDirWithFilter(Environment.getExternalStoragePublicDirectory(type), new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return ImageUtils.isImage(file);
                }
            }, true));
        }
        // Newest first by lastModified; List.sort is stable, so files with equal times keep the
        // order in which they were listed.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }

        final BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(this, paths, new ItemLayoutProvider<String>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_image_selector;
            }
        }) {
            @Override
            protected void convert(BaseViewHolder holder, String path) {
                Glide.with(context).load(new File(path)).into((ImageView) holder.getView(R.id.image_view));
                // indexOf is -1 for a cell that is not picked, which hides the number; the first
                // pick has index 0 and shows "1".
                int index = selected.indexOf(path);
                TextView indexView = (TextView) holder.getView(R.id.select_index);
                indexView.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                indexView.setText(String.valueOf(index + 1));
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View convertView, String path, int position) {
                // remove returns true when the path was already picked, which drops it; otherwise
                // the path is added only below the limit. With maxCount 3 and three picks, tapping
                // a fourth cell changes nothing. Dropping the first of A, B, C renumbers B to 1
                // and C to 2.
                if (!selected.remove(path) && selected.size() < maxCount) {
                    selected.add(path);
                }
                // The whole grid is refreshed, since dropping one pick changes the numbers on the
                // other cells.
                adapter.notifyDataSetChanged();
                showCount();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View convertView, String path, int position) {
                return false;
            }
        });
        RecyclerView grid = findViewById(R.id.select_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        doneButton = findViewById(R.id.select_done);
        doneButton.setOnClickListener(this);
        // Sets the label before any tap, showing 0 of maxCount.
        showCount();
    }

    private void showCount() {
        doneButton.setText(getString(R.string.select_done, selected.size(), maxCount));
    }

    @Override
    public void onClick(View v) {
        // Returns RESULT_OK even when nothing is picked, so the caller gets an empty list instead
        // of a cancel.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }
}
