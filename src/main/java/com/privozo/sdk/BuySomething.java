/*
 * Base contract for purchase handlers: readyBuy, buyIt and buySucceed must be supplied, while the
 * mode and failure hooks default to doing nothing.
 */
package com.privozo.sdk;

abstract public class BuySomething {

	abstract public void readyBuy(int index);

	public void setBuyMode(int mode) {
	}

	abstract public void buyIt(int index);

	public void buyFalse() {

	}

	public void buyMode() {

	}

	abstract public void buySucceed(int index);
}
