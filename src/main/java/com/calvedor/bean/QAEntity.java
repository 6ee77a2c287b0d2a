/*
 * Holder for one chat message; is_send is the only numeric field.
 */
package com.calvedor.bean;

public class QAEntity {
	
	public String chat_id;
	public String replay_user_id;
	public String chat_content;
	public String chat_time;
	public int is_send;
	
}
