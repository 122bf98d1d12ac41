/*
 * Holds one record entry for serialization as strings: id, image, name, matches, innings, runs,
 * hundreds and notes, with one setter per field. toString prints id, then image and name, then the
 * counts and notes, which is not the order of the field declarations.
 */
package app.model.match;

import java.io.Serializable;

public class RecordData implements Serializable {


    /**
     * Counts such as innings, matches and hundreds are text, not numbers, and no setter parses or
     * checks them.
     */
    public String innings, matches, hundreds, notes;
    public String id;
    public String img;
    public String name;
    public String runs;

    public void setHundreds(String hundreds) {
        this.hundreds = hundreds;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    @Override
    public String toString() {
        return "RecordData{" +
                "Id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", matches='" + matches + '\'' +
                ", innings='" + innings + '\'' +
                ", runs='" + runs + '\'' +
                ", hundreds='" + hundreds + '\'' +
                ", notes='" + notes + '\'' +
                '}';
    }
}
