/*
 * Fetches a named server method's response as text.
 */
package com.LanveRo.app;

public abstract interface IApp {

	public abstract String GetResouceByURL(String methodName,
			Object[] parameterNameArray, Object... parameterValueArray)
			throws Exception;
}
