/*
 * Serializable holder for an FTP host, port, user name and password, all strings;
 * CustomApplication keeps one of these in a static field.
 */
package com.braleno.jianwei.model;

import java.io.Serializable;

/**
 * FTP账号
 */
public class FtpConfig implements Serializable {

	private String host;

	private String port;

	private String username;

	private String password;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
