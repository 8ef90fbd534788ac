/*
 * Runs a list of asynchronous tasks one after another: each task receives a callback, and the next
 * task starts only when that callback's next() is called. Tasks are added with addTask and begin
 * with start.
 */
package com.ralrivio.parallelwitkey.utils.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 多个任务集合工具类
 */
public class WkHelper {

    private List<WkTask> mTaskList;


    public interface WkTaskCallBack {
        public void next();
    }

    public interface WkTask {
        public void handleTasks(WkTaskCallBack callBack);
    }

    public WkHelper() {
        mTaskList = new ArrayList<>();
    }

    public static WkHelper create() {
        return new WkHelper();
    }

    public WkHelper addTask(WkTask wkTask) {
        mTaskList.add(wkTask);
        return this;
    }

    public void start() {
        if (mTaskList.size() == 0) return;
        justDoit(0);
    }

    private void justDoit(final int position) {
        mTaskList.get(position).handleTasks(new WkTaskCallBack() {
            @Override
            public void next() {
                // Calling next() on the last task does nothing, and a task that never calls next()
                // stops the chain there.
                if (position < mTaskList.size() - 1) {
                    justDoit(position + 1);
                }
            }
        });
    }

}
