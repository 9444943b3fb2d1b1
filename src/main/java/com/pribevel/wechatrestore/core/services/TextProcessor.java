/*
 * Contract for masking usernames and message text, switched by setCanViewText.
 */
package com.pribevel.wechatrestore.core.services;

public interface TextProcessor {
	String processUsername(String username);

	String processMessage(String msg);

	void setCanViewText(boolean canViewText);
}
