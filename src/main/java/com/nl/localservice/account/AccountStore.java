/*
 * Keeps a most-recently-used list of accounts in the LOCALSERVICE_ACCOUNT_INFO preferences file as
 * numbered key pairs, username1/phone1 through usernameN/phoneN. getAccounts reads the pairs back
 * in order. saveAccount calls it, puts the account being saved first and rewrites the whole file.
 */
package com.nl.localservice.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：数据存储
 */
public class AccountStore {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public AccountStore(Context context) {
		super();
		this.context = context;
	}


	/**
	 * 返回已存用户
	 * 
	 * @return
	 */
	public List<Map<String, String>> getAccounts() {
		prefs = context.getSharedPreferences(
				"LOCALSERVICE_ACCOUNT_INFO", Context.MODE_PRIVATE);
		List<Map<String, String>> usrs = new ArrayList<Map<String, String>>();
		if (prefs.getAll() != null && prefs.getAll().size() > 0) {
			// The account count is half of all stored entries, so the file must hold nothing but
			// these pairs; for example, 6 entries give accounts 1 to 3.
			for (int i = 1; i <= prefs.getAll().size() / 2; i++) {
				Map<String, String> usr = new HashMap<String, String>();
				usr.put("username", prefs.getString("username" + i, null));
				usr.put("phone", prefs.getString("phone" + i, null));
				usrs.add(usr);
			}

			return usrs;
		} else
			return usrs;

	}

	/**
	 * 保存用户至本地
	 * 
	 * @param username
	 * @param phone
	 *
	 */
	public void saveAccount(String username, String phone) {
		this.prefs = this.context.getSharedPreferences(
				"LOCALSERVICE_ACCOUNT_INFO", Context.MODE_PRIVATE);
		editor = prefs.edit();
		List<Map<String, String>> localUsrs = new ArrayList<Map<String, String>>();

		localUsrs = this.getAccounts();
		/**
		 * 设计思想,将最后登录的用户置于首位
		 */
		// 当本地不存在用户信息时直接将信息写入
		if (localUsrs == null || localUsrs.size() <= 0) {
			editor.putString("username" + "1", username);
			editor.putString("phone" + "1", phone);
			editor.commit();
			return;
		}

		// 当存在用户信息时，如果是本地不存在的用户，则是1添加到本地->将最后登录用户置于首位
		boolean isNew = true;
		// An account matches on either phone or username. Both arguments must be non-null here, or
		// equals throws.
		for (int i = 0; i < localUsrs.size(); i++) {
			if (phone.equals(localUsrs.get(i).get("phone"))
					|| username.equals(localUsrs.get(i).get("username"))) {
				isNew = false;
				break;
			}
		}
		List<Map<String, String>> newUsrs = new ArrayList<Map<String, String>>();
		Map<String, String> tmpUsr = null;

		if (isNew) {
			tmpUsr = new HashMap<String, String>();
			tmpUsr.put("username", username);
			tmpUsr.put("phone", phone);
			newUsrs.add(tmpUsr);
			// A new account goes first; for example, stored [A, B] plus C becomes [C, A, B].
			newUsrs.addAll(localUsrs);
			/**
			 * 如果将本地已存在用户,则只将这一个用户放到最前面
			 * 
			 */
		} else {
			// 将本次登录的用户置前
			for (int i = 0; i < localUsrs.size(); i++) {
				if (phone.equals(localUsrs.get(i).get("phone"))
						|| username.equals(localUsrs.get(i).get("username"))) {
					// A single matching account is already first, so nothing is rewritten.
					if (localUsrs.size() == 1)
						return;
					// The stored map is moved, not the arguments, so a changed username or phone
					// is not saved; for example, [A, B, C] with B becomes [B, A, C].
					tmpUsr = localUsrs.get(i);
					localUsrs.remove(i);
					newUsrs.add(tmpUsr);
					newUsrs.addAll(localUsrs);

					editor.clear();
					editor.commit();
					for (int j = 0; j < newUsrs.size(); j++) {
						editor.putString("username" + (j + 1),
								newUsrs.get(j).get("username"));
						editor.putString("phone" + (j + 1),
								newUsrs.get(j).get("phone"));
						editor.commit();
					}
					return;
				}
			}
		}

		// 更新本地用户信息文件
		editor.clear();
		editor.commit();
		// Clearing first drops stale higher-numbered keys, and renumbering from 1 keeps the newest
		// account at username1.
		for (int i = 0; i < newUsrs.size(); i++) {
			editor.putString("username" + (i + 1),
					newUsrs.get(i).get("username"));
			editor.putString("phone" + (i + 1),
					newUsrs.get(i).get("phone"));
			editor.commit();
		}

	}

}
