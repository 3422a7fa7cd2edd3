/*
 * Outcome codes a task returns; each screen decides which codes it reports to the user.
 */
package com.nl.base.task;

/**
 * 任务执行结果
 */
public enum TaskResult {
	OK, FAILED, CANCELLED, NET_ERROR, IO_ERROR, AUTH_ERROR
}
