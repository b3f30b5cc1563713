/*
 * Pairs a HostBean with a name string for one host.
 */
package com.ixrinex.ixrinex._model;

import com.ixrinex.ixrinex._NetworkDiscovery.HostBean;

public class HostObj {

   public HostBean host;
   public String hostName;


    public HostObj(HostBean hostBean,String name) {
        this.host = hostBean;
        this.hostName = name;
    }
}
