/*
 * Serializable course record of id, title, picture and selling price; the getters and setters only
 * store and return values.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A course. sell_price is a numeric string.
 */
public class CourseWK implements Serializable {
    private int id;
    private String title;
    private String pic;
    /**
     * A numeric string such as "19.90" parses with new BigDecimal(sell_price); blank text throws
     * NumberFormatException.
     */
    private String sell_price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
