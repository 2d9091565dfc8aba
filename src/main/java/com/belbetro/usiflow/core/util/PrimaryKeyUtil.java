/*
 * Hands out long keys from one counter that all callers share. incrementAndGet gives each call its
 * own value, even when calls run at the same time, so keys never repeat within a run, whatever
 * name is passed.
 */
package com.belbetro.usiflow.core.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 主键生成工具
 */
public class PrimaryKeyUtil {

	// Seeded from the clock at start, so a later run against the same database starts above the
	// keys an earlier run handed out.
	private static final AtomicLong lastKey = new AtomicLong(System.currentTimeMillis() * 1000);

	/**
	 * @param name the key's name, such as "agentId"; every name draws from the same sequence
	 * @return a key no earlier call has returned
	 */
	public static long getPrimaryKey(String name) {
		return lastKey.incrementAndGet();
	}

}
