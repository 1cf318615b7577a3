// Stand-in for the in-app billing helper's result (TrivialDrive's IabResult, not served); IabResult is the same class under its other name.
package com.billing.util;

public class BillingResult {
    public int mResponse;
    String mMessage;

    public BillingResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
