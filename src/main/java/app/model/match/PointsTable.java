/*
 * As in the scorecard model, each level keeps a current item beside its list; PointsGroup and
 * PointsRow are inner classes, created through a PointsTable instance.
 */
package app.model.match;

import java.util.ArrayList;

/**
 * A series' points table: its groups, each with one row per team.
 */
public class PointsTable {
    public PointsGroup currentGroup;
    public ArrayList<PointsGroup> groups;

    public class PointsGroup {
        public PointsRow currentRow;
        public ArrayList<PointsRow> rows;
    }

    public class PointsRow {
        public String teamName, played, won, lost, noResult, points, runRate;
    }
}
