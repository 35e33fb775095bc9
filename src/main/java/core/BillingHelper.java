package core;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingService;

import app.core.RegistryVisitor;
import app.core.StatusResponse;

/** Buys items on Google Play billing and reports each purchase to the visitor: visitEntry when paid, else leaveEntry. */
public class BillingHelper {
	static final int PURCHASE_REQUEST = 10001;

	private final RegistryVisitor visitor;

	public BillingHelper(Activity activity, String key, RegistryVisitor visitor) {
		this.visitor = visitor;
	}

	/** Asks the billing service to sell sku; its purchase screen answers as an activity result does. */
	public void launchPurchase(String sku) {
		handleResult(PURCHASE_REQUEST, Activity.RESULT_OK, BillingService.purchase(sku));
	}

	/** Reads the purchase screen's answer; other activity results are not billing's. */
	public void handleResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST || data == null)
			return;
		StatusResponse result = new StatusResponse(data.getIntExtra(BillingService.RESPONSE_CODE, 6), null);
		RegistryEntry entry = new RegistryEntry(data.getStringExtra(BillingService.SKU));
		if (resultCode == Activity.RESULT_OK && result.isSuccess())
			visitor.visitEntry(result, entry);
		else
			visitor.leaveEntry(result, entry);
	}

	/** Consumes a purchase so that the item can be bought again, then runs done when given. */
	public void complete(RegistryEntry entry, Runnable done) {
		if (BillingService.consume(entry.getSku()) == 0 && done != null)
			done.run();
	}
}
