// Stand-in (not served by any registry) for the crop screen's options: the JPEG quality of the
// cropped file.
package c.g.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public class h implements Parcelable {
    public int quality = 90;

    public h() {
    }

    /** Checks the options before the crop screen opens. */
    public void a() {
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("Cannot set quality outside 0..100");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
    }

    public static final Creator<h> CREATOR = new Creator<h>() {
        @Override
        public h createFromParcel(Parcel in) {
            h options = new h();
            options.quality = in.readInt();
            return options;
        }

        @Override
        public h[] newArray(int size) {
            return new h[size];
        }
    };
}
