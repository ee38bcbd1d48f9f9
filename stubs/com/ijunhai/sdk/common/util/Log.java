/*
 * Stand-in for the SDK maker's log helper, which no registry serves: it hands each message on to
 * android.util.Log.
 */
package com.ijunhai.sdk.common.util;

public class Log {
    private static final String TAG = "ChannelSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
