/*
 * Serializable holder of an RSS item's title, description and publication date. All three are
 * plain strings starting as "", so pubDate is never parsed here.
 */
package com.melnovan.app.util.rss;

import java.io.Serializable;

/**
 * One item of the news RSS feed.
 */
public class FeedMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "";
	private String description = "";
	private String pubDate = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
