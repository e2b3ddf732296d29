/*
 * Gathers named file parts and named text parts for a multipart upload, and returns each set as a
 * map.
 */
package com.example.httputils;

import java.io.File;
import java.util.Map;

/**
 * 多部分上传请求接口
 * 
 * 
 */
public interface MultiPartRequest {

	void addFileUpload(String param, File file);

	void addStringUpload(String param, String content);

	Map<String, File> getFileUpload();

	Map<String, String> getStringUploads();
}
