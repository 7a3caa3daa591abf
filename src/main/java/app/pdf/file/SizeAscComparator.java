/*
 * Orders PdfFile objects by size, smallest first; Double.compare keeps a total order even with
 * NaN.
 */
package app.pdf.file;

import java.util.Comparator;

public final class SizeAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PdfFile e1 = (PdfFile) o1;
        PdfFile e2 = (PdfFile) o2;

        return Double.compare(e1.size, e2.size);
    }
}
