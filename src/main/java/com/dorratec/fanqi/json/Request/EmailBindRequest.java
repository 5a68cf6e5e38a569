/*
 * Holds email and code, sent as form fields of the same names.
 */
package com.dorratec.fanqi.json.Request;

public class EmailBindRequest {
	public String email;
	public String code;

	public EmailBindRequest(String email, String code) {
		this.email = email;
		this.code = code;
	}
}
