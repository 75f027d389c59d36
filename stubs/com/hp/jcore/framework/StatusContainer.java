// Stand-in for the component framework: a component's status, sent to remote callers.
package com.hp.jcore.framework;

import java.io.Serializable;

public class StatusContainer implements Serializable {
    private volatile int generalStatus;

    public void setGeneralStatus(int generalStatus) {
        this.generalStatus = generalStatus;
    }

    public int getGeneralStatus() {
        return generalStatus;
    }
}
