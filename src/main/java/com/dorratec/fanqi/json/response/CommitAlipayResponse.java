/*
 * Returned for what 21 when code is 0; it adds alipay_account to code and msg.
 */
package com.dorratec.fanqi.json.response;

public class CommitAlipayResponse extends BaseResponse {
	public String alipay_account;
}
