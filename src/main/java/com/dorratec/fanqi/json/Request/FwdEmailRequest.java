/*
 * Holds email plus an int type, which is sent as its decimal text.
 */
package com.dorratec.fanqi.json.Request;

public class FwdEmailRequest {
	public String email;
	public int type;

	public FwdEmailRequest(String email, int type) {
		this.email = email;
		this.type = type;
	}
}
