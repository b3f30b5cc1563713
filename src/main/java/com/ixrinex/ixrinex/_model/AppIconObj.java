/*
 * Wraps a list of AppIcon records in one public field.
 */
package com.ixrinex.ixrinex._model;

import java.util.ArrayList;

public class AppIconObj {

  public   ArrayList<AppIcon> allibabaappsAppIcons;
}
