/*
 * Reads and writes User rows through an ORMLite Dao obtained from the shared DatabaseHelper. Each
 * method catches SQLException, prints it and returns a neutral value instead of throwing.
 */
package com.zentavex.study.db;

import android.content.Context;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.model.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserDao {
	private Context context;
	private DatabaseHelper dbHelper;
	private Dao<User, Integer> userDao;

	public UserDao(Context context) {
		this.context = context;
		try {
			dbHelper = DatabaseHelper.getInstance(context
					.getApplicationContext());
			userDao = dbHelper.getDao(User.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(User user) {
		try {
			// createOrUpdate inserts the user, or updates the row when one with its id already
			// exists.
			userDao.createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * update user
	 * @param data
	 * @return =1:modify success
	 *         = 0:modify failed
	 */
	public int update(User data) {
		int result=0;
		try {
			result = userDao.update(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<User> queryForAll() {
		List<User> data = null;
		try {
			// If the query throws, the method returns null, not an empty list.
			data = userDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * delete user
	 * @param id user id
	 * @return =1:delete success =0:delete failed
	 */
	public int delete(int id) {
		int deleteCount=0;
		try {
			DeleteBuilder<User, Integer> builder = userDao.deleteBuilder();
			// Matches the column named by PrefKeys.USER_ID, with the id passed as text; the result
			// is the number of rows deleted, or 0 on error.
			builder.where().eq(PrefKeys.USER_ID, "" + id);
			deleteCount = builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return deleteCount;
	}
	
	public User getUser(int id) {
		try {
			List<User> users = userDao.queryForEq(PrefKeys.USER_ID, id);
			// The first match is returned; the result is null when nothing matches or the query
			// fails.
			if (users.size() > 0)
				return users.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
