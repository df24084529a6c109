/*
 * Holds one row of PROGRAM_EPISODE as ProgramEpisodeDao reads and writes it. The fields follow the
 * table's column order, and the full constructor takes them in that order, which is how the DAO's
 * readEntity builds a row. The id is null for an entity that was never saved. After an insert,
 * ProgramEpisodeDao calls setId with the new row id. Getters and setters only store and return
 * values; the not-null rule on episode_id holds only when the DAO binds the value.
 */
package com.lanravo.tnnapp.daodb;

/**
 * Entity mapped to table "PROGRAM_EPISODE".
 */
public class ProgramEpisode {

    /**
     * Maps to the _id INTEGER PRIMARY KEY column; a null id here lets SQLite pick the row id on
     * insert.
     */
    private Long id;
    /** Not-null value. */
    private String episode_id;
    /**
     * Stored as plain text; the table defines no foreign key, so nothing ties it to a Program row.
     */
    private String program_id;
    private String episode_title;
    private String episode_caption;
    private String episode_Details;
    private String episode_image_url;
    private String episode_news_url;
    private String episode_video_url;
    private String episode_video_id;

    public ProgramEpisode() {
    }

    public ProgramEpisode(Long id) {
        this.id = id;
    }

    /**
     * ProgramEpisodeDao.readEntity passes cursor columns 0 to 9 in this order, so changing it must
     * be matched there.
     */
    public ProgramEpisode(Long id, String episode_id, String program_id, String episode_title, String episode_caption, String episode_Details, String episode_image_url, String episode_news_url, String episode_video_url, String episode_video_id) {
        this.id = id;
        this.episode_id = episode_id;
        this.program_id = program_id;
        this.episode_title = episode_title;
        this.episode_caption = episode_caption;
        this.episode_Details = episode_Details;
        this.episode_image_url = episode_image_url;
        this.episode_news_url = episode_news_url;
        this.episode_video_url = episode_video_url;
        this.episode_video_id = episode_video_id;
    }

    public Long getId() {
        return id;
    }

    /**
     * ProgramEpisodeDao.updateKeyAfterInsert calls this with the row id SQLite gave the new row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getEpisode_id() {
        return episode_id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getEpisode_title() {
        return episode_title;
    }

    public void setEpisode_title(String episode_title) {
        this.episode_title = episode_title;
    }

    public String getEpisode_caption() {
        return episode_caption;
    }

    public void setEpisode_caption(String episode_caption) {
        this.episode_caption = episode_caption;
    }

    public String getEpisode_Details() {
        return episode_Details;
    }

    public void setEpisode_Details(String episode_Details) {
        this.episode_Details = episode_Details;
    }

    public String getEpisode_image_url() {
        return episode_image_url;
    }

    public void setEpisode_image_url(String episode_image_url) {
        this.episode_image_url = episode_image_url;
    }

    public String getEpisode_news_url() {
        return episode_news_url;
    }

    public void setEpisode_news_url(String episode_news_url) {
        this.episode_news_url = episode_news_url;
    }

    public String getEpisode_video_url() {
        return episode_video_url;
    }

    public void setEpisode_video_url(String episode_video_url) {
        this.episode_video_url = episode_video_url;
    }

    public String getEpisode_video_id() {
        return episode_video_id;
    }

    public void setEpisode_video_id(String episode_video_id) {
        this.episode_video_id = episode_video_id;
    }

}
