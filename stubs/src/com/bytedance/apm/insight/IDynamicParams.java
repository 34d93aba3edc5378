// Stand-in for the ByteDance APM Insight SDK: the ids the app supplies to each performance report.
package com.bytedance.apm.insight;

public abstract class IDynamicParams {
    public abstract String getSsid();

    public abstract String getUserId();

    public abstract String getUserUniqueID();

    public abstract String getDid();

    public abstract String getAbSdkVersion();
}
