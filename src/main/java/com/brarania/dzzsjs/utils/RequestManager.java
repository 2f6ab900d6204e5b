package com.brarania.dzzsjs.utils;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brarania.dzzsjs.MyApplication;
import com.brarania.dzzsjs.bean.BaseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request is a form POST on the app-wide Volley queue, parsed with Gson into a BaseInfo
 * subclass.
 */
public class RequestManager {

	/**
	 * 兼容现有数据接口的网络请求
	 * @param url 数据接口URL
	 * @param resultData 返回的结果数据类 请继承自BaseInfo
	 * @param params 此为MyApplication中全局的Map串加上params中的键值对组成Map参数组 请谨慎传入
	 * @param listener 解析返回的结果
	 */
	public static <T extends BaseInfo> RequestQueue request(String url, final Class<T> resultData, @Nullable final Map<String,String> params, final OnResponseListener<T> listener) {
		// Same as the full overload with no error listener, so every failure becomes a toast.
		return request(url,resultData,params,listener,null);
	}

	/**
	 * 兼容现有数据接口的网络请求 与上方法不同之处 所有参数均传递于MyApplication中全局的Map串 请谨慎使用
	 * @param url 数据接口URL
	 * @param resultData 返回的结果数据类 请继承自BaseInfo
	 * @param listener 解析返回的结果
	 */
	public static <T extends BaseInfo> RequestQueue request(String url, final Class<T> resultData, final OnResponseListener<T> listener) {
		return request(url,resultData,null,listener,null);
	}

	/**
	 * 兼容现有数据接口的网络请求 与方法一不同之处 所有参数均传递于MyApplication中全局的Map串 请谨慎使用
	 * @param url 数据接口URL
	 * @param resultData 返回的结果数据类 请继承自BaseInfo
	 * @param listener 解析返回的结果
	 * @param errorListener 处理服务器返回的数据逻辑错误 如果为空则全部弹出toast
	 */
	public static <T extends BaseInfo> RequestQueue request(String url, final Class<T> resultData, final OnResponseListener<T> listener, @Nullable final OnErrorListener<T> errorListener) {
		return request(url,resultData,null,listener,errorListener);
	}

	/**
	 * 兼容现有数据接口的网络请求 完全可以自定义
	 * @param url 数据接口URL
	 * @param resultData 返回的结果数据类 请继承自BaseInfo
	 * @param params 自定义传入的键值对 与MyApplication中全局的Map串合并后传入
	 * @param listener 解析返回的结果
	 * @param errorListener 处理网络错误及服务器返回的数据逻辑错误 如果为空则全部弹出toast
	 */
    public static <T extends BaseInfo> RequestQueue request(String url, final Class<T> resultData, @Nullable final Map<String,String> params, final OnResponseListener<T> listener, @Nullable final OnErrorListener<T> errorListener) {
		// The returned value is this shared queue, not a handle to the single request.
		RequestQueue requestQueue = MyApplication.getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				LogUtils.i("RequestManager",s);
			 	Gson gson = new Gson();
				T result;
				try {
					result = gson.fromJson(s, resultData);
				} catch (JsonParseException e) {
					result = null;
				}
				// An empty or non-JSON body is no answer: it goes where a network failure goes.
				if (result == null) {
					if (errorListener != null) {
						errorListener.onErrorResponse(new ParseError(), null);
					} else {
						UIUtils.showToast("服务器连接失败");
					}
					return;
				}
				// Status 0 means success. Status 0 with a null listener is routed like an error.
				if (result.getStatus() == 0 && listener != null) {
					listener.onResponse(result);
				} else if (errorListener != null){
					// A null VolleyError tells the listener that the server answered with a
					// nonzero status.
					errorListener.onErrorResponse(null,result);
				} else {
					UIUtils.showToast(result.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network or HTTP failure; no parsed result exists, so result is null.
				if (errorListener != null) {
					errorListener.onErrorResponse(volleyError,null);
				}else{
					UIUtils.showToast("服务器连接失败");
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley builds the body at send time, so the current global map is used. Caller
				// params go in last and override shared keys: global {a:1} with params {a:2} sends
				// a=2.
				Map<String,String> map=new HashMap<>();
				map.putAll(MyApplication.map);
				if (params != null) {
					map.putAll(params);
				}
				return map;
			}
		};
		requestQueue.add(stringRequest);
		return requestQueue;
	}

	public interface OnResponseListener<T> {
		void onResponse(T response);
	}

	public interface OnErrorListener<T> {
		/**
		 *
		 * @param volleyError 网络请求错误 如果有值则result传入null
		 * @param result 网络请求成功收到返回 但接口返回非0时传递返回的结果 网络错误时为null
		 */
		void onErrorResponse(VolleyError volleyError, T result);
	}
}
