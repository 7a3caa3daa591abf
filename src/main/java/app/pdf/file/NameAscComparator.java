/*
 * Orders PdfFile objects by name with case-sensitive String.compareTo, so "Zeta" sorts before
 * "alpha".
 */
package app.pdf.file;

import java.util.Comparator;

public final class NameAscComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        PdfFile e1 = (PdfFile) o1;
        PdfFile e2 = (PdfFile) o2;

        return e1.name.compareTo(e2.name);
    }
}
