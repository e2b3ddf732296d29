/*
 * Stand-in for the closed Norsabex SDK: the check-in results the app is told of.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.data;

public interface NorsabexCallback {

	void onCkiResult(CkiResultInfo result);

	void onCancelResult(int errCode);

	void onNetResult(long requestType, long networkErrorCode, long errorCode, String errorMsg);
}
