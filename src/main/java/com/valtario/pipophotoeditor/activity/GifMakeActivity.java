/*
 * Screen for choosing images and turning them into a GIF. A CollageSaver holds the PhotoItems that
 * GifImageAdapter shows in a three-column grid. Tapping an item of type 1 requests permissions
 * and, when all of them are granted, opens the image selector; the paths it returns are added back
 * to the saver. The generate button asks the saver to build the result while a progress dialog
 * shows, and the saver reports back through onItemsChanged and onGenerated, which offers a preview
 * that leads to HistoryActivity. onCreate must bind the views before initViews, and initViews must
 * run before initListeners, which uses the adapter.
 */
package com.valtario.pipophotoeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beiing.baseframe.supports.OnItemViewClickListener;
import com.beiing.baseframe.utils.FileUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.adapter.GifImageAdapter;
import com.valtario.pipophotoeditor.bean.PhotoItem;
import com.valtario.pipophotoeditor.collage.CollageCallback;
import com.valtario.pipophotoeditor.collage.CollageSaver;
import com.valtario.pipophotoeditor.image_selector.ImageSelector;
import com.valtario.pipophotoeditor.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class GifMakeActivity extends BaseActivity implements CollageCallback {

    @Bind(R.id.grid_view)
    RecyclerView gridView;

    private CollageSaver presenter;
    private GifImageAdapter adapter;

    /**
     * onGranted opens the selector only when the granted list holds all five of these.
     */
    final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE

    };

    /**
     * The saver calls this when its item list changes, and the whole grid is redrawn.
     */
    @Override
    public void onItemsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGenerated(boolean isSuccess){
        ProgressDialogUtil.dismiss();
        if (isSuccess) {
            Toast.makeText(this, R.string.prompt_generate_success, Toast.LENGTH_SHORT).show();
            showGifPreviewDialog();
        } else {
            Toast.makeText(this, R.string.prompt_generate_fail, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Nothing is shown unless the saver reports it is finished. The result file is read fully into
     * memory and loaded by Glide as an animated GIF; if it cannot be read, the dialog still opens
     * with an empty image. Cancel only closes the dialog, while Save closes it and opens the
     * history list.
     */
    private void showGifPreviewDialog() {
        if (presenter.isFinished()) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_gif_preview, null);
            ImageView imageView = contentView.findViewById(R.id.gif_view);
            byte[] bytes = FileUtil.getFileBytes(presenter.getResultPath());
            if (bytes != null) {
                Glide.with(this).asGif().load(bytes).into(imageView);
            }
            final MaterialDialog materialDialog = new MaterialDialog(this);
            materialDialog.setContentView(contentView);
            materialDialog.setCanceledOnTouchOutside(true);
            materialDialog.show();
            contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                }
            });
            contentView.findViewById(R.id.dialog_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                    HistoryActivity.launch(GifMakeActivity.this);
                }
            });
        }
    }

    /**
     * Maps a full permission name to the toast text shown when that permission is denied; it is
     * filled in onCreate.
     */
    private Map<String, String> permissionMessages = new HashMap<>();


    protected void initViews() {
        presenter = new CollageSaver(this);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GifImageAdapter(this, presenter.getItems());
        gridView.setAdapter(adapter);
    }


    protected void initListeners() {
        adapter.setOnItemClickListener(new com.beiing.baseframe.adapter.recycler.listener.OnItemClickListener<PhotoItem>() {
            @Override
            public void onItemClick(@NonNull ViewGroup parent, @NonNull View convertView, final PhotoItem item, int position) {
                PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
                permissionUtils.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // For example, if storage is granted but the camera is denied, the list
                        // holds 4 of 5 and nothing opens. Only type 1 items open the selector,
                        // which allows up to 9 picks with multi-select and no camera tile.
                        if (permissionsGranted.size() == permissions.length && item.getType() == 1) {
                            ImageSelector.create()
                                    .showCamera(false)
                                    .count(9)
                                    .multi()
                                    .start(GifMakeActivity.this, 0);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        try {
                            // Only the first denied permission is reported. A missing or empty
                            // message falls back to a generic text, and any exception, such as one
                            // from an empty denied list, is swallowed.
                            String message=permissionMessages.get(permissionsDenied.get(0));
                            if(com.blankj.utilcode.util.StringUtils.isEmpty(message)) {
                                message = "No license to get the appropriate permissions";
                            }
                            ToastUtils.showShort(message);
                        } catch (Exception e) {
                        }
                    }
                });
                permissionUtils.request();
            }

            @Override
            public boolean onItemLongClick(@NonNull ViewGroup parent, @NonNull View convertView, PhotoItem data, int position) {
                // A long press toggles delete mode between 0 and 1 and leaves any other value as
                // it is. Returning false leaves the event unconsumed.
                if (adapter.getDeleteMode() == 0) {
                    adapter.setDeleteMode(1);
                } else if (adapter.getDeleteMode() == 1) {
                    adapter.setDeleteMode(0);
                }
                return false;
            }
        });

        adapter.setDeleteListener(new OnItemViewClickListener<PhotoItem>() {
            @Override
            public void onItemViewClick(int position, int id, PhotoItem itemdata) {

                switch (id) {
                    case R.id.iv_delete:
                        // Removes the item at the adapter position from the saver's list and then
                        // redraws the grid.
                        presenter.getItems().remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the selector launch.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The selector returns the chosen file paths under the select_result key.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            presenter.addItems(paths);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifmake);

        // Keys are the full permission strings that onDenied looks up.
        permissionMessages.put("android.permission.CAMERA","Need access to your camera to continue");
        permissionMessages.put("android.permission.READ_EXTERNAL_STORAGE","Read external storage permissions to continue");
        permissionMessages.put("android.permission.WRITE_EXTERNAL_STORAGE","Need to get write permission to continue");
        permissionMessages.put("android.permission.READ_PHONE_STATE","Allow the app to access the device’s phone feature to continue");


        // Binding must happen before initViews, which uses gridView.
        ButterKnife.bind(this);

        initViews();

        initListeners();
        // Queues an ad popup 1500 ms after the screen opens.
        loadAdDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        releaseAd();

    }

    @OnClick({R.id.gif_back, R.id.gif_generate, R.id.gif_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gif_back:
                finish();
                break;
            case R.id.gif_generate:
                // Each generate tap also queues an ad popup, whether or not generation starts.
                loadAdDelayed();
                // At least two images are needed. For example, three items start generation, while
                // one item only shows the no-images toast.
                if (presenter.getItems().size() > 1) {
                    presenter.generateCollage(1000, 2048, 1300);
                    // The dialog is shown after the call returns and is dismissed in onGenerated.
                    ProgressDialogUtil.show(this);
                } else {
                    ToastUtils.showShort(R.string.no_images);
                }
                break;
            case R.id.gif_clear:
                presenter.resetItems();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
