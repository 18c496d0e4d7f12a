/*
 * Five recorded actions, with no data beyond each constant's name.
 */
package af.loading;

/** The book actions BookTracker records. */
public enum CommentType {
    Comment, Read, Rec_click, Search_click, View;
}
