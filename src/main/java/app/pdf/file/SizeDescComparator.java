/*
 * Orders PdfFile objects by size, largest first, by passing the sizes to Double.compare in
 * reverse.
 */
package app.pdf.file;

import java.util.Comparator;

public final class SizeDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PdfFile e1 = (PdfFile) o1;
        PdfFile e2 = (PdfFile) o2;

        return Double.compare(e2.size, e1.size);
    }
}
