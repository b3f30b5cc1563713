package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Backs "TaskBarAppInfo", kept for the taskbar's pinned apps; registered with the other tables.
 */
@Table(name = "TaskBarAppInfo")
public class TaskBarAppPackageTable extends Model {
}
