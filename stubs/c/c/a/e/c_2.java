// Stand-in (not served by any registry) for the image picker's picked image: its file path.
package c.c.a.e;

import java.io.Serializable;

public class c_2 implements Serializable {
    public final String c;

    public c_2(String path) {
        this.c = path;
    }
}
