/*
 * Collects request fields and renders them as two JSON strings: the data map, and a head map whose
 * one key, logincode, is read from CacheService each time getHeadString is called.
 */
package com.nortator.note.http;

import android.content.Context;

import com.google.gson.Gson;
import com.nortator.note.utils.CacheService;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: the data posted as JSON, and a head carrying the saved login code.
 */
public class Parameter {

	public String format = "json";

	private Context context;

	private Map<String, String> data = new HashMap<String, String>();

	public Parameter(Context context) {
		this.context = context;
	}

	public void setData(Map<String, String> data) {
		// Null becomes an empty map, so getDataString then yields {} rather than failing or
		// yielding null.
		this.data = data == null ? new HashMap<String, String>() : data;
	}

	public String getDataString() {
		return new Gson().toJson(data);
	}

	public String getHeadString() {
		Map<String, String> head = new HashMap<String, String>();
		head.put("logincode", CacheService.getLoginCode(context));
		return new Gson().toJson(head);
	}
}
