/*
 * Contract for one request: onStart before sending, then onSuccess with the response text or
 * onFail with a status.
 */
package com.nortator.note.http;

public abstract class NetworkCallBack {
	public abstract void onStart();

	public abstract void onSuccess(String str);

	public abstract void onFail(NetworkStatus networkStatus);

	public void onProgress(long countLength, long writeLength, int downloadProgress) {
	}

	public void onLoadPictureSuccess(byte[] bytes) {
	}
}
