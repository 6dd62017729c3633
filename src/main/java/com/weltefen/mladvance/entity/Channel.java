/*
 * Simple XML mapping of an RSS channel. strict=false lets unlisted elements and attributes pass,
 * such as the channel's own title, and inline=true means items sit directly under channel with no
 * wrapper element. Each item field is optional, so an item without pubDate or description keeps
 * null there.
 */
package com.weltefen.mladvance.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "channel", strict = false)
public class Channel {

	@ElementList(name = "item", inline = true, required = false)
	public List<Item> itemList;

	@Root(name = "item", strict = false)
	public static class Item extends Entity implements Serializable {

		@Element(name = "title", required = false)
		private String title;

		@Element(name = "link", required = false)
		private String link;

		@Element(name = "pubDate", required = false)
		private String pubDate;

		/** HTML; UiUtils.url reads the image from it. */
		@Element(name = "description", required = false)
		private String description;

		public String getTitle() {
			return title;
		}

		public String getPubDate() {
			return pubDate;
		}

		public String getDescription() {
			return description;
		}
	}
}
