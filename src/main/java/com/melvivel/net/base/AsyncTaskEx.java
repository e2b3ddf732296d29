/*
 * Base for AsyncTask subclasses that carry a name tag fixed at construction, so running tasks can
 * be told apart by getTaskTag.
 */
package com.melvivel.net.base;

import android.os.AsyncTask;

/**
 * 带标签的异步任务基类
 */
public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * The task's tag (e.g. "JsonHttpTask").
     */
    private final String taskTag;

    /**
     * The tag is final and cannot be changed once the task exists.
     */
    public AsyncTaskEx(String taskTag) {
        super();
        this.taskTag = taskTag;
    }

    public String getTaskTag() {
        return taskTag;
    }

    @Override
    protected abstract Result doInBackground(Params... params);

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
    }
}
