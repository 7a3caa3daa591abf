// Stand-in (not served by any registry) for the camera/document helper's source type.
package f.a.a;

public enum c_2 {
    CAMERA, DOCUMENTS
}
