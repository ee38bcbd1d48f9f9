/*
 * Stand-in for a listener of the Xiandou channel SDK, which no registry serves: the callbacks the
 * channel plug-in implements.
 */
package com.sqsdk.sdk.inter;

public interface SqInitCallBackListener {
    void onInitSuccess();

    void onInitFail(String failInfo);
}
