/*
 * Reads a question category id and name from the intent, and builds the category JSON through
 * ReactUtils.getCatInfo only when the id is non-zero (0 is the default for a missing extra).
 */
package com.syviria.react;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class QaListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int cat_id = getIntent().getIntExtra(".qa_cat_id", 0);
        String catName = getIntent().getStringExtra(".qa_cat_name");

        if(cat_id != 0){
          ReactUtils.getCatInfo(cat_id,catName);
        }
    }
}
