package com.bralefen.utils;

import static org.junit.Assert.assertEquals;

import com.bralefen.constants.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    /** The engine's sign header: MD5 (hex) of the query values in key order, empty ones left out, then the body and the salt. */
    @Test
    public void signsValuesInKeyOrderThenBodyAndSalt() throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("b", "1");
        query.put("a", "2");
        query.put("c", "");
        String salt = HttpConstants.isTestEnvironment() ? "YOUR_SIGN_SALT_1" : "YOUR_SIGN_SALT_2";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("21{}" + salt).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), SignUtils.INSTANCE.sign(query, "{}"));
    }
}
