/*
 * Holds one Program record as nullable fields with a plain getter and setter each, and DaoSession
 * registers the class with its programDao. The three constructors set no fields, only the id, or
 * every field in declared order. No method checks or derives a value.
 */
package com.lanravo.tnnapp.daodb;

public class Program {

    private Long id;
    private String program_id;
    private String program_name;
    private String program_playlist_id;
    private String program_image_url;
    private String program_youtube_url;

    public Program() {
    }

    public Program(Long id) {
        this.id = id;
    }

    /**
     * The five String arguments are matched by position only, so swapped values compile silently
     * and land in the wrong fields.
     */
    public Program(Long id, String program_id, String program_name, String program_playlist_id, String program_image_url, String program_youtube_url) {
        this.id = id;
        this.program_id = program_id;
        this.program_name = program_name;
        this.program_playlist_id = program_playlist_id;
        this.program_image_url = program_image_url;
        this.program_youtube_url = program_youtube_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getProgram_playlist_id() {
        return program_playlist_id;
    }

    public void setProgram_playlist_id(String program_playlist_id) {
        this.program_playlist_id = program_playlist_id;
    }

    public String getProgram_image_url() {
        return program_image_url;
    }

    public void setProgram_image_url(String program_image_url) {
        this.program_image_url = program_image_url;
    }

    public String getProgram_youtube_url() {
        return program_youtube_url;
    }

    public void setProgram_youtube_url(String program_youtube_url) {
        this.program_youtube_url = program_youtube_url;
    }

}
