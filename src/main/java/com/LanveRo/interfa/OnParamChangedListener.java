/*
 * Callback contract reporting a change as a from and to integer pair.
 */
package com.LanveRo.interfa;

public interface OnParamChangedListener {
	public void getChangedId(int from,int to);
}
