// Stand-in for the Facebook SDK's Sharer: what a finished share reports.
package com.facebook.share;

/** A share and its result. */
public interface Sharer {

    /** The id of the shared post. */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
