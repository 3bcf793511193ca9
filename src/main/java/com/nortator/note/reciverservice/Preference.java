/*
 * Wraps one private SharedPreferences file as a string key-value store; the file is named by the
 * constructor, or "data" when that name is null or empty. Every method fetches the file again
 * through the application context, and each write commits synchronously.
 */
package com.nortator.note.reciverservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Preference {
	private String Name = "data"; // 设置的名称
	private Context context = null;

	public Preference(Context context, String NAME) {
		this.context = context;
		this.Name = NAME;
		if (NAME == null || NAME.equals("")) {
			this.Name = "data";
		}
	}

	private SharedPreferences getSharedPreferences() {
		return context.getApplicationContext()
				.getSharedPreferences(Name, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		SharedPreferences share = getSharedPreferences();
		SharedPreferences.Editor edit = share.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * A missing key reads as an empty string, so absence and a stored "" look the same.
	 */
	public String get(String key) {
		return getSharedPreferences().getString(key, "");
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, String> getAll() {
		SharedPreferences share = getSharedPreferences();
		return (HashMap<String, String>) share.getAll();
	}

	public Set<String> KeySet() {
		return this.getAll().keySet();
	}

	/**
	 * Inserting at index 0 returns the keys in reverse of the set's iteration order; Values walks
	 * this same order.
	 */
	public List<String> Keys() {
		Set<String> set = this.getAll().keySet();
		List<String> list = new ArrayList<String>();
		for (String key : set) {
			list.add(0, key);
		}
		return list;
	}

	public List<String> Values() {
		List<String> list = new ArrayList<String>();
		for (String key : this.Keys()) {
			String value = this.get(key);
			list.add(value);
		}
		return list;
	}

	public void remove(String key) {
		SharedPreferences share = getSharedPreferences();
		SharedPreferences.Editor edit = share.edit();
		edit.remove(key);
		edit.commit();
	}

	public void clear() {
		SharedPreferences share = getSharedPreferences();
		SharedPreferences.Editor edit = share.edit();
		edit.clear();
		edit.commit();
	}
}
