/*
 * Plain holder for a player's identity, Facebook id, statistics (wins, losses, highest stage,
 * deaths, xp), avatar sprite and country, kept in public mutable fields set by the constructor.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class PlayerProfile {
  public String id;
  public String name;
  public String facebookId;
  public int totalWins;
  public int totalLosses;
  public int highestStage;
  public int death;
  public int xp;
  public Sprite sprite;
  public String country;

  /**
   * Parameter names differ from the fields: playerId fills id, totalWin fills totalWins, totalLose
   * fills totalLosses and avatar fills sprite.
   */
  public PlayerProfile(String playerId, String playerName, String facebookId,
      int totalWin, int totalLose, int highestStage, int death, int xp, Sprite avatar,
      String country) {
    this.id = playerId;
    this.name = playerName;
    this.facebookId = facebookId;
    this.totalWins = totalWin;
    this.totalLosses = totalLose;
    this.highestStage = highestStage;
    this.death = death;
    this.xp = xp;
    this.sprite = avatar;
    this.country = country;
  }

  /**
   * Labels use the constructor's names (totalWin, totalLose, image), not the field names.
   */
  @Override
  public String toString() {
    // Leaves out death and country.
    return "id : " + id + ",name : " + name + ", facebookId :" + facebookId
        + ", totalWin : " + totalWins + ", totalLose : " + totalLosses + ", highestStage : "
        + highestStage + ", xp : " + xp + ", image : " + sprite;
  }
}
