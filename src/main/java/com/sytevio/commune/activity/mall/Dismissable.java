package com.sytevio.commune.activity.mall;

/**
 * Implemented by anything that can be hidden through hide().
 */
public interface Dismissable {

	public abstract void hide();
}
