/*
 * Serializable team details, with score and jerseys, stored inside an Event column.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import java.io.Serializable;
import java.util.ArrayList;

public class EventTeam implements Serializable {
    public String teamId;
    public String name;
    public int score;
    public String abbreviation;
    public ArrayList<String> jerseys;
}
