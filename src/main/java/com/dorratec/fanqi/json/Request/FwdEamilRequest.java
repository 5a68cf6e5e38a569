package com.dorratec.fanqi.json.Request;

public class FwdEamilRequest {
	public String email;
	public int type;

	public FwdEamilRequest(String email, int type) {
		this.email = email;
		this.type = type;
	}
}
