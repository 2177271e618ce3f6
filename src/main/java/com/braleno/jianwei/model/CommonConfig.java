/*
 * Serializable holder for a log server address and port; the port is kept as a string, not a
 * number.
 */
package com.braleno.jianwei.model;

import java.io.Serializable;

/**
 * 公共配置: 统计日志服务器
 */
public class CommonConfig implements Serializable {

	private String log_server;

	private String log_port;

	public String getLog_server() {
		return log_server;
	}

	public void setLog_server(String log_server) {
		this.log_server = log_server;
	}

	public String getLog_port() {
		return log_port;
	}

	public void setLog_port(String log_port) {
		this.log_port = log_port;
	}
}
