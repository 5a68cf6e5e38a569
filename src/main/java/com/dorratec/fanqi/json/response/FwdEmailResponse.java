/*
 * Returned for what 7 when code is 0; it adds no fields.
 */
package com.dorratec.fanqi.json.response;

public class FwdEmailResponse extends BaseResponse {
}
