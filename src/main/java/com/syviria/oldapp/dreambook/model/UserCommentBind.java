/*
 * Pairs an int id with a String client id, set through the constructor or the setters.
 */
package com.syviria.oldapp.dreambook.model;

public class UserCommentBind {
	
	private int BPCId;
	private String BPClientId;
	
	public UserCommentBind(){
		
	}
	
	/**
	 * Stores both values as given, without checks.
	 */
	public UserCommentBind(int BPCId, String BPClientId){
		this.BPCId = BPCId;
		this.BPClientId = BPClientId;
	}
	
	public int getBPCId() {
		return BPCId;
	}
	public void setBPCId(int bPCId) {
		BPCId = bPCId;
	}
	public String getBPClientId() {
		return BPClientId;
	}
	public void setBPClientId(String bPClientId) {
		BPClientId = bPClientId;
	}

}
