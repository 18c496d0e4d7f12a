/*
 * Constants whose names go into a record's action column; ActionType.view.name() gives "view".
 */
package app.stat2;

/**
 * What a statistics record counts: a page or item seen, a click, a purchase or a login.
 */
public enum ActionType {
    view, click, purchase, login
}
