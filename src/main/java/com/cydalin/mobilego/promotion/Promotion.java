package com.cydalin.mobilego.promotion;

/**
 * One promotion of the tool suite, as GlobalApp's promotion lists hold it: the id, the banner
 * image address and the address a tap opens, as the promotion config gives them.
 */
public class Promotion {
    private String id;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
