/*
 * Dagger subcomponent under the DAOInject scope that injects the fields of AvatarDAO. It is
 * created from the builder that AppComponent.daoComponent() returns.
 */
package com.veldezo.aviation.inject.component;

import com.veldezo.aviation.inject.scope.DAOInject;
import com.veldezo.aviation.store.db.AvatarDAO;

import dagger.Subcomponent;

/**
 * Injects the DAOs with the app's LiteOrm; reached through BaseDAO.component().
 */
@DAOInject
@Subcomponent
public interface DAOComponent {

    void inject(AvatarDAO avatarDAO);

    @Subcomponent.Builder
    interface Builder {
        DAOComponent build();
    }
}
