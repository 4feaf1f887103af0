package com.welvilio.reeiss.business.device.model;

/**
 * One row of a device pop-up menu: text and icon.
 */
public class PopBean {

    private String content;
    /**
     * Both values are set once in the constructor and have no setters.
     */
    private int drawableId;

    public PopBean(String content, int drawableId) {
        this.content = content;
        this.drawableId = drawableId;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
