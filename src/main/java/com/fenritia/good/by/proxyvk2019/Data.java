/*
 * Holds an image id, link and text; the constructor takes link before text.
 */
package com.fenritia.good.by.proxyvk2019;

public class Data {
    public int imageId;
    public String txt;
    public String link;

    Data (int img, String link, String txt){
        imageId = img;
        this.txt = txt;
        this.link = link;
    }
}
