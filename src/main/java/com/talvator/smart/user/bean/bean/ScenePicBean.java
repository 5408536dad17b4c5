package com.talvator.smart.user.bean.bean;

/**
 * Icon of a scene (type 1), linkage task (type 2) or timer task (type 3), kept in the user cloud
 * per gateway.
 */
public class ScenePicBean {
    /**
     * type, id and pic are boxed. Compare two of them with equals, since == on Integer objects
     * compares references outside -128..127.
     */
    Integer type;
    Integer id;
    String name;
    Integer pic;

    public Integer getType() {
        return type;
    }

    public ScenePicBean setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public ScenePicBean setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ScenePicBean setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getPic() {
        return pic;
    }

    public ScenePicBean setPic(Integer pic) {
        this.pic = pic;
        return this;
    }
}
