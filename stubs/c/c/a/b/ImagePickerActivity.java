// Stand-in (not served by any registry) for the image picker's screen: lists the image files under
// the configured folder; taps choose them in order; Done returns them.
package c.c.a.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import c.c.a.e.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImagePickerActivity extends Activity {
    public final ArrayList<String> images = new ArrayList<>();
    public final ArrayList<c_2> chosen = new ArrayList<>();
    public ListView list;
    j config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = (j) getIntent().getSerializableExtra("config");
        if (config.k != 0) {
            setTheme(config.k);
        }
        super.onCreate(savedInstanceState);
        setTitle(config.f);
        collect(new File(config.root));
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        for (c_2 image : config.selected) {
            if (images.contains(image.c)) {
                chosen.add(image);
                list.setItemChecked(images.indexOf(image.c), true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        Button done = new Button(this);
        done.setText(config.g);
        done.setOnClickListener(v -> done());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    void collect(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && !name.startsWith(".")) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file.getAbsolutePath());
            }
        }
    }

    void toggle(int position) {
        String path = images.get(position);
        for (c_2 image : chosen) {
            if (image.c.equals(path)) {
                chosen.remove(image);
                list.setItemChecked(position, false);
                return;
            }
        }
        if (config.h > 0 && chosen.size() >= config.h) {
            list.setItemChecked(position, false);
            return;
        }
        chosen.add(new c_2(path));
        list.setItemChecked(position, true);
        if (!config.o) {
            done();
        }
    }

    void done() {
        setResult(RESULT_OK, new Intent().putExtra("images", chosen));
        finish();
    }
}
