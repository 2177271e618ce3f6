/*
 * Reply whose data field is a single object of type T.
 */
package com.braleno.jianwei.model.template;

/**
 * data 为单个对象的返回
 */
public class SingleResult<T> extends Result {

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
