/*
 * Reloads this book-city page when a refresh event arrives. executeEvent first reports its join
 * point to TestReader's before advice and lets BookCityFragmentChild handle the event. Only for
 * SettingService.EVENT_REFRESH_BOOK_CITY does it then queue a UITask with postRunOnUi. When run,
 * that task reports its own join point and calls loadData with a label naming this class and
 * method, the fragment's data key and its data params. Class initialization builds the static
 * part, so it exists before any instance handles an event.
 */
package com.yq.fragment;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.youloft.TestReader;
import com.yq.service.SettingService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Title: BookCityFragmentByPos1
 * @Package com.yq.fragment
 */
public class BookCityFragmentByPos1 extends BookCityFragmentChild {
    private static JoinPoint.StaticPart executeEventPart = null;

    static {
        initStaticParts();
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        JoinPoint point = Factory.makeJP(executeEventPart, this, this, evt);
        TestReader.aspectOf().before(point);
        // Super runs first, so the base handling sees every event, refresh ones included, before
        // any reload is queued. A null evt fails at getWhat unless super already threw.
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.EVENT_REFRESH_BOOK_CITY) {
            // The reload is not done inline: loadData runs only when the posted task's run is
            // called.
            postRunOnUi(new UITask() {
                // Java 8 allows no static members in an anonymous class: the part is made per task.
                private JoinPoint.StaticPart runPart = null;

                {
                    initStaticPart();
                }

                private void initStaticPart() {
                    // the lexical class is this anonymous task itself
                    Factory factory = new Factory("BookCityFragmentByPos1.java", new Object() {
                    }.getClass().getEnclosingClass());
                    runPart = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookCityFragmentByPos1$1", "", "", "",
                                    "void"), 15);
                }

                @Override
                public void run() {
                    JoinPoint point = Factory.makeJP(runPart, this, this);
                    TestReader.aspectOf().before(point);
                    BookCityFragmentByPos1 pos = BookCityFragmentByPos1.this;
                    // Key and params are read when the task runs, not when the event arrived, so
                    // changes made in between are used.
                    pos.loadData("BookCityFragmentByPos1_executeEvent()", pos.getDataKey(), BookCityFragmentByPos1.this.getDataParams());
                }
            });
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BookCityFragmentByPos1.java", BookCityFragmentByPos1.class);
        executeEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "executeEvent", "com.yq.fragment.BookCityFragmentByPos1", "com.core.sk" +
                                ".core.BaseEvent", "evt", "", "void"), 10);
    }
}
