/*
 * Callback contract with one no-argument notification method for implementers.
 */
package com.LanveRo.interfa;

public interface OnLinkAdapterNotifyListener {
	public void getLinkAdapterNotify();
}
