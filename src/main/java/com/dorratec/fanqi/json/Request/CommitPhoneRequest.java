/*
 * Holds phone and code, sent as form fields of the same names.
 */
package com.dorratec.fanqi.json.Request;

public class CommitPhoneRequest {
	public String phone;
	public String code;

	public CommitPhoneRequest(String phone, String code) {
		this.phone = phone;
		this.code = code;
	}
}
