package com.dorratec.fanqi.impl;

/**
 * 访问服务器的页面实现此接口，由LoadDataTask调用
 */
public interface AccessServerInterface {

	/** 发起请求 */
	public void accessServer(int what);

	/** 后台线程中取得服务器应答 */
	public Object getResponse(int what);

	/** 主线程中处理应答 */
	public void onReceiveData(Object obj);

	/** 没有应答（超时或网络错误） */
	public void overTime();
}
