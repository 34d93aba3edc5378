// Stand-in for the APM Insight crash SDK (com.apm.insight): told of a crash (the callers' name is a).
package com.apm.insight;

public interface ICrashCallback {
    void a(CrashType type, String message, Thread thread);
}
