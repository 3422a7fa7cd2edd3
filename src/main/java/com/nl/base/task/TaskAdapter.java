/*
 * Partial TaskListener base: subclasses supply the name and the cancel, pre- and post-execute
 * hooks, and progress updates are ignored unless overridden.
 */
package com.nl.base.task;

public abstract class TaskAdapter implements TaskListener {
    public abstract String getName();

    public void onProgressUpdate(GenericTask task, Object param) {}

    public abstract void onCancelled(GenericTask task);

    public abstract void onPostExecute(GenericTask task, TaskResult result);

    public abstract void onPreExecute(GenericTask task);
}
