// Stand-in (not served by any registry) for the crop screen: shows the image; Crop writes its
// largest centred square to a new JPEG file and returns it (RESULT_OK, or 204 with the error).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.g.a.a.e_2;
import c.g.a.a.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    public Uri source;
    public h options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        ImageView image = new ImageView(this);
        image.setImageURI(source);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(crop);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * The real crop screen crops whatever window the user moves and resizes, but this stub always
     * cuts the largest centred square: a 400 by 300 image gives a 300 by 300 square starting at x
     * 50, y 0.
     */
    public void crop() {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            File dir = new File(getCacheDir(), "cropped");
            dir.mkdirs();
            File out = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
            }
            setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new e_2(Uri.fromFile(out), null)));
        } catch (Exception e) {
            setResult(204, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new e_2(null, e)));
        }
        finish();
    }
}
