/*
 * Robolectric tests that open the Store activity and check its price and points labels, its close
 * button, a chip-pack purchase, the restore tile and the offline answers. Every test runs between
 * Screens.freshStart and Screens.cleanUp. The purchase and restore paths are driven through the
 * Screens helpers click, answer and goOffline. Each expected answer is compared as one string
 * whose two parts are split by " / ".
 */
package com.brivovia.twoplayerwhist;

import static com.brivovia.twoplayerwhist.Screens.answer;
import static com.brivovia.twoplayerwhist.Screens.click;
import static com.brivovia.twoplayerwhist.Screens.goOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        Screens.freshStart();
    }

    @After
    public void tearDown() {
        Screens.cleanUp();
    }

    @Test
    public void showsItsTilesWithItsOwnPriceLabelsAndCloseReturns() {
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        // The two arrays are read by the same index, so the k-th price must belong to the k-th id:
        // priseone shows $9.99 and prisefivee shows $3.99.
        String[] prices = {"$9.99", "$4.99", "$2.99", "$0.99", "$3.99"};
        int[] buttons = {R.id.priseone, R.id.prisetwo, R.id.prisethree, R.id.prisefour, R.id.prisefivee};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(prices[i], ((TextView) store.findViewById(buttons[i])).getText().toString());
        }
        // The points labels are grouped with commas: the first tile reads 5,000,000 and the fourth
        // 100,000, while the fifth shows text instead of a number.
        assertEquals("5,000,000", ((TextView) store.findViewById(R.id.point_one)).getText().toString());
        assertEquals("100,000", ((TextView) store.findViewById(R.id.point_four)).getText().toString());
        assertEquals("REMOVE ADS", ((TextView) store.findViewById(R.id.point_fivee)).getText().toString());

        // Close is checked only through isFinishing; no other screen is expected to start.
        store.findViewById(R.id.btn_close).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void aChipPackBoughtOnlineFailsAndCreditsNothingAndOfflineAsksForAConnection() {
        // Registers a service for the billing bind intent in the shadow package manager, so the
        // intent resolves as it would on a device with the store app.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo playStore = new ResolveInfo();
        playStore.serviceInfo = new ServiceInfo();
        playStore.serviceInfo.packageName = "com.android.vending";
        playStore.serviceInfo.name = "InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, playStore);
        Store store = Robolectric.buildActivity(Store.class).setup().get();

        // Buying the first pack must end in the failure dialog, and the chip balance must stay at
        // 10000, so a failed purchase credits no chips.
        click(store, R.id.priseone);
        assertEquals("Purchase failed / The purchase could not be completed.", answer(R.id.msg));
        assertEquals(10000L, PreferenceManager.getChips());

        // After going offline, the tile (two) is clicked rather than its price label, and the
        // expected answer is the no-connection dialog.
        goOffline(store);
        click(store, R.id.two);
        assertEquals("No Internet / Please check your Internet Connection.", answer(R.id.msg));
    }

    @Test
    public void restoreShowsItsMessageWithAndWithoutTheRemoveAdsPurchase() {
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        // Both the restore price label (prisesix) and the tile (six) lead to the restore answer;
        // with no stored purchase, it reports that none exists.
        click(store, R.id.prisesix);
        assertEquals("Restore / You have not purchased any Pack", answer(R.id.msg));

        // This test uses setRemoveAdPurchased, while the last test uses setRemoveAdPackPurchased.
        // After the restore, this test expects isRemoveAdPackPurchased to be true.
        PreferenceManager.setRemoveAdPurchased();
        click(store, R.id.six);
        assertEquals("Restore / Remove Ads Successfully", answer(R.id.msg));
        assertTrue(PreferenceManager.isRemoveAdPackPurchased());

        // Restore is refused offline with the same dialog as a purchase.
        goOffline(store);
        click(store, R.id.six);
        assertEquals("No Internet / Please check your Internet Connection.", answer(R.id.msg));
    }

    @Test
    public void afterARestoreTheRemoveAdsTileAnswersFromTheStoredPurchaseAndTheChipPacksDoNot() {
        // The flag is stored before the Store is created, so the activity starts with it already
        // set.
        PreferenceManager.setRemoveAdPackPurchased();
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        // With a stored remove-ads purchase, a chip-pack tile opens no dialog at all, which a null
        // latest dialog confirms.
        click(store, R.id.prisefour);
        assertNull(ShadowDialog.getLatestDialog());

        // The remove-ads tile answers from the stored flag with the thank-you dialog.
        click(store, R.id.prisefivee);
        assertEquals("Thank you / Remove Ads Successfully", answer(R.id.msg));
    }
}
