/*
 * Fetches a URL's bytes into an app-private file. The context overload opens a side file named
 * with a .part suffix and hands its stream to the stream overload. That overload copies in 1 KB
 * chunks, logs timing, and returns whether the copy succeeded. Only on success is the side file
 * renamed to the target name. Network and write errors become a false result; failing to open the
 * side file is the one error thrown to callers.
 */
package com.zalvora.mobileprice;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {

	private static String logTag = "MobilePrice";

	/**
	 * Downloads into the context's file of that name. The download is written beside it, so a
	 * failed one leaves the saved file as it was.
	 */
	public static void download(String url, Context context, String name) throws FileNotFoundException {
		// MODE_PRIVATE without append truncates any part file left from an earlier try, so each
		// attempt starts empty.
		if (download(url, context.openFileOutput(name + ".part", Context.MODE_PRIVATE))) {
			context.getFileStreamPath(name + ".part").renameTo(context.getFileStreamPath(name));
		}
	}

	/**
	 * Copies the URL's content to the stream and closes both; false when the copy failed.
	 */
	public static boolean download(String url, FileOutputStream fileOutputStream) {
		InputStream inputStream = null;
		try {
			URL inputUrl = new URL(url);
			long startTime = System.currentTimeMillis();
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
			// read returns -1 at end of stream, and only the first bytes entries are written; a
			// short last read of 300 bytes writes just 300.
			while ((bytes = bInputStream.read(buffer)) != -1) {
				bufferedOutputStream.write(buffer, 0, bytes);
			}
			bufferedOutputStream.flush();
			bufferedOutputStream.close();

			Log.d(logTag, "download ready in "
					+ (System.currentTimeMillis() - startTime)
					+ " milisec");
			return true;
		}

		catch (IOException e) {
			Log.d(logTag, "Error: " + e);
			return false;
		}

		finally {
			// Runs on success and failure alike, so the file stream is closed even when the
			// connection failed before it was wrapped.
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
