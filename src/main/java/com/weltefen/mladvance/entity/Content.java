/*
 * Text of a topic's content as Jackson reads it; properties not declared are skipped.
 */
package com.weltefen.mladvance.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Content extends Entity implements Serializable {

	private String text;

	public String getText() {
		return text;
	}
}
