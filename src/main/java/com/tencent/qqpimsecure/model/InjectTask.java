package com.tencent.qqpimsecure.model;

/**
 * A library or dex that InjectionService loads into another process.
 */
public class InjectTask {
}
