/*
 * Holds one Reports record in nullable fields with a getter and setter each. DaoSession registers
 * the class with its reportsDao. The three constructors set nothing, only the id, or every field,
 * and no method checks or changes a value on the way in or out.
 */
package com.lanravo.tnnapp.daodb;

public class Reports {

    /**
     * Null until set through a constructor or setId.
     */
    private Long id;
    private String reports_id;
    private String reports_title;
    private String reports_caption;
    private String reports_Details;
    private String reports_image_url;
    private String reports_news_url;
    private String reports_video_url;
    private String reports_video_id;

    /**
     * Leaves every field null; values must then come from the setters.
     */
    public Reports() {
    }

    public Reports(Long id) {
        this.id = id;
    }

    /**
     * The eight String arguments are matched by position alone. Here reports_image_url comes
     * before reports_news_url, so swapping two arguments compiles and stores the values in the
     * wrong fields.
     */
    public Reports(Long id, String reports_id, String reports_title, String reports_caption, String reports_Details, String reports_image_url, String reports_news_url, String reports_video_url, String reports_video_id) {
        this.id = id;
        this.reports_id = reports_id;
        this.reports_title = reports_title;
        this.reports_caption = reports_caption;
        this.reports_Details = reports_Details;
        this.reports_image_url = reports_image_url;
        this.reports_news_url = reports_news_url;
        this.reports_video_url = reports_video_url;
        this.reports_video_id = reports_video_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReports_id() {
        return reports_id;
    }

    public void setReports_id(String reports_id) {
        this.reports_id = reports_id;
    }

    public String getReports_title() {
        return reports_title;
    }

    public void setReports_title(String reports_title) {
        this.reports_title = reports_title;
    }

    public String getReports_caption() {
        return reports_caption;
    }

    public void setReports_caption(String reports_caption) {
        this.reports_caption = reports_caption;
    }

    public String getReports_Details() {
        return reports_Details;
    }

    public void setReports_Details(String reports_Details) {
        this.reports_Details = reports_Details;
    }

    public String getReports_image_url() {
        return reports_image_url;
    }

    public void setReports_image_url(String reports_image_url) {
        this.reports_image_url = reports_image_url;
    }

    public String getReports_news_url() {
        return reports_news_url;
    }

    public void setReports_news_url(String reports_news_url) {
        this.reports_news_url = reports_news_url;
    }

    public String getReports_video_url() {
        return reports_video_url;
    }

    public void setReports_video_url(String reports_video_url) {
        this.reports_video_url = reports_video_url;
    }

    /**
     * Returns whatever was last set, or null if nothing was.
     */
    public String getReports_video_id() {
        return reports_video_id;
    }

    public void setReports_video_id(String reports_video_id) {
        this.reports_video_id = reports_video_id;
    }

}
