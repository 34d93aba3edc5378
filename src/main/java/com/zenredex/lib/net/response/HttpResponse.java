/*
 * Holds the result of an HTTP call as plain mutable fields: raw body text, status code, parsed
 * data, a message and an error string. Each is set and read through the IResponse accessors with
 * no validation.
 */
package com.zenredex.lib.net.response;

public class HttpResponse implements IResponse {

    private String body;
    private String message;
    private Object data;
    /**
     * Stays 0 until setCode is called, and 0 is not a valid HTTP status.
     */
    private int code;
    private String error;

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
