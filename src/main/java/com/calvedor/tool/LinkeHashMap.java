/*
 * Keys and values sit at the same index of two parallel lists. put and get search linearly, so
 * each takes time in proportion to the number of keys.
 */
package com.calvedor.tool;

import java.util.ArrayList;

/**
 * String map that keeps its keys in the order they were first put.
 */
public class LinkeHashMap {

	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<String> values = new ArrayList<String>();

	public void put(String key, String value) {
		int i = keys.indexOf(key);
		if (i >= 0) {
			// A repeated key keeps its first position; only its value changes.
			values.set(i, value);
		} else {
			keys.add(key);
			values.add(value);
		}
	}

	public String get(String key) {
		int i = keys.indexOf(key);
		// Returns null both for a missing key and for a key stored with a null value.
		return i >= 0 ? values.get(i) : null;
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int i) {
		return keys.get(i);
	}

	public String getValue(int i) {
		return values.get(i);
	}
}
