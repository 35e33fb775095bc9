package app.core;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Plain holder with public fields.
 */
public class PlayerProfile {
  public String playerId;
  public String playerName;
  public String facebookId;
  public int totalWins;
  public int totalLosses;
  public int highestStage;
  public int experience;
  public int xp;
  public Sprite avatar;
  public String title;

  /**
   * totalWin and totalLose fill totalWins and totalLosses.
   */
  public PlayerProfile(String playerId, String playerName, String facebookId,
      int totalWin, int totalLose, int highestStage, int experience, int xp, Sprite avatar,
      String title) {
    this.playerId = playerId;
    this.playerName = playerName;
    this.facebookId = facebookId;
    this.totalWins = totalWin;
    this.totalLosses = totalLose;
    this.highestStage = highestStage;
    this.experience = experience;
    this.xp = xp;
    this.avatar = avatar;
    this.title = title;
  }

  @Override
  public String toString() {
    // Leaves out experience and title.
    return "id : " + playerId + ",name : " + playerName + ", facebookId :" + facebookId
        + ", totalWin : " + totalWins + ", totalLose : " + totalLosses + ", highestStage : "
        + highestStage + ", xp : " + xp + ", image : " + avatar;
  }
}
