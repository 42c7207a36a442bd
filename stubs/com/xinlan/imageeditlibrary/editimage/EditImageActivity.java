// Stand-in for the outside image editor (a whole editor), which can't be had here.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture, offers one plain edit, rotating by 90 degrees, and saves. Save writes the
 * picture to the output path and returns it as extra_output, with file_path the input and
 * image_is_edit whether it was rotated.
 */
public class EditImageActivity extends Activity {
    private Bitmap bitmap;
    private boolean edited;
    private ImageView imageView;

    public static void start(Activity activity, String inPath, String outPath, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra("file_path", inPath);
        intent.putExtra("extra_output", outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("file_path"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button rotate = new Button(this);
        rotate.setText("Rotate");
        rotate.setOnClickListener(v -> rotate());
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        root.addView(rotate);
        root.addView(save);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        edited = true;
    }

    private void save() {
        String outPath = getIntent().getStringExtra("extra_output");
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            bitmap.compress(outPath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent(getIntent()).putExtra("image_is_edit", edited));
        finish();
    }
}
