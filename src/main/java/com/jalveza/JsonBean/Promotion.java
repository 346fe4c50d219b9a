/*
 * Gson target for one banner entry: the picture addresses and the address that a click opens.
 */
package com.jalveza.JsonBean;

import java.util.List;

public class Promotion {
    private List<String> images;
    private String url;

    public List<String> getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }
}
