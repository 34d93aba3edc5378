package com.bralefen.log;

/**
 * Why logs are uploaded; the value is the group id in the zip name.
 */
public class LogUploadMode {
    /** The user asked for it (settings). */
    public static final int USER = 1;
}
