/*
 * Orders PdfFile objects by name in reverse by swapping the case-sensitive String.compareTo
 * arguments.
 */
package app.pdf.file;

import java.util.Comparator;

public final class NameDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PdfFile e1 = (PdfFile) o1;
        PdfFile e2 = (PdfFile) o2;

        return e2.name.compareTo(e1.name);
    }
}
