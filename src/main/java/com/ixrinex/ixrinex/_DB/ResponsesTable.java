/*
 * Maps one saved response to a row of ResponsesInfo through ActiveAndroid: a name, the response
 * text and a url.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ResponsesInfo")
public class ResponsesTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Response")
    public String response;

    @Column(name = "Url")
    public String url;


    public void setResponsesTable(String name, String response, String link){

        this.name = name;
        this.response = response;
        this.url = link;

    }

    /**
     * Leaves url as it was, which is null on a new object.
     */
    public void setResponsesTable(String name, String response){

        this.name = name;
        this.response = response;

    }

}
