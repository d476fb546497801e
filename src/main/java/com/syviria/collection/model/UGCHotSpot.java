/*
 * Stores a single hotId string per row of ugc_hot_spot_table through ActiveAndroid, with no
 * accessors of its own.
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid 表：UGC 热点阅读记录
 */
@Table(name = "ugc_hot_spot_table")
public class UGCHotSpot extends Model {
    @Column(name = "hotId")
    private String hotId;
}
