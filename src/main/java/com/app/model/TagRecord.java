/*
 * ORMLite entity for table _tag_record: a generated int id, a tag id string and a long record
 * time, all private with no accessors.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A tag the user has looked at, with when (table _tag_record). DBHelper creates the table; no
 * screen reads it yet.
 */
@DatabaseTable(tableName = "_tag_record")
public class TagRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * generatedId lets the database assign the key on insert, so new rows leave it at 0.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "tagId")
    private String tagId;
    @DatabaseField(columnName = "recordTime")
    private long recordTime;
}
