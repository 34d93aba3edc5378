// Stand-in for WeBank face verify's result (com.webank.facelight.api.result.WbFaceVerifyResult).
package com.webank.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;
    private final WbFaceError error;
    private final String liveRate;
    private final String similarity;

    public WbFaceVerifyResult(boolean success, String orderNo, WbFaceError error, String liveRate, String similarity) {
        this.success = success;
        this.orderNo = orderNo;
        this.error = error;
        this.liveRate = liveRate;
        this.similarity = similarity;
    }

    public boolean isSuccess() { return success; }
    public String getOrderNo() { return orderNo; }
    public WbFaceError getError() { return error; }
    public String getLiveRate() { return liveRate; }
    public String getSimilarity() { return similarity; }
}
