/*
 * Read first from every reply; JsonFactory treats code 0 as success.
 */
package com.dorratec.fanqi.json.response;

/**
 * 服务器应答的公共部分：code为0表示成功，否则msg说明原因
 */
public class BaseResponse {
	public int code;
	public String msg;

	public int getResponseCode() {
		return code;
	}
}
