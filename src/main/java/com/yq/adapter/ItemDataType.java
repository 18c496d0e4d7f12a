/*
 * Lets list code branch on an entry's kind with a single enum value.
 */
package com.yq.adapter;

/**
 * What kind of thing a list model is: a book, an advert or a subject (book list).
 */
public enum ItemDataType {
    BOOK, ADVERT, SUBJECT
}
