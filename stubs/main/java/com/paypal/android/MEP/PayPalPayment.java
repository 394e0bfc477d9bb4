// Stand-in for the payment of PayPal's retired Mobile Payments Library (MEP), which no registry
// serves: it keeps what MyActivity.simplePayment sets.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {

	private String currencyType;
	private BigDecimal subtotal;
	private String description;
	private String customID;
	private String memo;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
