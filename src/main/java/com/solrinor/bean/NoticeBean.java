/*
 * Holds one notice as eight independent String fields with plain accessors; none is parsed,
 * checked or derived from another, and each reads null until set.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * A notice delivered with a partner API reply.
 */
public class NoticeBean implements Serializable {

    private String abs;
    private String type;
    /**
     * id and ids are separate fields, and nothing keeps ids consistent with id.
     */
    private String id;
    private String ids;
    private String content;
    private String title;
    /**
     * url is stored as text and not checked to be a well-formed address.
     */
    private String url;
    /**
     * date stays text, so sorting notices by it needs the caller to parse it.
     */
    private String date;

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
