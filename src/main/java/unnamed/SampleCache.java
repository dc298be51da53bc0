/*
 * Keeps a first-in, first-out queue of objects for each integer track. All three methods lock the
 * same instance, so one cache can be shared across threads.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * Written samples kept per track, so that later ones reuse their buffers.
 */
public class SampleCache<T> {
    private final SparseArray<ArrayDeque<T>> pools = new SparseArray<>();

    public synchronized T obtain(int track) {
        ArrayDeque<T> pool = pools.get(track);
        // Gives null both when the track never got a pool and when its pool is empty.
        return pool == null ? null : pool.poll();
    }

    /**
     * Creates a track's pool on its first put; a sample is queued behind earlier ones for the same
     * track.
     */
    public synchronized void put(int track, T sample) {
        ArrayDeque<T> pool = pools.get(track);
        if (pool == null) {
            pool = new ArrayDeque<>();
            pools.put(track, pool);
        }
        pool.offer(sample);
    }

    public synchronized void clear() {
        pools.clear();
    }
}
