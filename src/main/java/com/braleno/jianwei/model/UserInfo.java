/*
 * Serializable record of the logged-in user. ServerConfig saves it as fastjson text and parses it
 * back, so the getter and setter names decide the saved form, and renaming one can drop that field
 * from a user saved earlier. UserUtil reads opAuth and user_id from it and returns an empty string
 * when no user is saved.
 */
package com.braleno.jianwei.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户
 */
public class UserInfo implements Serializable {

	/**
	 * Returned by UserUtil.getUserId.
	 */
	private String user_id;

	private String username;

	private String _password;

	/**
	 * Kept as a string, not a number.
	 */
	private String timestamp;

	/**
	 * Returned by UserUtil.getOpAuth.
	 */
	private String opAuth;

	private String push_alias;

	/**
	 * Stays null unless it is set or present in the saved text.
	 */
	private List<String> push_tags;

	private String imageCode;

	private String avatar;

	private String real_name;

	private String position_name;

	private String channel_name;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String get_password() {
		return _password;
	}

	public void set_password(String _password) {
		this._password = _password;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getOpAuth() {
		return opAuth;
	}

	public void setOpAuth(String opAuth) {
		this.opAuth = opAuth;
	}

	public String getPush_alias() {
		return push_alias;
	}

	public void setPush_alias(String push_alias) {
		this.push_alias = push_alias;
	}

	public List<String> getPush_tags() {
		return push_tags;
	}

	public void setPush_tags(List<String> push_tags) {
		this.push_tags = push_tags;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
}
