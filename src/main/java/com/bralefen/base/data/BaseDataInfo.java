package com.bralefen.base.data;

import java.io.Serializable;

/**
 * Base of the response beans: SimpleRequestListener copies the raw body, trace, code and message
 * of the response onto it.
 */
public class BaseDataInfo implements Serializable {

    public String data;

    public String trace;

    public int errno;

    public String errmsg;
}
