/*
 * Wraps a private Vector of items and has only a no-argument constructor.
 */
package com.privozo.secure;

import java.util.Vector;

public class Secure_One_Data {
	private Vector items = new Vector();

	public Secure_One_Data() {

	}
}
