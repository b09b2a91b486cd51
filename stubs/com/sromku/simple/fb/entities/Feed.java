// Stand-in for com.sromku.simple.fb.entities.Feed (simple-fb 2.x): a post to publish; its parts are not kept.
package com.sromku.simple.fb.entities;

public class Feed {
	public static class Builder {
		public Builder setMessage(String message) {
			return this;
		}

		public Builder setName(String name) {
			return this;
		}

		public Builder setCaption(String caption) {
			return this;
		}

		public Builder setDescription(String description) {
			return this;
		}

		public Builder setLink(String link) {
			return this;
		}

		public Feed build() {
			return new Feed();
		}
	}
}
