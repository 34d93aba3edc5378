// Stand-in for the aspsine SwipeToLoadLayout library: told when the user pulls the list down to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
