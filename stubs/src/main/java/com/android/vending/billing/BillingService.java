// Stands in for Google Play's in-app billing service: a purchase is answered unpaid (response 1) unless a test's own
// call to answerPaid(true) lets it be paid; an item paid for stays owned (response 7 to a new purchase) until consumed.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingService {
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String SKU = "SKU";

	private static boolean paid;
	private static final Set<String> owned = new HashSet<>();

	/** For tests only: whether purchases are paid from now on. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** The purchase screen's answer for sku, as the activity gets it back: the response code and the item. */
	public static synchronized Intent purchase(final Activity activity, final String sku) {
		int code = !paid ? 1 : owned.add(sku) ? 0 : 7;
		return new Intent().putExtra(RESPONSE_CODE, code).putExtra(SKU, sku);
	}

	/** Uses up an owned item so that it can be bought again; answers 0, or 8 when it is not owned. */
	public static synchronized int consume(String sku) {
		return owned.remove(sku) ? 0 : 8;
	}
}
