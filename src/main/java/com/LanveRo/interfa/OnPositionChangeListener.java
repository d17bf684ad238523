/*
 * Callback contract reporting an old and a new integer position.
 */
package com.LanveRo.interfa;

public interface OnPositionChangeListener {
	public void getChanged(int oldPosition,int newPosition);
}
