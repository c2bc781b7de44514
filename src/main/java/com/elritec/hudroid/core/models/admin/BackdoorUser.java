package com.elritec.hudroid.core.models.admin;

import com.elritec.hudroid.core.models.User;

/**
 * A user of a backdoored session that can be turned into a {@link User}.
 */
public class BackdoorUser {
	public String userId;
	public String token;
	public String nickname;
	public int status;
	public boolean isSystemAdmin;
	public boolean isBackdooredSession;

	/**
	 * Reuses the stored User for this id when one exists; only userId and token are overwritten,
	 * other stored fields stay.
	 */
	public User toUser() {
		User user = User.getDao().queryForId(userId);
		if (user == null) {
			user = new User();
		}

		user.userId = userId;
		user.token = token;

		return user;
	}
}
