/*
 * Callback contract delivering an integer id together with a mobile string.
 */
package com.LanveRo.interfa;

public interface OnFillCardListener {
	public void getFillCardId(int id,String mobile);
}
