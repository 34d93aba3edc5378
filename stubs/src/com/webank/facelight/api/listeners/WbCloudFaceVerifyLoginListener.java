// Stand-in for WeBank face verify's login listener (com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener).
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
