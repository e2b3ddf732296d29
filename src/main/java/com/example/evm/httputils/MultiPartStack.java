/*
 * Sends any request that implements MultiPartRequest as a hand-built multipart/form-data POST, and
 * passes every other request to HurlStack. Text fields are written first, then each file in 8 KB
 * chunks, then the closing delimiter. The whole reply is then read into memory and wrapped in an
 * Apache HttpResponse with status line, entity and headers. BOUNDARY is used by both the
 * Content-Type header and every part delimiter, so the two always match.
 */
package com.example.evm.httputils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * HurlStack 之上：实现 MultiPartRequest 的请求以 multipart/form-data 发出（文字字段与文件），其余照常
 */
public class MultiPartStack extends HurlStack {
	private static final String BOUNDARY = "----evmFormBoundary7MA4YWxkTrZu0gW";
	private static final String LINE = "\r\n";

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		// Only a MultiPartRequest takes the custom path; any other request, with its own method
		// and body, goes to HurlStack.
		if (!(request instanceof MultiPartRequest)) {
			return super.performRequest(request, additionalHeaders);
		}
		MultiPartRequest multiPart = (MultiPartRequest) request;
		HttpURLConnection connection = createConnection(new URL(request.getUrl()));
		int timeout = request.getTimeoutMs();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			connection.addRequestProperty(header.getKey(), header.getValue());
		}
		for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
			connection.addRequestProperty(header.getKey(), header.getValue());
		}
		// setRequestProperty replaces any Content-Type copied from the headers above, so the
		// boundary sent is always the one the body uses.
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(connection.getOutputStream());
		Map<String, String> fields = multiPart.getStringUploads();
		if (fields != null) {
			for (Map.Entry<String, String> field : fields.entrySet()) {
				// Each text part is the delimiter, a Content-Disposition line, a blank line, the
				// value and CRLF. writeBytes keeps only the low byte of each char, so it is used
				// only for ASCII; names and values are written as UTF-8.
				out.writeBytes("--" + BOUNDARY + LINE);
				out.write(("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE + LINE)
						.getBytes("UTF-8"));
				out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
				out.writeBytes(LINE);
			}
		}
		Map<String, File> files = multiPart.getFileUpload();
		if (files != null) {
			for (Map.Entry<String, File> file : files.entrySet()) {
				out.writeBytes("--" + BOUNDARY + LINE);
				out.write(("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
						+ file.getValue().getName() + "\"" + LINE).getBytes("UTF-8"));
				out.writeBytes("Content-Type: application/octet-stream" + LINE + LINE);
				// A file is opened only when its part is reached, so a missing file throws after
				// earlier parts were already written; finally closes it once it is open.
				InputStream in = new FileInputStream(file.getValue());
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.writeBytes(LINE);
			}
		}
		out.writeBytes("--" + BOUNDARY + "--" + LINE);
		out.flush();
		out.close();

		int code = connection.getResponseCode();
		if (code == -1) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
		BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
				new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
		// A status of 400 or more is read from the error stream, which may be null; a reply with
		// no body then gives an empty entity of length 0.
		InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (body != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = body.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			body.close();
		}
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(new java.io.ByteArrayInputStream(bytes.toByteArray()));
		entity.setContentLength(bytes.size());
		entity.setContentType(connection.getContentType());
		response.setEntity(entity);
		// getHeaderFields keys the status line under null, and that entry is skipped; for every
		// other header only the first value is kept.
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (header.getKey() != null) {
				response.addHeader(header.getKey(), header.getValue().get(0));
			}
		}
		return response;
	}
}
