/*
 * Orders PdfFile objects oldest first by lastModified, comparing explicitly rather than
 * subtracting so large long values cannot overflow; non-PdfFile arguments throw
 * ClassCastException.
 */
package app.pdf.file;

import java.util.Comparator;

public final class DateAscComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        PdfFile e1 = (PdfFile) o1;
        PdfFile e2 = (PdfFile) o2;

        long i1 = e1.lastModified;
        long i2 = e2.lastModified;

        if (i1 > i2) {
            return 1;
        } else if (i1 < i2) {
            return -1;
        } else {
            return 0;
        }
    }
}
