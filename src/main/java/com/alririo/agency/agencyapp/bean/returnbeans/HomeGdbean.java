/*
 * Row item holding an int image value, a title and a message, filled through the constructor or
 * the setters.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

public class HomeGdbean {
    //左侧图片
    public int img;
    //标题
    public String title;
    //内容
    public String message;

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public HomeGdbean(int img, String title, String message) {
        this.img = img;
        this.title = title;
        this.message = message;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Title and message are wrapped in single quotes and a null prints as null, e.g.
     * HomeGdbean{img=3, title='null', message='Hi'}.
     */
    @Override
    public String toString() {
        return "HomeGdbean{" +
                "img=" + img +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
