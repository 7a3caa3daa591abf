// Stand-in (not served by any registry) for the camera/document helper's callbacks: told of each
// image file that the helper got from the camera or a document.
package f.a.a;

import java.io.File;

public abstract class a_2 {
    public abstract void a(File file, c_2 type, int requestNumber);
}
