/*
 * Returned for what 1 on success; LoginActivity saves its uid.
 */
package com.dorratec.fanqi.json.response;

public class LoginResponse extends BaseResponse {
	public int uid;
}
