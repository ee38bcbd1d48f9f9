/*
 * Stand-in for the Xiandou channel SDK's payment order, which no registry serves.
 */
package com.sqsdk.sdk.bean;

public class SqPayParams {
    private int amount;
    private String itemName;
    private int ratio;
    private int count;
    private String customParam;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " itemName=" + itemName + " ratio=" + ratio + " count=" + count
                + " customParam=" + customParam;
    }
}
