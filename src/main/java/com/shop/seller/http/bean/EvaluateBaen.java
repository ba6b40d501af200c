package com.shop.seller.http.bean;

/**
 * An evaluation tag: its id and text, whether it is ticked, and type, true when the user may
 * tick it (tags of a saved evaluation are shown fixed).
 */
public class EvaluateBaen {

    private String id;
    private String name;
    private boolean check;
    /**
     * A boolean despite its name. It defaults to false, so a new tag is fixed until setType(true).
     */
    private boolean type;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
