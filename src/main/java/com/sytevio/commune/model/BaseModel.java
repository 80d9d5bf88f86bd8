/*
 * Shared parent that gives its subclasses a post_param string, which Gson fills from the same JSON
 * key.
 */
package com.sytevio.commune.model;

public class BaseModel {
	private String post_param;

	public String getPost_param() {
		return post_param;
	}

	public void setPost_param(String post_param) {
		this.post_param = post_param;
	}
}
