// Stand-in for the ByteDance DataFinder (applog) SDK: the logger the SDK writes its own messages to.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
