package com.dorratec.fanqi.json.response;

public class FwdEamilResponse extends BaseResponse {
}
