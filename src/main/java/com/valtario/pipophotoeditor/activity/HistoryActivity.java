/*
 * Gallery of saved images read from a fixed folder on external storage and shown in a grid, with
 * GIF files flagged. A normal tap opens the preview library at that image. A long press enters
 * edit mode, where taps toggle selection and a counter shows the selected count over the total.
 * The confirm button deletes the selected files from disk and from the list, the cancel button
 * clears all selections, and both leave edit mode. The adapter, the preview and the counter all
 * read the same albums list.
 */
package com.valtario.pipophotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.adapter.LocalAlbumAdapter;
import com.valtario.pipophotoeditor.bean.LocalAlbum;
import com.valtario.pipophotoeditor.utils.PreviewLoader;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.cancel_del)
    TextView cancelDel;
    @Bind(R.id.select_img_count)
    TextView selectImgCount;
    @Bind(R.id.del_confirm)
    TextView delConfirm;
    @Bind(R.id.ll_del)
    LinearLayout llDel;
    @Bind(R.id.gview)
    GridView gview;
    @Bind(R.id.history_back)
    ImageButton historyBack;

    private LocalAlbumAdapter adapter;
    private List<LocalAlbum> albums = new ArrayList<>();

    public static void launch(Activity context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    private void loadAlbums() {
        try {
            // If the folder is missing or cannot be listed, the method returns before the adapter
            // and the listeners are set, so the grid stays empty and the taps do nothing.
            if (!FileUtils.isDir("/storage/emulated/0/Pictures/xinlanedit/")) {
                return;
            }
            List<File> list = FileUtils.listFilesInDir("/storage/emulated/0/Pictures/xinlanedit/");

            if (list == null) {
                return;
            }
            for (File file : list) {
                LocalAlbum localAlbum = new LocalAlbum(file, false);
                // The comparison is case-sensitive, so only the exact extension gif marks an item
                // as a GIF.
                if (FileUtils.getFileExtension(localAlbum.getImgFile()).equals("gif")) {
                    localAlbum.setGif(true);
                }
                albums.add(localAlbum);
            }

            adapter = new LocalAlbumAdapter(this, albums);
            gview.setOnItemClickListener(this);
            gview.setOnItemLongClickListener(this);
            gview.setAdapter(adapter);

            if (albums.size() > 0) {
                // Scrolls to the last file so that the end of the list is in view.
                gview.smoothScrollToPosition(albums.size() - 1);
            }

            // The counter starts at zero selected; for example, 5 files show 0/5.
            selectImgCount.setText("0/" + albums.size());
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        loadAlbums();
        // Registered during onCreate, so it is set before any tap can reach GPreviewBuilder.
        ZoomMediaLoader.getInstance().init(new PreviewLoader());
        loadAdDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAd();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap flips the item's selection and recounts every item. For example, with
        // 2 of 6 selected, tapping an unselected item shows 3/6.
        if (adapter.isEditMode()) {
            LocalAlbum localAlbum = albums.get(position);
            localAlbum.setSelected(!localAlbum.isSelected());
            albums.set(position, localAlbum);
            adapter.notifyDataSetChanged();
            int selectCount = 0;
            for (LocalAlbum bean : albums) {
                if (bean.isSelected()) {
                    selectCount++;
                }
            }
            selectImgCount.setText(selectCount + "/" + albums.size());
        } else {
            // Outside edit mode the whole list goes to the preview, starting at the tapped index.
            GPreviewBuilder.from(this)
                    .setData(albums)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setFullscreen(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press only enters edit mode and shows the delete bar; it does not select the
        // pressed item. Returning true consumes the event, so no click follows.
        adapter.setEditMode(true);
        llDel.setVisibility(View.VISIBLE);
        int selectCount = 0;
        for (LocalAlbum bean : albums) {
            if (bean.isSelected()) {
                selectCount++;
            }
        }
        selectImgCount.setText(selectCount + "/" + albums.size());
        return true;
    }

    @OnClick({R.id.cancel_del, R.id.del_confirm, R.id.history_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_back:
                finish();
                return;
            case R.id.del_confirm:
                // The iterator's remove lets entries be dropped while walking the list, and each
                // selected file is deleted from disk before its entry is removed.
                Iterator<LocalAlbum> iterator = albums.iterator();
                while (iterator.hasNext()) {
                    LocalAlbum localAlbum = iterator.next();
                    if (localAlbum.isSelected()) {
                        FileUtils.delete(localAlbum.getImgFile());
                        iterator.remove();
                    }
                }
                break;
            case R.id.cancel_del:
                // Clears every selection but keeps all items.
                for (int i = 0; i < albums.size(); i++) {
                    LocalAlbum localAlbum = albums.get(i);
                    localAlbum.setSelected(false);
                    albums.set(i, localAlbum);
                }
                break;
            default:
                // Unknown ids return before edit mode is left.
                return;
        }
        // Only the confirm and cancel branches reach this point, because back has already
        // returned.
        adapter.setEditMode(false);
        llDel.setVisibility(View.GONE);


    }
}
