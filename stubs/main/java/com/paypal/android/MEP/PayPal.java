// Stand-in for PayPal's retired Mobile Payments Library (MEP), which no registry serves: it holds
// only the members Buy calls. Its checkout pays nothing and never calls the delegate, so a payment
// is reported only by a test's own call to the delegate.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {

	private static final PayPal instance = new PayPal();

	public static PayPal getInstance() {
		return instance;
	}

	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		// Returns an empty Intent, where MEP's checkout returns one that opens its payment screen.
		return new Intent();
	}
}
