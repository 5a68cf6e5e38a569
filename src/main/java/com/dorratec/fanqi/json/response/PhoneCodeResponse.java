/*
 * Returned for what 20 when code is 0; it adds no fields.
 */
package com.dorratec.fanqi.json.response;

public class PhoneCodeResponse extends BaseResponse {
}
