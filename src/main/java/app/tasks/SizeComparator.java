package app.tasks;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by area: smallest first, or largest first when reversed is not 0.
 */
public final class SizeComparator implements Comparator<Size> {

    public final int reversed;

    public SizeComparator(int reversed) {
        this.reversed = reversed;
    }

    @Override
    public int compare(Size a, Size b) {
        int order = Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
        return reversed != 0 ? -order : order;
    }
}
