/*
 * Adds no members to VipBook, so it behaves exactly as its parent.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.user.model.entity.VipBook;

public class VIPBook extends VipBook {
}
