package app.model.match;

public class PlayerInfoData {

    public String nickname, firstName, lastName, nationality, birthPlace, height, role;




    /**
     * Fields are public too, so these setters are optional; they store the value as given, null
     * included.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
