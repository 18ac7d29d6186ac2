// Stand-in for Play Billing's BillingResult: b() is the response code, a() the debug message.
package com.android.billingclient.api;

public class d_2 {
    private final int responseCode;
    private final String debugMessage;

    public d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public String a() {
        return debugMessage;
    }

    public int b() {
        return responseCode;
    }
}
