/*
 * Stand-in for the outside library Qiniu short video SDK (com.qiniu.pili.droid.shortvideo),
 * written for this project from its callers: hears how a transcode went.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
	void onSaveVideoSuccess(String path);

	void onSaveVideoFailed(int errorCode);

	void onSaveVideoCanceled();

	void onProgressUpdate(float percentage);
}
