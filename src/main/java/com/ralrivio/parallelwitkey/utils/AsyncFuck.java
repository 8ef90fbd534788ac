/*
 * Runs listener work on a shared thread pool after an optional delay, then sends the result to a
 * Handler. That Handler calls onFinish, or a SynchListener, on its looper thread. onStart runs on
 * the calling thread before the task is queued.
 */
package com.ralrivio.parallelwitkey.utils;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncFuck {


    /**
     * There are 5 core threads and up to 10 in all; a thread beyond the core five starts only when
     * the 1024-slot queue is full. Once 10 threads are busy and the queue is full, AbortPolicy
     * makes execute throw RejectedExecutionException.
     */
    private static Executor threadPool = new ThreadPoolExecutor(5, 10, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(1024),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r);
                }
            }, new ThreadPoolExecutor.AbortPolicy());//参数：核心线程数、最大线程数、存活时间、时间单位、任务队列、构建线程的工厂、拒绝策略
    private static AsyncFuck asyncFuck = new AsyncFuck();
    /**
     * Built with Handler's no-argument constructor during static initialisation, it binds to the
     * looper of the thread that first initialises the class. So the first use must come from a
     * looper thread such as the main thread.
     */
    private static FuckHandler handler = new FuckHandler();

    public static void fuck(AsyncListener listener) {
        fuck(0, listener, null);
    }

    public static void fuck(long delayed, AsyncListener listener) {
        fuck(delayed, listener, null);
    }

    public static void fuck(long delayed, SynchListener synchListener) {
        fuck(delayed, null, synchListener);
    }

    private static void fuck(final long delayed, final AsyncListener listener, final SynchListener synchListener) {
        if (asyncFuck == null) {
            asyncFuck = new AsyncFuck();
        }
        if (listener != null) {
            // onStart is called synchronously on the caller's thread, before any pool work.
            listener.onStart();
        }
        threadPool.execute(() -> {
            LogUtils.d(delayed + "");
            // A delay of 0 skips the sleep. If the sleep is interrupted, the stack trace is
            // printed and the task goes on.
            if (delayed != 0) {
                try {
                    Thread.sleep(delayed);//操作阻塞（延迟）
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (listener != null) {//在执行之后，再返回一下handler
                // onFuck runs on the pool thread, and its boolean picks the message code: 1 for
                // true, 2 for false. The listener travels in msg.obj.
                boolean fuck = listener.onFuck();//进行业务逻辑（对异步任务处理）
                if (fuck) {//任务执行成功
                    Message message = new Message();
                    message.what = 1;
                    message.obj = listener;
                    handler.sendMessage(message);//1表示处理业务逻辑回到主页面成功
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = listener;
                    handler.sendMessage(message);//2表示处理业务逻辑回到主页面失败
                }
            } else {
                // Without an AsyncListener, the SynchListener is sent with code 3. It then runs on
                // the handler's thread after the delay, with no work done on the pool thread.
                Message message = new Message();
                message.what = 3;
                message.obj = synchListener;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Unknown codes are ignored; codes 1 and 2 cast msg.obj to AsyncListener and code 3 casts it
     * to SynchListener.
     */
    static class FuckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {//消息handler回到主线程
                case 1:
                    ((AsyncListener) msg.obj).onFinish(true);//任务执行成功
                    break;
                case 2:
                    ((AsyncListener) msg.obj).onFinish(false);//任务未执行成功
                    break;
                case 3:
                    ((SynchListener) msg.obj).fuck();
                    break;
                default:
                    break;
            }
        }
    }

    public interface SynchListener {
        void fuck();//同步任务
    }

    /**
     * Every hook is optional; the default onFuck returns false, so a listener that does not
     * override it always gets onFinish(false).
     */
    public static abstract class AsyncListener {
        public void onStart() {
            //异步任务之前
        }

        public boolean onFuck() {//业务任务
            return false;
        }

        public void onFinish(boolean isSuccess) {
            //异步任务之后
        }
    }
}
