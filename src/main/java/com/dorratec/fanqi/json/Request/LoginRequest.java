/*
 * Holds the login form fields; LoginActivity builds it in getResponse from the typed values.
 */
package com.dorratec.fanqi.json.Request;

public class LoginRequest {
	public String account;
	public String password;

	public LoginRequest(String account, String password) {
		this.account = account;
		this.password = password;
	}
}
