package app.ddl.ui;

/**
 * A row of the task list: a HeaderItem or a TaskItem.
 */
public abstract class ListItem {
}
