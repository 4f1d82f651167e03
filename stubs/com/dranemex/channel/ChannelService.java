// Stand-in for the channel's sign-in and billing service (not rebuilt). Sign-in gives an account
// id computed from the channel and the device id and a fresh session token; purchases answer
// unpaid unless a test calls setPaid(true).
package com.dranemex.channel;

import android.util.Log;

import java.util.UUID;

public class ChannelService {
    private static boolean paid = false;

    /**
     * Returns {uid, token}, or null when the channel name is empty.
     */
    public static String[] signIn(String channel, String deviceId) {
        if (channel == null || channel.isEmpty()) {
            return null;
        }
        String uid = UUID.nameUUIDFromBytes((channel + ":" + deviceId).getBytes()).toString();
        return new String[]{uid, UUID.randomUUID().toString()};
    }

    public static void signOut() {
        Log.i("ChannelService", "sign out");
    }

    public static boolean purchase(String productId, String orderId) {
        Log.i("ChannelService", "purchase " + productId + " " + orderId + " paid=" + paid);
        return paid;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void reportRole(String data) {
        Log.i("ChannelService", "role data " + data);
    }
}
