// Stand-in for the outside picture chooser, which can't be had here.
package com.xinlan.imageeditlibrary.picchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures under the device's Pictures and DCIM folders, newest first; a tap returns its
 * path as imgPath.
 */
public class SelectPictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> pictures = new ArrayList<>();
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            pictures.addAll(FileUtils.listFilesInDirWithFilter(Environment.getExternalStoragePublicDirectory(type),
                    file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)"), true));
        }
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pictures));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("imgPath", pictures.get(position).getPath()));
            finish();
        });
        setContentView(list);
    }
}
