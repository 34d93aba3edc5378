/*
 * Holds one emoji entry: its description, a filter string, its bitmap and a display size in
 * pixels, and it can be serialized.
 */
package com.lormera.message.tencentim.face;

import android.graphics.Bitmap;

import com.bralefen.utils.DisplayUtils;

import java.io.Serializable;

public class Emoji implements Serializable {

    /**
     * Computed once when the class loads by converting 32 dp to pixels, and used as the default
     * width and height until a setter overrides them.
     */
    private static final int deaultSize = DisplayUtils.dip2px(32);

    /**
     * 图片描述
     */
    private String desc;

    private String filter;

    /**
     * 图片真实信息
     */
    private Bitmap icon;


    /**
     * 宽度
     */
    private int width = deaultSize;

    /**
     * 高度
     */
    private int height = deaultSize;

    public String getDesc() {
        return desc;
    }

    public String getFilter() {
        return filter;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
