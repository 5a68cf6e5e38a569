/*
 * Holds account, code and name; as a getData request, each becomes a form field of that name.
 */
package com.dorratec.fanqi.json.Request;

public class CommitAlipayRequest {
	public String account;
	public String code;
	public String name;

	public CommitAlipayRequest(String account, String code, String name) {
		this.account = account;
		this.code = code;
		this.name = name;
	}
}
