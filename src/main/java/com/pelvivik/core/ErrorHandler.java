/*
 * Callback that receives a throwable and a path, returning a boolean.
 */
package com.pelvivik.core;

/**
 * 异常处理
 */
public interface ErrorHandler {
	public boolean handle(Throwable e, String path);
}
