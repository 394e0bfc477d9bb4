// Stand-in for the in-app billing service behind MyActivity.mBillingService (Google's Market
// Billing, shut down): it holds only the member Buy calls and answers unpaid.
package com.ralrorix.starwar.google;

public class BillingService {

	public boolean requestPurchase(String productId, String developerPayload) {
		return false;
	}
}
