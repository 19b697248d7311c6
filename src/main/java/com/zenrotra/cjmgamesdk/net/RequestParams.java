package com.zenrotra.cjmgamesdk.net;

import java.util.LinkedHashMap;

/** The form fields posted with a request. */
public class RequestParams extends LinkedHashMap<String, String> {

	public static RequestParams create() {
		return new RequestParams();
	}
}
