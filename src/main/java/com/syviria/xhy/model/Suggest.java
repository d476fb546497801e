/*
 * Search suggestions, each a bean holding one term string; the list is null until filled.
 */
package com.syviria.xhy.model;

import java.util.List;

public class Suggest {
    private List<SuggestionsBean> suggestions;

    public static class SuggestionsBean {
        private String term;

        public String getTerm() {
            return term;
        }
    }

    public List<SuggestionsBean> getSuggestions() {
        return suggestions;
    }
}
