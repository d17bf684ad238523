/*
 * Callback contract passing a single integer id to its implementer.
 */
package com.LanveRo.interfa;

public interface OnMoveToListener {
	public void getMoveId(int id);
}
