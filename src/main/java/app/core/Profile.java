/*
 * Serializable profile holding an id, a headline and arrays of educations, positions and
 * recommendations. It has plain accessors and a multi-line toString.
 */
package app.core;

import java.io.Serializable;

public class Profile implements Serializable {
  private static final long serialVersionUID = -3192339680277686552L;
  /**
   * The array setters store the caller's array reference as given, and the getters return that
   * same reference.
   */
  private String id, headline;
  private Education[] educations;
  private Position[] positions;
  private Recommendation[] recommendations;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getHeadline() {
    return headline;
  }

  public void setHeadline(String headline) {
    this.headline = headline;
  }

  public Education[] getEducations() {
    return educations;
  }

  public void setEducations(Education[] educations) {
    this.educations = educations;
  }

  public Position[] getPositions() {
    return positions;
  }

  public void setPositions(Position[] positions) {
    this.positions = positions;
  }

  public Recommendation[] getRecommendations() {
    return recommendations;
  }

  public void setRecommendations(Recommendation[] recommendations) {
    this.recommendations = recommendations;
  }

  /**
   * A null array prints as an empty brace block, and a null element prints as "null" through
   * string concatenation.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Uses the platform line separator, so the output differs between operating systems.
    String n = System.getProperty("line.separator");

    sb.append(getClass().getName() + " Object {" + n);

    sb.append(" id: " + this.id + n);
    sb.append(" headline: " + this.headline + n);
    sb.append(" educations { " + n);
    if (this.educations != null) {
      for (Education education : this.educations) {
        sb.append(education + n);
      }
    }
    sb.append(" } " + n);
    sb.append(" positions { " + n);
    if (this.positions != null) {
      for (Position position : this.positions) {
        sb.append(position + n);
      }
    }
    sb.append(" } " + n);
    sb.append(" recommendations { " + n);
    if (this.recommendations != null) {
      for (Recommendation recommendation : this.recommendations) {
        sb.append(recommendation + n);
      }
    }
    sb.append(" } " + n);

    sb.append("}");
    return sb.toString();
  }
}
