package com.dalvetra.commonlibrary.utils;

/**
 * Answer of a NetworkTask, on the main thread: the body (null when the request failed), the extra
 * value the task was made with and the cookie the server set (or the one sent).
 */
public interface INetworkTask
{
	void OnNetworkResult(String sData, int extra, String cookie);
}
