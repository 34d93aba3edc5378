// Stand-in for the ByteDance APM Insight page-trace hook (com.bytedance.apm.agent.v2.instrumentation.ActivityAgent).
// Performance monitoring is not rebuilt: the trace points are accepted and dropped.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String className, String method, boolean start) {
    }
}
