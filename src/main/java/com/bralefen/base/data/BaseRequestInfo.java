package com.bralefen.base.data;

import java.io.Serializable;

/**
 * Base of the request beans sent as JSON bodies.
 */
public class BaseRequestInfo implements Serializable {
}
