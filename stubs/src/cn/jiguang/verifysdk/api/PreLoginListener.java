// Stand-in for JiGuang's one-key login SDK: the pre-login (number lookup) result.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content, String operator, String securityNum);
}
