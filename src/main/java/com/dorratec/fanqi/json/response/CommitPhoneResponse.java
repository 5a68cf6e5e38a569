/*
 * Returned for what 22 when code is 0; it adds no fields.
 */
package com.dorratec.fanqi.json.response;

public class CommitPhoneResponse extends BaseResponse {
}
