/*
 * Holds one process-wide ThreadPoolExecutor, created eagerly with the singleton, that runs
 * submitted Runnables. Core and maximum sizes are both twice the CPU count plus one, and the queue
 * is unbounded, so extra tasks wait in the queue rather than starting more threads.
 */
package com.belvatia.hqb.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

	/**
	 * Built when the class loads, so getInstance needs no locking.
	 */
	private static ThreadPoolManager mInstance = new ThreadPoolManager();

	//存活时间
	private long keepAliveTime = 1;
	//存活时间单位
	private TimeUnit unit = TimeUnit.HOURS;
	//核心线程数
	private int corePoolSize = Runtime.getRuntime().availableProcessors()*2+1;
	//最大线程数
	private int maximumPoolSize = corePoolSize;
	//线程池执行者
	private ThreadPoolExecutor executor;


	public static ThreadPoolManager getInstance(){

		return mInstance;
	}

	/**外部不能new该类*/
	private ThreadPoolManager(){

		// Example: on 4 cores the pool has 9 threads; with an unbounded queue the AbortPolicy only
		// applies once the executor is shut down, which this class never does.
		executor =new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTime, unit,
				new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy());
	}



	/**
	 * 把任务放到线程池中
	 * @param r
	 */
	public void execute(Runnable r){
		// Null tasks are ignored instead of reaching the executor.
		if(r ==null){
			return;
		}
		executor.execute(r);
	}

	/**
	 * 从线程池中移除任务
	 * @param r
	 */
	public void remove(Runnable r){
		if(r==null){
			return;
		}

		// Only a task still waiting in the queue is dropped; a running task is not stopped, and
		// the boolean result of remove is discarded.
		executor.remove(r);
	}

}
