// Stand-in for the APM Insight crash SDK (com.apm.insight): told of a crash.
package com.apm.insight;

public interface ICrashCallback {
    void onCrash(CrashType type, String message, Thread thread);
}
