/*
 * Stand-in for a listener of the Xiandou channel SDK, which no registry serves: the callbacks the
 * channel plug-in implements.
 */
package com.sqsdk.sdk.inter;

import com.sqsdk.sdk.bean.SqUser;

public interface SqUserCallBackListener {
    void onLogout(Object customParams);

    void onLoginSuccess(SqUser sqUser, Object customParams);

    void onLoginFailed(String failInfo, Object customParams);
}
