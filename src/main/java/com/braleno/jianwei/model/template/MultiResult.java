/*
 * Reply whose data is one page of a list: Page holds the item count for this page and the items
 * themselves, typed by T.
 */
package com.braleno.jianwei.model.template;

import java.util.List;

/**
 * data 为一页列表的返回: {"size":本页条数,"list":[...]}
 */
public class MultiResult<T> extends Result {

	private Page<T> data;

	public Page<T> getData() {
		return data;
	}

	public void setData(Page<T> data) {
		this.data = data;
	}

	public static class Page<T> {

		/**
		 * A boxed Integer, so it is null until set, and unboxing it to int would then throw.
		 */
		private Integer size;
		private List<T> list;

		public Integer getSize() {
			return size;
		}

		public void setSize(Integer size) {
			this.size = size;
		}

		public List<T> getList() {
			return list;
		}

		public void setList(List<T> list) {
			this.list = list;
		}
	}
}
