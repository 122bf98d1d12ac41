/*
 * Names one player by full name, player id and team id.
 */
package app.model.match;

public class PlayerRef {
    public String fullName, playerId, teamId;

    /**
     * Leaves all fields null; callers fill them in directly.
     */
    public PlayerRef()
    {

    }
}
