/*
 * Immutable value that the constructor builds once and getters read; nothing checks the type
 * string or the position.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 消息正文里的链接：显示文字、类型（web/book）、内容和起始位置
 */
public class MyLink {
    private String text;
    private String type;
    private String content;
    /**
     * Offset into the message text where the link starts; nothing here checks it against the text
     * length.
     */
    private int startPosition;

    public MyLink(String text, String type, String content, int startPosition) {
        this.text = text;
        this.type = type;
        this.content = content;
        this.startPosition = startPosition;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getStartPosition() {
        return startPosition;
    }
}
