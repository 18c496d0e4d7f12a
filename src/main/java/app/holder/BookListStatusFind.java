/*
 * Immutable holder of one tag string, fixed at construction.
 */
package app.holder;

public class BookListStatusFind
{
    private String tag;

    public BookListStatusFind(String tag)
    {
        super();
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }

}
