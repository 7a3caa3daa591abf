// Stand-in (not served by any registry) for the image picker's configuration, as its callers set it.
package c.c.a.b;

import c.c.a.e.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class j implements Serializable {
    /** Folder title, screen title, done label, language. */
    public String e, f, g, p;
    /** Most images that may be picked (-1: no limit), theme. */
    public int h = -1, k;
    /** Folder mode, camera tile, done always shown, multiple choice. */
    public boolean l, m, n, o;
    public ArrayList<c_2> selected = new ArrayList<>();
    public String cameraFolder, root;

    public void a(boolean folderMode) {
        l = folderMode;
    }

    public void b(boolean showDone) {
        n = showDone;
    }

    public void a(ArrayList<c_2> images) {
        selected = images == null ? new ArrayList<>() : images;
    }

    public void a(String folder) {
        cameraFolder = folder;
    }

    public void b(String folder) {
        root = folder;
    }
}
