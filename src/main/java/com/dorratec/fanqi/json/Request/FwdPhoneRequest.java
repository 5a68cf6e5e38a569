/*
 * Holds phone plus an int type, which is sent as its decimal text.
 */
package com.dorratec.fanqi.json.Request;

public class FwdPhoneRequest {
	public String phone;
	public int type;

	public FwdPhoneRequest(String phone, int type) {
		this.phone = phone;
		this.type = type;
	}
}
