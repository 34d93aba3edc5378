// Stand-in for JiGuang's one-key login SDK: the login result (code, token, operator).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String token, String operator);
}
