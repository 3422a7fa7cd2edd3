package com.nl.base.task;

/**
 * 任务参数（调用方只创建，不带值）
 */
public class TaskParams {
}
