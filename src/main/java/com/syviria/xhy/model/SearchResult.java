/*
 * One page of BookDetail search results; last is true on the final page.
 */
package com.syviria.xhy.model;

import java.util.List;

public class SearchResult {
    private boolean last;
    private List<BookDetail> content;

    public boolean isLast() {
        return last;
    }

    public List<BookDetail> getContent() {
        return content;
    }
}
