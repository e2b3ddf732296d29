/*
 * Callback for a request's outcome: result text on success, or an error code plus message on
 * failure.
 */
package com.example.evm.httputils;

public interface HttpRequestListener {

	void onSuccess(String result);

	void onFailure(int errorCode, String error);

}
