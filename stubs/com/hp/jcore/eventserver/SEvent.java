// Stand-in for the component framework's event server: an event with its category, id and data.
package com.hp.jcore.eventserver;

import java.io.Serializable;

public class SEvent implements Serializable {
    private final String category;
    private final long id;
    private final Object data;

    public SEvent(String category, long id, Object data) {
        this.category = category;
        this.id = id;
        this.data = data;
    }

    public String getCategory() {
        return category;
    }

    public long getID() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
