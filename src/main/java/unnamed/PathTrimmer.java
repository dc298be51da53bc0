/*
 * Shortens a path in place, replacing it with the measured segment the trim keeps. The segment is
 * split into two pieces when the kept part runs past the path's end.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;

/**
 * Cuts a path down to the part that a trim content keeps. The trim's three values are, in order,
 * the start and the end in percent of the path's length and an offset in degrees (360 = one
 * whole length), by which the kept part moves along the path and wraps around.
 */
public final class PathTrimmer {
    private PathTrimmer() {
    }

    public static void apply(Path path, @Nullable RepeaterContent2 trim) {
        if (trim == null) {
            return;
        }
        float start = trim.getCopies().getValue() / 100f;
        float end = trim.getOffset().getValue() / 100f;
        float offset = trim.getTransform().getValue() / 360f;
        float kept = Math.abs(end - start);
        // A full or larger span keeps the whole path; an empty span or an empty path leaves it
        // cleared.
        if (kept >= 1f) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        Path trimmed = new Path();
        if (kept > 0f && length > 0f) {
            float from = (Math.min(start, end) + offset) % 1f;
            if (from < 0f) {
                from += 1f;
            }
            from *= length;
            // Example: start 80, end 100 and offset 36 on a length of 100 give from 90 and to 110,
            // so 90 to 100 and then 0 to 10 are kept.
            float to = from + kept * length;
            measure.getSegment(from, Math.min(to, length), trimmed, true);
            if (to > length) {
                measure.getSegment(0f, to - length, trimmed, true);
            }
        }
        path.set(trimmed);
    }
}
