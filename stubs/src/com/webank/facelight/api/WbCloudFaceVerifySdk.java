// Stand-in for WeBank's cloud face verification SDK (com.webank.facelight.api.WbCloudFaceVerifySdk).
// The licence check stays in force: there is no licence this stand-in can accept (the app's
// licence values are placeholders), so login always fails with a licence error, and a verify run
// always finishes unsuccessfully. Answers come on the main thread.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    private static WbFaceError licenceRefused() {
        return new WbFaceError("WBFaceErrorDomainLicence", "LICENCE_INVALID",
                "face verification licence not accepted", "the face verification service is not available");
    }

    public void initSdk(Context context, Bundle bundle, WbCloudFaceVerifyLoginListener listener) {
        inputData = bundle == null ? null : (InputData) bundle.getSerializable("inputData");
        WbFaceError error = inputData == null
                ? new WbFaceError("WBFaceErrorDomainParams", "NO_INPUT", "inputData missing", "no inputData in the bundle")
                : licenceRefused();
        main.post(() -> listener.onLoginFailed(error));
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        String orderNo = inputData == null ? null : inputData.orderNo;
        main.post(() -> listener.onFinish(new WbFaceVerifyResult(false, orderNo, licenceRefused(), null, null)));
    }

    /** The verification request: what the server issued for this run and the app's licence. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
