/*
 * Returned for what 39 when code is 0; it adds no fields.
 */
package com.dorratec.fanqi.json.response;

public class EmailBindResponse extends BaseResponse {
}
