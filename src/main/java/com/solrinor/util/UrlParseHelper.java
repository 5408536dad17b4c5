/*
 * Sends HTTP POST requests with an empty body and reads the reply as a string. parseUrl and
 * parseUrlForGzip get a client from BaseHttpUtil.getNewHttpClient, ask for gzip encoding, and pass
 * a status-200 response to read. read unzips the body when the Content-Encoding header mentions
 * gzip and decodes it with the platform default charset. Any other status or any exception yields
 * an empty string rather than null, while getJsonStringFromGZIP decodes in GBK and yields null on
 * failure.
 */
package com.solrinor.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class UrlParseHelper extends BaseHttpUtil {

	/**
	 * Sends the same request and gives the same result as parseUrl, and also prints the request to
	 * standard output.
	 */
	static public String parseUrlForGzip(Context context, String url) {

		String str = "";
		ByteArrayOutputStream baos = null;
		try {

			HttpClient client = BaseHttpUtil.getNewHttpClient(context);
			HttpPost request = new HttpPost(url);
			System.out.println("post===" + request);
			baos = new ByteArrayOutputStream(50 * 1024);
			// Nothing is ever written to the buffer, so data has zero length and the POST body is
			// empty; 50 KB is only the initial capacity.
			byte[] data = baos.toByteArray();

			request.setEntity(new ByteArrayEntity(data));
			request.addHeader("Accept-Encoding", "gzip");

			HttpResponse response = client.execute(request);
			// Only status 200 is read; for any other code the body is not consumed and the empty
			// string is returned.
			if (response.getStatusLine().getStatusCode() == 200) {
				str = read(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			str = "";

		} finally {

			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}

	static public String parseUrl(Context context, String url) {

		String str = "";
		ByteArrayOutputStream baos = null;
		try {

			HttpClient client = BaseHttpUtil.getNewHttpClient(context);
			HttpPost request = new HttpPost(url);
			baos = new ByteArrayOutputStream(50 * 1024);
			byte[] data = baos.toByteArray();
			request.setEntity(new ByteArrayEntity(data));
			request.addHeader("Accept-Encoding", "gzip");

			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				str = read(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			str = "";

		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return str;
	}

	/**
	 * Read errors are wrapped in a plain Exception, which the callers' catch turns into an empty
	 * result.
	 */
	private static String read(HttpResponse response) throws Exception {
		HttpEntity entity = response.getEntity();
		InputStream inputStream;
		try {
			inputStream = entity.getContent();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			// Read response into a buffered stream
			// Grab the Content-Encoding of the response
			Header contentEncoding = response
					.getFirstHeader("Content-Encoding");
			// The header test is case-insensitive and matches any value containing gzip, such as
			// x-gzip.
			if (contentEncoding != null
					&& contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				inputStream = new GZIPInputStream(inputStream);
			}
			int readBytes = 0;
			byte[] sBuffer = new byte[512];
			while ((readBytes = inputStream.read(sBuffer)) != -1) {
				content.write(sBuffer, 0, readBytes);
			}
			// Return result from buffered stream
			String dataAsString = new String(content.toByteArray());
			return dataAsString;
		} catch (IllegalStateException e) {
			throw new Exception(e);
		} catch (IOException e) {
			throw new Exception(e);
		}
	}

	// 解析gzip请求结果
	private static String getJsonStringFromGZIP(HttpResponse response) {
		String jsonString = null;
		try {
			InputStream is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);

			bis.mark(2);

			// 根据头信息判断是否是GZIP格式
			Header contentEncoding = response
					.getFirstHeader("Content-Encoding");
			if (contentEncoding != null
					&& contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				is = new GZIPInputStream(bis);
			} else {
				is = bis;
			}
			// Unlike read, this decodes the text as GBK; any exception leaves jsonString null.
			InputStreamReader reader = new InputStreamReader(is, "GBK");
			char[] data = new char[100];

			int readSize;
			StringBuffer sb = new StringBuffer();
			// The loop ends when the reader returns -1 at the end of the stream, or on a read of
			// 0.
			while ((readSize = reader.read(data)) > 0) {
				sb.append(data, 0, readSize);
			}
			jsonString = sb.toString();
			bis.close();
			reader.close();
		} catch (Exception e) {
		}
		return jsonString;
	}

	/**
	 * Joins two bytes big-endian: {0x01, 0x02} gives 258. Only the low byte is masked, so a high
	 * byte of (byte) 0xFF sign-extends and {0xFF, 0x00} gives -256.
	 */
	private static int getShort(byte[] data) {
		return (data[0] << 8) | data[1] & 0xFF;
	}
}
