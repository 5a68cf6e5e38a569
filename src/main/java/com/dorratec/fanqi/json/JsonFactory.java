/*
 * Sends a request object as a URL-encoded POST form and turns the JSON reply into a response
 * object. getData first reads the reply as BaseResponse and keeps it for getBaseResponse. Only
 * when code is 0 does it read the same JSON again, into the class that responseClass picks for
 * what. toForm builds the body with the saved uid first, and post does the HTTP exchange. Network
 * and parse failures are logged and become null, which LoadDataTask turns into overTime.
 */
package com.dorratec.fanqi.json;

import android.content.Context;

import com.dorratec.fanqi.json.response.BannerResponse;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.json.response.CommitAlipayResponse;
import com.dorratec.fanqi.json.response.CommitPhoneResponse;
import com.dorratec.fanqi.json.response.EmailBindResponse;
import com.dorratec.fanqi.json.response.FwdEmailResponse;
import com.dorratec.fanqi.json.response.FwdPhoneResponse;
import com.dorratec.fanqi.json.response.LoginResponse;
import com.dorratec.fanqi.json.response.PhoneCodeResponse;
import com.dorratec.fanqi.util.MyLogger;
import com.dorratec.fanqi.util.UserInfoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以POST表单发送请求，把服务器的JSON应答解析为对应的Response
 */
public class JsonFactory {
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;
	private MyLogger logger = MyLogger.getLogger("JsonFactory");
	private final Gson mGson = new Gson();
	/**
	 * volatile because getData writes it on a LoadDataTask background thread, so the new value is
	 * visible to readers on other threads.
	 */
	private volatile BaseResponse mBaseResponse = new BaseResponse();

	public static JsonFactory getNewFactory(Context context) {
		// The context is unused; each call returns a separate factory.
		return new JsonFactory();
	}

	/** 最近一次的应答，从不为null */
	public BaseResponse getBaseResponse() {
		return mBaseResponse;
	}

	/**
	 * @return what对应的Response；服务器拒绝时为带msg的BaseResponse；没有应答时为null
	 */
	public Object getData(String url, Object request, int what) {
		try {
			JsonElement json = JsonParser.parseString(post(url, toForm(request)));
			BaseResponse base = mGson.fromJson(json, BaseResponse.class);
			// Gson gives null for a JSON null reply, and the previous response then stays in
			// mBaseResponse.
			if (base == null) {
				return null;
			}
			mBaseResponse = base;
			// A reply with no code field keeps the int default 0 and so counts as success.
			if (base.getResponseCode() != 0) {
				return base;
			}
			return mGson.fromJson(json, responseClass(what));
		} catch (IOException | JsonParseException e) {
			logger.e("---------> " + url + ": " + e);
			return null;
		}
	}

	private static Class<? extends BaseResponse> responseClass(int what) {
		switch (what) {
		case 1:
			return LoginResponse.class;
		case 7:
			return FwdEmailResponse.class;
		case 8:
			return FwdPhoneResponse.class;
		case 20:
			return PhoneCodeResponse.class;
		case 21:
			return CommitAlipayResponse.class;
		case 22:
			return CommitPhoneResponse.class;
		case 39:
			return EmailBindResponse.class;
		case 43:
			return BannerResponse.class;
		// An unknown what still yields code and msg.
		default:
			return BaseResponse.class;
		}
	}

	/** 请求的各字段，加上登录用户的uid */
	private String toForm(Object request) throws IOException {
		// Gson leaves null fields out of the tree, so a null field is not sent at all. For
		// example, LoginRequest("a b", "x") with no saved id gives uid=0&account=a+b&password=x.
		StringBuilder form = new StringBuilder("uid=" + UserInfoUtil.getId());
		for (Map.Entry<String, JsonElement> field : mGson.toJsonTree(request)
				.getAsJsonObject().entrySet()) {
			form.append('&').append(URLEncoder.encode(field.getKey(), "UTF-8"))
					.append('=')
					.append(URLEncoder.encode(field.getValue().getAsString(), "UTF-8"));
		}
		return form.toString();
	}

	private String post(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here for an error status, so the body of a failed reply is
			// never read.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on failure alike.
			conn.disconnect();
		}
	}
}
