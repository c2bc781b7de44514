/*
 * Serializable matching criteria lists and predicted status, stored in one serialized Event
 * column.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchInformation implements Serializable {
    public ArrayList<String> goodCriteria;
    public ArrayList<String> badCriteria;

    public String predictedStatus;
    public String matcherUsed;
}
