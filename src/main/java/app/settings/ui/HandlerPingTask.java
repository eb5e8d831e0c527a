/*
 * Wraps a BufferActivity in a TimerTask.
 */
package app.settings.ui;

import com.selrilin.application.screen.BufferActivity;

import java.util.TimerTask;

//定期向BufferActivity的handler发送空消息
public class HandlerPingTask extends TimerTask {

    public final BufferActivity activity;

    public HandlerPingTask(BufferActivity activity) {
        super();
        this.activity = activity;

    }

    public void run() {
        // run executes on the Timer's thread; sendEmptyMessage queues message 0 for the handler to
        // process on its own thread.
        activity.handler.sendEmptyMessage(0);

    }
}
