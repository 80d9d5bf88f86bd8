/*
 * Immutable pair of a label and a drawable resource id for one grid cell.
 */
package com.sytevio.commune.model;

/**
 * One cell of the personal grid: its label and its icon resource.
 */
public class GridViewPicture {
	private String title;
	private int imageId;

	public GridViewPicture(String title, int imageId) {
		this.title = title;
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId() {
		return imageId;
	}
}
