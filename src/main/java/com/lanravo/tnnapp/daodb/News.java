/*
 * Holds one News record as plain nullable fields with a getter and setter for each. DaoSession
 * registers this class with its newsDao, which gives the data a path to the database. No method
 * checks or changes a value: what a setter receives is what the getter returns.
 */
package com.lanravo.tnnapp.daodb;

public class News {

    /**
     * Stays null until a value is set, either by the caller or through the id-only or full
     * constructor.
     */
    private Long id;
    private String news_id;
    private String news_title;
    private String news_caption;
    private String news_Details;
    private String news_news_url;
    private String news_image_url;
    private String news_video_url;
    private String news_video_id;
    private Boolean news_isVid;

    /**
     * Leaves every field null, so each value must then come from a setter.
     */
    public News() {
    }

    public News(Long id) {
        this.id = id;
    }

    /**
     * All arguments but the first and last are Strings, so swapping two of them still compiles and
     * puts the values in the wrong fields; callers must keep this exact order.
     */
    public News(Long id, String news_id, String news_title, String news_caption, String news_Details, String news_news_url, String news_image_url, String news_video_url, String news_video_id, Boolean news_isVid) {
        this.id = id;
        this.news_id = news_id;
        this.news_title = news_title;
        this.news_caption = news_caption;
        this.news_Details = news_Details;
        this.news_news_url = news_news_url;
        this.news_image_url = news_image_url;
        this.news_video_url = news_video_url;
        this.news_video_id = news_video_id;
        this.news_isVid = news_isVid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_caption() {
        return news_caption;
    }

    public void setNews_caption(String news_caption) {
        this.news_caption = news_caption;
    }

    public String getNews_Details() {
        return news_Details;
    }

    public void setNews_Details(String news_Details) {
        this.news_Details = news_Details;
    }

    public String getNews_news_url() {
        return news_news_url;
    }

    public void setNews_news_url(String news_news_url) {
        this.news_news_url = news_news_url;
    }

    public String getNews_image_url() {
        return news_image_url;
    }

    public void setNews_image_url(String news_image_url) {
        this.news_image_url = news_image_url;
    }

    public String getNews_video_url() {
        return news_video_url;
    }

    public void setNews_video_url(String news_video_url) {
        this.news_video_url = news_video_url;
    }

    public String getNews_video_id() {
        return news_video_id;
    }

    public void setNews_video_id(String news_video_id) {
        this.news_video_id = news_video_id;
    }

    /**
     * The field is a Boolean wrapper with no default, so this returns null when unset; unboxing
     * that into a boolean throws NullPointerException.
     */
    public Boolean getNews_isVid() {
        return news_isVid;
    }

    public void setNews_isVid(Boolean news_isVid) {
        this.news_isVid = news_isVid;
    }

}
