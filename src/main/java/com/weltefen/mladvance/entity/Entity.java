/*
 * Base for list items, carrying the hasAd flag that adapters use to choose an ad row or a content
 * row, and a list position that stays -1 until setPosition is called.
 */
package com.weltefen.mladvance.entity;

import java.io.Serializable;

public class Entity implements Serializable {

	public static final int CONTENT = 0;
	public static final int AD = 1;

	private boolean hasAd;
	private int position = -1;

	public boolean hasAd() {
		return hasAd;
	}

	public void setHasAd(boolean hasAd) {
		this.hasAd = hasAd;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
