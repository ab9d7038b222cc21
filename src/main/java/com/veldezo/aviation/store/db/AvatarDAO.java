/*
 * Reads and writes AvatarModel rows through a LiteOrm taken from BaseDAO's DAO component, so every
 * query and save depends on the constructor's injection having run. Writes are wrapped in
 * ObservableUtils.getBasic and subscribed at once, while reads call LiteOrm directly on the
 * calling thread.
 */
package com.veldezo.aviation.store.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.veldezo.aviation.model.AvatarModel;
import com.veldezo.aviation.utils.ObservableUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AvatarDAO extends BaseDAO {
	@Inject
	LiteOrm mLiteOrm;
	private Context mContext;

	public AvatarDAO(Context context) {
		super(context);
		mContext = context;
		component().inject(this);
	}

	public void save(final String userId) {
		new ObservableUtils(mContext)
				.getBasic(() -> {
							// Reuses the stored row for this user, or a new unsaved one, so save
							// either refreshes updateTime on the existing record or inserts a new
							// one.
							AvatarModel avatar = query(userId);
							avatar.setUpdateTime(System.currentTimeMillis());
							mLiteOrm.save(avatar);
						}
				).subscribe();
	}

	public AvatarModel query(String userId) {
		QueryBuilder<AvatarModel> q = new QueryBuilder(AvatarModel.class);
		q.whereEquals("userId", userId).distinct(true);

		ArrayList<AvatarModel> avatarModels = mLiteOrm.query(q);
		if (avatarModels.size() == 0) {
			return new AvatarModel(userId);
		} else {
			return avatarModels.get(0);
		}
	}

	public ArrayList<AvatarModel> queryAll() {
		QueryBuilder q = new QueryBuilder(AvatarModel.class);
		return mLiteOrm.<AvatarModel>query(q);
	}

	public void saveList(final List<AvatarModel> list) {
		new ObservableUtils(mContext)
				.getBasic(() -> mLiteOrm.save(list))
				.subscribe();
	}
}
