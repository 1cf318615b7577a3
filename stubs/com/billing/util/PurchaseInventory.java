// Stand-in for the in-app billing helper's inventory (TrivialDrive's Inventory, not served): the items owned, none unless a test puts one in.
package com.billing.util;

import java.util.HashMap;
import java.util.Map;

public class PurchaseInventory {
    public final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}
