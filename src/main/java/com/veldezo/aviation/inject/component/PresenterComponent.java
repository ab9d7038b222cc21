/*
 * Declares a Dagger subcomponent that fills the injectable members of sixteen presenter classes
 * using bindings from its parent graph. AppModule lists it as a subcomponent, so the parent hands
 * out this Builder, and parent bindings such as the singleton Retrofit and the LiteOrm instances
 * are visible here.
 */
package com.veldezo.aviation.inject.component;

import com.veldezo.aviation.inject.scope.PresenterInject;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.CirclePresenter;
import com.veldezo.aviation.presenter.ContactPresenter;
import com.veldezo.aviation.presenter.EvaluatePresenter;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.presenter.MessagePresenter;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.SmsPresenter;
import com.veldezo.aviation.presenter.SosPresenter;
import com.veldezo.aviation.presenter.SystemPresenter;
import com.veldezo.aviation.presenter.TreePresenter;
import com.veldezo.aviation.presenter.UserPresenter;

import dagger.Subcomponent;

/**
 * Bindings marked PresenterInject are created once per built PresenterComponent and shared by
 * every presenter injected through that same instance.
 */
@PresenterInject
@Subcomponent
public interface PresenterComponent {

    /**
     * Each overload only writes fields and methods of a presenter that already exists; it never
     * constructs one.
     */
    void inject(ChatPresenter chatPresenter);
    void inject(TreePresenter treePresenter);
    void inject(NotePresenter notePresenter);
    void inject(UserPresenter userPresenter);
    void inject(NotifyPresenter notifyPresenter);
    void inject(FriendPresenter friendPresenter);
    void inject(MusicPresenter musicPresenter);
    void inject(SystemPresenter systemPresenter);
    void inject(CirclePresenter circlePresenter);
    void inject(ContactPresenter contactPresenter);
    void inject(EvaluatePresenter evaluatePresenter);
    void inject(MessagePresenter messagePresenter);
    void inject(SmsPresenter smsPresenter);
    void inject(SosPresenter sosPresenter);
    void inject(GaePresenter gaePresenter);
    void inject(FilePresenter filePresenter);

    /**
     * The builder takes no arguments, so every dependency comes from the parent graph.
     */
    @Subcomponent.Builder
    interface Builder {
        PresenterComponent build();
    }
}
