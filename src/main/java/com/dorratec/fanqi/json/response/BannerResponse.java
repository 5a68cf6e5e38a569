/*
 * Returned for what 43 when code is 0: a title, a banner and a product list.
 */
package com.dorratec.fanqi.json.response;

import com.dorratec.fanqi.json.model.HomeModel;

import java.util.List;

public class BannerResponse extends BaseResponse {
	public String title;
	public String banner;
	public List<HomeModel> list;
}
