// Stand-in for the result callback of PayPal's retired Mobile Payments Library (MEP), which no
// registry serves: the three callbacks ResultDelegate implements.
package com.paypal.android.MEP;

public interface PayPalResultDelegate {

	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}
