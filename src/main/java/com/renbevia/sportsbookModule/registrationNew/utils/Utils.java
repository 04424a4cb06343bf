/*
 * Static helpers for hashing, HMAC signing, density conversion, random numbers and finding a
 * non-loopback IP address; no call keeps state.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

import android.content.Context;
import android.util.Base64;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    public static String getMd5(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        md.update(input.getBytes());
        byte[] digest = md.digest();
        // Signum 1 makes the digest read as a positive number, so the hex text never has a minus
        // sign.
        BigInteger bigInt = new BigInteger(1, digest);
        String hashtext = bigInt.toString(16);
        // toString(16) drops leading zeros, so a digest starting with byte 0x0a gives 31 hex
        // digits and one "0" is prepended to reach 32.
        while (hashtext.length() < 32) {
            hashtext = "0" + hashtext;
        }
        return hashtext;
    }



    public static String getHMAC(String key, String message) {
        String generatedHashCode = "";
        try {
            SecretKeySpec seckey = new SecretKeySpec(key.getBytes(), "HmacSHA512");
            Mac instance = Mac.getInstance("HmacSHA512");
            instance.init(seckey);
            // Base64.DEFAULT wraps lines and appends a newline, so the 88-character encoding of
            // the 64-byte HMAC-SHA512 result carries line breaks; on any exception the empty
            // string is returned.
            generatedHashCode = Base64.encodeToString(instance.doFinal(message.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generatedHashCode;
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 1.5 is 4.5, which rounds to 5 px.
        return Math.round((float) dp * density);
    }

    public static int getRandomNumber(int rangeEnd, int rangeStart) {
        // Arguments come end first, then start: getRandomNumber(10, 5) returns 5 to 9.
        Random rand = new Random();
        // The result lies in [rangeStart, rangeEnd); rangeEnd must exceed rangeStart or nextInt
        // throws.
        return rand.nextInt(rangeEnd - rangeStart) + rangeStart;
    }

    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are scanned in enumeration order and the first non-loopback
            // match of the wanted family wins; with no match or on an exception the result is "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Any address text without a colon counts as IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) return sAddr;
                        } else {
                            if (!isIPv4) {
                                // Zone suffixes are cut: "fe80::1%wlan0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
