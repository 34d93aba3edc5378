/*
 * Callback asking the listener to start loading the next queued item.
 */
package com.alvevo.wedding.gift;

public interface LoadNextListener {
    void onLoadNext();
}
