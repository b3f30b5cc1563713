/*
 * Wraps a list of AppThemeOrLockScreen entries in one public field.
 */
package com.ixrinex.ixrinex._model;

import java.util.ArrayList;

public class ComputerLauncherAppsObj {

  public   ArrayList<AppThemeOrLockScreen> AppsCSApps;

}
