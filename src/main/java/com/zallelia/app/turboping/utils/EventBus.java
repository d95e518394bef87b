package com.zallelia.app.turboping.utils;

/**
 * One shared stream: post hands each object to the subject that getSubject returns.
 */
public class EventBus {

    private d.a.g.a_2<Object> subject = d.a.g.a_2.j();

    public d.a.a_2<Object> getSubject() {
        return subject;
    }

    public void post(Object object) {
        subject.e(object);
    }
}
