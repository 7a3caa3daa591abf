// Stand-in (not served by any registry) for the camera/document helper: the camera app writes a
// new file through the app's file provider; a document result (7457) is copied into a new file;
// either file is handed to the callbacks.
package c.f.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class S {
    public static final int CAMERA_REQUEST = 3111;
    public static final int DOCUMENT_REQUEST = 7457;
    static final String AUTHORITY = "com.example.scanphotopdf.imagepicker.provider";

    static SharedPreferences state(Context context) {
        return context.getSharedPreferences("camera_helper", Context.MODE_PRIVATE);
    }

    /** Has the camera app write a photo into a new file. */
    public static void a(Activity activity, int type) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        state(activity).edit().putString("photo", photo.getAbsolutePath()).putInt("type", type).commit();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }

    /** Notes the request number for the document that the caller is about to ask for. */
    public static void a(Context context, int type) {
        state(context).edit().putInt("type", type).commit();
    }

    public static void a(int requestCode, int resultCode, Intent data, Activity activity, f.a.a.a_2 callbacks) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        int type = state(activity).getInt("type", 0);
        if (requestCode == CAMERA_REQUEST) {
            File photo = new File(state(activity).getString("photo", ""));
            if (photo.length() > 0) {
                callbacks.a(photo, f.a.a.c_2.CAMERA, type);
            }
        } else if (requestCode == DOCUMENT_REQUEST && data != null && data.getData() != null) {
            try {
                callbacks.a(copy(activity, data.getData()), f.a.a.c_2.DOCUMENTS, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static File copy(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "documents");
        dir.mkdirs();
        File file = new File(dir, "DOC_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
