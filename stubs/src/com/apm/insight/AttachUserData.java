// Stand-in for the APM Insight crash SDK (com.apm.insight): extra data the app attaches to a crash report.
package com.apm.insight;

import java.util.Map;

public interface AttachUserData {
    Map<String, String> getUserData(CrashType crashType);
}
