/*
 * Abstract broadcast receiver that stores the application object on each broadcast, then hands the
 * broadcast to the subclass's doReceive. Its send methods forward events and messages to that
 * application, so they need a prior handleReceive to have set app. Messages are wrapped in
 * envelopes carrying the subclass's class name as sender.
 */
package com.core.log;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import roboguice.receiver.RoboBroadcastReceiver;

public abstract class BaseReceiver extends RoboBroadcastReceiver implements LoadCallback{

    /**
     * Sender info for every envelope, built from the concrete subclass's full class name.
     */
    private final AppInfo from = new AppInfo(getClass().getName());

    protected final String tag = getClass().getSimpleName();

    private BaseApplication app = null;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // Cast fails with ClassCastException, outside the try, if the application context is not a
        // BaseApplication.
        app = (BaseApplication) context.getApplicationContext();
        // Exceptions from doReceive are printed, not rethrown.
        try{
            doReceive(context, intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void sendEvent(final BaseEvent event) {
        // An origin the caller already set is kept.
        if (null == event.getFrom() ) {
            event.setFrom(getLocation()); //set default from if getFrom is null
        }
        app.sendEvent(event);
    }

    @Override
    public final void sendMessage(final Message message) {
        final MessageEnvelope envelope = new MessageEnvelope(from, message);
        app.sendMessage(envelope);
    }

    @Override
    public final void sendEmptyMessage(int what) {
        // Message.obtain reuses a pooled message; only what is set.
        final Message message = Message.obtain();
        message.what = what;
        final MessageEnvelope envelope = new MessageEnvelope(from, message);
        app.sendMessage(envelope);
    }

    @Override
    public final void sendMessageDelayed(final Message message, long delayMillis) {
        final MessageEnvelope envelope = new MessageEnvelope(from, message);
        app.sendMessageDelayed(envelope, delayMillis);
    }

    @Override
    public final void sendEmptyMessageDelayed(int what, long delayMillis) {
        final Message message = Message.obtain();
        message.what = what;
        final MessageEnvelope envelope = new MessageEnvelope(from, message);
        app.sendMessageDelayed(envelope, delayMillis);
    }

    /**
     * Returns a new AppInfo per call.
     */
    protected AppInfo getLocation() {
        return new AppInfo(getClass().getName());
    }

    protected AppInfo findLocation(Class<?> clazz) {
        return new AppInfo(clazz.getName());
    }

    protected abstract void doReceive(Context context, Intent intent);

}
