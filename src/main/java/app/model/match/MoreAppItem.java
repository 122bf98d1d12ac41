/*
 * A plain holder for one more-app row; only id is numeric, while priorityId and entryDate stay
 * text.
 */
package app.model.match;

/**
 * One row of TBL_MORE_APP: an app offered in the more-apps screens.
 */
public class MoreAppItem {

    public int id;
    public String assignPackage, appName, appPackage, appLink, appIcon, priorityId, description, entryDate;

}
