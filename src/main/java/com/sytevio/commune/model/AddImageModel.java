/*
 * Plain holder pairing an image path with an isAdd flag; it has no JSON reader, and nothing ties
 * the two fields together.
 */
package com.sytevio.commune.model;

public class AddImageModel {
	private String path;
	private boolean isAdd;
	public String getPath() {
		return path;
	}
	public boolean isAdd() {
		return isAdd;
	}
	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
