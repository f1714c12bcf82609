package com.tencent.server.task;

/**
 * The task process's page host with a see-through window (its theme is set in the manifest).
 */
public class TaskPiTransActivity extends TaskPiActivity {
}
