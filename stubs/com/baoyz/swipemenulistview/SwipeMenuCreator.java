// Stand-in for the unserved swipemenulistview library's SwipeMenuCreator: fills a row's swipe menu.
package com.baoyz.swipemenulistview;

/** Adds the buttons of a row's menu; an empty menu means the row does not swipe. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
