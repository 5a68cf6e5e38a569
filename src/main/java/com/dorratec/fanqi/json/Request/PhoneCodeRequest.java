package com.dorratec.fanqi.json.Request;

/**
 * 向账户本人的手机发送验证码（用户由uid确定）
 */
public class PhoneCodeRequest {
}
