/*
 * Root of an RSS document; channel must be present, while other elements and attributes are
 * skipped.
 */
package com.weltefen.mladvance.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class RSS {

	@Element(name = "channel")
	private Channel channel;

	public Channel getChannel() {
		return channel;
	}
}
