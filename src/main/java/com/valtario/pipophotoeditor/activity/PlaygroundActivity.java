/*
 * Shows every puzzle layout in a two-column grid and starts ProcessActivity for the tapped layout
 * once all requiredPermissions are granted. The intent carries a type code (0 for slant layouts, 1
 * for others), the layout's area count and its grid position. On denial, a toast shows the message
 * mapped to the first denied permission or a generic fallback. onCreate fills permissionMessages
 * before building the grid, and it also prefetches test drawables through Picasso.
 */
package com.valtario.pipophotoeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.adapter.PuzzleAdapter;
import com.valtario.pipophotoeditor.utils.PuzzleLayouts;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 画板activity
 */
public class PlaygroundActivity extends BaseActivity {
    /**
     * Builds the grid, the tap handling and the back button; onCreate calls it after
     * permissionMessages is filled.
     */
    private void initPuzzleList() {
        RecyclerView list = findViewById(R.id.puzzle_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));

        PuzzleAdapter adapter = new PuzzleAdapter();
        list.setAdapter(adapter);
        adapter.setData(PuzzleLayouts.getAllLayouts(), null);
        adapter.setOnItemClickListener(new PuzzleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PuzzleLayout puzzle, int pos) {

                //check permission

                PermissionUtils utils = PermissionUtils.permission(requiredPermissions);
                // Each tap starts a new request for requiredPermissions, and the callback decides
                // whether to continue.
                utils.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // The screen starts only when all five permissions are granted; a partial
                        // grant leaves the user on the grid.
                        if (granted.size() == requiredPermissions.length) {
                            Intent intent = new Intent(PlaygroundActivity.this, ProcessActivity.class);
                            // Slant layouts map to 0 and every other layout to 1, so a straight
                            // three-piece layout at position 4 sends type 1, piece_size 3 and
                            // theme_id 4.
                            intent.putExtra("type", puzzle instanceof SlantPuzzleLayout ? 0 : 1);
                            intent.putExtra("piece_size", puzzle.getAreaCount());
                            intent.putExtra("theme_id", pos);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied(List<String> granted, List<String> denied) {
                        try {
                            // Only the first denied permission is reported. ACCESS_NETWORK_STATE
                            // and ACCESS_WIFI_STATE have no entry, so they give null and fall back
                            // to the generic text.
                            String message = permissionMessages.get(denied.get(0));
                            ToastUtils.showShort(com.blankj.utilcode.util.StringUtils.isEmpty(message) ? "No license to get the appropriate permissions" : message);
                        } catch (Exception e) {

                        }
                    }
                });
                utils.request();


            }
        });

        // The cancel icon behaves like the system back button.
        ImageView back = findViewById(R.id.btn_cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Requests each test drawable without keeping it in the memory cache. RGB_565 uses 2 bytes per
     * pixel instead of the 4 of ARGB_8888.
     */
    private void prefetchTestImages() {
        final int[] testImages = new int[]{
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
                R.drawable.ic_test_puzzle,
        };

        for (int img : testImages) {
            Picasso.with(this)
                    .load(img)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .config(Bitmap.Config.RGB_565)
                    .fetch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground);
        permissionMessages.put(Manifest.permission.CAMERA, "Need access to your camera to continue");
        permissionMessages.put(Manifest.permission.READ_EXTERNAL_STORAGE, "Read external storage permissions to continue");
        permissionMessages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Need to get write permission to continue");
        permissionMessages.put(Manifest.permission.READ_PHONE_STATE, "Allow the app to access the device’s phone feature to continue");

        initPuzzleList();
        prefetchTestImages();
        loadAdDelayed();
    }

    /**
     * Field initializers run before onCreate, so this array is ready when the first tap arrives.
     */
    final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    /**
     * Maps a permission to the toast shown when it is denied; onCreate fills it, and the
     * READ_PHONE_STATE entry is never looked up because that permission is not requested here.
     */
    private Map<String, String> permissionMessages = new HashMap<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAd();
    }
}
