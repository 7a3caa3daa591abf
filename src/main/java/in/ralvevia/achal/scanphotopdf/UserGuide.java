/*
 * Displays the user guide layout from activity_userguide. The only behavior added is a click
 * listener on the openYoutube text view, built with this screen as its argument.
 */
package in.ralvevia.achal.scanphotopdf;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scanner.pdf.ui.OpenYoutubeClickListener;

public class UserGuide extends AppCompatActivity {
    public TextView openYoutubeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userguide);

        openYoutubeView = findViewById(R.id.openYoutube);
        TextView instructionBengali = findViewById(R.id.instructionBeng);
        TextView instructionEnglish = findViewById(R.id.instructionEng);
        openYoutubeView.setOnClickListener(new OpenYoutubeClickListener(this));
    }

}
