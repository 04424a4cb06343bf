package com.renbevia.loginregistration.utils;

import android.content.Context;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Custom Utils (Helper method items) for calculating action
 */
public class Utils {
    /**
     * Convert source text to md5
     *
     * @param source source text
     * @return resultText
     */
    public static String getMd5(String source) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If MD5 is unavailable, md is still null here and this throws NullPointerException.
        md.reset();
        // Uses the platform default charset, so non-ASCII input can hash differently across
        // devices.
        md.update(source.getBytes());
        byte[] bytes = md.digest();

        // Signum 1 keeps the value positive; hex output drops leading zeros, so the loop pads to
        // 32 characters, for example digest 0x0a.. gives "a.." before padding.
        BigInteger bi = new BigInteger(1, bytes);

        String resultText = bi.toString(16);

        while (resultText.length() < 32) {
            resultText = "0" + resultText;
        }
        return resultText;
    }

    /**
     * Hashing Encoded string
     *
     * @param secret  secret key
     * @param payload payload to sign
     * @return String (hmac hashed, Base64 encoded)
     */
    public static String getHMAC(String secret, String payload) {
        // Any failure throws instead of returning this empty string.
        String hmac = "";
        try {
            SecretKeySpec key = new SecretKeySpec(secret.getBytes(), "HmacSHA512");
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(key);

            byte[] bytes = mac.doFinal(payload.getBytes());
            // Base64.DEFAULT adds a trailing newline, which callers comparing signatures must
            // handle.
            hmac = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("HMAC computation failed", e);
        }

        return hmac;
    }

    /**
     * Converts dp to pixels
     *
     * @param context Activity Context
     * @param dp      dp value
     * @return floatValue (pixels)
     */
    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 16dp gives 32px; the result is not rounded.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }
}
