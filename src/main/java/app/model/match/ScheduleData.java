/*
 * Holds one schedule filter group: id, title, description, a list of key/value filter options and
 * one separate option, all null until assigned.
 */
package app.model.match;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleData implements Serializable {

    public String id, title, description;
    public ArrayList<FilterOption> filters;

    public FilterOption filterObject;

    /**
     * FilterOption is a non-static inner class, so creating one needs an enclosing ScheduleData.
     */
    public class FilterOption implements Serializable
    {
        public String key, value;
    }

    @Override
    public String toString() {
        return "ScheduleData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + description + '\'' +
                ", filterObject=" + filterObject +
                ", filterArrayList=" + filters +
                '}';
    }
}
