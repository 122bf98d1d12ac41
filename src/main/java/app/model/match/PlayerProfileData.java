package app.model.match;

public class PlayerProfileData {


    /**
     * Stays 0 until set, so an unset age cannot be told apart from an explicit 0.
     */
    public int age;
    /**
     * Dates and physical details are kept as text exactly as given; nothing parses or checks their
     * format.
     */
    public String dateOfBirth, country, birthPlace, imageUrl, playerId, nickname, fullName,
            debutDate, odiDebut, testDebut, t20Debut, role, height, battingStyle, bowlingStyle,
            teamName, iplTeam, honours, biography;

    /**
     * Setters assign without checks, null included, and the fields are public too, so values can
     * change without passing through them.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setBattingStyle(String battingStyle) {
        this.battingStyle = battingStyle;
    }

    public void setBowlingStyle(String bowlingStyle) {
        this.bowlingStyle = bowlingStyle;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDebutDate(String debutDate) {
        this.debutDate = debutDate;
    }

    public void setOdiDebut(String odiDebut) {
        this.odiDebut = odiDebut;
    }

    public void setTestDebut(String testDebut) {
        this.testDebut = testDebut;
    }

    public void setT20Debut(String t20Debut) {
        this.t20Debut = t20Debut;
    }

    public void setIplTeam(String iplTeam) {
        this.iplTeam = iplTeam;
    }

    public void setHonours(String honours) {
        this.honours = honours;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }
}
