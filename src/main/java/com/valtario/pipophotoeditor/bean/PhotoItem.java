/*
 * Plain model for one collage grid entry: type 0 is a photo at the given path, and type 1 is the
 * add button.
 */
package com.valtario.pipophotoeditor.bean;

public class PhotoItem {

    /**
     * type : 0-图片，1-按钮
     */

    private int type;
    private String path;

    public String getPath() {
        return path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

}
