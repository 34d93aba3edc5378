/*
 * Get/set contract for a response's raw body, code, parsed data, message and error, implemented by
 * HttpResponse.
 */
package com.zenredex.lib.net.response;

public interface IResponse {

    void setBody(String body);

    void setCode(int code);

    void setData(Object data);

    void setError(String error);

    Object getData();

    int getCode();

    String getError();

    String getMessage();

    String getBody();

    void setMessage(String message);
}
