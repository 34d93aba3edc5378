package com.alvevo.wedding.span.base;

import android.util.SparseArray;

/**
 * The data a chat line's icons are drawn from, by kind (66: the sender's UserOperatorPrivilegeBean).
 */
public class SpanBean {
    private final SparseArray<Object> data = new SparseArray<>();

    public void setData(int key, Object value) {
        data.put(key, value);
    }

    public Object getData(int key) {
        return data.get(key);
    }
}
