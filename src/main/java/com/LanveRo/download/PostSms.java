/*
 * POSTs a string as UTF-8 bytes to a URL and returns the first line of the response body.
 */
package com.LanveRo.download;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PostSms {

	public String sendString(String str, String urlString) throws IOException {
		URL url = null;
		String receiveMessage = "";
		try {

			System.out.println(urlString);
			System.out.println(str);
			url = new URL(urlString);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setRequestMethod("POST");
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);

			OutputStream os = urlConn.getOutputStream();
			os.write(str.getBytes("utf-8"));

			DataInputStream dis = new DataInputStream(
					urlConn.getInputStream());
			// Only one line of the reply is read, so any later lines are ignored.
			receiveMessage = dis.readLine();
			System.out.println("接收到返回值：" + receiveMessage);
			dis.close();
			os.close();
		} catch (MalformedURLException e) {
			System.out.println("链接有误");
			e.printStackTrace();
		}
		return receiveMessage;
	}
}
