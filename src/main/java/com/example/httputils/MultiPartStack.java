/*
 * A Volley HurlStack that handles MultiPartRequest itself and passes every other request to
 * HurlStack unchanged. For a multipart request it builds a UTF-8 multipart entity from the
 * request's text fields and files, opens a POST connection with the request's timeout and headers,
 * and streams the entity. It then wraps the HttpURLConnection reply in an Apache HttpResponse,
 * which Volley parses like any other response. A multipart request is always sent as POST,
 * whatever its declared method.
 */
package com.example.httputils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Volley 的 HttpStack: MultiPartRequest 以 multipart/form-data (文本字段和文件) 发送, 其他请求照常
 */
public class MultiPartStack extends HurlStack {

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		if (!(request instanceof MultiPartRequest)) {
			return super.performRequest(request, additionalHeaders);
		}
		MultiPartRequest multi = (MultiPartRequest) request;
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
				.setCharset(Charset.forName("UTF-8"));
		Map<String, String> strings = multi.getStringUploads();
		if (strings != null) {
			ContentType text = ContentType.create("text/plain", Charset.forName("UTF-8"));
			for (Map.Entry<String, String> e : strings.entrySet()) {
				// Null values become empty text parts; each text part is labelled text/plain with
				// UTF-8.
				builder.addTextBody(e.getKey(), e.getValue() == null ? "" : e.getValue(), text);
			}
		}
		Map<String, File> files = multi.getFileUpload();
		if (files != null) {
			for (Map.Entry<String, File> e : files.entrySet()) {
				// The map key is the form field name; the builder takes the file name from the
				// File and uses a default binary content type.
				builder.addBinaryBody(e.getKey(), e.getValue());
			}
		}
		HttpEntity entity = builder.build();

		HttpURLConnection connection = createConnection(new URL(request.getUrl()));
		int timeout = request.getTimeoutMs();
		// The same timeout is used for both connecting and reading.
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// Request headers come first, then the additional ones. addRequestProperty appends, so a
		// name present in both sends both values.
		for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
			connection.addRequestProperty(h.getKey(), h.getValue());
		}
		for (Map.Entry<String, String> h : additionalHeaders.entrySet()) {
			connection.addRequestProperty(h.getKey(), h.getValue());
		}
		// Set last with setRequestProperty so the content type carrying the multipart boundary
		// replaces any Content-Type added above.
		connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
		OutputStream out = connection.getOutputStream();
		try {
			// The whole entity is written before the response is read; the stream is closed in
			// finally even if writing fails.
			entity.writeTo(out);
		} finally {
			out.close();
		}

		int code = connection.getResponseCode();
		// HttpURLConnection returns -1 when the reply is not valid HTTP.
		if (code == -1) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
		BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
				new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
		BasicHttpEntity body = new BasicHttpEntity();
		InputStream in;
		// getInputStream throws for error statuses, so the error stream is read instead and Volley
		// still receives the error body.
		try {
			in = connection.getInputStream();
		} catch (IOException e) {
			in = connection.getErrorStream();
		}
		body.setContent(in);
		// getContentLength is -1 when the server sends no length.
		body.setContentLength(connection.getContentLength());
		body.setContentType(connection.getContentType());
		response.setEntity(body);
		for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
			// The status line appears under a null key and is skipped; only the first value of
			// each header is kept.
			if (h.getKey() != null) {
				response.addHeader(new BasicHeader(h.getKey(), h.getValue().get(0)));
			}
		}
		return response;
	}
}
