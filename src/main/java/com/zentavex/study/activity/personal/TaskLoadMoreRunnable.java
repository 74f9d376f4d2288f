/*
 * Loads TaskActivity's next page of ten while any remain: a total of 25 at page 2 loads page 3,
 * and at page 3 it sends message 2 instead.
 */
package com.zentavex.study.activity.personal;

class TaskLoadMoreRunnable implements Runnable {
	final TaskActivity activity;
	TaskLoadMoreRunnable(TaskActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.totalCount > activity.page * 10) {
			activity.page++;
			activity.AsynGainData();
		} else {
			activity.handler.sendEmptyMessage(2);
		}		
	}
}
