package com.bralefen.album.manager;

import com.bralefen.album.beans.PhotoBucket;
import com.bralefen.album.beans.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of one picking session: the buckets read from the media store and the items
 * selected so far, in selection order.
 */
public class PhotoSelectManager {

    private static final PhotoSelectManager INSTANCE = new PhotoSelectManager();

    private final Map<String, PhotoBucket> buckets = new HashMap<>();
    private final ArrayList<PhotoItem> selected = new ArrayList<>();

    public static PhotoSelectManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new session: forgets buckets and selection. */
    public void reset() {
        buckets.clear();
        selected.clear();
    }

    public void putBucket(String key, PhotoBucket bucket) {
        buckets.put(key, bucket);
    }

    public PhotoBucket getBucket(String key) {
        return key == null ? null : buckets.get(key);
    }

    public boolean isSelected(PhotoItem item) {
        return item != null && selected.contains(item);
    }

    /** The 1-based selection number of the item (its badge), or 0 when it is not selected. */
    public int getSelectedIndex(PhotoItem item) {
        return selected.indexOf(item) + 1;
    }

    /** Selects the item and returns its selection number. */
    public int addSelected(PhotoItem item) {
        if (!selected.contains(item)) {
            selected.add(item);
        }
        return getSelectedIndex(item);
    }

    /** Deselects the item; the later items move up one number. {@code onRemoved} runs afterwards if given. */
    public void removeSelected(PhotoItem item, Runnable onRemoved) {
        selected.remove(item);
        if (onRemoved != null) {
            onRemoved.run();
        }
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public ArrayList<PhotoItem> getSelectedList() {
        return new ArrayList<>(selected);
    }
}
