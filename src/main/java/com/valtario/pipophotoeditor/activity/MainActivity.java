/*
 * Home screen that lets the user pick a picture from the album or take a photo, sends it to the
 * image editor and keeps a downscaled preview of the current image. The picker goes through
 * SelectPictureActivity and capture goes through the system camera, which writes to a file under
 * Pictures/temp named by the current time. Both results set imagePath, start a background preview
 * load and open EditImageActivity. Every result arrives in onActivityResult, is told apart by
 * request code and is handled only on success. The editor's result reloads the preview and opens
 * the history screen when an edit was made, while other buttons open the puzzle and GIF screens.
 */
package com.valtario.pipophotoeditor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private View albumButton, takePhotoButton, selectGifButton, puzzleButton;

    /**
     * Screen size in pixels, read in initViews; BitmapLoadTask divides it by four, so initViews
     * must run before any preview load.
     */
    private int screenWidth, screenHeight;

    /**
     * Latest sampled preview, owned by this activity and recycled before it is replaced.
     */
    private Bitmap currentBitmap;

    /**
     * Target of the current camera capture; openCamera sets it and handleCameraResult reads it
     * back, so both refer to the most recent capture.
     */
    private File photoFile;
    private Uri photoUri;

    /**
     * Path of the image being previewed and edited; the picker or camera result sets it before
     * loadImagePreview and openImageEditor read it.
     */
    private String imagePath;

    /**
     * Folder for camera output under the shared Pictures directory; openCamera creates it if it is
     * missing.
     */
    private String tempDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/temp";

    /**
     * Request codes that onActivityResult uses to tell the picker, camera and editor results
     * apart.
     */
    private static final int REQ_CODE_SELECT_IMAGE = 7;
    private static final int REQUEST_CODE_CAMERA = 8;
    private static final int REQUEST_CODE_IMAGE_EDIT = 9;

    /**
     * Decodes a downscaled bitmap off the UI thread and swaps it into currentBitmap when done.
     */
    private final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // The target size is a quarter of the screen, so a 1080x1920 screen asks for about
            // 270x480.
            return BitmapUtils.getSampledBitmap(params[0], screenWidth / 4, screenHeight / 4);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * onPostExecute runs on the UI thread, so replacing currentBitmap here does not race with
         * other UI code.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The previous preview is recycled first so its pixel memory is freed before the new
            // bitmap is kept; a null result still clears the old one.
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = null;
                System.gc();
            }
            currentBitmap = result;
        }
    }

    /**
     * The "extra_output" extra holds the file the editor wrote. When "image_is_edit" is false, the
     * original "file_path" is loaded instead, so the preview shows the newest image either way.
     */
    private void handleEditedImage(Intent data) {
        //返回的结果
        String newFilePath = data.getStringExtra("extra_output");
        if (data.getBooleanExtra("image_is_edit", false)) {
            HistoryActivity.launch(this);
        } else {
            newFilePath = data.getStringExtra("file_path");
        }
        // 载入新的图像
        new BitmapLoadTask().execute(newFilePath);
    }

    /**
     * Takes the chosen path from the "imgPath" extra and hands it straight to the editor after
     * starting the preview.
     */
    private void handleSelectedPicture(Intent data) {
        imagePath = data.getStringExtra("imgPath");
        // 更新预览图
        loadImagePreview();
        // 开始处理图片
        openImageEditor();
    }

    /**
     * The camera writes to photoFile itself, so the returned intent is not read. A non-null
     * photoUri shows that openCamera ran first.
     */
    private void handleCameraResult(Intent data) {
        if (photoUri != null) {
            imagePath = photoFile.getPath();
            // 更新预览图
            loadImagePreview();
            // 开始处理图片
            openImageEditor();
        }
    }

    /**
     * Creates a .png in the temp folder, asks the system camera to write there through
     * EXTRA_OUTPUT and waits for REQUEST_CODE_CAMERA.
     */
    private void openCamera() {

        photoFile = new File(tempDirectory, System.currentTimeMillis() + ".png");
        File parentFile = photoFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.mjt.pipophotoeditor", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            photoUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }

        // When no app can handle the capture intent the start throws; the toast reports it instead
        // of crashing.
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException ignored) {
            ToastUtils.showLong("摄像头未准备好！");
        }

    }

    /**
     * Starts the editor on imagePath with a fresh output file; the result returns with
     * REQUEST_CODE_IMAGE_EDIT.
     */
    private void openImageEditor() {

        File cacheFile = ImageTempFiles.getEditOutputFile();
        EditImageActivity.start(this, imagePath, cacheFile.getAbsolutePath(), REQUEST_CODE_IMAGE_EDIT);

    }

    /**
     * Caches the screen size and routes all four entry buttons to onClick.
     */
    private void initViews() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        albumButton = findViewById(R.id.select_ablum);
        albumButton.setOnClickListener(this);
        takePhotoButton = findViewById(R.id.take_photo);
        takePhotoButton.setOnClickListener(this);
        selectGifButton = findViewById(R.id.select_gif);
        selectGifButton.setOnClickListener(this);
        puzzleButton = findViewById(R.id.select_puzzle);
        puzzleButton.setOnClickListener(this);

    }

    private void openPicker() {
        Intent intent = new Intent(this, SelectPictureActivity.class);
        startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);
    }

    /**
     * Asks for camera and storage access together; the camera opens only when all three are
     * granted, and any denial shows a toast.
     */
    @SuppressLint("WrongConstant")
    private void requestCameraPermission() {

        String[] permissions = new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionUtils utils = PermissionUtils.permission(permissions);
        utils.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // A partial grant does nothing here, because capture needs both the camera and
                // file access.
                if (granted.size() == permissions.length) {
                    openCamera();
                }
            }

            @Override
            public void onDenied(List<String> granted, List<String> denied) {

                ToastUtils.showShort(R.string.mis_error_no_permission);

            }
        });
        utils.request();
    }

    private void openAlbum() {
        openPicker();
    }


    private void loadImagePreview() {
        new BitmapLoadTask().execute(imagePath);
    }

    public void checkHistory(View view) {
        loadAdDelayed();
        HistoryActivity.launch(this);
    }

    /**
     * Runtime permissions exist from API 23; older versions grant them at install, so the camera
     * opens directly.
     */
    protected void takePhoto() {

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else {
            openCamera();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the current preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_EDIT:

                    handleEditedImage(data);
                    break;
                case REQ_CODE_SELECT_IMAGE:
                    handleSelectedPicture(data);
                    break;
                case REQUEST_CODE_CAMERA:
                    handleCameraResult(data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Album and camera call loadAdDelayed before their action; puzzle and GIF open their
        // screens directly.
        switch (v.getId()) {
            case R.id.select_ablum:
                loadAdDelayed();
                openAlbum();
                break;
            case R.id.select_puzzle:
                intent = new Intent(this, PlaygroundActivity.class);
                startActivity(intent);
                break;
            case R.id.select_gif:
                intent = new Intent(this, GifMakeActivity.class);
                startActivity(intent);
                break;
            case R.id.take_photo:
                loadAdDelayed();
                takePhoto();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        loadAdDelayed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the picker for request code 1 or the camera for request code 2, each only when the
        // first result is a grant.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPicker();
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_LOGS
    };

}
