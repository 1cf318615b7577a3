// Stand-in for the in-app billing helper's inventory (not served): the same class as PurchaseInventory.
package com.billing.util;

public class Inventory extends PurchaseInventory {
}
