// Stand-in for the aspsine SwipeToLoadLayout library: a header view told when the refresh starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
