/*
 * Masks usernames and message text unless viewing is allowed. The flag starts from
 * CacheUtil.canViewChat() and setCanViewText overrides it. Masked messages are remembered in a
 * static map keyed by the message's hash code, which every instance shares.
 */
package com.pribevel.wechatrestore.core.services;

import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FixedSizeHashMap;

import java.util.Map;

public class VipTextProcessor implements TextProcessor {
	static Map<Integer, String> strMap = new FixedSizeHashMap<>(50);
	private boolean canview = CacheUtil.canViewChat();

	@Override
	public void setCanViewText(boolean isvip) {
		this.canview = isvip;
	}

	@Override
	public String processUsername(String username) {
		// Names of two characters or fewer pass through unmasked; for example, "alice" becomes
		// "al****".
		if (!canview && username != null && username.length() > 2) {
			return username.substring(0, 2) + "****";
		}
		return username;
	}

	@Override
	public String processMessage(String msg) {
		if (!canview && msg != null) {
			int hashcode = msg.hashCode();
			// A message seen before returns its stored masked form without being rebuilt.
			if (strMap.containsKey(hashcode)) {
				return strMap.get(hashcode);
			} else {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < msg.length(); i++) {
					char c = msg.charAt(i);
					// Keeps the character at every index that is a multiple of 15, plus every
					// newline, and stars the rest; for example, a 20-character line keeps indices
					// 0 and 15.
					if (i % 15 == 0) {
						sb.append(c);
					} else if (c == '\n') {
						sb.append(c);
					} else {
						sb.append('*');
					}
				}
				strMap.put(hashcode, sb.toString());
				return sb.toString();
			}
		} else {
			return msg;
		}
	}

}
