/*
 * Pairs an int id with a string client id; the two-argument constructor sets both at once, while
 * the empty one leaves 0 and null for the setters.
 */
package com.syviria.oldapp.dreambook.model;

public class BookCommentBind {
    private int BCId;
    private String BCClientId;
    
    public BookCommentBind(){
    }
    
    public BookCommentBind(int id,String clientId){
        this.BCId = id;
        this.BCClientId = clientId;
    }
    
    public int getBCId() {
        return BCId;
    }
    public void setBCId(int bCId) {
        BCId = bCId;
    }
    
    public String getBCClientId() {
        return BCClientId;
    }
    public void setBCClientId(String bCClientId) {
        BCClientId = bCClientId;
    }
}
