// Stand-in for the ByteDance APM Insight SDK entry point. Performance monitoring is not rebuilt:
// init keeps the config and nothing is measured or reported.
package com.bytedance.apm.insight;

import android.content.Context;

public class ApmInsight {
    private static final ApmInsight INSTANCE = new ApmInsight();
    private ApmInsightInitConfig config;

    public static ApmInsight getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ApmInsightInitConfig config) {
        this.config = config;
    }
}
