/*
 * Serializable holder for the server address that ServerConfig.saveServerBean stores.
 */
package com.braleno.jianwei.model;

import java.io.Serializable;

/**
 * 服务器地址
 */
public class ServerBean implements Serializable {

	private String host;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
