package com.zalvora.mobileprice;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {

	private static String logTag = "MobilePrice";

	/**
	 * Copies the URL's content to the stream and closes both; false when the copy failed.
	 */
	public static boolean download(String url, FileOutputStream fileOutputStream) {
		InputStream inputStream = null;
		try {
			URL inputUrl = new URL(url);
			long l = System.currentTimeMillis();
			Log.d(logTag, "download begining");

			URLConnection urlConnection = inputUrl.openConnection();
			Log.i(logTag, "Opened Connection");

			inputStream = urlConnection.getInputStream();
			BufferedInputStream bInputStream =
				new BufferedInputStream(inputStream);
			Log.i(logTag, "Got InputStream and BufferedInputStream");

			BufferedOutputStream bufferedOutputStream =
				new BufferedOutputStream(fileOutputStream);
			Log.i(logTag, "Got FileOutputStream and BufferedOutputStream");

			int bytes = 0;

			byte[] buffer = new byte[1024];
			while ((bytes = bInputStream.read(buffer)) != -1) {
				bufferedOutputStream.write(buffer, 0, bytes);
			}
			bufferedOutputStream.flush();
			bufferedOutputStream.close();

			Log.d(logTag, "download ready in "
					+ (System.currentTimeMillis() - l)
					+ " milisec");
			return true;
		}

		catch (IOException e) {
			Log.d(logTag, "Error: " + e);
			return false;
		}

		finally {
			try {
				fileOutputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				Log.d(logTag, "Error: " + e);
			}
		}
	}
}
