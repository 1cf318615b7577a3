// Stand-in for the in-app billing helper (TrivialDrive's IabHelper, not served): there is no store behind it, so setup succeeds, nothing is owned and no purchase goes through.
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class IabHelper {
    public boolean mSubscriptionsSupported;
    public IInAppBillingService mService;
    public Context mContext;
    public int mRequestCode;
    public OnIabPurchaseFinishedListener mPurchaseListener;
    public String mPurchasingItemType;
    boolean mSetupDone;
    boolean mDisposed;
    boolean mAsyncInProgress;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context, String base64PublicKey) {
        mContext = context.getApplicationContext();
    }

    /** Turns on debug logging; the stand-in has nothing to log. */
    public void a() {
    }

    /**
     * Reports success at once, with no bound service behind it, unlike the library helper, which
     * binds to the billing service and reports later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        mService = IInAppBillingService.Stub.asInterface(null);
        mSetupDone = true;
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // The inventory is always empty, whereas the library helper asks the service for owned
        // items.
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned."));
    }

    /** A purchase result: none carries purchase data here, so the flow ends in failure. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        flagEndAsync();
        // Every result reports a failure with no purchase, unlike the library helper, which reads
        // the purchase data from the returned intent.
        int response = resultCode == Activity.RESULT_CANCELED ? -1005 : -1002;
        mPurchaseListener.onIabPurchaseFinished(new IabResult(response, "No purchase."), null);
        return true;
    }

    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
        mService = null;
        mPurchaseListener = null;
    }

    public void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another one is in progress.");
        }
        mAsyncInProgress = true;
    }

    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    public int getResponseCodeFromBundle(Bundle bundle) {
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public void logError(String message) {
        Log.e("IabHelper", message);
    }

    public static String getResponseDesc(int code) {
        return "response " + code;
    }
}
