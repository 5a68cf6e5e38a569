/*
 * Returned for what 8 when code is 0; it adds no fields.
 */
package com.dorratec.fanqi.json.response;

public class FwdPhoneResponse extends BaseResponse {
}
