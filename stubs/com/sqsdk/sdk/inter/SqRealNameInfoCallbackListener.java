/*
 * Stand-in for a listener of the Xiandou channel SDK, which no registry serves: the callbacks the
 * channel plug-in implements.
 */
package com.sqsdk.sdk.inter;

public interface SqRealNameInfoCallbackListener {
    void needRealNameAndAntiIndulge(String uid);

    void needAntiIndulge(String uid, int userAge);

    void normalGame(String uid);
}
