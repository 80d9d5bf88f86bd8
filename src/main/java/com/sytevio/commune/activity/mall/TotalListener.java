/*
 * Callback interface between the cart list and the screen showing its total.
 */
package com.sytevio.commune.activity.mall;

/**
 * Implemented by what shows the cart total; updateTotal() is called when the cart lines or their checks change.
 */
public interface TotalListener {

	public abstract void updateTotal();
}
