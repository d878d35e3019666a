/*
 * Runs queued image downloads one at a time. The head of taskQueue is the active task, and
 * processQueue starts it with messageHandler swapped in. The task's completion message comes back
 * through ManagerHandler to dispatchMessage, which forwards it to the task's original handler and
 * calls processQueue again to drop the finished head and start the next task.
 */
package com.midavel.android.common;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadManager {

	private ArrayList taskQueue;
	/**
	 * Holds the ids of queued tasks, used to skip adding the same task twice.
	 */
	private HashMap taskIds;
	private Handler currentHandler;
	private Handler messageHandler;
	private static volatile DownloadManager instance = null;

	private DownloadManager() {
		taskQueue = new ArrayList();
		taskIds = new HashMap();
		currentHandler = null;
		messageHandler = new ManagerHandler(this);
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public final synchronized void addTask(ImageDownloadThread task) {
		Object obj = taskIds.get(task.getId());
		if (obj == null) {
			if (taskQueue.size() == 0) {
				taskQueue.add(task);
			} else {
				// A new task goes just behind the head, ahead of older waiting tasks; for example
				// [A, B, C] plus D gives [A, D, B, C].
				taskQueue.add(1, task);
			}
			taskIds.put(task.getId(), true);
		}
		processQueue();
	}

	public final synchronized void removeTask(ImageDownloadThread task) {
		taskIds.remove(task.getId());
		taskQueue.remove(task);
	}

	public final synchronized void dispatchMessage(int message) {
		if (currentHandler != null) {
			currentHandler.sendEmptyMessage(message);
		}
		processQueue();
	}

	private synchronized void processQueue() {
		if (taskQueue.size() > 0) {
			ImageDownloadThread task = (ImageDownloadThread) taskQueue.get(0);
			// State 1 (running) matches neither branch, so nothing happens until the task reports
			// completion.
			if (task.getDownloadState() == 0) {
				currentHandler = task.getHandler();
				task.setHandler(messageHandler);
				task.start();
			} else if (task.getDownloadState() == 2) {
				task = (ImageDownloadThread) taskQueue.remove(0);
				taskIds.remove(task.getId());
				processQueue();
			}
		}
	}
}
