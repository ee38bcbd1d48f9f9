/*
 * Stand-in for a listener of the Xiandou channel SDK, which no registry serves: the callbacks the
 * channel plug-in implements.
 */
package com.sqsdk.sdk.inter;

public interface SqExitCallBackListener {
    void onGameExit();

    void onChannelExit();
}
