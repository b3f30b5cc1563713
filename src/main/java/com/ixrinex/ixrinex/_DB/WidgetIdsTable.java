package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Backs "WidgetIdsInfo", kept for the desktop widgets' ids; registered with the other tables.
 */
@Table(name = "WidgetIdsInfo")
public class WidgetIdsTable extends Model {
}
