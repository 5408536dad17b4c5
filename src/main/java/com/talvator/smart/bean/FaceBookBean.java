package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * The Facebook profile fields read after a Facebook login (Graph "me" request).
 */
public class FaceBookBean implements Serializable {
    /**
     * Only the default constructor exists, so id and name stay null until set; nothing here checks
     * them.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
