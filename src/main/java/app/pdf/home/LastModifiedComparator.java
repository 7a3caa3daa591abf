/*
 * Orders File objects newest first by lastModified. A file stamped 200 against one stamped 100
 * yields -1, which places it earlier, and equal stamps yield 0.
 */
package app.pdf.home;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator {
    public LastModifiedComparator(HomeFragment fragment) {
    }

    @Override
    public int compare(Object first, Object second) {
        int returnVal = 0;
        Long firstValue = ((File) first).lastModified();
        Long secondValue = ((File) second).lastModified();
        if (firstValue > secondValue)
            returnVal = -1;
        else
            returnVal = (firstValue < secondValue) ? 1 : returnVal;
        return returnVal;
    }
}
