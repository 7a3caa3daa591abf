/*
 * Holds one listed file's display data as public mutable fields and offers shared comparator
 * instances for the sort menu. The comparators are raw types assigned to Comparator<PdfFile>
 * fields, so their casts go unchecked by the compiler, and any other element type fails at
 * runtime.
 */
package app.pdf.file;

import java.util.Comparator;

public class PdfFile {

    public PdfFile(String name, long lastModified, String date, double size, String sizeText, String path) {
        this.name = name;
        this.lastModified = lastModified;
        this.date = date;
        this.sizeText = sizeText;
        this.path = path;
        this.size = size;
    }

    public String name;
    public long lastModified;
    public String date;
    public String sizeText;
    public String path;
    /**
     * HomeFragment fills this with the byte count, and the size comparators order by it rather
     * than by sizeText.
     */
    public double size;

    public static class SortComparators {

        public static Comparator<PdfFile> dateAscending = new DateAscComparator();

        public static Comparator<PdfFile> dateDescending = new DateDescComparator();


        public static Comparator<PdfFile> nameAscending = new NameAscComparator();

        public static Comparator<PdfFile> nameDescending = new NameDescComparator();

        public static Comparator<PdfFile> sizeAscending = new SizeAscComparator();

        public static Comparator<PdfFile> sizeDescending = new SizeDescComparator();
    }
}
