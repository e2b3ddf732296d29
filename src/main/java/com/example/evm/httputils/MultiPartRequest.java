/*
 * Contract for a request that collects named text fields and named files, each readable back as a
 * map keyed by parameter name.
 */
package com.example.evm.httputils;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
	public void addStringUpload(String name, String value);

	public Map<String, String> getStringUploads();

	public void addFileUpload(String param, File file);

	public Map<String, File> getFileUpload();

}
