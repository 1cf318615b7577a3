/*
 * Runs the store screen for chip packs and ad removal on top of Google Play in-app billing: five
 * buyable entries (four chip packs and one remove-ads item) plus a separate restore entry.
 * onCreate wires the views, binds the Play billing service to replace the default price labels
 * with the store's prices, and starts an IabHelper whose setup result triggers an inventory query
 * that consumes a leftover chip purchase or records the remove-ads flags. A click on a price entry
 * stores selectedAmount and launches a buy intent with request code 10001. The Play result comes
 * back through onActivityResult to billingHelper and then to purchaseListener, which consumes chip
 * packs, sets PreferenceManager flags and reports the outcome through showPurchaseDialog. The
 * arrays chipAmounts, priceLabels, priceValues and productIds share one index, and the last index
 * is the remove-ads SKU that is never consumed.
 */
package com.brivovia.twoplayerwhist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class Store extends Activity implements View.OnClickListener {

    /**
     * Copied from the stored remove-ads flag in onCreate; nothing else in this class reads it.
     */
    boolean adsRemoved;
    private Dialog alertDialog;
    final String appName;
    Button priceFiveButton;
    Button priceSixButton;
    /**
     * Set when the bind in onCreate connects and cleared on disconnect; finish() unbinds only
     * while it is non-null.
     */
    IInAppBillingService billingService;
    /**
     * Created once in onCreate, and only when PreferenceManager reports billing as available;
     * while it is null, price clicks start no purchase and onActivityResult ignores every result.
     */
    IabHelper billingHelper;
    final int requestCode;
    TextView pointFourText;
    TextView pointFiveText;
    TextView pointSixText;
    TextView pointOneText;
    TextView pointTwoText;
    TextView pointThreeText;
    FrameLayout frameOne;

    FrameLayout frameTwo;

    FrameLayout frameThree;

    FrameLayout frameFour;
    FrameLayout frameFive;
    FrameLayout frameSix;
    LinearLayout row2ChipsLayout;
    LinearLayout row1ChipsLayout;
    LinearLayout chipsRowLayout;
    Button priceOneButton;
    Button priceTwoButton;
    Button priceThreeButton;
    Button priceFourButton;
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime, used by onClick to drop
     * clicks that arrive within one second of it.
     */
    private long lastClickTime;
    String[] chipIndexStrings;
    GameConfig displayScaler;
    /**
     * Set from chipAmounts on every price click, even when offline, and read later by
     * purchaseListener to choose the success text. It starts at 100, which matches no chip amount.
     */
    long selectedAmount;
    FrameLayout closeButtonFrame;
    FrameLayout headerBgFrame;
    FrameLayout centerMainFrame;
    TextView settingText;
    FrameLayout[] priceFrames;
    Button[] priceButtons;
    SoundManager soundHelper;
    /**
     * Chip amount of the last completed chip-pack purchase, written by purchaseListener.
     */
    long purchasedAmount;
    TextView[] priceViews;
    /**
     * Starts as an empty bundle and is replaced by the getSkuDetails response once the billing
     * service connects.
     */
    Bundle skuDetailsBundle;
    /**
     * Static, so the handler built in onCreate can be reached as Store.uiHandler. Each onCreate
     * replaces it.
     */
    static Handler uiHandler;
    ServiceConnection serviceConnection;
    private Dialog purchaseDialog;
    int pendingIndex;

    /**
     * Receives the result of every consumeAsync call in this class. A success changes no UI; a
     * failure goes to showError, so the user sees text such as "Error: Error while consuming: ..."
     * because showError adds its own prefix.
     */
    IabHelper.OnConsumeFinishedListener purchaseFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public final void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                PrintStream printStream = System.out;
                return;
            }
            Store.this.showError("Error while consuming: ".concat(String.valueOf(result)));
        }
    };
    IabHelper.QueryInventoryFinishedListener queryInventoryListener;
    /**
     * Receives the buy result that billingHelper delivers after onActivityResult. Failures show a
     * dialog and return at once. Successes are matched to a product index, which decides
     * consumption, the stored flags and the dialog text.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            String string;
            if (result.isFailure()) {
                // Response 7 is the billing API's "item already owned" code. It is shown as a
                // success-style dialog carrying the already-purchased message, while any other
                // failure shows the default failure texts.
                if (result.mResponse == 7) {
                    string = Store.this.getString(R.string.already_purchased_msg);
                    Store.this.showPurchaseDialog(true, string);
                } else {
                    Store.this.showPurchaseDialog(false, "");
                }
                return;
            }

            // The product IDs are all distinct, so at most one pass through this loop matches. The
            // loop has no break, so the remaining entries are still compared.
            int i = 0;
            while (i < Store.this.productIds.length) {
                String str = Store.this.productIds[i];
                if (purchase.mSku.equalsIgnoreCase(str)) {
                    if (i == Store.this.productIds.length - 1) PreferenceManager.setRemoveAdPackPurchased();
                    if (i == Store.this.chipAmounts.length - 2) PreferenceManager.setRemoveAdPackPurchased();
                    if (i == Store.this.chipAmounts.length - 3) PreferenceManager.setRemoveAdPackPurchased();
                    // The entry at productIds.length - 1 is the only one never consumed. Every
                    // other SKU is consumed right away so it can be bought again.
                    if (!str.equals(Store.this.productIds[Store.this.productIds.length - 1]))
                        Store.this.billingHelper.consumeAsync(purchase, Store.this.purchaseFinishedListener);
                    // The message depends on selectedAmount, which is set when the buttons are
                    // clicked, not on the purchased SKU. With selectedAmount equal to
                    // chipAmounts[4] (the remove-ads entry), the ads-removed text is shown.
                    if (Store.this.selectedAmount == Store.this.chipAmounts[Store.this.chipAmounts.length - 1]) {
                        string = Store.this.getString(R.string.removed_add_msg);
                    } else {
                        // Example: buying "twoplayerwhist2" (i = 2) after clicking the third entry
                        // consumes the purchase, stores 500000 here and passes an empty message,
                        // so showPurchaseDialog shows the purchase_chips title and text.
                        Store.this.purchasedAmount = Store.this.chipAmounts[i];
                        string = "";
                    }
                    Store.this.showPurchaseDialog(true, string);
                }
                i++;
            }
        }
    };

    /**
     * Chip counts per entry, from largest to smallest. Index 4 belongs to the remove-ads SKU; its
     * value 50000 is compared against selectedAmount but is never shown as chips.
     */
    long[] chipAmounts;

    /**
     * Default price texts shown until the SKU details query overwrites an entry with the store's
     * price string for the matching productId.
     */
    String[] priceLabels;

    double[] priceValues;

    /**
     * Play SKUs in the same order as chipAmounts. The last entry is the non-consumable remove-ads
     * item, and every index rule in this class depends on it staying last.
     */
    String[] productIds;

    /**
     * Builds one transparent, non-cancelable dialog on the first call and reuses it afterwards. A
     * later call shows it only while the activity is not finishing or destroyed and the dialog is
     * not already open, so an alert that is already on screen drops a new one.
     */
    private void showAlert(String title, String message, String button) {
        boolean z = false;
        try {
            if (this.alertDialog == null) {
                alertDialog = new Dialog(this, R.style.Theme_Transparent);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setContentView(R.layout.alert_dialog);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                z = true;
            } else {
                // isDestroyed exists only from API 17, so older devices check isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!(isFinishing() || isDestroyed() || alertDialog.isShowing())) {
                        z = true;
                    }
                } else {
                    if (!(isFinishing() || alertDialog.isShowing())) {
                        z = true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (z) {
            this.alertDialog.findViewById(R.id.main_frame);
            this.alertDialog.findViewById(R.id.center_linear);
            TextView titleText = this.alertDialog.findViewById(R.id.title);
            TextView msgText = this.alertDialog.findViewById(R.id.msg);
            Button okButton = this.alertDialog.findViewById(R.id.button1);
            this.alertDialog.findViewById(R.id.close_btn);
            this.alertDialog.findViewById(R.id.button_linear);
            // The size is in raw pixels scaled to screen width.
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(32.0f));
            titleText.setText(title);
            okButton.setText(button);
            msgText.setText(message);
            // The OK button only plays the click sound and closes the dialog; the alert sets no
            // other state.
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    soundHelper.playClick();
                    PreferenceManager.dismissDialog(alertDialog);
                }
            });
            PreferenceManager.showDialog(alertDialog);
        }
    }

    public void onBackPressed() {
    }

    /**
     * When v is true, the text is a success or notice: an empty message selects the purchase_chips
     * texts, and any other message is shown under the already-purchased title. When v is false,
     * the dialog reports a failure. It shares the alert_dialog layout with showAlert but keeps its
     * own Dialog instance, and it reuses that instance in the same way.
     */
    private void showPurchaseDialog(boolean v, String message) {
        Thread.currentThread().getStackTrace();
        boolean z = false;
        try {
            if (this.purchaseDialog == null) {
                purchaseDialog = new Dialog(this, R.style.Theme_Transparent);
                purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                purchaseDialog.setContentView(R.layout.alert_dialog);
                purchaseDialog.setCancelable(false);
                purchaseDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                z = true;
            } else {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!(isFinishing() || isDestroyed() || purchaseDialog.isShowing())) {
                        z = true;
                    }
                } else {
                    if (!(isFinishing() || purchaseDialog.isShowing())) {
                        z = true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (z) {
            this.purchaseDialog.findViewById(R.id.main_frame);
            this.purchaseDialog.findViewById(R.id.center_linear);
            TextView titleText = this.purchaseDialog.findViewById(R.id.title);
            TextView msgText = this.purchaseDialog.findViewById(R.id.msg);
            ImageView imageFrame = this.purchaseDialog.findViewById(R.id.close_btn);
            Button button1 = this.purchaseDialog.findViewById(R.id.button1);
            Button button2 = this.purchaseDialog.findViewById(R.id.button2);
            this.purchaseDialog.findViewById(R.id.button_linear);

            msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(32.0f));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(32.0f));
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(32.0f));
            // button2 is first made visible and then hidden a few lines below, so only button1
            // ends up on screen.
            button2.setVisibility(View.VISIBLE);
            titleText.setText("Alert");
            button1.setText("Ok");
            button2.setVisibility(View.GONE);
            if (v) {

                msgText.setText(message);
                titleText.setText(getString(R.string.already_purchased_title));

                if (message.equals("")) {
                    msgText.setText(getString(R.string.purchase_chips_msg));
                    titleText.setText(getString(R.string.purchase_chips_title));
                }
            } else {
                // Offline case: the caller passes No_internet_msg, which gets the No_internet
                // title here and is shown as the message by the check below. Example:
                // showPurchaseDialog(false, "") keeps purchased_failed_title and
                // purchased_failed_msg, because the empty message does not replace them.
                if (message.equals(getString(R.string.No_internet_msg))) {

                    titleText.setText(getString(R.string.No_internet_title));
                } else {
                    msgText.setText(getString(R.string.purchased_failed_msg));
                    titleText.setText(getString(R.string.purchased_failed_title));
                }
                if (!message.equals(""))
                    msgText.setText(message);
            }
            button1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    soundHelper.playClick();
                    if (purchaseDialog != null && purchaseDialog.isShowing()) {
                        PreferenceManager.dismissDialog(purchaseDialog);
                    }
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    soundHelper.playClick();
                    PreferenceManager.dismissDialog(purchaseDialog);
                }
            });
            imageFrame.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    soundHelper.playClick();
                    PreferenceManager.dismissDialog(purchaseDialog);
                }
            });
            // Guards against showing a dialog that is already open. In the reuse path the earlier
            // check already ensures this.
            if (this.purchaseDialog != null && !this.purchaseDialog.isShowing()) {
                PreferenceManager.showDialog(purchaseDialog);
            }
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing service, a null array or an
     * empty array all give false. "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
     */
    private boolean isOnline() {
        boolean z = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                // Does not stop at the first match, but the result is the same, since z only ever
                // turns true.
                for (NetworkInfo state : allNetworkInfo) {
                    if (state.getState() == NetworkInfo.State.CONNECTED) {
                        z = true;
                    }
                }
            }
        }
        return z;
    }


    /**
     * Shows a plain system AlertDialog, separate from the themed dialogs above. String.valueOf
     * turns a null argument into the text "null".
     */
    final void showError(String str) {
        String str2 = "Error: ".concat(String.valueOf(str));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str2);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Creating a dialog on a finishing activity would fail, so the error is simply dropped in
        // that case.
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Also runs from the close button and from the 2012 handler message, so each of these exits
     * unbinds the billing service when it is connected. An exception from unbindService is printed
     * and otherwise ignored.
     */
    public void finish() {
        super.finish();
        try {
            if (this.billingService != null) {
                unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes Play results to billingHelper, which returns true when it handled the request and
     * then calls the stored purchase listener. While billingHelper is null, the result is dropped
     * and super is not called.
     */
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (this.billingHelper == null) {

        } else if (this.billingHelper.handleActivityResult(i, i2, intent)) {

        } else {
            super.onActivityResult(i, i2, intent);
        }
    }


    /**
     * Handles the five price entries and the sixth "restore" entry. Frame and button of one entry
     * lead to the same action.
     */
    public void onClick(View view) {
        int i;
        // Debounce: a second click within 1000 ms of the last accepted one is ignored, and it
        // plays no sound.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        soundHelper.playClick();
        // The sixth entry starts no purchase. It only reads the stored remove-ads flag: when the
        // flag is set, it sets the related flags and shows the restore message, otherwise it shows
        // the restoren texts.
        if (view.getId() == R.id.six || view.getId() == R.id.prisesix) {
            if (!isOnline()) {
                showAlert(getString(R.string.No_internet_title), getString(R.string.No_internet_msg), "OK");
            } else if (PreferenceManager.isRemoveAdPurchased()) {
                PreferenceManager.setRemoveAdPurchased();
                PreferenceManager.setRestored();
                PreferenceManager.setRemoveAdPurchased1();
                PreferenceManager.setRemoveAdPackPurchased();
                showAlert(getString(R.string.restore_title), getString(R.string.removed_add_msg), "OK");
            } else
                showAlert(getString(R.string.restoren_title), getString(R.string.restoren_msg), "OK");
            return;
        }


        // Finds which of the five entries was clicked. Index i selects the SKU in productIds and
        // the amount in chipAmounts.
        i = 0;
        while (i < this.priceFrames.length) {
            if (view == this.priceFrames[i] || view == this.priceButtons[i]) {
                String str = this.productIds[i];
                // Stored before the online check, so the later success text in purchaseListener
                // depends on the most recent click.
                this.selectedAmount = this.chipAmounts[i];
                if (isOnline()) {
                    // For the entry at productIds.length - 1, a stored purchase flag shows the
                    // result without launching billing.
                    if (i == this.productIds.length - 1) {
                        // If the stored flag is not set, the code falls through and buys the
                        // remove-ads SKU normally.
                        if (PreferenceManager.isRemoveAdPackPurchased()) {
                            PreferenceManager.setRemoveAdPurchased();
                            showPurchaseDialog(true, getString(R.string.removed_add_msg));
                            return;
                        }
                    }
                    try {
                        // With billing unavailable the click ends here with no feedback. Any
                        // exception from the checks below, including a helper that is disposed or
                        // not yet set up, is caught by the outer catch and only printed.
                        if (billingHelper != null) {
                            IabHelper helper = this.billingHelper;
                            IabHelper.OnIabPurchaseFinishedListener listener = this.purchaseListener;
                            helper.checkNotDisposed();
                            helper.checkSetupDone("launchPurchaseFlow");
                            // Marks an async billing operation as running inside the helper. Every
                            // failure branch below calls flagEndAsync so that a later purchase can
                            // start.
                            helper.flagStartAsync("launchPurchaseFlow");
                            if (!"inapp".equals("subs") || helper.mSubscriptionsSupported) {
                                try {
                                    new StringBuilder("Constructing buy intent for ").append(str).append(", item type: ").append("inapp");
                                    // Asks the billing service (API version 3) for a buy intent
                                    // for this SKU as an "inapp" item, with an empty developer
                                    // payload.
                                    Bundle buyIntentBundle = helper.mService.getBuyIntent(3, helper.mContext.getPackageName(), str, "inapp", "");
                                    // Reuses the loop variable i for the response code. This is
                                    // harmless because this branch always returns right after.
                                    i = helper.getResponseCodeFromBundle(buyIntentBundle);
                                    if (i != 0) {
                                        StringBuilder stringBuilder = new StringBuilder("Unable to buy item, Error response: ");
                                        helper.logError(stringBuilder.append(IabHelper.getResponseDesc(i)).toString());
                                        helper.flagEndAsync();
                                        IabResult result = new IabResult(i, "Unable to buy item");
                                        if (listener != null) {
                                            listener.onIabPurchaseFinished(result, null);
                                        }
                                    } else {
                                        PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                                        new StringBuilder("Launching buy intent for ").append(str).append(". Request code: 10001");
                                        // Storing the request code, the listener and the item type
                                        // lets handleActivityResult pick up the result in
                                        // onActivityResult and send it to purchaseListener.
                                        helper.mRequestCode = 10001;
                                        helper.mPurchaseListener = listener;
                                        helper.mPurchasingItemType = "inapp";
                                        if (pendingIntent != null) {
                                            // The Play purchase UI starts here, and its result
                                            // arrives in onActivityResult with request code 10001.
                                            startIntentSenderForResult(pendingIntent.getIntentSender(), 10001, new Intent(), 0, 0, 0);
                                        }
                                    }
                                } catch (IntentSender.SendIntentException failedEx) {
                                    // Send and remote failures end the async flag and report a
                                    // failure result to purchaseListener. Neither code is 7, so
                                    // the user sees the generic failure dialog.
                                    helper.logError("SendIntentException while launching purchase flow for sku ".concat(String.valueOf(str)));
                                    failedEx.printStackTrace();
                                    helper.flagEndAsync();
                                    IabResult result = new IabResult(-1004, "Failed to send intent.");
                                    if (listener != null) {
                                        listener.onIabPurchaseFinished(result, null);
                                    }
                                } catch (RemoteException remoteEx) {
                                    helper.logError("RemoteException while launching purchase flow for sku ".concat(String.valueOf(str)));
                                    remoteEx.printStackTrace();
                                    helper.flagEndAsync();
                                    IabResult result = new IabResult(-1001, "Remote exception while starting purchase flow");
                                    if (listener != null) {
                                        listener.onIabPurchaseFinished(result, null);
                                    }
                                }
                            } else {
                                IabResult result = new IabResult(-1009, "Subscriptions are not available.");
                                helper.flagEndAsync();
                                if (listener != null) {
                                    listener.onIabPurchaseFinished(result, null);
                                }
                            }
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // Offline: shows the No_internet title and message through the failure branch
                    // of showPurchaseDialog.
                    showPurchaseDialog(false, getString(R.string.No_internet_msg));
                }
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Order matters here: views are looked up before listeners and labels are set, and billing is
     * bound last, so the price updates in onServiceConnected find priceViews already filled.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.store);
        this.soundHelper = SoundManager.getInstance();
        // Only the five buyable entries go into these arrays; the sixth (restore) entry gets its
        // listeners separately.
        this.priceFrames = new FrameLayout[5];
        this.priceButtons = new Button[5];
        this.headerBgFrame = findViewById(R.id.header_bg);
        this.settingText = findViewById(R.id.setting_text);

        this.closeButtonFrame = findViewById(R.id.btn_close);
        this.centerMainFrame = findViewById(R.id.center_main);
        this.frameOne = findViewById(R.id.one);
        this.priceOneButton = findViewById(R.id.priseone);
        this.pointOneText = findViewById(R.id.point_one);
        this.frameTwo = findViewById(R.id.two);
        this.priceTwoButton = findViewById(R.id.prisetwo);
        this.pointTwoText = findViewById(R.id.point_two);
        this.frameThree = findViewById(R.id.three);
        this.priceThreeButton = findViewById(R.id.prisethree);
        this.pointThreeText = findViewById(R.id.point_three);
        this.row2ChipsLayout = findViewById(R.id.row2_chips);
        this.row1ChipsLayout = findViewById(R.id.row1_chips);
        this.chipsRowLayout = findViewById(R.id.chips_row);
        this.frameFour = findViewById(R.id.four);
        this.priceFourButton = findViewById(R.id.prisefour);
        this.pointFourText = findViewById(R.id.point_four);
        this.frameFive = findViewById(R.id.fivee);
        this.priceFiveButton = findViewById(R.id.prisefivee);
        this.pointFiveText = findViewById(R.id.point_fivee);
        this.frameSix = findViewById(R.id.six);
        this.priceSixButton = findViewById(R.id.prisesix);
        this.pointSixText = findViewById(R.id.point_six);

        this.priceFrames[0] = this.frameOne;
        this.priceFrames[1] = this.frameTwo;
        this.priceFrames[2] = this.frameThree;
        this.priceFrames[3] = this.frameFour;
        this.priceFrames[4] = this.frameFive;

        this.priceButtons[0] = this.priceOneButton;
        this.priceButtons[1] = this.priceTwoButton;
        this.priceButtons[2] = this.priceThreeButton;
        this.priceButtons[3] = this.priceFourButton;
        this.priceButtons[4] = this.priceFiveButton;

        for (int i = 0; i < this.priceFrames.length; i++) {
            this.priceFrames[i].setOnClickListener(this);
            this.priceButtons[i].setOnClickListener(this);
        }
        this.frameSix.setOnClickListener(this);
        this.priceSixButton.setOnClickListener(this);
        this.priceOneButton.setText(this.priceLabels[0]);
        this.priceTwoButton.setText(this.priceLabels[1]);
        this.priceThreeButton.setText(this.priceLabels[2]);
        this.priceFourButton.setText(this.priceLabels[3]);
        this.priceFiveButton.setText(this.priceLabels[4]);
        // The amounts are cast to int before formatting. The largest, 5000000, fits. The fifth
        // entry shows fixed text instead of an amount.
        this.pointOneText.setText("" + PreferenceManager.formatNumber((int) this.chipAmounts[0]));
        this.pointTwoText.setText("" + PreferenceManager.formatNumber((int) this.chipAmounts[1]));
        this.pointThreeText.setText("" + PreferenceManager.formatNumber((int) this.chipAmounts[2]));
        this.pointFourText.setText("" + PreferenceManager.formatNumber((int) this.chipAmounts[3]));
        this.pointFiveText.setText("REMOVE ADS");

        GameConfig.applyLayout(this.headerBgFrame, -1, 0.0f, 0.0f, 0.0f);
        GameConfig.applyLayout(this.closeButtonFrame, -2, 7.0f, 5.0f, 0.0f);
        GameConfig.applyLayout(this.settingText, -2, 0.0f, 0.0f, 20.0f);
        this.settingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(50.0f));
        this.priceOneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(45.0f));
        this.pointOneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(35.0f));
        this.priceTwoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(45.0f));
        this.pointTwoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(35.0f));
        this.priceThreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(45.0f));
        this.pointThreeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(35.0f));
        this.priceFourButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(45.0f));
        this.pointFourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(35.0f));
        this.priceFiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(45.0f));
        this.pointFiveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(35.0f));
        this.priceSixButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(45.0f));
        this.pointSixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScaler.scaleWidth(35.0f));

        // priceViews holds only the four chip-pack buttons. Store prices therefore reach only
        // those, and the remove-ads button keeps its default label from priceLabels.
        this.priceViews[0] = this.priceOneButton;
        this.priceViews[1] = this.priceTwoButton;
        this.priceViews[2] = this.priceThreeButton;
        this.priceViews[3] = this.priceFourButton;

        this.adsRemoved = PreferenceManager.isRemoveAdPurchased();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.chipIndexStrings = new String[5];
        this.chipIndexStrings[0] = "0";
        this.chipIndexStrings[1] = "1";
        this.chipIndexStrings[2] = "2";
        this.chipIndexStrings[3] = "3";
        this.chipIndexStrings[4] = "4";
        // Message 2012 closes the store with a slide transition and disposes billingHelper. Other
        // messages are ignored. Returning false lets Handler's own handleMessage run too.
        uiHandler = new Handler(new Handler.Callback() {
            public final boolean handleMessage(Message message) {
                if (message.what == 2012) {
                    if (!isFinishing()) {
                        finish();
                        overridePendingTransition(com.brivovia.twoplayerwhist.R.anim.none, com.brivovia.twoplayerwhist.R.anim.to_lefttoright);
                        billingHelper.dispose();
                    }
                } else {
                    int i = message.what;
                }
                return false;
            }
        });

        // Closes without disposing billingHelper, unlike the 2012 message path; finish() still
        // unbinds the service.
        this.closeButtonFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                soundHelper.playClick();

                finish();
                overridePendingTransition(0, R.anim.activity_transition_out);
            }
        });

        try {
            // Billing is wired up only once per activity and only when PreferenceManager reports
            // it available. Otherwise the default price labels stay and purchases cannot start.
            if (this.billingHelper == null && PreferenceManager.isBillingAvailable(this)) {
                serviceConnection = new ServiceConnection() {
                    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        billingService = IInAppBillingService.Stub.asInterface(iBinder);
                        PrintStream printStream = System.out;
                        // SKUs are sent in lower case, and replies are matched with
                        // equalsIgnoreCase, so either case matches.
                        final ArrayList<String> skuList = new ArrayList<>();
                        for (String sku : productIds) {
                            skuList.add(sku.toLowerCase());
                        }
                        final Bundle querySkus = new Bundle();
                        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                        // The SKU query and the view updates both run on the UI thread, so setText
                        // happens on the thread that owns the views.
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                try {
                                    skuDetailsBundle = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                                    // 0 is the billing API's OK code. On any other code the
                                    // default labels stay. An exception from the call or from JSON
                                    // parsing is printed and stops the remaining updates.
                                    if (skuDetailsBundle.getInt("RESPONSE_CODE") == 0) {
                                        ArrayList<String> stringArrayList = skuDetailsBundle.getStringArrayList("DETAILS_LIST");
                                        for (int i = 0; i < stringArrayList.size(); i++) {
                                            JSONObject skuObject = new JSONObject(stringArrayList.get(i).toString());
                                            PrintStream detailStream = System.out;
                                            new StringBuilder("SKU DETAIL:::").append(skuObject.toString());
                                            // Each DETAILS_LIST entry is a JSON object whose
                                            // "price" is the store's display string, and whose
                                            // "productId" selects which index receives it.
                                            String price = skuObject.getString("price");
                                            String productId = skuObject.getString("productId");
                                            int k = 0;
                                            while (k < productIds.length) {
                                                if (productId.equalsIgnoreCase(productIds[k])) {
                                                    priceLabels[k] = price;
                                                    // only the chip packs have a price view
                                                    if (k < priceViews.length) {
                                                        priceViews[k].setText("" + priceLabels[k]);
                                                    }
                                                    break;
                                                }
                                                k++;
                                            }
                                        }
                                        PrintStream printStream = System.out;
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                        PrintStream printStream2 = System.out;
                    }

                    public final void onServiceDisconnected(ComponentName componentName) {
                        PrintStream printStream = System.out;
                        billingService = null;
                    }
                };

                // Explicit bind intent aimed at the Play Store package. Flag 1 is
                // Context.BIND_AUTO_CREATE. The connection callbacks above run when the bind
                // succeeds.
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                bindService(intent, serviceConnection, 1);
                // The key string from resources is handed to IabHelper for its own use.
                String string = getResources().getString(com.brivovia.twoplayerwhist.R.string.inapp_key);
                this.billingHelper = new IabHelper(this, string);
                this.billingHelper.a();
                this.billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public final void onIabSetupFinished(IabResult result) {
                        // A successful setup starts the inventory query, whose listener consumes a
                        // leftover chip purchase or records a remove-ads purchase. A failed setup
                        // or a failing query start goes to showError.
                        if (result.isSuccess()) {
                            try {
                                billingHelper.queryInventoryAsync(queryInventoryListener);
                            } catch (Exception e2) {
                                showError("Problem setting up In-App Billing");
                            }
                        } else {
                            showError("Problem setting up in-app billing: ".concat(String.valueOf(result)));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fills the parallel product arrays and the inventory listener before onCreate runs, because
     * onCreate reads priceLabels and chipAmounts at once.
     */
    public Store() {
        lastClickTime = 0;
        appName = "TrivialDrive";
        displayScaler = GameConfig.getInstance();

        chipAmounts = new long[]{5000000, 1500000, 500000, 100000, 50000};
        // Display defaults only: each entry is replaced when the SKU details arrive, and an
        // unmatched entry keeps its default.
        priceLabels = new String[]{"$9.99", "$4.99", "$2.99", "$0.99", "$3.99"};
        priceValues = new double[]{9.99d, 4.99d, 2.99d, 0.99d, 3.99d};
        productIds = new String[]{"twoplayerwhist4", "twoplayerwhist3", "twoplayerwhist2", "twoplayerwhist1", "twoplayerwhistremoveads"};
        // Four slots, one per chip pack. Index 4 (remove ads) has no price view.
        this.priceViews = new TextView[4];
        this.skuDetailsBundle = new Bundle();
        this.requestCode = 10001;
        // Handles the inventory query started after IabHelper setup. A null result counts as
        // success. Any exception in the loop, such as a null inventory, is swallowed silently.
        this.queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // Consumable items found in the inventory are consumed one at a time; the loop
                // breaks after the first. The entry at length - 1 instead sets the stored flags.
                if (result != null && result.isFailure()) Store.this.showError("Failed to query inventory: ".concat(String.valueOf(result)));
                else {
                    try {
                        for (int i = 0; i < Store.this.productIds.length; i++) {
                            String str = Store.this.productIds[i];
                            // Walks SKUs in productIds order, so the first owned chip pack is
                            // consumed before any later ones. An owned remove-ads item is found
                            // only when no chip pack is owned.
                            if (inventory.hasPurchase(str)) {
                                if (!str.equals(Store.this.productIds[Store.this.productIds.length - 1])) {

                                    Store.this.billingHelper.consumeAsync(inventory.mPurchaseMap.get(str), Store.this.purchaseFinishedListener);
                                    break;
                                }
                                // Sets two stored flags for an owned remove-ads item and stops
                                // without consuming it, so the purchase stays owned.
                                PreferenceManager.setRemoveAdPurchased();
                                PreferenceManager.setRemoveAdPurchased1();
                                return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        this.pendingIndex = -1;
        this.adsRemoved = false;
        // Matches no chip amount, so until a price entry is clicked, a success reaches
        // purchaseListener's chip-pack branch rather than the remove-ads text.
        this.selectedAmount = 100;
        this.purchasedAmount = 0;
    }
}
