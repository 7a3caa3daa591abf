/*
 * Orders PdfFile objects newest first by comparing lastModified with the arguments swapped;
 * explicit comparisons avoid long subtraction overflow, and other types throw ClassCastException.
 */
package app.pdf.file;

import java.util.Comparator;

public final class DateDescComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        PdfFile e1 = (PdfFile) o1;
        PdfFile e2 = (PdfFile) o2;

        long i1 = e1.lastModified;
        long i2 = e2.lastModified;

        if (i2 > i1) {
            return 1;
        } else if (i2 < i1) {
            return -1;
        } else {
            return 0;
        }
    }
}
