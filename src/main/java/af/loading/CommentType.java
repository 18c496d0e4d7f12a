package af.loading;

public enum CommentType {
    Comment, Read, Rec_click, Search_click, View;
}
