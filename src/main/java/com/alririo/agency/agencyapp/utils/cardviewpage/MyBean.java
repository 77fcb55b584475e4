/*
 * Serializable holder for one poster card: a drawable resource id, a name, a title and the erweima
 * link, with plain getters and setters. It is Serializable because CardViewPager stores card data
 * in fragment arguments, which must survive state saving.
 */
package com.alririo.agency.agencyapp.utils.cardviewpage;

import java.io.Serializable;

/**
 * 二维码海报卡片的数据：背景图资源 id（0 表示无背景）、游戏名、标题、二维码链接
 */
public class MyBean implements Serializable {

    /**
     * Resource ids are generated per build, so a saved value only makes sense within the same
     * build of the app.
     */
    private int img;
    private String name;
    private String title;
    private String erweima;

    public MyBean(int img, String name, String title, String erweima) {
        this.img = img;
        this.name = name;
        this.title = title;
        this.erweima = erweima;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }
}
