/*
 * Rate-limits a single action. tryAcquire passes only when at least the given interval in
 * milliseconds has passed since the last pass, and then records the new time. A lastTime of -1,
 * set initially and by reset, makes the next call pass.
 */
package com.bralefen.utils;

/**
 *低频操控帮助类
 */
public class FrequencyHelper {

    private long lastTime = -1;

    public static FrequencyHelper newInstance() {
        return new FrequencyHelper();
    }

    /**
     * 频控检测
     * @param time 频控间隔时间
     * @return 是否通过
     */
    public boolean tryAcquire(long time) {
        long currentTime = System.currentTimeMillis();
        boolean canAcquire = lastTime == -1 || (currentTime - lastTime >= time);
        if (canAcquire) {
            this.lastTime = currentTime;
        }
        return canAcquire;
    }

    /**
     * 重置上一次时间
     */
    public void reset() {
        this.lastTime = -1;
    }
}
