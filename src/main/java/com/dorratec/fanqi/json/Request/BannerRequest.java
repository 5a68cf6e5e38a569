/*
 * Holds page, type and topic_id; each one is sent as a form field of the same name.
 */
package com.dorratec.fanqi.json.Request;

public class BannerRequest {
	public int page;
	public int type;
	public int topic_id;

	public BannerRequest(int page, int type, int topic_id) {
		this.page = page;
		this.type = type;
		this.topic_id = topic_id;
	}
}
