/*
 * Serializable notice with a title, a content and an add time; GonggaoListAdapter shows the title
 * and the formatted time.
 */
package com.braleno.jianwei.model;

import java.io.Serializable;

/**
 * 公告, 时间为unix秒
 */
public class GonggaoBean implements Serializable {

	private String notice_title;

	private String notice_content;

	/**
	 * Unix seconds, so TimeUtils.longToTime1 multiplies by 1000 before it formats.
	 */
	private long notice_addtime;

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String notice_title) {
		this.notice_title = notice_title;
	}

	public String getNotice_content() {
		return notice_content;
	}

	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}

	public long getNotice_addtime() {
		return notice_addtime;
	}

	public void setNotice_addtime(long notice_addtime) {
		this.notice_addtime = notice_addtime;
	}
}
