// Stand-in for the in-app billing helper's purchase record (not served): only the product id the store reads.
package com.billing.util;

public class Purchase {
    public String mSku;
}
