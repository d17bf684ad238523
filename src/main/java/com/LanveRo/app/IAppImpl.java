/*
 * Builds a GET URL from the base URL, a method name and name=value pairs. It reads the whole
 * response as UTF-8 and returns it as one string, printing the URL and a decoded copy of the
 * response along the way.
 */
package com.LanveRo.app;

import com.LanveRo.helper.LanveRoHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IAppImpl implements IApp {

	/**
	 * The server's base URL, ending with "/"; the system property "server" points it elsewhere.
	 */
	public static String getBaseUrl() {
		// Falls back to the fixed address when the property is not set.
		return System.getProperty("server", "http://203.0.113.10:8080/");
	}

	@Override
	public String GetResouceByURL(String methodName, Object[] parameterNameArray, Object... parameterValueArray) throws Exception {
		
		String url = getBaseUrl();

		url += methodName;

		// Names are paired with values by index, so parameterNameArray needs at least as many
		// entries as there are values. For example, method "login" with names u and p and values a
		// and b gives base + "login?u=a&p=b". An empty values array leaves a trailing "?".
		if (parameterValueArray != null) {
			url += "?";
			for (int i = 0; i < parameterValueArray.length; i++) {
				url += parameterNameArray[i];
				url += "=";
				url += parameterValueArray[i];
				url += "&";
				// Removes the "&" added after the last pair.
				if (i == parameterValueArray.length - 1) {
					url = url.substring(0, url.length() - 1);
				}
			}
		}
		System.out.println(url);
		StringBuffer jsonBuffer = new StringBuffer();
		String tempString = null;

		URL url2 = new URL(url);

		HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
		// Sets only a 20-second read timeout; no connect timeout is set here.
		conn.setReadTimeout(20 * 1000);
		InputStream inputStream = conn.getInputStream();

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));

		// readLine drops line breaks, so the lines are joined with none between them.
		while ((tempString = reader.readLine()) != null) {
			jsonBuffer = jsonBuffer.append(tempString);

		}
		reader.close();
		conn.disconnect();
		// The decoded text is only printed; the caller gets the raw response.
		System.out.println(LanveRoHelper.decodeUnicode(jsonBuffer.toString()));

		return jsonBuffer.toString();
	}

	
}
