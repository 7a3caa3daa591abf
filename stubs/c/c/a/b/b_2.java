// Stand-in (not served by any registry) for the image picker: b() opens ImagePickerActivity on
// the configured folder; the chosen images come back under request 553 and a(Intent) reads them.
package c.c.a.b;

import android.app.Activity;
import android.content.Intent;

import c.c.a.e.c_2;

import java.util.ArrayList;

public class b_2 {
    public static final int REQUEST = 553;
    public final Activity activity;
    public final j a = new j();

    b_2(Activity activity) {
        this.activity = activity;
    }

    /** Multiple choice. */
    public b_2 a() {
        a.o = true;
        return this;
    }

    public void b() {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class).putExtra("config", a), REQUEST);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<c_2> a(Intent data) {
        return (ArrayList<c_2>) data.getSerializableExtra("images");
    }

    public static class a_2 extends b_2 {
        public a_2(Activity activity) {
            super(activity);
        }
    }
}
