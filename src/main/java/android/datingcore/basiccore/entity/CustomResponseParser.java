/*
 * Turns an xUtils HTTP response body into an object with fastjson; the before and after request
 * hooks do nothing.
 */
package android.datingcore.basiccore.entity;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class CustomResponseParser implements ResponseParser<String> {
	@Override
	public void afterRequest(UriRequest uriRequest) {
	}


	@Override
	public void beforeRequest(UriRequest uriRequest) {
	}


	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) {
		// Parses with resultType rather than resultClass, so generic element types are kept.
		Object obj =  JSON.parseObject(result, resultType);
		return obj;
	}
}
