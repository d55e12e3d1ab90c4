package com.dalvetra.commonlibrary.utils;

/**
 * Answer of a social sign-in: type is the provider (5 WeChat login, 6 opened from WeChat), ok tells
 * whether it succeeded and data carries the code or the extra info.
 */
public interface ISnsResponse
{
	void OnSNSResponse(int type, boolean ok, String data);
}
