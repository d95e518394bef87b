/*
 * Delivers any posted object to every current subscriber through one PublishSubject. Subscribers
 * added later miss earlier events, and delivery runs on the posting thread.
 */
package com.zallelia.app.turboping.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class EventBus {

    private PublishSubject<Object> subject = PublishSubject.create();

    public Observable<Object> getSubject() {
        return subject;
    }

    public void post(Object object) {
        subject.onNext(object);
    }
}
