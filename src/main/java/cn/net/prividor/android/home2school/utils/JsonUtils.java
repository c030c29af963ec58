/*
 * Parses JSON into any generic type through one shared Jackson ObjectMapper, configured once in
 * the static block.
 */
package cn.net.prividor.android.home2school.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * JSON转换工具类
 */
public class JsonUtils {
	/**
	 * Shared by all calls, which Jackson supports once configuration is done.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();

	static {
		// 忽略实体中没有的字段
		objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * JSON字符串转为泛型对象，失败时返回null
	 */
	public static <T> T json2GenericObject(String jsonString, TypeReference<T> tr) {
		// Null, empty and unparsable input all return null, so callers check for null rather than
		// catch.
		if (jsonString == null || "".equals(jsonString)) {
			return null;
		}
		try {
			return objectMapper.<T>readValue(jsonString, tr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
