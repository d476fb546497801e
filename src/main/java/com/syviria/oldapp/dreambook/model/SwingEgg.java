/*
 * Holds an id and a book id, both set once by the constructor; only bookId can be read back.
 */
package com.syviria.oldapp.dreambook.model;

public class SwingEgg {
    private String id;
    private String bookId;

    public SwingEgg(String id, String bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
