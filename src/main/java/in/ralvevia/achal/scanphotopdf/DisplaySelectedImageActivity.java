/*
 * Shows the images chosen on the previous screen in a three-column grid that can be reordered by
 * dragging, lets the user add or crop images, and turns the list into a PDF. onCreate fills the
 * static selectedImagePaths from the launching intent, builds the adapter and drag helper, and
 * starts loading an interstitial ad. createPdf opens a name and password dialog. PdfConvertTask
 * then writes one page per entry of adapter.paths, each page sized to its image, after optional
 * grayscale, EXIF rotation and JPEG recompression chosen from shared preferences. On success the
 * file is handed to StoragePaths and the screen leaves through onBackPressed, which shows the ad
 * first when one is loaded.
 */
package in.ralvevia.achal.scanphotopdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.b.b_2;
import c.f.b.S;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import app.scanner.listeners.ActivityBinder;
import app.scanner.listeners.AdClosedListener;
import app.scanner.listeners.CancelClickListener;
import app.scanner.listeners.DialogDismissListener;
import app.scanner.listeners.ImagePickClickListener;
import app.scanner.listeners.ImagePickedListener;
import app.scanner.listeners.LayoutVisibilityListener;
import app.scanner.listeners.PasswordVisibilityListener;
import app.scanner.listeners.PdfSaveClickListener;
import app.scanner.listeners.ProgressUpdater;
import app.scanner.listeners.ScrollVisibilityListener;
import app.scanner.listeners.ToggleClickListener;
import app.selectedimages.SelectedImageAdapter;
import app.scanner.pdf.listeners.drag.OnStartDragListener;
import app.scanner.pdf.listeners.drag.SimpleItemTouchCallback;
import app.pdf.storage.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DisplaySelectedImageActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Called by the adapter when a drag handle is pressed. It needs itemTouchHelper, which exists
     * only after setupImageSamples has run.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    // request code for camera
    static final int REQUEST_TAKE_PHOTO = 100;
    /**
     * Created and loaded at the end of onCreate. onBackPressed reads it to decide whether to show
     * the ad or go straight back to MainActivity.
     */
    public InterstitialAd interstitialAd = null;

    /**
     * Static, so it is shared by every instance of this screen. onCreate replaces it with a new
     * list each time, and a successful conversion clears it.
     */
    public static ArrayList<String> selectedImagePaths;

    public RecyclerView imageRecyclerView;
    public Context context;
    public Uri captureUri;
    public RelativeLayout rootLayout;
    public Cursor cursor;
    public ArrayList<String> galleryImages;
    public String pdfName;
    public FloatingActionButton galleryButton, cameraButton, documentButton;
    public FloatingActionMenu fabMenu;
    public SelectedImageAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Read by PdfConvertTask before each page; once true, the loop stops and the pages written so
     * far are closed into the file.
     */
    public boolean cancelled = false;
    //for image picker
    public ArrayList<c.c.a.e.c_2> pickedImages;

    public Bitmap currentBitmap;
    public Image pdfImage;

    /**
     * Position in adapter.paths that the crop result (request 203) overwrites in onActivityResult.
     */
    public int currentIndex = 0;
    public PdfConvertTask pdfTask;
    /**
     * Set per page from the "imagecompress_checked" preference and passed as the JPEG quality (0
     * to 100). A stored value that matches none of the four strings leaves it as it was on the
     * previous page.
     */
    public int compressionQuality;
    public String imageSource;

    /**
     * Full output path, built in doInBackground from StoragePaths.pdfDirectory, pdfName and
     * ".pdf", and read again in onPostExecute.
     */
    public String pdfPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image picker arrive with request code 553. Each returned item's path
        // string is appended to selectedImagePaths, and the whole grid is refreshed.
        if (resultCode == RESULT_OK && requestCode == 553 && data != null) {
            pickedImages = b_2.a(data);
            if (pickedImages != null) {
                for (int i = 0, l = pickedImages.size(); i < l; i++) {
                    selectedImagePaths.add(pickedImages.get(i).c);
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Request code 203 carries a crop result. On success the cropped file's path replaces the
        // entry at currentIndex, and only that cell is redrawn.
        if (requestCode == 203 && data != null) {
            c.g.a.a.e_2 result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.b;
                Log.i("onActivityResult", "onActivityResult: "+String.valueOf(resultUri));

                adapter.paths.set(currentIndex,resultUri.getPath());
                adapter.notifyItemChanged(currentIndex);
            } else if (resultCode == 204) {
                Exception error =result.c;
            }

        }
        // Every result, whatever its request code, is also passed on together with an
        // ImagePickedListener bound to this activity.
        S.a(requestCode, resultCode, data, this, new ImagePickedListener(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Any exception during setup is printed and swallowed, so the ad below still loads
            // even if the grid was not built.
            try{
                setContentView(R.layout.activity_display_selected_image);
                selectedImagePaths = new ArrayList<>();
                context = this;
                Intent i = getIntent();
                imageSource = i.getStringExtra("Images");
                // The "Images" extra picks the source. "Camera" brings one path in
                // "Capture_Image_Name"; any other value copies the whole "Gallary_Image" list in
                // order. A missing "Images" extra throws here and is caught below.
                if (imageSource.equals("Camera")){
                    selectedImagePaths.add(i.getStringExtra("Capture_Image_Name"));
                }else{
                    galleryImages = i.getStringArrayListExtra("Gallary_Image");
                    Log.i("fileaa", "onCreate: "+galleryImages);
                    for(int pos = 0; pos < galleryImages.size(); pos++){
                        selectedImagePaths.add(galleryImages.get(pos));
                    }
                }
                // Toolbar
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setTitle("");
                setSupportActionBar(toolbar);
                TextView title = findViewById(R.id.title_text);
                title.setText("Selected Images");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                //initialising relative layout
                rootLayout = findViewById(R.id.display_iamges);

                imageRecyclerView = findViewById(R.id.images_sample1);

                // A GridLayoutManager is a LinearLayoutManager, so vertical orientation here means
                // three columns filled row by row.
                LinearLayoutManager layoutManager = new GridLayoutManager(this,3);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                imageRecyclerView.setLayoutManager(layoutManager);
                imageRecyclerView.setNestedScrollingEnabled(true);
                // ScrollVisibilityListener receives the activity so it can react to scrolling of
                // the grid.
                imageRecyclerView.addOnScrollListener(new ScrollVisibilityListener(this));
                // The buttons are wired before setupImageSamples. The adapter and the drag helper
                // are created after the layout manager is set.
                initFabButtons();
                setupImageSamples();
            }catch (Exception e){
                e.printStackTrace();
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getString(R.string.interstitial_adUnitId));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Returning true marks the PDF action as handled, so the superclass is not called for it.
        if (itemId == R.id.action_create_pdf) {
            createPdf();
            return true;
        }
        // This branch and action_open below belong to items that onCreateOptionsMenu hides.
        if (itemId == R.id.action_camera) {
            //Create a Intent object using the class Intent and Action ACTION_IMAGE_CAPTURE (to capture an image)
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                try {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(camera, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureUri = FileProvider.getUriForFile(this, "org.example.scanapp.pan.provider", createImageFile());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Builds a picker configuration on a fresh pickedImages list and launches it. Its result
        // comes back through onActivityResult.
        if (itemId == R.id.action_open) {
            pickedImages = new ArrayList<>();
            b_2 builder = new b_2.a_2(this);
            c.c.a.b.j config = builder.a;
            config.p = "in";
            config.k = R.style.ImagePickerTheme;
            config.a(true);
            config.m = false;
            config.h = -1;
            config.e = "Folder";
            config.f = "Tap to select";
            config.g = "Done";
            builder.a();
            builder.a.a(pickedImages);
            builder.a.b(true);
            builder.a.a("Camera");
            builder.a.b(Environment.getExternalStorageDirectory().getPath());
            builder.b();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is shown only when at least one path is selected; an empty list gets a toast
     * instead.
     */
    public void createPdf() {
        if (selectedImagePaths.size() > 0) {
            LayoutInflater factory = LayoutInflater.from(DisplaySelectedImageActivity.this);
            final View v = factory.inflate(R.layout.pdf_name_prompt_menu, null);

            EditText inputPdfName = v.findViewById(R.id.inputpdfname);
            EditText inputPassword = v.findViewById(R.id.password);
            LinearLayout passwordView = v.findViewById(R.id.passwordView);
            // A one-element array, so PasswordVisibilityListener can flip the shared flag that
            // starts as shown.
            boolean[] isPasswordShown = {true};

            ImageView eyeOnOff = v.findViewById(R.id.eyeOnOff);
            eyeOnOff.setOnClickListener(new PasswordVisibilityListener(this, isPasswordShown, inputPassword, eyeOnOff));

            final SwitchCompat passwordPdf = v.findViewById(R.id.passwordPdf);
            // The password switch starts off, so the password row starts hidden.
            // LayoutVisibilityListener shows or hides it as the switch changes.
            passwordPdf.setChecked(false);
            passwordView.setVisibility(passwordPdf.isChecked() ? View.VISIBLE : View.GONE);
            passwordPdf.setOnCheckedChangeListener(new LayoutVisibilityListener(this, passwordView));

            final AlertDialog.Builder builder = new AlertDialog.Builder(DisplaySelectedImageActivity.this);
            builder.setView(v);

            final AlertDialog alertDialog = builder.create();

            Button okBtn = v.findViewById(R.id.ok);
            // The save listener receives the name field, the switch, the password field and the
            // dialog, so it can read them when OK is pressed.
            okBtn.setOnClickListener(new PdfSaveClickListener(this, inputPdfName, passwordPdf, inputPassword, alertDialog));

            Button cancelBtn = v.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new DialogDismissListener(this, alertDialog));

            alertDialog.show();
        } else {
            Toast.makeText(context, "Please select atleast one image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates an empty file named "JPEG_" plus a yyyyMMdd_HHmmss timestamp, an underscore, a
     * random part from createTempFile and ".jpg", in DCIM/MyCamera. It returns null when that
     * directory can't be created.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "MyCamera");

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.d("MyCamera", "Oops! Failed create "
                        + "MyCamera" + " directory");
                return null;
            }
        }

        File imageF = File.createTempFile(imageFileName, ".jpg", storageDir);


        return imageF;

    }

    /**
     * Builds a new bitmap of the same size and config. Each pixel keeps its alpha and gets the
     * weighted luminance 0.299 R + 0.587 G + 0.114 B in all three channels. Example: R 200, G 100,
     * B 50 gives 59.8 + 58.7 + 5.7 = 124.2, truncated to 124. Pixels are read and written one at a
     * time, so the cost grows with width times height.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        width = bmpOriginal.getWidth();
        height = bmpOriginal.getHeight();
        for (int k = 0; k < width; k++)
            for (int l = 0; l < height; l++) {
                int p = bmpOriginal.getPixel(k, l);
                int a = Color.alpha(p);
                int r = Color.red(p);
                int g = Color.green(p);
                int b = Color.blue(p);
                int avg = (int) (b * 0.114 + (g * 0.587 + r * 0.299));
                bmpGrayscale.setPixel(k, l, Color.argb(a, avg, avg, avg));
            }
        return bmpGrayscale;
    }

    /**
     * All three action buttons get their own ImagePickClickListener bound to this activity. The
     * menu button toggles through ToggleClickListener.
     */
    public final void initFabButtons() {
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallary);
        documentButton = findViewById(R.id.document);
        fabMenu = findViewById(R.id.fab_menu);
        cameraButton.setOnClickListener(new ImagePickClickListener(this));
        galleryButton.setOnClickListener(new ImagePickClickListener(this));
        documentButton.setOnClickListener(new ImagePickClickListener(this));
        // Assign listeners
        fabMenu.setOnMenuButtonClickListener(new ToggleClickListener(this));
    }

    /**
     * The adapter wraps selectedImagePaths, and the touch callback is built on that adapter, so
     * drag and drop reorders the adapter's list. The adapter is only created when context is set.
     */
    public final void setupImageSamples() {

        if (context != null) {
            adapter = new SelectedImageAdapter(context, selectedImagePaths, new ActivityBinder(this), this);
            imageRecyclerView.setAdapter(adapter);
            imageRecyclerView.setHasFixedSize(true);
        }

        // init items drag/drop
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(imageRecyclerView);
        Log.i("setupImageSamples", "setupImageSamples: "+adapter.paths);
    }

    /**
     * The WIDTH and HIGHT arguments are not read; the target size comes only from the loop below.
     */
    public Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the image's width and height, without allocating pixels,
            // so the sample size can be chosen before the real decode.
            o.inJustDecodeBounds = true;


            Log.i("DATA", "decodeFile: " + f.getAbsolutePath());
            FileInputStream boundsStream = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsStream, null, o);
            boundsStream.close();

            //Find the correct scale value. It should be the power of 2.
            int width = o.outWidth;
            int height = o.outHeight;
            int scale = 1;
            // Halves both sides while both halves stay at least 512. Example: 4000x3000 becomes
            // 2000x1500, then 1000x750, then stops because 500 < 512; scale is 4, so the bitmap is
            // decoded at about 1000x750.
            while (width / 2 >= 512 && height / 2 >= 512) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is opened because the bounds pass already consumed the first one.
            FileInputStream inputStream = new FileInputStream(f);

            Bitmap b = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            return b;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file can't be opened or read; the caller gets null.
        return null;
    }


    /**
     * Inner, so it reads and writes the activity's fields (pdfName, adapter, cancelled,
     * currentBitmap, pdfImage, compressionQuality, pdfPath) from its background thread. pdfName
     * must be set before execute.
     */
    public class PdfConvertTask extends AsyncTask<String, String, String> {
        public final DisplaySelectedImageActivity activity = DisplaySelectedImageActivity.this;
        public boolean usePassword;
        public String password;
        public ProgressDialog progressDialog;
        /**
         * A field rather than a loop local, so the current page number is available to the
         * progress updater and to code holding this task.
         */
        public int pageIndex;

        public NumberProgressBar progressBar;
        public TextView progressText;


        public CardView cancelButton;


        @Override
        public String doInBackground(String... params) {
            pdfPath = StoragePaths.pdfDirectory + pdfName + ".pdf";
            Document document = null;
            try {
                // The first image's size becomes the starting page size, since an iText Image is
                // also a Rectangle. An empty adapter.paths throws here and the task returns null.
                document = new Document(Image.getInstance(adapter.paths.get(0)));

                // The stream is closed however the pages end, so a failed file is not left open.
                try (FileOutputStream fileOutputStream = new FileOutputStream(pdfPath)) {

                    PdfWriter pdfWriter = PdfWriter.getInstance(document,fileOutputStream);

                    SharedPreferences checked = getSharedPreferences("MyPref", MODE_PRIVATE);
                    

                    if (usePassword) {
                        // The same password serves as user and owner password. Only printing is
                        // permitted, with 128-bit AES.
                        pdfWriter.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                    }
                    document.open();

                    for (pageIndex = 0; pageIndex < adapter.paths.size(); pageIndex++) {
                        if (cancelled) {
                            break;
                        }
                        File file = new File(adapter.paths.get(pageIndex));
                        Bitmap bm = decodeFile(file, 0, 0);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();


                        // The "grayscale_checked" preference is read again for each page, so a
                        // change during conversion applies from the next page.
                        if (checked.getBoolean("grayscale_checked", false)) {
                            currentBitmap = toGrayscale(bm);
                        } else {
                            currentBitmap = bm;
                        }

                        Bitmap rotatedBitmap = null;
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(adapter.paths.get(pageIndex));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only 90, 180 and 270 are applied. Mirrored, transverse and undefined
                        // orientations, and EXIF that can't be read, fall to the default and stay
                        // as decoded.
                        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED
                                : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotatedBitmap = rotateBitmap(currentBitmap, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotatedBitmap = rotateBitmap(currentBitmap, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotatedBitmap = rotateBitmap(currentBitmap, 270);
                                break;

                            case ExifInterface.ORIENTATION_NORMAL:
                            default:
                                rotatedBitmap = currentBitmap;
                        }

                        // From here currentBitmap holds the rotated image, so the page size below
                        // uses its turned dimensions; a 90-degree turn of 1000x750 gives a
                        // 750x1000 page.
                        currentBitmap = rotatedBitmap;

                        String imageCompress = checked.getString("imagecompress_checked", "No Compression");
                        if (imageCompress == null) {
                            compressionQuality = 70;

                        } else {
                            // The stored string is matched, ignoring case, against the low,
                            // medium, high and no-compression labels, giving quality 20, 60, 80 or
                            // 100.
                            if (imageCompress.equalsIgnoreCase(getString(R.string.low))) {
                                compressionQuality = 20;
                            } else if (imageCompress.equalsIgnoreCase(getString(R.string.medium))) {
                                compressionQuality = 60;
                            } else if (imageCompress.equalsIgnoreCase(getString(R.string.high))) {
                                compressionQuality = 80;
                            } else if (imageCompress.equalsIgnoreCase(getString(R.string.nocompresssion))) {
                                compressionQuality = 100;
                            }
                        }
                        try {
                            currentBitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, stream);
                            pdfImage = Image.getInstance(stream.toByteArray());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The page, the image's drawn size and its position at the origin all use
                        // the bitmap's pixel size, so each image fills its page exactly.
                        Rectangle pagesize = new Rectangle(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                        pdfImage.scaleAbsolute(currentBitmap.getWidth(), currentBitmap.getHeight());
                        // The size must be set before newPage, because iText applies a new page
                        // size only when the next page starts.
                        document.setPageSize(pagesize);
                        pdfImage.setAbsolutePosition(0, 0);
                        document.newPage();
                        document.add(pdfImage);

                        // Progress views may only be touched on the UI thread, so the update is
                        // posted there with the finished page's index.
                        runOnUiThread(new ProgressUpdater(this, pageIndex));

                    }

                    document.close();
                    // The selection is cleared only after the document closes without an
                    // exception.
                    selectedImagePaths.clear();
                    return pdfPath;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception in opening, writing or closing ends up here, and onPostExecute shows
            // "PDF not created".
            return null;
        }

        /**
         * Rotates about the origin with filtering on. createBitmap returns a new bitmap whose
         * bounds fit the turned image.
         */
        public Bitmap rotateBitmap(Bitmap source, float angle) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }

        /**
         * Runs whether or not doInBackground succeeded. createdPath is the PDF's path, or null when
         * the conversion failed: then nothing is reported as saved and the screen stays open with
         * its images.
         */
        @Override
        public void onPostExecute(String createdPath) {
            super.onPostExecute(createdPath);
            if (createdPath != null) {
                StoragePaths.onPdfCreated(DisplaySelectedImageActivity.this.context, new File(pdfPath));
            }
            // The dialog is dismissed before onBackPressed so it is not left attached to a
            // finishing activity.
            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            if (createdPath != null) {
                onBackPressed();
            } else {
                showSnackbar("PDF not created");
            }
        }

        @Override
        public void onPreExecute() {
            try{
                super.onPreExecute();

                // The output folder is made before the background work, and the toasts report
                // whether mkdirs succeeded.
                File file = new File(StoragePaths.pdfDirectory);
                if (!file.exists()) {
                    boolean success = file.mkdirs();
                    if (success) {
                        Toast.makeText(DisplaySelectedImageActivity.this, "Directory has been created", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DisplaySelectedImageActivity.this, "Directory not created", Toast.LENGTH_SHORT).show();
                    }
                }

                progressDialog = new ProgressDialog(DisplaySelectedImageActivity.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Neither back nor an outside tap closes the dialog, so cancelling goes only
                // through cancelButton and CancelClickListener.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // The custom layout is set after show(), and the views below are looked up in it,
                // so this order is needed for findViewById to find them.
                progressDialog.setContentView(R.layout.progress_dialog_layout);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));



                progressText = progressDialog.findViewById(R.id.progress);
                cancelButton = progressDialog.findViewById(R.id.cancel_button);
                progressBar = progressDialog.findViewById(R.id.number_progress_bar);
                // Progress runs from 0 to the number of selected paths and is shown as
                // "done/total", starting at "0/N".
                progressBar.setMax(selectedImagePaths.size());
                progressText.setText("0" + "/" + selectedImagePaths.size());
                cancelButton.setOnClickListener(new CancelClickListener(this));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public PdfConvertTask(boolean usePassword, String password) {
            this.usePassword = usePassword;
            this.password = password;
        }

    }

    /**
     * Anchored to rootLayout. If the Snackbar can't be made, the exception is printed and no
     * message is shown.
     */
    public void showSnackbar(String message) {
        try {
            Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An empty Intent is attached, so the caller always gets a non-null data intent with the
        // cancelled result.
        setResult(RESULT_CANCELED, new Intent());
        
        
        // The listener is attached after show(). When no ad is loaded, MainActivity is opened
        // directly and this screen finishes. RESULT_CANCELED is set in both cases.
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new AdClosedListener(this));
        }else{
           startActivity(new Intent(DisplaySelectedImageActivity.this, MainActivity.class));
           finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_pdf, menu);

        MenuItem myMenu = menu.findItem(R.id.action_camera);
        myMenu.setVisible(false);
        MenuItem myMenu1 = menu.findItem(R.id.action_open);
        myMenu1.setVisible(false);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed decides where to go, and super still runs its default up handling.
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
