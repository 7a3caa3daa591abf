/*
 * Shows and edits the PDF options kept in the "MyPref" shared preferences: an optional password, a
 * grayscale switch and an image compression level. onCreate reads the stored values into the
 * widgets and the static flags, then attaches listener objects to the checkbox, switch, radio
 * group and the save and reset buttons. An interstitial ad is requested on start and, once loaded,
 * is shown when the user leaves by back or up.
 */
package in.ralvevia.achal.scanphotopdf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.scanner.listeners.ImageCompressionRadioListener;
import app.scanner.listeners.SettingsAdClosedListener;
import app.scanner.listeners.SettingsCheckListener;
import app.scanner.listeners.SettingsResetClickListener;
import app.scanner.listeners.SettingsSaveClickListener;

public class Settings extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public EditText passwordEditText;
    public Button saveButton;
    public Button resetButton;
    public RadioButton noCompressionRadio;
    public RadioButton lowRadio;
    public RadioButton mediumRadio;
    public RadioButton highRadio;
    public CheckBox passwordCheckBox;
    public SwitchCompat applySwitch;
    public RadioGroup compressionGroup;
    /**
     * Static, so these values are shared by every instance and outlive this screen;
     * passwordEnabled and grayscaleEnabled are reset from storage each time the screen opens.
     */
    public static String currentPassword;
    public static boolean passwordEnabled = false;
    public static boolean grayscaleEnabled = false;
    public static boolean compressionApplied = false;
    public static String compressionMode;
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public InterstitialAd interstitialAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.title_text)).setText("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        passwordEditText = findViewById(R.id.password);
        saveButton = findViewById(R.id.save);
        resetButton = findViewById(R.id.reset);
        applySwitch = findViewById(R.id.apply_checkbox);
        passwordCheckBox = findViewById(R.id.password_checkbox);
        compressionGroup = findViewById(R.id.image_compression_radiogroup);
        noCompressionRadio = findViewById(R.id.no_compression);
        lowRadio = findViewById(R.id.low);
        highRadio = findViewById(R.id.high);
        mediumRadio = findViewById(R.id.medium);

        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // One editor is opened here and kept in a field; edits made through it persist only once
        // apply or commit is called.
        preferencesEditor = preferences.edit();

        String userPassword = preferences.getString("PDF_Password", null);
        boolean greyscaleFlag = preferences.getBoolean("grayscale_checked", false);
        String imageCompress = preferences.getString("imagecompress_checked", null);

        // A stored password hides the checkbox and shows the text field already filled in; with no
        // password, only the checkbox shows.
        if (userPassword != null) {
            passwordCheckBox.setVisibility(View.GONE);
            passwordEditText.setVisibility(View.VISIBLE);
            passwordEditText.setText(userPassword);
        } else {
            passwordCheckBox.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.GONE);
        }
        if (greyscaleFlag) {
            applySwitch.setChecked(true);
        }
        // The flags that Save reads start from what is stored.
        passwordEnabled = userPassword != null;
        grayscaleEnabled = greyscaleFlag;
        // The stored value is matched against the radio labels' text, so a missing value selects
        // no compression, and a value that matches no label leaves the layout's default checked
        // state.
        if (imageCompress == null || imageCompress.equals(noCompressionRadio.getText().toString())) {
            noCompressionRadio.setChecked(true);
        } else if (imageCompress.equals(lowRadio.getText().toString())) {
            lowRadio.setChecked(true);
        } else if (imageCompress.equals(mediumRadio.getText().toString())) {
            mediumRadio.setChecked(true);
        } else if (imageCompress.equals(highRadio.getText().toString())) {
            highRadio.setChecked(true);
        }
        passwordCheckBox.setOnClickListener(new SettingsCheckListener(this));
        applySwitch.setOnClickListener(new SettingsCheckListener(this));
        compressionGroup.setOnCheckedChangeListener(new ImageCompressionRadioListener(this));
        saveButton.setOnClickListener(new SettingsSaveClickListener(this));
        resetButton.setOnClickListener(new SettingsResetClickListener(this));

        // Loading starts here; onBackPressed shows the ad only if this load has finished by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_adUnitId));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled as back, so it too may show the ad before the screen closes.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The result is always cancelled, whatever was saved, so MainActivity receives code 0 with
        // RESULT_CANCELED and starts no gallery screen.
        setResult(RESULT_CANCELED, returnIntent);
        // Without a loaded ad, this screen finishes and the main screen that opened it returns;
        // with one, the closed listener decides what follows.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new SettingsAdClosedListener(this));
        } else {
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String text = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
