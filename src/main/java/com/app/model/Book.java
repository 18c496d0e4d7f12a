/*
 * Adds no fields or methods, so Book2.clone can fill a Book by copying only Book2's declared
 * fields.
 */
package com.app.model;

import com.j256.ormlite.table.DatabaseTable;

/**
 * The shelf book under its older name: the same entity and table as {@link Book2}, adding
 * nothing. BookDao builds its rows as Book, so what it returns serves callers of either name.
 */
@DatabaseTable(tableName = "_book")
public class Book extends Book2 {

    private static final long serialVersionUID = 1L;
}
