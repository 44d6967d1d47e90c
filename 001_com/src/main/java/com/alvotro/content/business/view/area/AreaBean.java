package com.alvotro.content.business.view.area;

/** One area of the picker: its id, its name and the names from the province down to it. */
public class AreaBean {

    private final String tid;
    private final String name;
    private final String names;

    public AreaBean(String tid, String name, String names) {
        this.tid = tid;
        this.name = name;
        this.names = names;
    }

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getNames() {
        return names;
    }
}
