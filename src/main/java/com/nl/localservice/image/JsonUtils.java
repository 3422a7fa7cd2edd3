/*
 * Converts JSON text to objects with Gson: fromJson maps one object, and fromJsonList parses an
 * array into JsonElements, then reserializes and maps each one through fromJson.
 */
package com.nl.localservice.image;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
	
	/**
	 * 把json字符串转换成对象
	 */
	public static <T> T fromJson(String jsonString, Class<T> clazz) {
		// A null string or class yields null instead of an exception.
		if (jsonString == null || clazz == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(jsonString, clazz);
	}
	
	/**
	 * 把json数组转换成List<对象>
	 */
	public static <T> List<T> fromJsonList(String jsonString, Class<T> clazz) {
		if (jsonString == null || clazz == null) {
			return null;
		}
		Gson gson = new Gson();
		// Each array element is turned back into text and mapped on its own, so the result holds
		// one entry per element, in array order.
		List<JsonElement> jsonElementList = gson.fromJson(jsonString, new TypeToken<List<JsonElement>>(){}.getType());
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < jsonElementList.size(); i++) {
			JsonElement jsonElement = jsonElementList.get(i);
			String json = gson.toJson(jsonElement);
			T t = fromJson(json, clazz);
			list.add(t);
		}
		return list;
	}

}
