// Stand-in for the in-app billing helper's result (not served): the same class as BillingResult.
package com.billing.util;

public class IabResult extends BillingResult {

    public IabResult(int response, String message) {
        super(response, message);
    }
}
