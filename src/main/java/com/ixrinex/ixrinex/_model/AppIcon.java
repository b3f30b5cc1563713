/*
 * Plain record for one icon entry: id, name, package, icon string and time string.
 */
package com.ixrinex.ixrinex._model;

public class AppIcon {

   public    int id;
   public    String name;
   public    String pkg;
   public    String icon;
   public    String time;
}
