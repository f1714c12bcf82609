/*
 * Pairs the two conversions a stored type T needs: to JSON and back.
 */
package com.tencent.qqpimsecure.model;

import org.json.JSONObject;

/**
 * A record that is stored as JSON: parseJson writes the given record, fromJson builds a new one.
 */
public interface IPersistent<T> {

	JSONObject parseJson(T data);

	T fromJson(JSONObject data);
}
