/*
 * One product as Gson reads it; HomeAdapter shows its title, price and pic_url.
 */
package com.dorratec.fanqi.json.model;

/**
 * 商品（status为2表示已下架）
 */
public class HomeModel {
	public String num_iid;
	public String title;
	public String pic_url;
	public String price;
	public int status;
}
