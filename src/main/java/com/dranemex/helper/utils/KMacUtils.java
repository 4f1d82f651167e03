/*
 * Formats a network interface's hardware address as colon-separated lowercase hex.
 */
package com.dranemex.helper.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class KMacUtils {

    /**
     * Hardware address of the first network interface that has one, as "aa:bb:cc:dd:ee:ff"; ""
     * when there is none.
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address are passed over, and the loop moves on to
                // the next one.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // The separator is left out only before the first byte. %02x gives two digits
                    // even for a negative byte, e.g. (byte) 0xAB gives "ab".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            // When the interfaces can't be listed, the error is logged and "" returned.
            Logger.e("getMac failed : " + e);
        }
        return "";
    }
}
