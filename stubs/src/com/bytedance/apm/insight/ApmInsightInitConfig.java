// Stand-in for the ByteDance APM Insight SDK: the monitor settings ApmInsight.init takes. They are
// kept, but no monitor runs, since performance monitoring is not rebuilt.
package com.bytedance.apm.insight;

public class ApmInsightInitConfig {
    final String aid;
    final String channel;
    final IDynamicParams dynamicParams;

    private ApmInsightInitConfig(Builder b) {
        aid = b.aid;
        channel = b.channel;
        dynamicParams = b.dynamicParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String aid;
        private String channel;
        private String reportDomain;
        private IDynamicParams dynamicParams;
        private boolean blockDetect, seriousBlockDetect, fpsMonitor, webViewMonitor, memoryMonitor,
                batteryMonitor, cpuMonitor, debugMode, logRecovery;

        public Builder aid(String aid) { this.aid = aid; return this; }
        public Builder blockDetect(boolean on) { blockDetect = on; return this; }
        public Builder seriousBlockDetect(boolean on) { seriousBlockDetect = on; return this; }
        public Builder fpsMonitor(boolean on) { fpsMonitor = on; return this; }
        public Builder enableWebViewMonitor(boolean on) { webViewMonitor = on; return this; }
        public Builder memoryMonitor(boolean on) { memoryMonitor = on; return this; }
        public Builder batteryMonitor(boolean on) { batteryMonitor = on; return this; }
        public Builder cpuMonitor(boolean on) { cpuMonitor = on; return this; }
        public Builder debugMode(boolean on) { debugMode = on; return this; }
        public Builder defaultReportDomain(String domain) { reportDomain = domain; return this; }
        public Builder channel(String channel) { this.channel = channel; return this; }
        public Builder enableLogRecovery(boolean on) { logRecovery = on; return this; }
        public Builder setDynamicParams(IDynamicParams params) { dynamicParams = params; return this; }

        public ApmInsightInitConfig build() {
            return new ApmInsightInitConfig(this);
        }
    }
}
