// Stand-in for WeBank face verify's status types (com.webank.facelight.process.FaceVerifyStatus): the
// verification mode.
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
