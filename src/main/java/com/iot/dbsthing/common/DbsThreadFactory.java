/*
 * Builds ThreadFactory instances that name each thread from the trimmed prefix plus a counter
 * starting at 1, set daemon status from the flag, and use normal priority; the one-argument form
 * defaults to daemon threads.
 */
package com.iot.dbsthing.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个用于创建规范线程的工厂。
 * 以指定前缀命名线程，方便调试。
 */
public class DbsThreadFactory {

    /**
     * 创建一个新的线程工厂。
     * @param threadNamePrefix 线程名称前缀。
     * @param isDaemon 是否创建守护线程。
     * @return ThreadFactory 的实例。
     */
    public static ThreadFactory create(String threadNamePrefix, boolean isDaemon) {
        // A null, empty or all-whitespace prefix is rejected with IllegalArgumentException before
        // any factory is built.
        if (threadNamePrefix == null || threadNamePrefix.trim().isEmpty()) {
            throw new IllegalArgumentException("线程名称前缀不能为空！");
        }
        return new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            private final String finalPrefix = threadNamePrefix.trim();

            @Override
            public Thread newThread(Runnable r) {
                // Each factory keeps its own counter, so the prefix " io " yields "io-1", then
                // "io-2"; a second factory starts again at 1.
                String name = finalPrefix + "-" + threadNumber.getAndIncrement();
                Thread thread = new Thread(r, name);
                // 根据参数设置守护线程状态
                thread.setDaemon(isDaemon);
                // 设置为普通优先级
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
    }

    /**
     * 创建一个默认的守护线程工厂。
     * @param threadNamePrefix 线程名称前缀。
     * @return ThreadFactory 的实例。
     */
    public static ThreadFactory create(String threadNamePrefix) {
        return create(threadNamePrefix, true); // 默认创建守护线程
    }
}
