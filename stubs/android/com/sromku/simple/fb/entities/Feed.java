/*
 * Stand-in for com.sromku.simple.fb (Simple Facebook), which no registry serves. Written from
 * this app's calls only: the post to publish. Its fields are not kept, since the SimpleFacebook
 * stand-in never publishes.
 */
package com.sromku.simple.fb.entities;

public class Feed {

    private Feed() {
    }

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setCaption(String caption) {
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
