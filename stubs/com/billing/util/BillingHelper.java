// Stand-in for the lobby's in-app billing helper (not served): IabHelper under the names the lobby and settings call.
package com.billing.util;

import android.content.Context;

public class BillingHelper extends IabHelper {

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, PurchaseInventory inventory);
    }

    public interface InventoryQueryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public BillingHelper(Context context, String base64PublicKey) {
        super(context, base64PublicKey);
    }

    public void enableDebugLogging() {
        a();
    }

    public void startSetup(SetupListener listener) {
        startSetup((OnIabSetupFinishedListener) listener::onSetupFinished);
    }

    public void queryInventoryAsync(InventoryListener listener) {
        queryInventoryAsync((QueryInventoryFinishedListener) listener::onQueryInventoryFinished);
    }
}
