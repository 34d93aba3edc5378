// Stand-in for the APM Insight crash SDK (com.apm.insight): the kinds of crash a callback is registered for.
package com.apm.insight;

public enum CrashType {
    ALL
}
