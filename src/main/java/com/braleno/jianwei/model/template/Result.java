/*
 * Reply fields shared by SingleResult and MultiResult: an integer result code and a message.
 */
package com.braleno.jianwei.model.template;

import java.io.Serializable;

/**
 * 接口返回: {"result":int,"message":"...","data":...}
 */
public class Result implements Serializable {

	/**
	 * Boxed, so null until set.
	 */
	private Integer result;

	private String message;

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
