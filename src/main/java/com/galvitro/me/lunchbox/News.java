package com.galvitro.me.lunchbox;

/**
 * A news feed entry: title, link, author, date, snippet and content.
 */
public class News {
	String title;
	String link;
	String author;
	String publishedDate;
	String contentSnippet;
	String content;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}
	public String getContentSnippet() {
		return contentSnippet;
	}
	public void setContentSnippet(String contentSnippet) {
		this.contentSnippet = contentSnippet;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
