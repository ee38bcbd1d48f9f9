/*
 * Stand-in for the Xiandou channel SDK's logged-in user, which no registry serves.
 */
package com.sqsdk.sdk.bean;

public class SqUser {
    private final String uid;
    private final long tstamp;
    private final String sign;
    private final String channelUserId;
    private final String packageId;

    public SqUser(String uid, long tstamp, String sign, String channelUserId, String packageId) {
        this.uid = uid;
        this.tstamp = tstamp;
        this.sign = sign;
        this.channelUserId = channelUserId;
        this.packageId = packageId;
    }

    public String getUid() {
        return uid;
    }

    public long getTstamp() {
        return tstamp;
    }

    public String getSign() {
        return sign;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getPackageId() {
        return packageId;
    }
}
