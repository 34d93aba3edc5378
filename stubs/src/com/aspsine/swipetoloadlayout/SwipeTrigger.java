// Stand-in for the aspsine SwipeToLoadLayout library: a header view that follows the pull
// (y is the pull distance in px, isComplete whether it is far enough to refresh).
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
